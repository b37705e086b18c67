/*
 * Routes messages posted to the results screen by their what code. Codes 1 and 2 open the confirm
 * dialog as "collection" or "login", 3 drops a tag and reloads the results from the start, and 99
 * selects an item. Other codes are ignored.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.R;

class ResultsHandler extends Handler {

    final FoundSearchResultsActivity host;

    ResultsHandler(FoundSearchResultsActivity foundSearchResultsActivity) {
        super();
        host = foundSearchResultsActivity;
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                host.dialogType = "collection";
                host.showConfirmDialog();
                break;
            case 2:
                host.dialogType = "login";
                host.showConfirmDialog();
                break;
            case 3:
                // msg.obj must be an Integer. Unboxing it to int makes tags.remove remove by
                // index, not by value.
                int position = (Integer) msg.obj;
                host.tags.remove(position);
                host.resultAdapter.notifyDataSetChanged();
                host.id = "";
                host.type = "";
                host.collectionText.setText("收藏");
                host.collectionIcon.setImageResource(R.drawable.collection_no);
                host.collected = false;
                // After the tag is removed, the collection state is reset to not collected, and
                // paging restarts at offset 0 with points emptied before loadResults runs.
                host.pageOffset = 0;
                host.points.remove(host.points);
                host.points.clear();
                host.loadResults();
                break;
            case 99:
                int position2 = (Integer) msg.obj;
                host.setSelectedItem(position2);
                break;
            default:
                break;
        }
    }

}
