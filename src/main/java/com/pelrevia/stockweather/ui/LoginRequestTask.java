/*
 * Performs an interactive login from LoginActivity's phone and password fields. doInBackground
 * posts the phone, a token equal to the MD5 of phone plus password, the platform and the MD5 of
 * the password, and stores the raw reply in activity.pendingText. On an OK result, onPostExecute
 * parses the profile from A3, writes it into the local personal record, records thislogin 0 and
 * marks the app logged in. It then sends what 0 to loginHandler, or what 1 for a rejection. A null
 * or unparseable reply gives a connection-error toast, and the dialog is dismissed on every path.
 */
package com.pelrevia.stockweather.ui;

import android.content.Context;
import android.os.Message;

import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class LoginRequestTask extends BackgroundTask {

    final LoginActivity activity;

    LoginRequestTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.showProgressDialog(activity.context);
    }

    @Override
    public void doInBackground() {
        String requestUrl = activity.properties.getProperty("host_port")
                + activity.properties.getProperty("login");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", requestUrl);
        // The phone is sent as typed, while the password leaves the device only as its MD5 digest.
        params.put("phoneNum", activity.phoneEdit.getText().toString());
        // Uses the same formula LoginHandler later stores under JDYTO, so later requests send this
        // same token.
        params.put("token", Md5Util.md5(activity.phoneEdit.getText().toString()
                + activity.pwdEdit.getText().toString()));
        params.put("phoneType", "ANDROID");
        params.put("password", Md5Util.md5(activity.pwdEdit.getText().toString()));
        activity.pendingText = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        // Returns early so a null reply is never parsed. The dialog is dismissed here because the
        // shared dismiss at the end is skipped.
        if (activity.pendingText == null) {
            activity.showToast("连接错误请稍后再试");
            // 取消
            activity.dismissProgressDialog();
            return;
        }
        activity.requestResult = JsonResponseParser.parseRequestResultVo(activity.pendingText);
        if (activity.requestResult != null) {
            Message msg = new Message();
            // msg.what is chosen here but sent only after the profile and preferences are written,
            // so LoginHandler's case 0 sees them already stored.
            if (CommonUtils.isResultOk(activity.requestResult)) {
                msg.what = 0;
                activity.myInfoResult = JsonResponseParser.parseMyInfoResult(activity.requestResult
                        .getA3());
                // When the activity's personalInfos list has entries, the first one is updated in
                // place under id "1".
                if (activity.personalInfos != null && activity.personalInfos.size() > 0) {
                    activity.personalInfo = activity.personalInfos.get(0);
                    activity.personalInfo.setPersonalId("1");
                    activity.personalInfo.setPersonalName(activity.myInfoResult.getNickName());
                    activity.personalInfo.setPersonalPassword(activity.pwdEdit.getText().toString());
                    activity.personalInfo.setPersonalPhone(activity.phoneEdit.getText().toString());
                    activity.personalInfo.setPersonalCredit(activity.myInfoResult.getCredit());
                    activity.personalInfo.setPersonalEmail(activity.myInfoResult.getEmail());
                    activity.personalDao.updateById(activity.personalInfo);
                } else {
                    // The else branch fills the activity's existing personalInfo, sets no id, and
                    // inserts it as a new row.
                    activity.personalInfo.setPersonalName(activity.myInfoResult.getNickName());
                    activity.personalInfo.setPersonalPassword(activity.pwdEdit.getText().toString());
                    activity.personalInfo.setPersonalPhone(activity.phoneEdit.getText().toString());
                    activity.personalInfo.setPersonalCredit(activity.myInfoResult.getCredit());
                    activity.personalInfo.setPersonalEmail(activity.myInfoResult.getEmail());
                    activity.personalDao.insert(activity.personalInfo);
                }
                // thislogin 0 in the "first" preferences marks a successful login;
                // WelcomeLoginTask writes 1 when its login fails.
                activity.loginPrefs = activity.getSharedPreferences("first", Context.MODE_PRIVATE);
                activity.editor = activity.loginPrefs.edit();
                activity.editor.putInt("thislogin", 0);
                activity.app.setLoggedIn(true);
                activity.editor.commit();
            } else {
                msg.what = 1;
            }
            activity.loginHandler.sendMessage(msg);
        } else {
            // A reply that does not parse is reported the same way as no reply at all.
            activity.showToast("连接错误请稍后再试");
        }
        // 取消
        activity.dismissProgressDialog();
    }
}
