/*
 * Message handler that turns a row position into a launch of the detail screen for the stock at
 * that position in the fragment's displayedStocks. Each message carries the position as an Integer
 * in obj. The what value selects the TYPE extra: 1 for message 1, and 2 for both messages 2 and 3.
 * Every launch also sets flagFenxi to 1.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

class PortfolioFragmentActionHandler extends Handler {
    final PortfolioFragment fragment;

    PortfolioFragmentActionHandler(PortfolioFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent mIntent;
        switch (msg.what) {
            case 1:
                // The index is read when the message is handled, so it points into whatever
                // displayedStocks holds then, not what it held when the message was sent.
                int position = ((Integer) msg.obj).intValue();
                mIntent = new Intent();
                mIntent.putExtra("STOCK", (Serializable) fragment.displayedStocks.get(position));
                mIntent.putExtra("TYPE", 1);
                mIntent.putExtra("flagFenxi", 1);
                mIntent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
                fragment.startActivity(mIntent);
                return;
            case 2:
                int position3 = ((Integer) msg.obj).intValue();
                mIntent = new Intent();
                mIntent.putExtra("STOCK", (Serializable) fragment.displayedStocks.get(position3));
                mIntent.putExtra("TYPE", 2);
                mIntent.putExtra("flagFenxi", 1);
                mIntent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
                fragment.startActivity(mIntent);
                return;
            // Messages 2 and 3 build identical intents.
            case 3:
                int position2 = ((Integer) msg.obj).intValue();
                mIntent = new Intent();
                mIntent.putExtra("STOCK", (Serializable) fragment.displayedStocks.get(position2));
                mIntent.putExtra("TYPE", 2);
                mIntent.putExtra("flagFenxi", 1);
                mIntent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
                fragment.startActivity(mIntent);
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
