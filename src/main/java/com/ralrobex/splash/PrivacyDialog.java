/*
 * First privacy sheet. It provides its title, message and button strings, and PrivacyDialogBase
 * builds and wires the view.
 */
package com.ralrobex.splash;

import com.wifi.accelerator.R;

/**
 * The first privacy sheet shown at launch.
 */
public class PrivacyDialog extends PrivacyDialogBase {

    /**
     * Call setListener on the new instance, or agree and disagree will only close the sheet.
     */
    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }

    @Override
    protected int getTitleRes() {
        return R.string.privacy_sheet_title;
    }

    @Override
    protected int getMessageRes() {
        return R.string.privacy_sheet_message;
    }

    @Override
    protected int getAgreeRes() {
        return R.string.privacy_agree;
    }

    @Override
    protected int getDisagreeRes() {
        return R.string.privacy_disagree;
    }
}
