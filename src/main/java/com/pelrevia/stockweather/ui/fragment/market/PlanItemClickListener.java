/*
 * Opens FoundSearchResultsActivity for the tapped plan, copying its condition, title, id, type,
 * add flag and hsid into intent extras.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PlanItemClickListener implements OnItemClickListener {

    final FoundFragment host;

    PlanItemClickListener(FoundFragment foundFragment) {
        host = foundFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String condition = "";
        String title = "";
        String planId = "";
        String type = "";
        String addFlag = "";
        String hsId = "";
        // tabIndex picks the source list: 0 uses hotList, 1 uses classList and any other value
        // uses mineList. The clicked position is used as an index into that list, so the list must
        // match the order of the adapter shown.
        if (host.tabIndex == 0) {
            condition = host.hotList.get(position).getCondition();
            title = host.hotList.get(position).getTitle();
            planId = host.hotList.get(position).getId();
            type = host.hotList.get(position).getType();
            addFlag = host.hotList.get(position).getAdd();
            // Hot and classic plans carry no hsId, so "0" is sent for them.
            hsId = "0";
        } else if (host.tabIndex == 1) {
            condition = host.classList.get(position).getCondition();
            title = host.classList.get(position).getTitle();
            planId = host.classList.get(position).getId();
            type = host.classList.get(position).getType();
            addFlag = host.classList.get(position).getAdd();
            hsId = "0";
        } else {
            condition = host.mineList.get(position).getCondition();
            title = host.mineList.get(position).getTitle();
            planId = host.mineList.get(position).getId();
            type = host.mineList.get(position).getType();
            addFlag = host.mineList.get(position).getId();
            hsId = host.mineList.get(position).getHsid();
        }

        // The intent is also kept on host.intent, and the plan's condition travels under the
        // keyword extra.
        host.intent = new Intent(host.getActivity(), FoundSearchResultsActivity.class);
        host.intent.putExtra("keyword", condition);
        host.intent.putExtra("title", title);
        host.intent.putExtra("id", planId);
        host.intent.putExtra("type", type);
        host.intent.putExtra("add", addFlag);
        host.intent.putExtra("hsid", hsId);
        host.startActivity(host.intent);
    }

}
