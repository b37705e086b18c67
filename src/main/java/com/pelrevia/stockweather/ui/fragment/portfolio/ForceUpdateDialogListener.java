/*
 * Click handler for the update dialog's button. When the fragment's updateInfo has forced equal to
 * "1", it ends the whole process with System.exit. Otherwise it only cancels the dialog.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.app.Dialog;
import android.view.View;

class ForceUpdateDialogListener implements View.OnClickListener {
    final PortfolioFragmentV11 fragment;
    private final Dialog dialog;

    ForceUpdateDialogListener(PortfolioFragmentV11 _fragment, Dialog _dialog) {
        fragment = _fragment;
        dialog = _dialog;
    }

    @Override
    public void onClick(View v) {
        if (fragment.updateInfo.getForced().equals("1")) {
            System.exit(0);
        } else {
            dialog.cancel();
        }
    }
}
