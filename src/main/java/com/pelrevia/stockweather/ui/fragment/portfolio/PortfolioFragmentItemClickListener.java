/*
 * Opens PortfolioDetailActivityV11 with TYPE 0 for the tapped stock.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PortfolioFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final PortfolioFragment fragment;

    PortfolioFragmentItemClickListener(PortfolioFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Intent mIntent = new Intent();
        // The row id, not the position, picks the stock: it is turned into an int through its
        // decimal string. This matches the position only when the adapter returns positions as
        // ids.
        mIntent.putExtra("STOCK", (Serializable) fragment.displayedStocks.get(Integer.parseInt(String.valueOf(id))));
        mIntent.putExtra("TYPE", 0);
        mIntent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
        fragment.startActivity(mIntent);
    }
}
