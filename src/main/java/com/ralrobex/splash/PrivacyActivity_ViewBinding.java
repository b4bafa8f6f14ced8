/*
 * Assigns PrivacyActivity's annotated view fields from the given root view, one
 * findRequiredViewAsType call per field, keeping the target so unbind can null the same four
 * fields. Each lookup is matched to its field by resource id, so a renamed field or id has to
 * change in both places.
 */
package com.ralrobex.splash;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wifi.accelerator.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view is not of the requested type.
        target.rvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'rvPage'", RelativeLayout.class);
        target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        target.tvPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn_confirm, "field 'tvBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // The target is cleared below, so a second unbind call fails here instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPage = null;
        target.tvUserAgreement = null;
        target.tvPrivacyAgreement = null;
        target.tvBtn = null;
    }
}
