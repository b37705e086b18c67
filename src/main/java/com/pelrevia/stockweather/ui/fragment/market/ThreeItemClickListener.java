/*
 * Turns a click on the Three screen's list into a pick of that row through selectWinner.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.FoundWinnersAll;

class ThreeItemClickListener implements AdapterView.OnItemClickListener{
    final FoundSearchWinnersThreeActivity activity;
    
    ThreeItemClickListener(FoundSearchWinnersThreeActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.parentWinner = activity.winners.get(position);
        // Every row built by the Three screen carries an empty sjson, so this test passes for each
        // of them.
        if(activity.parentWinner.getSjson().equals("")){
            activity.selectWinner(activity.parentWinner);
        }
    }
}
