/*
 * Opens FoundSearchWinnersOneActivity for the tapped winner. It passes the entry, the keyword
 * string and the entry's title as field, and starts it with request code 1 so the result comes
 * back to this activity.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pelrevia.stockweather.model.FoundWinnersAll;

class WinnerItemClickListener implements OnItemClickListener
{
	final FoundSearchWinnersActivity activity;

	WinnerItemClickListener(FoundSearchWinnersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes activity.winners directly, so the list must keep the same order.
		activity.winner = activity.winners.get(position);
		activity.intent = new Intent(activity, FoundSearchWinnersOneActivity.class);
		activity.intent.putExtra("fwa", activity.winner);
		activity.intent.putExtra("keyword", activity.keyword);
		activity.intent.putExtra("field", activity.winner.getTitle());
		activity.startActivityForResult(activity.intent, 1);
	}
}
