/*
 * Side menu fragment that shows an avatar, a name or a login button, and a grid of personal-center
 * entries, all chosen from a saved login flag and the first stored PersonalInformation record.
 * onCreateView inflates the layout, onActivityCreated binds views, loads user data and sets
 * listeners, and onResume reloads so a login done in another activity shows up. Taps open
 * LoginActivity or PersonalActivity with the user's details as extras, and grid taps go to
 * MenuItemClickListener, which reads this fragment's package-private fields. The clickable flag
 * lets one tap start an activity until the next onResume sets it back.
 */
package com.pelrevia.stockweather.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.ui.LoginActivity;
import com.pelrevia.stockweather.ui.fragment.person.PersonalActivity;
import com.pelrevia.stockweather.view.image.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LeftMenuV1 extends Fragment implements OnClickListener {
	
	private View rootView;
	/**用户头像*/
	private CircleImageView headImage;
	/**个人中心信息*/
	private GridView gridView;
	
	/**登录按钮以及显示用户名*/
	private Button loginButton;
	private TextView nameText;
	private String userName;
	
	
	
	/***用户密码*/
	String password;
	/**用户电话*/
	String phone;
	/**用户积分*/
	String points;
	private String email;
	/**登录状态 0：已登录 1：未登录*/
	int loginState;
	
	//用户信息
	private SharedPreferences prefs;
	private PersonalInformationDao infoStore;
	private PersonalInformation personalInfo;
	/**
	 * Replaced in loadUserInfo by whatever list the DAO returns, which may be null.
	 */
	private ArrayList<PersonalInformation> infoList=new ArrayList<PersonalInformation>();
	/**
	 * One Intent shared with MenuItemClickListener, so extras put for one launch stay on it for
	 * later launches.
	 */
	Intent personalIntent=new Intent();
	
	// 按钮防止快速点击一次只能点一次
 	boolean clickable = true;

	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindViews must run first because loadUserInfo sets images and visibility on the views it
		// finds.
		bindViews();
		loadUserInfo();
		bindListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_menu_v1, null);

		// A view that already has a parent cannot be returned to the fragment container, so it is
		// detached here first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void bindViews() {
		headImage=(CircleImageView)rootView.findViewById(R.id.personal_center_head);
		nameText=(TextView)rootView.findViewById(R.id.personal_center_name);
		loginButton=(Button)rootView.findViewById(R.id.btn_menu_login);
		
	}
	
	private void loadUserInfo(){
		// The prefs file "first" holds the flag under "thislogin"; when the key is missing the
		// default 1 treats the user as logged out.
		prefs = getActivity().getSharedPreferences("first", Context.MODE_PRIVATE);
		loginState=prefs.getInt("thislogin",1);
		infoStore=new PersonalInformationDao(getActivity());
		infoList=infoStore.getPersonalInformationList();
		// Only the first stored record is used as the current user.
		if(infoList!=null && infoList.size()>0){
			personalInfo=infoList.get(0);
			userName=personalInfo.getPersonalName();
			phone=personalInfo.getPersonalPhone();
			password=personalInfo.getPersonalPassword();
			points=personalInfo.getPersonalCredit();
			email=personalInfo.getPersonalEmail();
			if(loginState==0){
				headImage.setImageResource(R.drawable.login_head_icon);
				nameText.setVisibility(View.VISIBLE);
				// An empty name falls back to the phone number, so the name text always shows
				// something for a logged-in user.
				if(userName.equals("")){
					userName=phone;
				}
				nameText.setText(userName);
				loginButton.setVisibility(View.GONE);
			}else{
				headImage.setImageResource(R.drawable.nologin_head_icon);
				nameText.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
			}
		}else{
			// With no stored record the saved flag is overridden, so setupGrid also builds the
			// logged-out entries.
			loginState=1;
			headImage.setImageResource(R.drawable.nologin_head_icon);
			nameText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}
		// Must come after loginState and points are set, since the grid's entries and first label
		// depend on them.
		setupGrid();
	}
	
	private void bindListeners() {
		headImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		nameText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_center_head:
			if(clickable){
				clickable=false;
				// The avatar opens the personal center only when logged in; otherwise it acts like
				// the login button.
				if(loginState==0){
					openPersonalCenter();
				}else{
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			}
			break;
		// The name text is only visible when logged in, so no login check is needed here.
		case R.id.personal_center_name:
			if(clickable){
				clickable=false;
				openPersonalCenter();
			}
			break;
		case R.id.btn_menu_login:
			if(clickable){
				clickable=false;
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			
			break;
		}
	}

	/**
	 * 打开个人中心
	 */
	public void openPersonalCenter(){
		personalIntent.setClass(getActivity(), PersonalActivity.class);
		personalIntent.putExtra("name", userName);
		personalIntent.putExtra("phone", phone);
		personalIntent.putExtra("password", password);
		personalIntent.putExtra("points", points);
		personalIntent.putExtra("email", email);
		startActivity(personalIntent);
	}
	
	/**
	 * 加载个人中心列表
	 */
	private void setupGrid(){
		// Builds three parallel arrays of equal length, where index i of each forms one grid cell:
		// logged in gives 5 cells with the points value under the first, logged out gives 3 cells
		// with empty labels. MenuItemClickListener decides by position, so the order here must
		// match its cases.
		gridView=(GridView)rootView.findViewById(R.id.gv_personal_center);
		int img[]=null;
		String text[]=null;
		String points[]=null;
		if(loginState==0){
			  img=new int[]{R.drawable.personal_center_mypoints,R.drawable.personal_center_pay,R.drawable.personal_center_message,R.drawable.personal_center_feedback,R.drawable.personal_center_setting};
			  text=new String[]{"智慧点","交易记录","消息中心","反馈","设置"};
			  points=new String[]{this.points,"","","",""};
		}else{
			  img=new int[]{R.drawable.personal_center_message,R.drawable.personal_center_feedback,R.drawable.personal_center_setting};
			  text=new String[]{"消息中心","反馈","设置"};
			  points=new String[]{"","",""};
		}
	    ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    for (int i = 0; i < img.length; i++) {
	        HashMap<String, Object> map = new HashMap<String, Object>();
	        map.put("ItemImage", img[i]);
	        map.put("ItemText", text[i]);
	        map.put("ItemText1", points[i]);
	        list.add(map);
	    }
	    // Each key in the from-array fills the view with the id at the same index, for example
	    // "ItemImage" fills personal_center_image.
	    SimpleAdapter adapter = new SimpleAdapter(getActivity(), 
	            list, 
	            R.layout.personal_center_gv, 
	            new String[] {"ItemImage","ItemText","ItemText1"}, 
	            new int[] {R.id.personal_center_image,R.id.personal_center_text,R.id.personal_center_pointext});
	    gridView.setAdapter(adapter);
	    // A new listener is set on every reload; it reads this fragment's fields at tap time, so
	    // it sees the latest login state.
	    gridView.setOnItemClickListener(new MenuItemClickListener(this));
	    
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
		// Lets taps work again after returning from a launched screen; the reload picks up a login
		// or profile change made there.
		clickable=true;
		loadUserInfo();
	}

}
