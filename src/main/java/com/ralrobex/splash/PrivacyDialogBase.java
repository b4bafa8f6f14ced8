/*
 * Builds a privacy DialogFragment from four string resources that subclasses supply. onCreateView
 * inflates the shared sheet and sets the texts. It routes the two link taps and the two button
 * taps to the Listener set through setListener.
 */
package com.ralrobex.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.wifi.accelerator.R;

/**
 * The launch-time privacy sheet: a title, a message, the policy and user-agreement links and the
 * agree / disagree buttons. Back does not close it; a button closes it and reports to the Listener.
 */
public abstract class PrivacyDialogBase extends DialogFragment {

    /**
     * The link callbacks leave the sheet open. onAgree and onDisagree arrive after the sheet has
     * already been dismissed.
     */
    public interface Listener {
        void onPrivacyClick();

        void onUserAgreementClick();

        void onAgree();

        void onDisagree();
    }

    /**
     * The listener is a plain field and is not saved in state. If the system recreates the
     * fragment, it stays null until setListener is called again, and taps only dismiss.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The four getters must return string resource ids. onCreateView passes them straight to
     * TextView.setText.
     */
    protected abstract int getTitleRes();

    protected abstract int getMessageRes();

    protected abstract int getAgreeRes();

    protected abstract int getDisagreeRes();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-cancelable dialog also ignores touches outside it, so only the two buttons close
        // it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to its dialog.
        View view = inflater.inflate(R.layout.dialog_privacy_sheet, container, false);
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText(getTitleRes());
        ((TextView) view.findViewById(R.id.tv_sheet_message)).setText(getMessageRes());
        TextView agree = view.findViewById(R.id.tv_sheet_agree);
        agree.setText(getAgreeRes());
        TextView disagree = view.findViewById(R.id.tv_sheet_disagree);
        disagree.setText(getDisagreeRes());
        // The link taps do not dismiss, so the user can return to the sheet after reading a
        // document.
        view.findViewById(R.id.tv_sheet_privacy).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrivacyClick();
            }
        });
        view.findViewById(R.id.tv_sheet_agreement).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserAgreementClick();
            }
        });
        agree.setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs. Allowing state loss avoids the
            // exception a plain dismiss throws after the host's state has been saved.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onAgree();
            }
        });
        disagree.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onDisagree();
            }
        });
        return view;
    }
}
