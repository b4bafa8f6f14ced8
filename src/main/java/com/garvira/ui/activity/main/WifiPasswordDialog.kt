/*
 * A full-screen dialog that asks for the password of the given SSID. It calls confirmListener only
 * once the entry passes WifiUtil.WifiPasswordValidator; the password itself is not handed to the
 * listener. The init block inflates dialog_wifi_password and wires each view. Typing hides the
 * connect error, and confirm first rejects an empty entry and then validates it. The eye icon
 * switches between masked and plain text, and cancel just dismisses.
 */
package com.garvira.ui.activity.main

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garvira.util.MessageUtil
import com.garvira.util.WifiUtil
import com.wifi.accelerator.R

class WifiPasswordDialog constructor(
    activity: Activity,
    wifiSsid: String,
    private val confirmListener: () -> Unit
) : FullScreenDialog(activity) {
    /**
     * The icon's selected state records whether the text is shown in plain form. Each click flips
     * that state and swaps the transformation method to match.
     */
    private class PasswordVisibilityToggle(
        private val visibleIcon: ImageView,
        private val passwordEdit: EditText
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val shown: Boolean = visibleIcon.isSelected
            passwordEdit.transformationMethod = if (shown) {
                PasswordTransformationMethod.getInstance()
            } else {
                HideReturnsTransformationMethod.getInstance()
            }
            // Keeps the cursor at the end of the text after the switch.
            passwordEdit.setSelection(passwordEdit.length())
            visibleIcon.isSelected = !shown
        }
    }

    private class ConnectErrorHider(private val connectError: View) :
        TextWatcher {
        override fun afterTextChanged(editable: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        /**
         * Any edit, deletions included, hides the error. INVISIBLE keeps its space, so the layout
         * does not shift.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            connectError.setVisibility(View.INVISIBLE)
        }
    }

    init {
        val dialogView: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_wifi_password, null)
        setContentView(dialogView)
        val connectError: View = dialogView.findViewById(R.id.tv_connect_error)
        val passwordEdit: EditText = dialogView.findViewById(R.id.et_password)
        passwordEdit.addTextChangedListener(ConnectErrorHider(connectError))
        val wifiName: TextView = dialogView.findViewById(R.id.tv_wifi_name)
        wifiName.text = wifiSsid
        dialogView.findViewById<View>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val password: String =
                    passwordEdit.getText().toString()
                // An empty entry only shows a message; the connect error view is left as it was.
                if (TextUtils.isEmpty(password)) {
                    MessageUtil.show(view.context, activity.getString(R.string.please_input_wifi_password))
                    return
                }
                if (!WifiUtil.WifiPasswordValidator.validate(
                        wifiSsid,
                        password
                    )
                ) {
                    connectError.setVisibility(View.VISIBLE)
                    return
                }
                // The listener runs before the dialog is dismissed. A failed validation leaves the
                // dialog open with the error shown.
                confirmListener.invoke()
                dismiss()
            }
        })
        val visibleIcon = dialogView.findViewById<ImageView>(R.id.iv_visible)

        // Unselected means masked to the toggle, so the first tap reveals the text.
        visibleIcon.isSelected = false
        visibleIcon.setOnClickListener(PasswordVisibilityToggle(visibleIcon, passwordEdit))
        dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }
}
