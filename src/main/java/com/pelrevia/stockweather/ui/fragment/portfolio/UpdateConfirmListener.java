/*
 * Opens the update download address in a viewer when the dialog's confirm button is clicked,
 * building the address from the fragment's properties and update info.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 更新对话框的确认：在浏览器中打开新版本的下载地址（host_port + download + url），同关于页面的更新。
 */
class UpdateConfirmListener implements View.OnClickListener {
    final PortfolioFragmentV11 fragment;

    UpdateConfirmListener(PortfolioFragmentV11 _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Plain concatenation with no separator added, so the three values must already join into
        // a valid address.
        Uri uri = Uri.parse(fragment.properties.getProperty("host_port")
                + fragment.properties.getProperty("download") + fragment.updateInfo.getUrl());
        intent.setData(uri);
        fragment.startActivity(intent);
    }
}
