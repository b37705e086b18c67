/*
 * Shows a swipeable welcome guide before the main screen. initView reads the required TYPE extra
 * and inflates a final page that holds a skip button. initData fills a ViewPager with two image
 * pages plus that page and binds a circle indicator to it. initEvent follows the selected page
 * through the indicator and wires up the button. The user leaves either with the button or by
 * dragging left more than half the screen on the last page; in both cases enterMain opens
 * MainActivity2 only when TYPE is 0, then finishes.
 */
package com.pelrevia.stockweather.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.adapter.ADPagerAdapter;
import com.pelrevia.stockweather.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private CirclePageIndicator indicator;
	private ViewPager viewPager;
	private ADPagerAdapter adapter;
	private View splashView;
	private Button skipButton;
	private int pageCount = 0;
	private int halfWidth;
	private int downX = 0;
	private int currentPage = 0;
	private boolean canSkip = true;
	private int type = 0;
	private LayoutInflater inflater;

	@Override
	public void initView() {
		setContentView(R.layout.activity_guide);
		// getExtras must not be null, so callers have to start this activity with a TYPE extra.
		type = getIntent().getExtras().getInt("TYPE");
		
		if(inflater == null){
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		splashView = LayoutInflater.from(this).inflate(R.layout.view_splash_ad1, null);
		skipButton = (Button) splashView.findViewById(R.id.btn);
	}

	@Override
	public void initData() {	
		setupViewPager();
	}

	private void setupViewPager() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Half the screen width is the drag distance that triggers leaving from the last page.
		halfWidth = dm.widthPixels / 2;
		List<String> pictures = new ArrayList<String>();
		pictures.add("splash_ad");
		
		// 实例化ViewPage
		viewPager = (ViewPager) findViewById(R.id.pager_splash_ad);
		// 页面列表
		List<View> advPics = new ArrayList<View>();
		// 添加图片
		for (String item : pictures) {
			final View view = LayoutInflater.from(this).inflate(R.layout.view_splash_ad, null);
			final ImageView img = (ImageView) view.findViewById(R.id.iv_ad);
			img.setImageResource(R.drawable.welcome1);
			advPics.add(view);
			
			final View view2 = LayoutInflater.from(this).inflate(R.layout.view_splash_ad, null);
			final ImageView img2 = (ImageView) view2.findViewById(R.id.iv_ad);
			img2.setImageResource(R.drawable.welcome2);
			advPics.add(view2);
			
			// With the single picture name this loop yields three pages: two images, then the skip
			// page.
			advPics.add(this.splashView);
		}
		pageCount = advPics.size();
		// 实例化广告适配器
		adapter = new ADPagerAdapter(this, advPics);
		// 绑定适配器
		viewPager.setAdapter(adapter);
		
		/* 设置指示器 */
		indicator = (CirclePageIndicator) findViewById(R.id.viewflowindic);
		indicator.setViewPager(viewPager);
		
		// The one-second automatic exit applies only to a one-page guide; with three pages the
		// drag gesture is used instead.
		if(advPics.size() == 1){
			new Handler().postDelayed(new GuideRunnable(this), 1 * 1000);
		}else{
			viewPager.setOnTouchListener(this);
		}
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) (event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = event.getX();
			// 在最后一页向左滑动超过半屏时进入
			if(downX - currentX > halfWidth){
				// canSkip stops later move events from calling enterMain again. Example: on a
				// 1080-pixel-wide screen halfWidth is 540, so a drag from x 900 to x 300 (600
				// pixels) while on page index 2 of 3 leaves the guide.
				if(currentPage == pageCount - 1 && canSkip){
					canSkip = false;
					enterMain();
				}
			}
			break;
		}
		// Returning false lets the ViewPager still handle the touch for normal paging.
		return false;
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener{
			
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The indicator forwards page changes here, so currentPage stays in step with the
			// pager.
			currentPage = arg0;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn:
			enterMain();
			break;
		
		}
	}
	final void enterMain(){
		// Any other TYPE value only finishes this activity.
		if(type == 0){
			Intent intent = new Intent(this, MainActivity2.class);
			intent.putExtra("FLAG", 0);
			startActivity(intent);
		}
		finish();
	}
	
	@Override
	public void initEvent() {
		indicator.setOnPageChangeListener(new PageChangeListener());
		skipButton.setOnClickListener(this);
	}
	
	
}
