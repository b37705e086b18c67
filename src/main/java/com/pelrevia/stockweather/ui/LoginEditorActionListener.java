/*
 * Lets the keyboard's send action or the Enter key submit the login form. It checks the phone and
 * password fields on LoginActivity and calls login only when both checks pass.
 */
package com.pelrevia.stockweather.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter key delivers both a down and an up event. Only the down event runs
            // the checks; the up event is still consumed so it has no other effect.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            String phone = activity.phoneEdit.getText().toString();
            String pwd = activity.pwdEdit.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                activity.showToast("用户名和密码不能为空");
            } else if (pwd.length() < 6 || pwd.length() > 12) {
                activity.showToast("密码长度应为6-12位，请重新输入");
            } else {
                activity.login();
            }
            return true;
        }
        // Any other editor action is left to the default handling.
        return false;
    }
}
