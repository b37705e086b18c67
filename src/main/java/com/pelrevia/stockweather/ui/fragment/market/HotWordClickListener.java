/*
 * Starts a search with the tapped hot word, taken from host.hotKeywordArray at the clicked
 * position, so that array must match the order of the list's items.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class HotWordClickListener implements OnItemClickListener {

    final FoundSearchActivity host;

    HotWordClickListener(FoundSearchActivity foundSearchActivity) {
        host = foundSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.search(host.hotKeywordArray[position]);
    }

}
