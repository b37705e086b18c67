/*
 * Routes clicks on the One screen's list: leaf rows are picked at once, and branch rows open
 * FoundSearchWinnersTwoActivity.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.FoundWinnersAll;

class OneItemClickListener implements AdapterView.OnItemClickListener{
    final FoundSearchWinnersOneActivity activity;
    
    OneItemClickListener(FoundSearchWinnersOneActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.currentWinner = activity.winners.get(position);
        // An empty sjson marks a leaf. A branch opens the next level with the current keyword and
        // the row, under request code 2, so that the One screen's onActivityResult takes the
        // reply.
        if(activity.currentWinner.getSjson().equals("")){
            activity.selectWinner(activity.currentWinner);
        }else{
            activity.intent = new Intent(activity,FoundSearchWinnersTwoActivity.class);
            activity.intent.putExtra("keyword", activity.keyword);
            activity.intent.putExtra("fwa", activity.currentWinner);
            activity.startActivityForResult(activity.intent, 2);
        }
    }
}
