/*
 * Click listener for a dialog button on the search results screen that cancels the dialog it was
 * given and changes nothing else on the activity.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

    final FoundSearchResultsActivity host;

    private final Dialog dialog;

    DialogDismissListener(FoundSearchResultsActivity foundSearchResultsActivity, Dialog dialog) {
        host = foundSearchResultsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
