/*
 * Static helpers that each record one analytics event. buildEvent creates a fresh StatEvent with a
 * fixed operation code and point id 0. The helper copies its arguments into the event's position,
 * target, tab or related-object fields. It then passes the event to report, which this class takes
 * from LegacyStatistic. Numbers become decimal text through String.valueOf, while String arguments
 * are stored unchanged, and the class keeps no state between calls.
 */
package com.garvira.stat;

import com.garvira.legacy.LegacyStatistic;

/**
 * @deprecated
 */
@Deprecated
public class StatEvents extends LegacyStatistic {

  /**
   * Helpers without arguments, like this one, send an event that carries nothing beyond its
   * operation code and point id 0.
   */
  public static void logCoolA() {
    StatEvent event = buildEvent("cool_a000");
    report(event);
  }

  /**
   * The int goes into the position field as text, so logCoolFinish(2) reports position "2".
   */
  public static void logCoolFinish(int p1_n) {
    StatEvent event = buildEvent("cool_fin_f000");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logCoolF() {
    StatEvent event = buildEvent("cool_f000");
    report(event);
  }

  /**
   * Unlike most single-int helpers, this one stores the number in the target field rather than
   * position.
   */
  public static void logFirstToMain(int p1_n) {
    StatEvent event = buildEvent("first_to_main");
    event.setTarget(String.valueOf(p1_n));
    report(event);
  }

  public static void logFirstCleanF() {
    StatEvent event = buildEvent("first_clean_f000");
    report(event);
  }

  /**
   * Parameters map to fields in reverse order: the second argument fills position and the first
   * fills tab, so logInwifiFin(3, 8) reports tab "3" and position "8".
   */
  public static void logInwifiFin(int p1_n, int p2_n1) {
    StatEvent event = buildEvent("inwifi_fin_f000");
    event.setPosition(String.valueOf(p2_n1));
    event.setTab(String.valueOf(p1_n));
    report(event);
  }

  /**
   * Same field layout as logInwifiFin: p2_n1 goes to position and p1_n to tab.
   */
  public static void logInwifiF(int p1_n, int p2_n1) {
    StatEvent event = buildEvent("inwifi_f000");
    event.setPosition(String.valueOf(p2_n1));
    event.setTab(String.valueOf(p1_n));
    report(event);
  }

  /**
   * Again the second argument becomes position and the first becomes tab.
   */
  public static void logInwifiToMain(int p1_n, int p1_n2) {
    StatEvent event = buildEvent("inwifi_to_main");
    event.setPosition(String.valueOf(p1_n2));
    event.setTab(String.valueOf(p1_n));
    report(event);
  }

  /**
   * The int goes to position; logKsEntF below uses the same layout under its own operation code.
   */
  public static void logKsEntA(int p1_n) {
    StatEvent event = buildEvent("ks_ent_a000");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logKsEntF(int p1_n) {
    StatEvent event = buildEvent("ks_ent_f000");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logUnloadA() {
    StatEvent event = buildEvent("unload_a000");
    report(event);
  }

  public static void logUnloadF() {
    StatEvent statEvent = buildEvent("unload_f000");
    report(statEvent);
  }

  /**
   * The string is placed in target as given, with no conversion or check.
   */
  public static void logAppLaunch(String p1_s) {
    StatEvent event = buildEvent("app_launch");
    event.setTarget(p1_s);
    report(event);
  }

  /**
   * The long is written to target as plain decimal text with no unit conversion, so 90000L is
   * reported as "90000".
   */
  public static void logAppUseDur(long p1_l) {
    StatEvent event = buildEvent("app_use_dur");
    event.setTarget(String.valueOf(p1_l));
    report(event);
  }

  /**
   * The number goes to position as text, and a negative value keeps its sign, so -1 becomes "-1".
   */
  public static void logAppLaunchAll(int p1_n) {
    StatEvent event = buildEvent("app_launch_all");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logPowerA(int position) {
    StatEvent event = buildEvent("power_a000");
    event.setPosition(String.valueOf(position));
    report(event);
  }

  public static void logPowerFin(int position) {
    StatEvent event = buildEvent("power_fin_f000");
    event.setPosition(String.valueOf(position));
    report(event);
  }

  public static void logOutClose(int p1_n) {
    StatEvent event = buildEvent("out_close");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  /**
   * Fields are filled in parameter order here: tab from the first argument and position from the
   * second, so logOutA(1, 4) gives tab "1" and position "4".
   */
  public static void logOutA(int tab, int position) {
    StatEvent event = buildEvent("out_a000");
    event.setTab(String.valueOf(tab));
    event.setPosition(String.valueOf(position));
    report(event);
  }

  public static void logOutTuneup(int position) {
    StatEvent event = buildEvent("out_tuneup");
    event.setPosition(String.valueOf(position));
    report(event);
  }

  /**
   * Despite its parameter name, the value is written to position, not tab, so out_f000 carries it
   * in the position field.
   */
  public static void logOutF(int tab) {
    StatEvent event = buildEvent("out_f000");
    event.setPosition(String.valueOf(tab));
    report(event);
  }

  public static void logCleanGuiFinMain(int position) {
    StatEvent event = buildEvent("clean_gui_fin_main");
    event.setPosition(String.valueOf(position));
    report(event);
  }

  public static void logCleanF() {
    StatEvent event = buildEvent("clean_f000");
    report(event);
  }

  public static void logAutoCleanA() {
    StatEvent event = buildEvent("auto_clean_a000");
    report(event);
  }

  public static void logAutoCleanF() {
    StatEvent event = buildEvent("auto_clean_f000");
    report(event);
  }

  public static void logAccelA() {
    StatEvent event = buildEvent("accel_a000");
    report(event);
  }

  /**
   * retype is stored in position as decimal text.
   */
  public static void logAccelFin(int retype) {
    StatEvent event = buildEvent("accel_fin_f000");
    event.setPosition(String.valueOf(retype));
    report(event);
  }

  public static void logAccelF() {
    StatEvent event = buildEvent("accel_f000");
    report(event);
  }

  /**
   * The id is already a String and goes to position as is, with no String.valueOf step.
   */
  public static void logNotiA(String notiId) {
    StatEvent event = buildEvent("noti_a000");
    event.setPosition(notiId);
    report(event);
  }

  public static void logNotiClose() {
    StatEvent event = buildEvent("noti_close");
    report(event);
  }

  /**
   * isOpen为true时上报"1"，否则上报"2"
   */
  public static void logNotiStatus(boolean isOpen) {
    StatEvent event = buildEvent("noti_status");
    event.setTarget(isOpen ? "1" : "2");
    report(event);
  }

  public static void logWallpaperF() {
    StatEvent event = buildEvent("wallpaper_f000");
    report(event);
  }

  public static void logWallpaperSetClose() {
    StatEvent event = buildEvent("wallpaper_set_close");
    report(event);
  }

  /**
   * The wallpaper helpers that take a single int all put it in target, not position.
   */
  public static void logWallpaperSetOther(int p1_n) {
    StatEvent event = buildEvent("wallpaper_set_other");
    event.setTarget(String.valueOf(p1_n));
    report(event);
  }

  public static void logWallpaperOneclick(int p1_n) {
    StatEvent event = buildEvent("wallpaper_oneclick");
    event.setTarget(String.valueOf(p1_n));
    report(event);
  }

  public static void logWallpaperOneclickFin() {
    StatEvent event = buildEvent("wallpaper_oneclick_fin");
    report(event);
  }

  public static void logWallpaperTabA(int location) {
    StatEvent event = buildEvent("wallpaper_tab_a000");
    event.setTarget(String.valueOf(location));
    report(event);
  }

  /**
   * Three fields are set: position from the int, target from list_id and related object from p4_s.
   */
  public static void logWallpaperSetA(int position, String list_id, String p4_s) {
    StatEvent event = buildEvent("wallpaper_set_a000");
    event.setPosition(String.valueOf(position));
    event.setTarget(list_id);
    event.setRelatedObject(p4_s);
    report(event);
  }

  /**
   * Here the int parameter named list_id fills position, while the String p2_n fills target.
   */
  public static void logWallpaperSetFail(int list_id, String p2_n, String p4_s) {
    StatEvent event = buildEvent("wallpaper_set_fail");
    event.setPosition(String.valueOf(list_id));
    event.setTarget(p2_n);
    event.setRelatedObject(p4_s);
    report(event);
  }

  /**
   * This is the only wallpaper helper that also sets tab, taken from type; list_id, p2_n and p4_s
   * fill position, target and related object.
   */
  public static void logWallpaperSetFin(int list_id, int type, String p2_n, String p4_s) {
    StatEvent event = buildEvent("wallpaper_set_fin");
    event.setPosition(String.valueOf(list_id));
    event.setTarget(p2_n);
    event.setRelatedObject(p4_s);
    event.setTab(String.valueOf(type));
    report(event);
  }

  /**
   * uurl is stored in the related-object field, and type, a String here, goes to target.
   */
  public static void logWallpaperSetSys(int position, String type, String uurl) {
    StatEvent event = buildEvent("wallpaper_set_sys");
    event.setPosition(String.valueOf(position));
    event.setTarget(type);
    event.setRelatedObject(uurl);
    report(event);
  }

  public static void logWallpaperSetF(int p1_n, String p2_s, String p3_s) {
    StatEvent event = buildEvent("wallpaper_set_f000");
    event.setPosition(String.valueOf(p1_n));
    event.setTarget(p2_s);
    event.setRelatedObject(p3_s);
    report(event);
  }

  /**
   * Although named p3_n, the third argument is a String and is stored as given in the
   * related-object field.
   */
  public static void logAutoPerF(int p1_n, String p2_s, String p3_n) {
    StatEvent event = buildEvent("auto_per_f000");
    event.setPosition(String.valueOf(p1_n));
    event.setTarget(p2_s);
    event.setRelatedObject(p3_n);
    report(event);
  }

  public static void logAutoPerFin(int p1_n, String p2_n1, String p3_n2) {
    StatEvent event = buildEvent("auto_per_fin");
    event.setPosition(String.valueOf(p1_n));
    event.setTarget(p2_n1);
    event.setRelatedObject(p3_n2);
    report(event);
  }

  /**
   * The String argument fills target and the int type fills position, the reverse of the parameter
   * order.
   */
  public static void logWccA(String p1_s, int type) {
    StatEvent event = buildEvent("wcc_a000");
    event.setTarget(p1_s);
    event.setPosition(String.valueOf(type));
    report(event);
  }

  public static void logWccFin(int p1_n) {
    StatEvent event = buildEvent("wcc_fin_f000");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logWccF(int p1_n) {
    StatEvent event = buildEvent("wcc_f000");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logWccDocA(int url_type) {
    // 5、6、7 分别上报为 2、3、4，其余一律上报为 1
    int mapped = url_type;
    // logWccDocA(6) reports "3" and logWccDocA(1) keeps "1", while any unlisted value such as 4 or
    // -2 falls to default and also reports "1".
    switch (mapped) {
      case 1:
        break;

      case 5:
        mapped = 2;
        break;

      case 6:
        mapped = 3;
        break;

      case 7:
        mapped = 4;
        break;

      // Inputs 2, 3 and 4 are not passed through but collapse to 1, so the reported value is
      // always between 1 and 4.
      default:
        mapped = 1;
        break;
    }
    StatEvent event = buildEvent("wcc_doc_a000");
    event.setPosition(String.valueOf(mapped));
    report(event);
  }

  public static void logBdNewsA(int p1_n) {
    StatEvent event = buildEvent("BD_news_a000");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logBdNewsAdA(int p2_n) {
    StatEvent event = buildEvent("BD_news_ad_a000");
    event.setPosition(String.valueOf(p2_n));
    report(event);
  }

  /**
   * The first argument goes to position and the second to tab, in parameter order.
   */
  public static void logBdNewsF(int p2_n1, int p5_n2) {
    StatEvent event = buildEvent("BD_news_f000");
    event.setPosition(String.valueOf(p2_n1));
    event.setTab(String.valueOf(p5_n2));
    report(event);
  }

  public static void logBdNewsAdF(int p2_n) {
    StatEvent event = buildEvent("BD_news_ad_f000");
    event.setPosition(String.valueOf(p2_n));
    report(event);
  }

  /**
   * All three numbers are reported: ad_type in position, sug_type in tab and p3_n2 in target.
   */
  public static void logBdNewsReq(int ad_type, int sug_type, int p3_n2) {
    StatEvent event = buildEvent("BD_news_req");
    event.setPosition(String.valueOf(ad_type));
    event.setTab(String.valueOf(sug_type));
    event.setTarget(String.valueOf(p3_n2));
    report(event);
  }

  /**
   * The app name string is stored in position unchanged.
   */
  public static void logToolCommonA(String appName) {
    StatEvent event = buildEvent("tool_common_a000");
    event.setPosition(appName);
    report(event);
  }

  public static void logToolListA(String appName) {
    StatEvent event = buildEvent("tool_list_a000");
    event.setPosition(appName);
    report(event);
  }

  public static void logWifiClose() {
    StatEvent event = buildEvent("wifi_close");
    report(event);
  }

  public static void logWifiF() {
    StatEvent event = buildEvent("wifi_f000");
    report(event);
  }

  public static void logWifiNotiA(int p1_n) {
    StatEvent event = buildEvent("wifi_noti_a000");
    event.setPosition(String.valueOf(p1_n));
    report(event);
  }

  public static void logWifiSafeFin() {
    StatEvent event = buildEvent("wifi_safe_fin_f000");
    report(event);
  }

  public static void logWifiSpeedFin() {
    StatEvent event = buildEvent("wifi_speed_fin_f000");
    report(event);
  }

  public static void logWifiSpeedA() {
    StatEvent event = buildEvent("wifi_speed_a000");
    report(event);
  }

  /**
   * The count goes to position as text, the list string to target and systemLevel to related
   * object; the four strong_* helpers below share this layout.
   */
  public static void logAccessPerOpen(int pNum, String pList, String systemLevel) {
    StatEvent event = buildEvent("access_per_open");
    event.setPosition(String.valueOf(pNum));
    event.setTarget(pList);
    event.setRelatedObject(systemLevel);
    report(event);
  }

  public static void logStrongFin(int pnum, String plist, String systemLevel) {
    StatEvent event = buildEvent("strong_fin_f000");
    event.setPosition(String.valueOf(pnum));
    event.setTarget(plist);
    event.setRelatedObject(systemLevel);
    report(event);
  }

  public static void logStrongGuiClose(int pnum, String plist, String systemLevel) {
    StatEvent event = buildEvent("strong_gui_close");
    event.setPosition(String.valueOf(pnum));
    event.setTarget(plist);
    event.setRelatedObject(systemLevel);
    report(event);
  }

  public static void logStrongOpenA(int p1, String p2, String p3) {
    StatEvent event = buildEvent("strong_open_a000");
    event.setPosition(String.valueOf(p1));
    event.setTarget(p2);
    event.setRelatedObject(p3);
    report(event);
  }

  public static void logStrongGuiF(int p1, String p2, String p3) {
    StatEvent event = buildEvent("strong_gui_f000");
    event.setPosition(String.valueOf(p1));
    event.setTarget(p2);
    event.setRelatedObject(p3);
    report(event);
  }

  /**
   * Three strings fill position, target and tab, so the csjapi pair uses tab where the
   * int-plus-two-strings helpers above use related object.
   */
  public static void logCsjapiUploadResult(String p1_s, String p2_s, String p3_s) {
    StatEvent event = buildEvent("csjapi_upload_result");
    event.setPosition(p1_s);
    event.setTarget(p2_s);
    event.setTab(p3_s);
    report(event);
  }

  /**
   * Same field layout as logCsjapiUploadResult, under the start operation code.
   */
  public static void logCsjapiUploadStart(String p1_s, String p2_s, String p3_s) {
    StatEvent event = buildEvent("csjapi_upload_start");
    event.setPosition(p1_s);
    event.setTarget(p2_s);
    event.setTab(p3_s);
    report(event);
  }

  /**
   * Every public helper starts from this method, so a change here alters all events; only the
   * operation code differs between them.
   */
  private static StatEvent buildEvent(String opCode) {
    StatEvent event = new StatEvent();
    event.setOpCode(opCode);
    // The point id is fixed at 0 for every event built here, and no helper overrides it.
    event.setPointId(0);
    return event;
  }
}
