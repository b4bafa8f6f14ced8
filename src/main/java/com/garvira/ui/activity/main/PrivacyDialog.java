/*
 * Full-screen dialog fragment that shows a title and a web page, with agree and decline buttons
 * that report the choice through a Callback and then dismiss. show() builds the fragment, sets its
 * title, URL and callback through setters, and adds it to the manager's back stack. onCreateView
 * inflates the layout and wires both buttons to one listener, onViewCreated loads the URL into an
 * embedded AgentWeb view, and onStart makes the window transparent and full-screen. Title and URL
 * are plain fields read in onViewCreated, so they must be set before the fragment is added.
 */
package com.garvira.ui.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.wifi.accelerator.R;

import java.util.Objects;

public class PrivacyDialog extends DialogFragment {

    private String title;
    private String url;

    private Callback callback;

    TextView titleView;
    TextView okButton;
    TextView cancelButton;
    FrameLayout webContainer;

    /**
     * Both overrides just call super, so page loading and URL handling keep the library client's
     * default behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Only delegates to super; the received page title is not shown in titleView.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };

    /**
     * One listener serves both buttons, and onButtonClick tells them apart by view id.
     */
    View.OnClickListener clickListener = v -> onButtonClick(v);


    /**
     * Cancel reports false and OK reports true, then the dialog dismisses; clicks from any other
     * view id are ignored.
     */
    private void onButtonClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialog_ignore_list_cancel) {
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        } else if (viewId == R.id.dialog_ignore_list_ok) {
            if (callback != null) {
                callback.onResult(true);
            }
            dismiss();
        }

    }

    public static PrivacyDialog show(FragmentManager manager, String title, String url, Callback callback) {
        // Fails with a NullPointerException before any fragment is created when callback is null.
        Objects.requireNonNull(callback, "必须有callback");
        PrivacyDialog f = new PrivacyDialog();
        f.setCallback(callback);
        f.setTitle(title);
        f.setUrl(url);
        // Back press or an outside touch dismisses the dialog without calling onResult, because
        // only the two buttons invoke the callback.
        f.setCancelable(true);

        FragmentTransaction ft = manager.beginTransaction();
        // The class's simple name is used as both the fragment tag and the back-stack entry name.
        ft.add(f, PrivacyDialog.class.getSimpleName()).addToBackStack(PrivacyDialog.class.getSimpleName());
        // Commits even after the host has saved its state, so the transaction can be lost if that
        // state is later restored.
        ft.commitAllowingStateLoss();
        return f;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Receives true from the OK button and false from the cancel button.
     */
    public interface Callback {

        void onResult(boolean isAgree);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, container, false);
        titleView = view.findViewById(R.id.titleView);
        okButton = view.findViewById(R.id.dialog_ignore_list_ok);
        cancelButton = view.findViewById(R.id.dialog_ignore_list_cancel);

        webContainer = view.findViewById(R.id.web_contentView);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Throws if the fragment has no dialog at this point.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置透明
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//对话框宽度铺满屏幕
        }
        //设置去除對話框的灰色陰影
        int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
        // The divider is looked up by its framework resource name; when the window has no such
        // view, the null check skips the recolour.
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null title leaves the text view empty.
        titleView.setText(title);
        // The web view fills webContainer.
        AgentWeb.CommonBuilder agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator();
        agentWeb.setWebChromeClient(webChromeClient);
        agentWeb.setWebViewClient(webViewClient);
        agentWeb.setMainFrameErrorView(R.layout.agentweb_error_page, -1);
        // AgentWeb's strict security check is applied to the embedded web view.
        agentWeb.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
        // A link that would open another app asks the user first instead of leaving silently.
        agentWeb.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK);
        agentWeb.interceptUnkownUrl();
        // createAgentWeb builds the view inside webContainer, and ready() must come before go(),
        // which loads the URL.
        AgentWeb.PreAgentWeb preAgentWeb = agentWeb.createAgentWeb();
        preAgentWeb.ready();
        preAgentWeb.go(url);
    }

}
