/*
 * Handles registration results from RegisterRequestTask (codes 0 and 1) and verification-code
 * results from CheckCodeRequestTask (codes 3 and 4) on the main thread. On successful registration
 * it stores a local personal record with the entered phone and password and an empty name, then
 * opens LoginActivity and finishes. Failure codes show the server's A3 text when present, or a
 * fixed message otherwise.
 */
package com.pelrevia.stockweather.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;

class RegisterHandler extends Handler {

    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:// 注册成功，存入本地数据库，跳转到登录页面
                PersonalInformation personalInformation = new PersonalInformation();
                // Builds a new DAO on the activity each time, replacing any earlier one.
                activity.personalDao = new PersonalInformationDao(activity);
                personalInformation.setPersonalName("");
                // Stores activity.password and activity.mobile, the same fields
                // RegisterRequestTask read when building its request.
                personalInformation.setPersonalPassword(activity.password);
                personalInformation.setPersonalPhone(activity.mobile);
                activity.personalDao.insert(personalInformation);
                Intent intent3 = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent3);
                // Finishing after startActivity removes the registration screen, so going back
                // from the login screen does not return to it.
                activity.finish();
                break;
            case 1:// 注册失败
                // registerResult was assigned by RegisterRequestTask before it sent code 1.
                if (activity.registerResult.getA3() != null) {
                    activity.showToast(activity.registerResult.getA3());
                } else {
                    activity.showToast("登录失败");
                }
                break;
            case 3: // 发送验证码成功
                activity.showToast("发送验证码成功");
                break;
            case 4: // 发送验证码失败
                // Resets the shared countdown that CountdownRunnable displays and decrements.
                activity.countdown = 0;
                if (activity.codeResult.getA3() != null) {
                    activity.showToast(activity.codeResult.getA3());
                } else {
                    activity.showToast("获取失败");
                }
                break;
        }
    }
}
