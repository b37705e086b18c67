/*
 * Shows six generated sample strategy results in a list, with cancel and share buttons. initData
 * fills resultList, binds it through setupAdapter using selectedIndex, and starts a
 * StrategyResultThread. setupAdapter builds a fresh adapter each time it is called, so calling it
 * again applies a new selectedIndex. saveSharePicture writes a JPEG of the launcher icon to
 * external storage, or to the app's files directory, and publishes its path in the static
 * sharePicPath.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResult;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.StrategyResultAdapter2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class StrategyResultActivity extends BaseActivity {
	
	private ListView listView;
	private StrategyResultAdapter2 adapter ;
	private ArrayList<StrategyResult> resultList;
	private TextView cancelView,shareView;
	/**
	 * Static, so it stays readable after the activity is gone; it is null after a failed save.
	 */
	public static String sharePicPath;
	int selectedIndex = 0;
	
	Handler handler=new StrategyResultHandler(this);
	
	/**
	 * Parallel arrays that fillSampleData reads at indexes 0 to 5, so each needs at least six
	 * entries.
	 */
	private String[] names = new String[]{"小明的策略","小红的策略","小刚的策略","巴菲特的策略","盖茨的策略","马云的策略"};
	private String[] states = new String[]{"减持","减持","减持","增持","增持","增持"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initView() {
		context=this;
		setContentView(R.layout.strategy_result);
		listView=(ListView)findViewById(R.id.lv);
		cancelView=(TextView)findViewById(R.id.tv_cancle);
		shareView=(TextView)findViewById(R.id.tv_share);
		context=this;
	}

	@Override
	public void initData() {
		resultList = new ArrayList<StrategyResult>();
		fillSampleData();
		setupAdapter();
		new StrategyResultThread(this).start();
	}

	final void setupAdapter() {
		// A new adapter is created instead of updating the old one, so selectedIndex is read at
		// this moment.
		adapter = new StrategyResultAdapter2(resultList,context,selectedIndex);
		listView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		shareView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		listView.setOnItemClickListener(new StrategyResultItemClickListener(this));
	}

	private void fillSampleData() {
		for(int i=0;i<6;i++){
			StrategyResult sr = new StrategyResult();
			// Scores are (i + 2) followed by "0" and weights (i + 1) followed by "0%": for i = 0
			// that gives "20" and "10%", for i = 5 "70" and "60%".
			sr.setBasic_score(new StringBuilder().append(i+2).append("0").toString());
			sr.setMain_score(new StringBuilder().append(i+2).append("0").toString());
			sr.setTec_score(new StringBuilder().append(i+2).append("0").toString());
			sr.setTotal_score(new StringBuilder().append(i+2).append("0").toString());
			sr.setBasic_weight(new StringBuilder().append(i+1).append("0").append("%").toString());
			sr.setMain_weight(new StringBuilder().append(i+1).append("0").append("%").toString());
			sr.setTec_weight(new StringBuilder().append(i+1).append("0").append("%").toString());
			sr.setStrategy_name(names[i]);
			sr.setState(states[i]);
			resultList.add(sr );
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.tv_cancle:
				finish();
				break;
			case R.id.tv_share:
				shareResult();
				break;
		}
	}
	private void shareResult() {
		// Sends a subject and a text extra through a chooser titled with this activity's title.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, 
				"http://203.0.113.10:8080/examples/jsp/jsp2/simpletag/hello.jsp (分享自财经天气预报)");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}
	/**
	 *  分享图片保存
	 */
	final void saveSharePicture() {
		try {
			// External storage is used only when it is mounted and its root exists; otherwise the
			// file goes to the app's private files directory.
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()){
				sharePicPath = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/share_pic.jpg").toString();
			}else sharePicPath = new StringBuilder().append(getApplication().getFilesDir().getAbsolutePath()).append("/share_pic.jpg").toString();
			File file=new File(sharePicPath);
			// An existing file is left as it is, so the picture is written only once per path.
			if(!file.exists()){
				file.createNewFile();
				Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			sharePicPath=null;
		}
	}
}
