/*
 * Logs in silently at startup with the phone and password stored on WelcomeActivity, without a
 * progress dialog. doInBackground posts the phone, the JDYTO token (or its fallback), the platform
 * and the MD5 of the password, and stores the raw reply in activity.json. The outcome is recorded
 * as thislogin in the "first" preferences: 1 for no reply or a rejection, and 0 for an OK result
 * after the profile is saved to the local personal table. An unparseable reply writes nothing.
 */
package com.pelrevia.stockweather.ui;

import android.content.Context;

import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;

class WelcomeLoginTask extends BackgroundTask {

    final WelcomeActivity activity;

    WelcomeLoginTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void doInBackground() {
        String requestUrl = activity.properties.getProperty("host_port") + activity.properties.getProperty("login");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", requestUrl);
        params.put("phoneNum", activity.phone);
        // Unlike LoginRequestTask, the token comes from the stored JDYTO preference instead of
        // being recomputed from phone and password.
        params.put("token", activity.prefs.getString("JDYTO", Md5Util.md5("13900000000")));
        params.put("phoneType", "ANDROID");
        params.put("password", Md5Util.md5(activity.password));

        activity.json = HttpRequest.postMap(params);
    }

    @Override
    public void onPostExecute() {
        // A missing reply is recorded the same way as a failed login.
        if (activity.json == null) {
            // Mode 0 is Context.MODE_PRIVATE, so this is the same "first" file the success branch
            // writes.
            activity.prefs3 = activity.getSharedPreferences("first",
                    0);
            activity.prefsEditor = activity.prefs3.edit();
            activity.prefsEditor.putInt("thislogin", 1);
            activity.prefsEditor.commit();
        } else {
            activity.loginResult = JsonResponseParser.parseRequestResultVo(activity.json);
            if (activity.loginResult != null) {
                if (CommonUtils.isResultOk(activity.loginResult)) {
                    // On success A3 holds the profile, which supplies the nickname, credit and
                    // email used below.
                    activity.myInfoResult = JsonResponseParser
                            .parseMyInfoResult(activity.loginResult.getA3());

                    PersonalInformation info = new PersonalInformation();
                    activity.personalInfoDao = new PersonalInformationDao(activity.context);
                    ArrayList<PersonalInformation> personalInfos = new ArrayList<PersonalInformation>();
                    personalInfos = activity.personalInfoDao.getPersonalInformationList();

                    // When stored records exist, the first is updated under id "1". Otherwise a
                    // new record without an id is inserted.
                    if (personalInfos != null && personalInfos.size() > 0) {
                        info = personalInfos.get(0);
                        info.setPersonalCredit(activity.myInfoResult.getCredit());
                        info.setPersonalId("1");
                        info.setPersonalName(activity.myInfoResult.getNickName());
                        // Stores activity.password as the activity holds it, while the request
                        // sent only its MD5.
                        info.setPersonalPassword(activity.password);
                        info.setPersonalPhone(activity.phone);
                        info.setPersonalEmail(activity.myInfoResult.getEmail());
                        activity.personalInfoDao.updateById(info);
                    } else {
                        info.setPersonalName(activity.myInfoResult.getNickName());
                        info.setPersonalPassword(activity.password);
                        info.setPersonalPhone(activity.phone);
                        info.setPersonalCredit(activity.myInfoResult.getCredit());
                        info.setPersonalEmail(activity.myInfoResult.getEmail());
                        activity.personalInfoDao.insert(info);
                    }

                    // thislogin 0 marks the automatic login as successful; LoginRequestTask writes
                    // the same value after a manual login.
                    activity.prefs3 = activity.getSharedPreferences("first", Context.MODE_PRIVATE);
                    activity.prefsEditor = activity.prefs3.edit();
                    activity.prefsEditor.putInt("thislogin", 0);
                    activity.prefsEditor.commit();

                } else {

                    // A rejected login writes 1, the same value as a missing reply.
                    activity.prefs3 = activity.getSharedPreferences("first",
                            0);
                    activity.prefsEditor = activity.prefs3.edit();
                    activity.prefsEditor.putInt("thislogin", 1);
                    activity.prefsEditor.commit();
                }
            }
        }
    }
}
