/*
 * Runs a new search from a tapped history row. The clicked position indexes host.historyItems, so
 * that list must follow the adapter's order, and the stored text is trimmed before searching.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class HistoryItemClickListener implements OnItemClickListener {

    final FoundSearchActivity host;

    HistoryItemClickListener(FoundSearchActivity foundSearchActivity) {
        host = foundSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.search(host.historyItems.get(position).getFoundSearchHistoryInfo().trim());
    }

}
