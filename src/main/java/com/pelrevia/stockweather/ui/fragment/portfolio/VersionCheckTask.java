/*
 * Asks the update server whether the installed version is current. If the reply carries update
 * details, it shows the fragment's update dialog. doInBackground reads the app's version name and
 * posts it with phoneType ANDROID. onPostExecute parses versionResponse into versionVo and
 * updateInfo, and ForceUpdateDialogListener later reads updateInfo.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.pm.PackageManager;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

class VersionCheckTask extends BackgroundTask {
    final PortfolioFragmentV11 fragment;

    VersionCheckTask(PortfolioFragmentV11 _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        PackageManager packageManager;
        String pkName = fragment.getActivity().getPackageName();
        // If the package lookup fails, versionName stays null and the request sends the string
        // vnull.
        String versionName = null;
        try {
            packageManager = fragment.getActivity().getPackageManager();
            versionName = packageManager.getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String urlf = fragment.properties.getProperty("host_port") + fragment.properties.getProperty("updateversion");
        HashMap<String, String> params = new HashMap<>();
        params.put("url", urlf);
        params.put("phoneType", "ANDROID");
        params.put("version", "v" + versionName);
        fragment.versionResponse = HttpRequest.postMap(params);
        // firstLoad is cleared after the request, whatever its outcome.
        fragment.firstLoad = false;
    }

    @Override
    public void onPostExecute() {
        if (fragment.versionResponse == null) {
            fragment.showToast("\u8fde\u63a5\u9519\u8bef\u8bf7\u7a0d\u540e\u518d\u8bd5");
            fragment.dismissProgress();
        } else {
            fragment.versionVo = JsonResponseParser.parseRequestResultVo(fragment.versionResponse);
            // An A2 of "0" with any A3 other than the fixed literal counts as an update. A null
            // versionVo or any other A2 skips the dialog.
            if (fragment.versionVo != null && fragment.versionVo.getA2().equals("0") && !fragment.versionVo.getA3().equals("您已经是最新版本了")) {
                fragment.updateInfo = JsonResponseParser.parseUpdateResult(fragment.versionVo.getA3());
                // A null updateInfo skips the dialog, which keeps ForceUpdateDialogListener from
                // reading a missing value.
                if (fragment.updateInfo != null) {
                    fragment.showUpdateDialog();
                }
            }
            // The progress indicator is dismissed on every path, after the dialog is shown if
            // there is one.
            fragment.dismissProgress();
        }
    }
}
