/*
 * Handler for the V11 portfolio fragment with three message kinds. Message 0 carries a
 * CallMessages whose map becomes the fragment's requestParams. Its callback is notified after the
 * stock list is resized to match selectionMap. Messages 1 and 2 carry an Integer row position and
 * open PortfolioDetailActivityV11 for that stock in displayedStocks, with TYPE 1 or 2 and
 * flagFenxi 1.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelrevia.stockweather.model.CallMessages;
import com.pelrevia.stockweather.utils.CheckedChangeListener;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.io.Serializable;

class PortfolioFragmentV11ActionHandler extends Handler {
    final PortfolioFragmentV11 fragment;

    PortfolioFragmentV11ActionHandler(PortfolioFragmentV11 _fragment) {
        fragment = _fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CallMessages request;
        CheckedChangeListener check;
        Intent mIntent;
        switch (msg.what) {
            case 0:
                request = (CallMessages) msg.obj;
                if (request != null) {
                    // requestParams is stored before the list height is re-measured, and the callback
                    // fires only when that succeeds; a null request is ignored.
                    fragment.requestParams = request.getMap();
                    // The callback has no null check, so it must be set whenever the resize can
                    // succeed.
                    check = request.getCallback();
                    if (CommonUtils.setListViewHeightBySelection(fragment.stockListView, fragment.stockAdapter, fragment.selectionMap)) {
                        // The callback receives the same map that was just stored on the fragment,
                        // with 0 as its second argument.
                        check.onItemChecked(fragment.requestParams, 0);
                        return;
                    }
                    // A failed resize still keeps the new requestParams but does not notify the
                    // callback.
                    return;
                }
                return;
            case 1:
                // The position is looked up in displayedStocks when the message is handled, so it
                // must still be in range at that point.
                int position = ((Integer) msg.obj).intValue();
                mIntent = new Intent();
                mIntent.putExtra("STOCK", (Serializable) fragment.displayedStocks.get(position));
                mIntent.putExtra("TYPE", 1);
                mIntent.putExtra("flagFenxi", 1);
                mIntent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
                fragment.startActivity(mIntent);
                return;
            case 2:
                int position2 = ((Integer) msg.obj).intValue();
                mIntent = new Intent();
                mIntent.putExtra("STOCK", (Serializable) fragment.displayedStocks.get(position2));
                mIntent.putExtra("TYPE", 2);
                mIntent.putExtra("flagFenxi", 1);
                mIntent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
                fragment.startActivity(mIntent);
                return;
            // Any other what value, including 3, is ignored.
            default:
                return;
        }
    }
}
