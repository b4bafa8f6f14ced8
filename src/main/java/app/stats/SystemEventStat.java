/*
 * Subscribes itself to the application event bus on construction and turns each on/off state event
 * into a status report under a fixed name per event. Install and uninstall events go to
 * reportEvent instead.
 */
package app.stats;

import android.content.Context;

import com.ralrobex.eventbus.event.AppInstalledEvent;
import com.ralrobex.eventbus.event.AppUninstalledEvent;
import com.ralrobex.eventbus.event.DneStateEvent;
import com.ralrobex.eventbus.event.FpaStateEvent;
import com.ralrobex.eventbus.event.GpsStateEvent;
import com.ralrobex.eventbus.event.HotspotStateEvent;
import com.ralrobex.eventbus.event.PowerStateEvent;
import com.ralrobex.eventbus.event.WifiStateEvent;
import com.garvira.application.SecureApplication;

import app.core.config.remote.switches.FeatureSwitch;

/**
 * 系统开关变化事件统计
 *
 */
@Deprecated
public class SystemEventStat {

	public SystemEventStat(Context context) {
		SecureApplication.getEventBus().register(this);
	}

	// gps
	public void onEventMainThread(GpsStateEvent event) {
		// isOn maps to 1 and anything else to 2; every state handler below uses the same encoding.
		StatisticsReporter.reportStatus("oth_gps", event.isOn() ? 1 : 2);
	}

	// 充电
	public void onEventMainThread(PowerStateEvent event) {
		StatisticsReporter.reportStatus("oth_pow", event.isOn() ? 1 : 2);
		// Checked on each event, so flipping the switch changes whether the second name is
		// reported from the next power event on.
		if(FeatureSwitch.getInstance().isEnabled()) {
			StatisticsReporter.reportStatus("oth_cab", event.isOn() ? 1 : 2);
		}
	}

	public void onEventMainThread(FpaStateEvent event) {
		StatisticsReporter.reportStatus("oth_fpa", event.isOn() ? 1 : 2);
	}

	// wifi
	public void onEventMainThread(WifiStateEvent event) {
		StatisticsReporter.reportStatus("oth_wifi", event.isOn() ? 1 : 2);
	}

	// 热点开启
	public void onEventMainThread(HotspotStateEvent event) {
		StatisticsReporter.reportStatus("oth_hots", event.isOn() ? 1 : 2);
	}

	public void onEventMainThread(DneStateEvent event) {
		StatisticsReporter.reportStatus("oth_dne", event.isOn() ? 1 : 2);
	}

	/**
	 * Only the event type matters; the event's contents are not read.
	 */
	public void onEventMainThread(AppInstalledEvent event) {
		// 上报安装
		StatisticsReporter.reportEvent("oth_app_ins");
	}

	public void onEventMainThread(AppUninstalledEvent event) {
		// 上报卸载
		StatisticsReporter.reportEvent("oth_app_uns");
	}

}
