/*
 * Confirm action for the fragment's login prompt: it opens LoginActivity from the fragment's
 * hosting activity, then cancels the prompt dialog.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelrevia.stockweather.ui.LoginActivity;

class LoginDialogClickListener implements OnClickListener {

    final FoundFragment host;

    private final Dialog dialog;

    LoginDialogClickListener(FoundFragment foundFragment, Dialog dialog) {
        host = foundFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getActivity(), LoginActivity.class));
        dialog.cancel();
    }

}
