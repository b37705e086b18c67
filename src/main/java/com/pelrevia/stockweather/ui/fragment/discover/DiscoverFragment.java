/*
 * Shows the discover tab as a fragment. onCreateView inflates the layout into rootView. initData
 * looks up the two entry rows and the title in it, initListeners sets the title text, and
 * initContent makes the fragment the click handler for both rows. onClick then opens the
 * friend-circle or superior screen, or toggles the side menu through menuListener.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;

/**
 * 发现页面
 */
@SuppressLint("ValidFragment")
public class DiscoverFragment extends MainIndexFM {
	/**
	 * Set only in onCreateView; initData dereferences it, so the view must be created before
	 * initData runs.
	 */
	private View rootView;
	private RelativeLayout circleLayout, superiorLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}


	@Override
	public void initViews() {
	}
	
	@Override
	public void initData() {
		circleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_circle);
		superiorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_superior);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
	}

	@Override
	public void initListeners() {
		 // Relies on titleView having been assigned by initData first.
		 titleView.setText("发现");
	}

	
	@Override
	public void initContent() {
		// Uses the rows found in initData; the fragment's own onClick receives both clicks.
		circleLayout.setOnClickListener(this);
		superiorLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click, and only the two row cases give it a target class.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.iv_menu_left:
				menuListener.toggleMenu();
				break;
			case R.id.rl_circle:
				intent.setClass(getActivity(), FriendCircleActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_superior:
				intent.setClass(getActivity(), DiscoverSuperiorActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_discover, container, false);
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if (parent!=null) {
			parent.removeView(rootView);
		}
		return rootView;

	}

}
