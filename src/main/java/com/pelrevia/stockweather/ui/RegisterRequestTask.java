/*
 * Submits a registration. doInBackground posts the phone, the MD5 of the password, the
 * verification code and the platform, and stores the raw reply in activity.pendingCode.
 * onPostExecute parses the reply into activity.registerResult and sends what 0 or 1 to
 * registerHandler, which saves the account or shows the error. The progress dialog is shown first
 * and dismissed at the end.
 */
package com.pelrevia.stockweather.ui;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class RegisterRequestTask extends BackgroundTask {

    final RegisterActivity activity;

    RegisterRequestTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // 显示等待Dialog
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        String requestUrl = activity.properties.getProperty("host_port") + activity.properties.getProperty("register");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", requestUrl);
        params.put("phoneNum", activity.mobile);
        // Only the digest is posted. The plain value stays in activity.password, which
        // RegisterHandler stores after a success.
        params.put("password", Md5Util.md5(activity.password));
        params.put("checkCode", activity.code);
        params.put("phoneType", "ANDROID");
        activity.pendingCode = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        // pendingCode goes to the parser without a null check, unlike CheckCodeRequestTask. When
        // the parser returns null, no message is sent and only the dialog closes.
        activity.registerResult = JsonResponseParser.parseRequestResultVo(activity.pendingCode);
        if (activity.registerResult != null) {
            Message msg = new Message();
            // Uses the same rule as the code request: both A0 and A2 must be "0". For example, A0
            // "0" with A2 "2" sends what 1, and RegisterHandler shows A3.
            if (activity.registerResult.getA0().equals("0") && activity.registerResult.getA2().equals("0")) {// 注册成功
                msg.what = 0;
            } else {
                msg.what = 1;// 提示失败
            }
            activity.registerHandler.sendMessage(msg);
        }
        // 取消等待Dialog
        activity.dismissProgressDialog();

    }

}
