/*
 * Runs a search from the keyboard's send action or an Enter key, using the trimmed input text.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener {

    final FoundSearchActivity host;

    SearchEditorActionListener(FoundSearchActivity foundSearchActivity) {
        host = foundSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // ready is cleared first, so further matching events are consumed without another
            // search until ready is set again. This includes the down and up events of one Enter
            // press.
            if (host.ready) {
                host.ready = false;
                host.search(host.searchInput.getText().toString().trim());
            }
            return true;
        } else {
            return false;
        }
    }

}
