/*
 * Static screen opened from password recovery when the user no longer has the phone; it shows its
 * layout and closes when the back area is tapped.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Bundle;
import android.view.View;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;

/**
 * 手机号已不用
 *
 */
public class FindPasswordErrorActivity extends BaseActivity {
	/**
	 * 继承父类onCreate函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化布局
	 * */
	@Override
	public void initView() {
		setContentView(R.layout.person_find_password_error);
		
	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {
		findViewById(R.id.ll_person_findpwderr_left).setOnClickListener(this);
		
	}
	
    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.ll_person_findpwderr_left:
    		finish();
    		break;

		default:
			break;
		}
	}
}
