/*
 * Runs the About screen: it shows the installed version name, starts an update check, and routes
 * taps on its rows to the guide, the about and agreement pages, the back action or a download
 * link. initView must run before initData, because initData writes to versionText. The update row
 * acts only once updateAvailable is true and updateResult is set; both are package-private fields
 * that nothing in this class assigns after construction.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultUpdate;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.GuideActivity;

public class AboutActivity  extends BaseActivity
	
{
	private TextView versionText;
	private RelativeLayout scoreLayout;
	private RelativeLayout introduceLayout;
	private RelativeLayout aboutUsLayout;
    private RelativeLayout updateLayout;
    private Intent navIntent;
    private String pageType;
    
    String pendingUrl = "";
    String currentVersion = "";
    boolean updateAvailable = false;
    RequestResultVo result;
    String response;
	RequestResultUpdate updateResult;
    TextView versionInfoText;
	ImageView upgradeBadge;
	
	/**
	 * navIntent is created here and reused by openAboutPage and the introduce row.
	 */
	public AboutActivity()
	{
		navIntent = new Intent();
		pendingUrl = "";
		currentVersion = "";
		updateAvailable = false;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void initData()
	{
		
		try
		{
			String pkName = getPackageName();
			// Any failure to look up versionName is swallowed by the catch below, leaving
			// versionText unset and no update check started.
			currentVersion = getPackageManager().getPackageInfo(pkName, 0).versionName;
			
			// The update check starts before the label is written; the label itself is a fixed
			// prefix plus the version name.
			loadVersionInfo();
			versionText.setText("阿凡提"  + currentVersion);
		}
		catch(Exception exception)
		{
			return;
		}
	}
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_about);
		
		scoreLayout = (RelativeLayout)findViewById(R.id.rl_score);
		introduceLayout=(RelativeLayout)findViewById(R.id.rl_introduce);
		aboutUsLayout=(RelativeLayout)findViewById(R.id.rl_aboutus);
		
		updateLayout=(RelativeLayout)findViewById(R.id.rl_update);
		
		versionInfoText = (TextView)findViewById(R.id.tv_version_infor);
		versionText=(TextView)findViewById(R.id.tv_about_version);
		
		upgradeBadge = (ImageView)findViewById(R.id.iv_version_infor);
		
	}

	@Override
	public void initEvent()
	{
		
		scoreLayout.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		
		findViewById(R.id.ll_person_about_left).setOnClickListener(this);
		findViewById(R.id.tv_license_agreement).setOnClickListener(this);
		
	}
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.rl_introduce:
	    	navIntent = new Intent(this,GuideActivity.class);
	    	navIntent.putExtra("TYPE",1);
	    	startActivity(navIntent);
	    	break;
	    case R.id.rl_aboutus:
	    	pageType = "about";
	        openAboutPage();
	    	break;
	    case R.id.tv_license_agreement:
	    	pageType = "about_agreement";
	        openAboutPage();
	    	break;
	    case R.id.ll_person_about_left:
	    	finish();
	        break;
	    case R.id.rl_update:
	        if(updateAvailable)
	        {
	            Intent intent=new Intent();
	            intent.setAction("android.intent.action.VIEW");
	            // The download URL is host_port plus download plus the url from updateResult. This
	            // branch runs only when updateAvailable is true, so updateResult must be filled by
	            // then.
	            Uri uri=Uri.parse(properties.getProperty("host_port")+properties.getProperty("download")+updateResult.getUrl());
	            intent.setData(uri);//Url 就是你要打开的网址
	            startActivity(intent);
	        }
	        break;
		}
	}
	
	public void loadVersionInfo()
	{
		try
		{
			AboutUpdateTask updateTask = new AboutUpdateTask(this);
			updateTask.execute();
		}
		catch(Exception e)
		{
			// If creating or starting the task throws, the version indicator views are hidden and
			// a connection error toast is shown.
			upgradeBadge.setVisibility(View.GONE);
			versionInfoText.setVisibility(View.GONE);
			showToast("连接错误请稍后再试");
			return;
		}
	}
	
	public void openAboutPage()
	{
		// navIntent is reused, so extras put on it earlier, such as TYPE from the introduce row,
		// stay on it. setClass only changes the target, and pageType picks the page that
		// AboutUsActivity loads.
		navIntent.setClass(this, AboutUsActivity.class);
    	navIntent.putExtra("type", pageType);
    	this.startActivity(navIntent);
	}
}
