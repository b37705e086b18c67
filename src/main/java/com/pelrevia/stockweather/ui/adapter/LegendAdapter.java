/*
 * Binds a list of RoseItem legend entries to rows that show a coloured circle and a title. Row
 * views are reused through a view holder kept in the view tag.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.view.rose.model.RoseItem;

import java.util.List;

public class LegendAdapter extends BaseAdapter {

    /**
     * Circle backgrounds are chosen by row position, not by the item. The list must therefore hold
     * at most four legends, or getView reads past the end of this array.
     */
    private int[] circleDrawables;
    private int[] colors;
    private Context context;
    private LayoutInflater inflater;
    private List<RoseItem> legends;

    /**
     * Caches a row's two text views so recycled rows skip findViewById.
     */
    public static class LegendViewHolder {
        public TextView colorView;
        public TextView titleView;
    }

    public LegendAdapter(List<RoseItem> legends, Context context) {
        this.inflater = null;
        this.circleDrawables = new int[]{R.drawable.circle_red, R.drawable.cirlce_ehuang, R.drawable.circle_yellow, R.drawable.cicle_blue};
        this.colors = new int[]{Color.rgb(235, 42, 35), Color.rgb(250, 129, 57), Color.rgb(248, 196, 60), Color.rgb(15, 99, 154)};
        this.context = context;
        this.legends = legends;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.legends.size();
    }

    public Object getItem(int i) {
        return this.legends.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LegendViewHolder holder;
        // A new row is inflated and tagged with its holder only when there is no view to recycle.
        // Otherwise the holder comes back from the tag.
        if (view == null) {
            holder = new LegendViewHolder();
            view = this.inflater.inflate(R.layout.list_item_strategy_legend, null);
            holder.colorView = (TextView) view.findViewById(R.id.tv_strategy_legend_color);
            holder.titleView = (TextView) view.findViewById(R.id.tv_strategy_legend_title);
            view.setTag(holder);
        } else {
            holder = (LegendViewHolder) view.getTag();
        }
        RoseItem legend = this.legends.get(position);
        if (legend != null) {
            holder.colorView.setBackgroundResource(this.circleDrawables[position]);
            // A null title leaves the row's current text in place.
            if (legend.getTitle() != null) {
                holder.titleView.setText(legend.getTitle());
            }
        }
        return view;
    }
}
