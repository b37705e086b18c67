/*
 * Click listener for a FoundFragment dialog button that only cancels the dialog it was built with
 * and does nothing else to the fragment.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogCancelListener implements OnClickListener {

    final FoundFragment host;

    private final Dialog dialog;

    DialogCancelListener(FoundFragment foundFragment, Dialog dialog) {
        host = foundFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
