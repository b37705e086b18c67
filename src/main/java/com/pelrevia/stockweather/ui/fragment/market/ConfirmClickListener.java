/*
 * Handles the confirm button of the results screen's dialog. For dialogType "delcollection" it
 * asks the host to delete the collection. Any other type, including the "collection" and "login"
 * values set by ResultsHandler, marks the host for reload and opens LoginActivity. The dialog is
 * cancelled either way.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelrevia.stockweather.ui.LoginActivity;

class ConfirmClickListener implements OnClickListener {

    final FoundSearchResultsActivity host;

    private final Dialog dialog;

    ConfirmClickListener(FoundSearchResultsActivity foundSearchResultsActivity, Dialog dialog) {
        host = foundSearchResultsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (host.dialogType.equals("delcollection")) {
            host.requestDeleteCollection();
        } else {
            host.needReload = true;
            host.startActivity(new Intent(host, LoginActivity.class));
        }
        dialog.cancel();
    }

}
