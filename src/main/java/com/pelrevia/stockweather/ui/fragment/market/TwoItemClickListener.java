/*
 * Routes clicks on the Two screen's list: leaf rows are picked at once, and branch rows open
 * FoundSearchWinnersThreeActivity.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.FoundWinnersAll;

class TwoItemClickListener implements AdapterView.OnItemClickListener{
    final FoundSearchWinnersTwoActivity activity;
    
    TwoItemClickListener(FoundSearchWinnersTwoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.parentWinner = activity.winners.get(position);
        // A row with an empty sjson is a leaf. Any other row is sent with the current keyword
        // under request code 2, which the Two screen's onActivityResult handles.
        if(activity.parentWinner.getSjson().equals("")){
            activity.selectWinner(activity.parentWinner);
        }else{
            activity.intent = new Intent(activity,FoundSearchWinnersThreeActivity.class);
            activity.intent.putExtra("keyword", activity.keyword);
            activity.intent.putExtra("fwa", activity.parentWinner);
            activity.startActivityForResult(activity.intent, 2);
        }
    }
}
