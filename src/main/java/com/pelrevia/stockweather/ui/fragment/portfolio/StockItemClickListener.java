/*
 * Opens PortfolioDetailActivityV11 with TYPE 0 and flagFenxi 1 for the stock tapped in the V11
 * fragment's list.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class StockItemClickListener implements AdapterView.OnItemClickListener {
    final PortfolioFragmentV11 fragment;

    StockItemClickListener(PortfolioFragmentV11 _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Intent mIntent = new Intent();
        // The row id, turned into an int through its string form, picks the stock, so the
        // adapter's ids must be valid indexes into displayedStocks.
        mIntent.putExtra("STOCK", (Serializable) fragment.displayedStocks.get(Integer.parseInt(String.valueOf(id))));
        mIntent.putExtra("TYPE", 0);
        mIntent.putExtra("flagFenxi", 1);
        mIntent.setClass(fragment.getActivity(), PortfolioDetailActivityV11.class);
        fragment.startActivity(mIntent);
    }
}
