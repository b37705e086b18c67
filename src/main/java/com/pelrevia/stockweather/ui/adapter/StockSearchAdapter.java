/*
 * Lists stock search results, each with a name, a code and an add control whose look depends on
 * the stock. Taps on the add icon go to StockSearchClickListener, which tells the screen through
 * the shared Handler.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StockSelf;

import java.util.List;

public class StockSearchAdapter extends BaseAdapter {

    Handler handler;
    private Context context;
    /**
     * With mode 0, an add tap switches the row to its added look at once. Other modes leave that
     * to the screen.
     */
    int mode;
    private List<StockSelf> stocks;
    /**
     * Type 1 makes add taps post what=1; any other type posts what=0.
     */
    int type = 0;

    public StockSearchAdapter(Context context, List<StockSelf> stocks, Handler handler, int type, int mode) {
        this.mode = 1;
        this.context = context;
        this.stocks = stocks;
        this.handler = handler;
        this.type = type;
        this.mode = mode;
    }

    public int getCount() {
        return this.stocks.size();
    }

    public Object getItem(int i) {
        return this.stocks.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int position, View view, ViewGroup parent) {
        view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.list_item_stockself_search, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
        LinearLayout llAdd = (LinearLayout) view.findViewById(R.id.ll_add);
        TextView tvState = (TextView) view.findViewById(R.id.tv_state);
        ImageView ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        StockSelf stock = this.stocks.get(position);
        tvName.setText(stock.getStocksName());
        tvCode.setText(stock.getStockCode());
        // There are three cases. comCode "0" shows neither the added text nor the add icon, an
        // already-added stock shows the text, and any other stock shows the icon.
        if (stock.getComCode().equals("0")) {
            tvState.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
        } else if (stock.isHasAdd()) {
            tvState.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        }
        // The listener gets this row's own state and icon views, so it can flip them without a
        // rebind. It also gets the position, which it sends as the message object.
        ivAdd.setOnClickListener(new StockSearchClickListener(this, tvState, ivAdd, position));
        return view;
    }
}
