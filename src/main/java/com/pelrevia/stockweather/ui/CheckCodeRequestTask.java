/*
 * Requests a verification code for a phone number during registration. doInBackground posts the
 * phone and platform and stores the raw reply in activity.pendingMobile. onPostExecute parses the
 * reply into activity.codeResult and sends what 3 (success) or 4 (failure) to registerHandler,
 * which shows the toast. A null reply gives a connection-error toast instead.
 */
package com.pelrevia.stockweather.ui;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class CheckCodeRequestTask extends BackgroundTask {

    final RegisterActivity activity;
    private final String phoneNum;

    CheckCodeRequestTask(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phoneNum = phone;
    }

    @Override
    public void onPreExecute() {
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        String requestUrl = activity.properties.getProperty("host_port")
                + activity.properties.getProperty("check_code");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", requestUrl);
        params.put("phoneNum", phoneNum);
        params.put("phoneType", "ANDROID");
        activity.pendingMobile = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        // A null from postMap is treated as a network failure, and codeResult keeps its previous
        // value.
        if (activity.pendingMobile == null) {
            // 取消等待Dialog
            activity.dismissProgressDialog();
            activity.showToast("连接错误请稍后再试");

        } else {
            activity.codeResult = JsonResponseParser.parseRequestResultVo(activity.pendingMobile);
            // An unparseable reply sends no message, so the only visible effect is the dialog
            // closing.
            if (activity.codeResult != null) {
                Message msg = new Message();
                // Success needs both A0 and A2 to equal "0". For example, A0 "0" with A2 "1" sends
                // what 4.
                if (activity.codeResult.getA0().equals("0") && activity.codeResult.getA2().equals("0")) {// 获取验证码成功

                    msg.what = 3;
                } else {
                    msg.what = 4;// 提示失败
                }
                // RegisterHandler's case 4 reads activity.codeResult, so the assignment above must
                // happen before this send.
                activity.registerHandler.sendMessage(msg);
            }
            // 取消等待Dialog
            activity.dismissProgressDialog();
        }
    }
}
