/*
 * Handles LoginRequestTask's result codes on the main thread. Code 0 stores the login token in
 * preferences and closes the login screen. Code 1 shows the server's message, or a generic failure
 * toast when there is none.
 */
package com.pelrevia.stockweather.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.utils.Md5Util;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                String pw = activity.phoneEdit.getText().toString();
                String pwsd = activity.pwdEdit.getText().toString();
                SharedPreferences.Editor editor = activity.prefs.edit();
                // The token is the MD5 of the phone text followed by the password, the same
                // formula LoginRequestTask sends. AddStockTask, AddStockToStrategyTask and
                // WelcomeLoginTask read this JDYTO value as their token.
                editor.putString("JDYTO", Md5Util.md5(pw + pwsd));
                editor.commit();
                activity.finish();
                break;
            case 1:
                // requestResult is assigned by LoginRequestTask before it sends code 1. A3 is
                // shown as-is when present.
                if (activity.requestResult.getA3() != null) {
                    activity.showToast(activity.requestResult.getA3());
                } else
                    activity.showToast("登录失败");
                break;
        }
    }
}
