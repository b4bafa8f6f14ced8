/*
 * Second privacy sheet. It supplies only the four confirm strings, and PrivacyDialogBase inflates
 * the view, wires the buttons and reports to its Listener.
 */
package com.ralrobex.splash;

import com.wifi.accelerator.R;

/**
 * The second chance shown after the first refusal; refusing here leaves the app.
 */
public class PrivacyConfirmDialog extends PrivacyDialogBase {

    /**
     * The result has no listener. Call setListener before showing it, or its buttons only dismiss
     * it.
     */
    public static PrivacyConfirmDialog newInstance() {
        return new PrivacyConfirmDialog();
    }

    @Override
    protected int getTitleRes() {
        return R.string.privacy_confirm_title;
    }

    @Override
    protected int getMessageRes() {
        return R.string.privacy_confirm_message;
    }

    @Override
    protected int getAgreeRes() {
        return R.string.privacy_confirm_agree;
    }

    @Override
    protected int getDisagreeRes() {
        return R.string.privacy_confirm_disagree;
    }
}
