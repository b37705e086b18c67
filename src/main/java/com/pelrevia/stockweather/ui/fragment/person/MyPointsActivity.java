/*
 * Points screen: it shows the balance passed in the launching intent and a paged list of point
 * history records. initData fetches the first page through MyPointsCreditTask, and loadMorePoints
 * fetches further pages through PointsListTask. Once a task has filled pointsArray, bindPoints
 * converts it into Mypoints items and appends them to pointItems, the same list the adapter
 * displays. bindPoints then notifies pointsHandler and installs the scroll listener.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.Mypoints;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.PersonalPointsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分界面的显示
 */
public class MyPointsActivity extends BaseActivity 
{
	private String points;//积分
	private Intent intent;
	TextView pointsText;//积分
	
	ListView pointsList;
	PersonalPointsAdapter adapter;
	JSONArray pointsArray;
	
	RequestResultVo requestResult;
	Message message;
	String phone;
	String password;
	String title = "";
	int offset = 0;
	int pageSize =10;
	boolean hasMore = true;

	private ArrayList<Mypoints> pointItems;
	Handler pointsHandler = new PointsHandler(this);
	private ImageButton helpButton;



	/**
	 * 继承父类onCreate函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化布局
	 */
	@Override
	public void initView(){
		setContentView(R.layout.person_mypoints);

		//初始化控件
		pointsText = (TextView) findViewById(R.id.mypoints);
		helpButton = (ImageButton)findViewById(R.id.btn_mypoints_help);

	}

	/**
	 * 获取传过来的数据
	 * 加载积分记录
	 */
	@Override
	public void initData() 
	{
		intent = getIntent();
		phone = intent.getStringExtra("phone");
		password = intent.getStringExtra("password");
		points = intent.getStringExtra("points");

		pointsText.setText(points);

		pointsList = (ListView) findViewById(R.id.mypoints_list);
		// The list must exist before loadPoints runs, because bindPoints appends into it and the
		// adapter holds this same list.
		pointItems = new ArrayList<Mypoints>();
		loadPoints();//加载积分记录
	}

	/**
	 * 初始化监听函数接口
	 */
	@Override
	public void initEvent() 
	{
		helpButton.setOnClickListener(this);
		findViewById(R.id.ll_person_mypoints_left).setOnClickListener(this);//监听返回按钮
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.ll_person_mypoints_left://监听返回按钮
			finish();
			break; 
			case R.id.btn_mypoints_help://积分帮助
				startActivity(new Intent(MyPointsActivity.this, MyPointsHelpActivity.class));
				break;
		default:
			break;
		}
	}

	protected void loadPoints()//加载积分记录
	{
		try
		{
			new MyPointsCreditTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
		}	
	}

	protected void loadMorePoints()
	{
		try
		{
			new PointsListTask(this).execute();
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
		}	
	}

	/**
	 * 绑定历史积分
	 */
	final void bindPoints() {
		// pointsArray must be filled before this is called. A record that lacks a field or has a
		// non-integer type throws JSONException before add, so only that record is skipped and the
		// rest are still bound.
		for(int i=0;i<pointsArray.length();i++) {//遍历积分历史记录
			try {
				JSONObject jo = pointsArray.getJSONObject(i);
				Mypoints mpItem = new Mypoints();  
				mpItem.setType(jo.getInt("type"));//设置历史积分记录类型
                mpItem.setCredit(jo.getString("credit"));//设置历史积分
                mpItem.setDate(jo.getString("date"));//设置历史积分操作时间
                mpItem.setDescription(jo.getString("description"));//设置历史积分结果描述
                pointItems.add(mpItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		    // After all records in this batch are appended, pointsHandler receives a message with
		    // what = 2.
		    message = pointsHandler.obtainMessage();
			message.what = 2;
			pointsHandler.sendMessage(message);
	        // Only the first page (offset 0) creates and attaches the adapter. Later pages append
	        // into the same pointItems list, which that adapter already holds.
	        if(offset==0){
	        	adapter = new PersonalPointsAdapter(pointItems,context);
				pointsList.setAdapter(adapter);
	        }
	        
	        // A fresh scroll listener replaces the previous one on every bind.
	        pointsList.setOnScrollListener(new MyPointsScrollListener(this));//监听列表滑动
	  }
}
