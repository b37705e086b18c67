/*
 * Feeds a ListView with Content entries, each row showing a first person, an optional second
 * person with a reply label, and the detail text. Rows are recycled through a view holder stored
 * as the row's tag, so getView has to reset every field a previous entry could have set. Name taps
 * go to PersonOneClickListener and PersonTwoClickListener, each given this adapter and the row's
 * Content.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.Content;

import java.util.List;

public class ContentAdapter extends BaseAdapter {

	Context context;
	private List<Content> contents;

	public ContentAdapter(Context context, List<Content> contents) {
		this.context = context;
		this.contents = contents;
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder;
		// A fresh row is inflated without a parent and its four text views are looked up once; a
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_daily_content, null);
			holder = new ContentViewHolder();
			holder.personOneView = (TextView) convertView.findViewById(R.id.tv_a);
			holder.personTwoView = (TextView) convertView.findViewById(R.id.tv_b);
			holder.replyView = (TextView) convertView.findViewById(R.id.tv_huifu);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}
		Content content = contents.get(position);

		// A null second person hides both the name and the reply label. Otherwise both are made
		// visible again, because a recycled row may have hidden them.
		if (content.getPersonTwo() == null) {
			holder.personTwoView.setVisibility(View.GONE);
			holder.replyView.setVisibility(View.GONE);
		} else {
			holder.personTwoView.setVisibility(View.VISIBLE);
			holder.replyView.setVisibility(View.VISIBLE);
			holder.personTwoView.setText(content.getPersonTwo());
			holder.personTwoView.setOnClickListener(new PersonTwoClickListener(this, content));
		}

		// A null personOne or detail clears the recycled row's previous text and listener.
		if (content.getPersonOne() != null) {
			holder.personOneView.setText(content.getPersonOne());
			holder.personOneView.setOnClickListener(new PersonOneClickListener(this, content));
		} else {
			holder.personOneView.setText("");
			holder.personOneView.setOnClickListener(null);
		}
		if (content.getContentDetail() != null) {
			// A colon is put in front of the detail, so "hello" shows as ":hello".
			holder.detailView.setText(":" + content.getContentDetail());
		} else {
			holder.detailView.setText("");
		}
		return convertView;
	}

	private class ContentViewHolder {
		TextView personOneView;
		TextView personTwoView;
		TextView replyView;
		TextView detailView;
	}
}
