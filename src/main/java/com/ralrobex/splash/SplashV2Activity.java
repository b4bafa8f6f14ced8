/*
 * Runs the launch screen: it starts a hint-text timer and a progress animation, requests a
 * full-screen splash ad, then leaves for the main screen or the privacy page. Every ad outcome
 * (click, skip, time over, or a load error after a 2 s delay) goes through onAdFinished. That
 * opens PrivacyActivity for result when the privacy feature is on and consent is missing, and
 * otherwise calls enterApp. The adLoading and privacyPageShowing flags stop a second ad request or
 * a second privacy page. cancelTimer runs on every exit path so hint updates stop once the screen
 * is leaving.
 */
package com.ralrobex.splash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads.preload.AdConfig;
import app.ads.preload.AdLoadCallback;
import app.ads.preload.AdRequestHelper;
import app.ads.preload.render.AdData;
import app.ad.render.AdDisplayer;
import app.ads.preload.loader.AdPosition;
import app.ads.preload.render.AdListener;
import app.core.config.remote.switches.FeatureSwitch;
import app.core.launcher.LauncherModel;
import app.stats.StatisticsReporter;
import app.core.util.ScreenUtils;
import app.core.util.log.DebugLog;

import com.ralrobex.eventbus.event.PrivacyAgreedEvent;
import com.ralrobex.privacy.PrivacyCheck;
import com.ralrobex.view.GradientRoundProgress;
import com.sdk.ad.param.AdSize;
import com.garvira.application.SecureApplication;
import com.garvira.core.bgs.BgsHelper;
import com.garvira.data.AppConfig;
import com.garvira.stat.StatEvents;
import com.garvira.util.ThreadUtil;
import com.wifi.accelerator.R;

public class SplashV2Activity extends BaseSplashActivity {


    private TextView hintText;

    /**
     * Always false here, so the layout, hint source and progress branch chosen below are the
     * non-V2 ones.
     */
    private boolean useV2Layout = false;


    /**
     * Set while a request is in flight so loadSplashAd runs once; cleared on ad click and in
     * onDestroy.
     */
    private boolean adLoading;

    int[] hintResIds = new int[3];
    String[] hintTexts = new String[3];
    CountDownTimer timer;
    private String className = getClass().getName();
    private GradientRoundProgress roundProgress;
    private TextView closeButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private boolean privacyShown;
    /**
     * 是否在显示隐私协议页面
     */
    private boolean privacyPageShowing = false;

    /**
     * Fills either the literal hint strings or the string resource ids, depending on useV2Layout,
     * for the timer to cycle through. It looks up the bar and its text in wifi mode and the round
     * progress otherwise; the views not looked up stay null, hence the null checks elsewhere.
     */
    @Override
    protected void setupViews() {

        if (useV2Layout) {
            hintTexts[0] = "WIFI引擎加载中.  ";
            hintTexts[1] = "WIFI引擎加载中.. ";
            hintTexts[2] = "WIFI引擎加载中...";
        } else {
            hintResIds[0] = R.string.hint_one;
            hintResIds[1] = R.string.hint_two;
            hintResIds[2] = R.string.hint_three;
        }
        hintText = findViewById(R.id.hint_text);
        // The bar and its text are only looked up in wifi mode, the round progress otherwise; the
        // ones not looked up stay null, hence the null checks elsewhere.
        if (AppConfig.getInstance().isWifiMode()) {
            progressBar = findViewById(R.id.process_bar);
            progressText = findViewById(R.id.process_bar_text);
        } else {
            roundProgress = findViewById(R.id.round_progress);
        }
        closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(v -> onSkipClicked(v));
    }

    /**
     * from only marks which path led here in the log: 1 skip button or ad click, 2 time over, 3 ad
     * skipped, 4 load error, 6 back from the privacy page.
     */
    private void enterApp(int from) {
        cancelTimer();
        Intent intent = AppConfig.getInstance().getMainIntent(this);
        Log.d("WifiMainActivityTag", "splash v2 enterApp " + from);
        // Several ad callbacks can end here; once finish has run, isFinishing is true and a later
        // call starts nothing.
        if (!SplashV2Activity.this.isFinishing()) {
            if (AppConfig.getInstance().isWifiMode()) {
                // The launching intent's fun_type is copied only when present, since -1 marks it
                // as absent.
                int funType = getIntent().getIntExtra("fun_type", -1);
                if (funType != -1) {
                    intent.putExtra("fun_type", funType);
                }
            }
            intent.putExtra("KEY_FROM_SPLASH", true);
            startActivity(intent);
            // Reaching the main screen counts as consent when the privacy feature is on, so the
            // flag and event match what PrivacyActivity sets on agreement.
            if (FeatureSwitch.isPrivacyEnabled()) {
                PrivacyCheck.setAgreed(true);
                PrivacyCheck.notifyAgreed();

                SecureApplication.postEvent(new PrivacyAgreedEvent());
            }
            SplashV2Activity.this.finish();
            // Zero animations make the switch to the main screen look immediate.
            overridePendingTransition(R.anim.zero, R.anim.zero);
        }
    }

    private void onSkipClicked(View view) {
        DebugLog.info("SplashAdContainerV2", "点击开屏广告跳过按钮");
        enterApp(1);
    }

    /**
     * Left empty so the back key cannot leave the splash before an ad outcome.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int getLayoutId() {
        // Wifi mode takes priority over useV2Layout, and its layout is the one holding the bar
        // views looked up in setupViews.
        if (AppConfig.getInstance().isWifiMode()) {
            return R.layout.activity_splash_wifi;
        }
        return useV2Layout ? R.layout.activity_splash_v2 : R.layout.activity_splash;
    }

    private void updateProgressWithText(ValueAnimator animation) {
        progressBar.setProgress((int) animation.getAnimatedValue());
        progressText.setText(String.format(getString(R.string.splash_in_loading), animation.getAnimatedValue()));
    }

    private void updateProgress(ValueAnimator animation) {
        progressBar.setProgress((int) animation.getAnimatedValue());
    }

    private void updateRoundProgress(ValueAnimator animation) {
        roundProgress.setProgress((int) animation.getAnimatedValue());
    }

    private boolean isPrivacyRequired() {
        boolean needShowPrivacyPage = !PrivacyCheck.isAgreed();
        Log.d("needShowPrivacyPage: ", "" + needShowPrivacyPage);
        return needShowPrivacyPage;
    }

    private void onAdFinished(int from) {

        // Both conditions are needed: with the feature off, consent is never asked and the app is
        // entered directly.
        if (FeatureSwitch.isPrivacyEnabled() && isPrivacyRequired()) {
            Log.i(className, "IS_SHOW_PRIVACY_PAGE:true");
            privacyShown = true;
            showPrivacyPage();
        } else {// 启动功能页
            enterApp(from);
        }
    }

    private void showPrivacyPage() {
        Log.d("SplashAdContainerV2", "showPrivacyPage: ");
        // The guard keeps a second ad callback from opening another privacy page while one is
        // open; onDestroy resets it.
        if (!privacyPageShowing) {
            privacyPageShowing = true;
            cancelTimer();
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.putExtra("SplashV2Activity", privacyShown);
            // 10010 is the request code that onActivityResult below matches.
            startActivityForResult(intent, 10010, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010) {
            // The progress views hidden in onCreate are shown again when the privacy page returns.
            hintText.setVisibility(View.VISIBLE);
            if (roundProgress != null) {
                roundProgress.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (progressText != null) {
                progressText.setVisibility(View.VISIBLE);
            }
            // PrivacyCheck is read instead of resultCode, because PrivacyActivity records the
            // choice there and sets no result.
            if (PrivacyCheck.isAgreed()) {
                Log.d("SplashAdContainerV2", "showPrivacyPage: " + PrivacyCheck.isAgreed());

                enterApp(6);
            } else {
                finish();
            }
        }
    }

    private void startProgressTimer() {
        cancelTimer();
        // With a 2000 ms tick and a 4 × 2000 = 8000 ms span, the hint changes about every 2 s and
        // the timer ends with the 8000 ms progress animation.
        long tick = 2 * 1000;
        timer = new CountDownTimer(4 * tick, tick) {
            // index wraps modulo 3, so the hints cycle 0, 1, 2, 0 over the four ticks.
            int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                //SplashActivity finish 后不需要再设置提示文字
                if (isFinishing()) {
                    return;
                }

                if (useV2Layout) {
                    hintText.setText(hintTexts[index]);
                    index = (index + 1) % hintTexts.length;
                } else {
                    hintText.setText(SecureApplication.getAppContext().getResources().getString(hintResIds[index]));
                    index = (index + 1) % hintResIds.length;
                }
            }

            @Override
            public void onFinish() {
                DebugLog.info("SplashAdContainerV2", "进度条加载完成");
            }
        };
        timer.start();

        // Each branch animates toward 100 over 8000 ms on its own view; only the wifi branch also
        // writes the percentage text through the splash_in_loading format.
        if (AppConfig.getInstance().isWifiMode()) {
            progressBar.setMax(100);
            ValueAnimator animator = ValueAnimator.ofInt(100);
            animator.setDuration(8000);
            animator.addUpdateListener(animation -> updateProgressWithText(animation));
            animator.start();
        } else if (useV2Layout) {
            progressBar.setMax(100);
            ValueAnimator animator = ValueAnimator.ofInt(100);
            animator.setDuration(8000);
            animator.addUpdateListener(animation -> updateProgress(animation));
            animator.start();
        } else {
            roundProgress.setMax(100);
            ValueAnimator animator = ValueAnimator.ofInt(100);
            animator.setDuration(8000);
            animator.addUpdateListener(animation -> updateRoundProgress(animation));
            animator.start();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and so before setContentView and setupViews.
        BgsHelper.startHoldTask(this);
        setAutoStatusBar(false);
        super.onCreate(savedInstanceState);
        StatisticsReporter.uploadDefaultStat("launchingpage_show", "");
        // Must follow super.onCreate, because the base onCreate runs setupViews, which sets the
        // views the timer and animator use.
        startProgressTimer();
        // 启动应用打点
        StatEvents.logAppLaunch(Build.BRAND);

        // The hint stays hidden until the privacy page returns; the bar and its text stay visible.
        hintText.setVisibility(View.INVISIBLE);
        if (roundProgress != null) {
            roundProgress.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
        }
        // The base implementation only logs and calls loadSplashAd.
        doRequestPermissions(1);

    }

    @Override
    protected void onDestroy() {

        // Resetting both guards lets a new instance request an ad and open the privacy page again.
        adLoading = false;
        privacyPageShowing = false;
        cancelTimer();

        // Writes false once, on the first splash destroyed, so that key is true only until a first
        // splash has closed.
        if (LauncherModel.getInstance().getPreferences().getBoolean("KEY_FIRST_SPLASH", true)) {
            LauncherModel.getInstance().getPreferences().putBoolean("KEY_FIRST_SPLASH", false);
        }
        super.onDestroy();
        // Clears callbacks posted to the shared static handler, including those posted by other
        // instances.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void loadSplashAd() {
        // Repeat calls while a request is active return here, so only one ad is shown at a time.
        if (adLoading) {
            return;
        }
        adLoading = true;
        DebugLog.info("SplashAdContainerV2", "loadSplashAd()");
        final AdListener listener = new AdListener.Adapter() {
            @Override
            public void onAdShow(AdData ad) {
                super.onAdShow(ad);
                // A shown or exposed ad takes over the screen, so the hint timer stops while the
                // ad's own callbacks decide when to leave.
                cancelTimer();
            }

            @Override
            public void onAdClicked(AdData ad) {
                super.onAdClicked(ad);
                // The request counts as finished on click, so a later call can request again.
                adLoading = false;
                onAdFinished(1);
            }

            @Override
            public void onAdSkipped(AdData ad) {
                super.onAdSkipped(ad);
                onAdFinished(3);
            }

            @Override
            public void onAdExposed(AdData ad) {
                super.onAdExposed(ad);
                cancelTimer();
            }

            // Time over is the ad's own countdown ending, which ends the splash like a skip.
            @Override
            public void onTimeOver() {
                super.onTimeOver();
                onAdFinished(2);
            }
        };
        AdPosition adPosition = new AdPosition(this, AdConfig.getSplashAdId());
        // The requested ad size is the full screen width and height.
        adPosition.getRequestConfig().setAdSize(new AdSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        AdRequestHelper.requestAd(this, adPosition, splashContainer, new AdLoadCallback<AdDisplayer>() {
            private void handleAdError() {
                // Load errors end the splash with code 4, through the same privacy check as the
                // other outcomes.
                onAdFinished(4);
            }

            @Override
            public void onAdCached(AdDisplayer ad) {

            }

            @Override
            public void onAdError(int errorCode) {
                // The 2000 ms delay keeps the splash on screen briefly after a failed load before
                // onAdFinished runs on the main thread.
                DebugLog.info("SplashAdContainerV2", "Load onAdError" + errorCode);
                // 广告错误时延时2 s 后继续
                ThreadUtil.mainThread.postDelayed(() -> handleAdError(), 2000);
            }

            @Override
            public void onAdLoaded(AdDisplayer ad) {
                // The listener is attached before show so callbacks fired while showing are not
                // lost.
                ad.setAdListener(listener);
                ad.show(SplashV2Activity.this, splashContainer);
            }
        });
    }
}
