/*
 * Shows the privacy consent page as a chain of dialogs and records the user's choice, reporting a
 * statistic for the page and for each button. Agreeing sets the shared agreed flag, notifies
 * listeners, posts a PrivacyAgreedEvent and finishes. The activity that launched this one then
 * reads that flag to decide whether to continue. A first refusal leads to a second confirmation
 * dialog unless a purchase is recorded, in which case refusal counts as agreement; refusing the
 * confirmation finishes without setting the flag.
 */
package com.ralrobex.splash;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stats.StatisticsReporter;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.eventbus.event.PrivacyAgreedEvent;
import com.ralrobex.privacy.PrivacyCheck;
import com.garvira.application.SecureApplication;
import com.garvira.buy.BuySdkHelper;
import com.wifi.accelerator.R;

public class PrivacyActivity extends BaseSplashActivity {
    PrivacyDialog privacyDialog;
    PrivacyConfirmDialog confirmDialog;

    @BindView(R.id.rv_page)
    RelativeLayout rvPage;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.tv_btn_confirm)
    TextView tvBtn;

    /**
     * The flag must be set before finish, because the launching activity checks
     * PrivacyCheck.isAgreed as soon as it gets control back.
     */
    private void agreePrivacy() {
        PrivacyCheck.setAgreed(true);
        PrivacyCheck.notifyAgreed();
        SecureApplication.postEvent(new PrivacyAgreedEvent());
        finish();
    }

    private void showPrivacyPolicy() {
        // The visibility callback is empty, so closing the policy viewer leaves the consent dialog
        // as it was.
        com.garvira.ui.activity.main.PrivacyDialog.show(getSupportFragmentManager()
                , getString(R.string.privacy_title),
                getString(R.string.setting_about_privacy_url), visible -> {
                });
    }

    private void showUserAgreement() {
        com.garvira.ui.activity.main.PrivacyDialog.show(getSupportFragmentManager()
                , getString(R.string.privacy_user_title),
                getString(R.string.setting_about_user_agreement_url), visible -> {
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }


    /**
     * Empty, so this page never requests a splash ad even though it inherits the splash base.
     */
    @Override
    protected void loadSplashAd() {

    }

    /**
     * super.onCreate sets the layout first, so ButterKnife.bind can find the views that the
     * generated binding requires.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatisticsReporter.uploadDefaultStat("launchingpage_policy_show", "");
        privacyDialog = PrivacyDialog.newInstance();
        privacyDialog.setListener(new PrivacyDialogBase.Listener() {
            @Override
            public void onPrivacyClick() {
                showPrivacyPolicy();
            }

            @Override
            public void onUserAgreementClick() {
                showUserAgreement();
            }

            @Override
            public void onAgree() {
                // Agreeing is reported with "2" and refusing with "3", in both the first dialog
                // and the confirmation dialog.
                StatisticsReporter.uploadDefaultStat("launchingpage_policy_click", "2");
                agreePrivacy();
            }

            @Override
            public void onDisagree() {
                StatisticsReporter.uploadDefaultStat("launchingpage_policy_click", "3");
                // A recorded purchase turns a refusal into agreement, so the confirmation dialog
                // is shown only to users with no purchase.
                if (BuySdkHelper.isBought(PrivacyActivity.this)) {
                    agreePrivacy();
                } else {
                    // A new confirmation dialog with its own listener is created on each refusal;
                    // its policy and agreement links behave as in the first dialog.
                    confirmDialog = PrivacyConfirmDialog.newInstance();
                    confirmDialog.setListener(new PrivacyDialogBase.Listener() {
                        @Override
                        public void onPrivacyClick() {
                            showPrivacyPolicy();
                        }

                        @Override
                        public void onUserAgreementClick() {
                            showUserAgreement();
                        }

                        @Override
                        public void onAgree() {
                            StatisticsReporter.uploadDefaultStat("launchingpage_policy_click", "2");
                            agreePrivacy();
                        }

                        @Override
                        public void onDisagree() {
                            StatisticsReporter.uploadDefaultStat("launchingpage_policy_click", "3");
                            // Finishing without setting the flag makes the launching activity see
                            // isAgreed as false and close as well.
                            finish();
                        }
                    });
                    confirmDialog.show(getSupportFragmentManager(), PrivacyConfirmDialog.class.getSimpleName());
                }
            }
        });
        privacyDialog.show(getSupportFragmentManager(),
                PrivacyDialog.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("PrivacyActivity", "onResume: ");
    }
}
