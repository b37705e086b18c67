/*
 * Collects a phone number and password and starts a login request. initData pre-fills the phone
 * field from the first stored personal record and attaches an editor action listener to the
 * password field. onClick validates the input and calls login, which runs LoginRequestTask. The
 * other clicks go back, open password recovery, or open registration and close this screen.
 */
package com.pelrevia.stockweather.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.model.RequestResultMyInfo;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.fragment.person.FindPasswordActivity;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {
	EditText phoneEdit;
	EditText pwdEdit;
	private Button loginButton;
	PersonalInformation personalInfo;
	PersonalInformationDao personalDao;
	ArrayList<PersonalInformation> personalInfos;
	SharedPreferences loginPrefs;
	SharedPreferences.Editor editor;
	
	Bitmap avatar = null;
	String pendingText = "";
	RequestResultVo requestResult;
	RequestResultMyInfo myInfoResult;
	/**
	 * Handler tied to this activity, separate from the base class handler.
	 */
	Handler loginHandler = new LoginHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies a thread policy that permits everything. This runs after super.onCreate, so
		// initView, initData and initEvent have already run under the earlier policy.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}
		
	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		loginButton = (Button)findViewById(R.id.btn_login);
		phoneEdit = (EditText) findViewById(R.id.et_login_phone);
		pwdEdit = (EditText) findViewById(R.id.et_login_pwd);		
	}
	
	@Override
	public void initEvent() {
		loginButton.setOnClickListener(this);
		findViewById(R.id.btn_login_regester).setOnClickListener(this);
		findViewById(R.id.ll_login_left).setOnClickListener(this);
		findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
	}

	@Override
	public void initData() {		
		personalDao = new PersonalInformationDao(context);
		personalInfo = new PersonalInformation();
		personalInfos = new ArrayList<PersonalInformation>();
		// The DAO result replaces the empty list created above. It may be null, and the check
		// below handles that.
		personalInfos = personalDao.getPersonalInformationList();
		if ((personalInfos !=null)&&(personalInfos.size()>0)){
			personalInfo=personalInfos.get(0);
			if (personalInfo.getPersonalPhone() != null){
				phoneEdit.setText(personalInfo.getPersonalPhone());
				// Places the cursor after the pre-filled number.
				phoneEdit.setSelection(personalInfo.getPersonalPhone().length());
			}
		}
		
		pwdEdit.setOnEditorActionListener(new LoginEditorActionListener(this));

	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		String username;
		String password;
		switch (v.getId()) {
		case R.id.ll_login_left:
			// 点击返回键
			finish();
			break;
		case R.id.tv_forget_pwd:
			// 点击忘记密码
			Intent intent = new Intent(this, FindPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			username = phoneEdit.getText().toString();
			password = pwdEdit.getText().toString();
			// Checks run in order and stop at the first failure: an empty field, then a phone
			// number that is not exactly 11 characters, then a password outside 6 to 12
			// characters. Example: 13800000000 with abc12 fails only the length rule.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) ) {				
				showToast("用户名和密码不能为空");
				return;

			}else if(username.length() != 11){
				showToast("请输入正确手机号");
			}else if(password.length() <6 || password.length() >12 ){
				showToast("密码长度应为6-12位，请重新输入");
			}else{
				
				login();
			}
			
			break;
		case R.id.btn_login_regester:
			// 点击注册
			startActivity(new Intent(this, RegisterActivity.class));
			// Registration replaces this screen; the back action on the registration screen starts
			// LoginActivity again.
			finish();
			break;

		default:
			break;
		}
	}
	
	protected void login() {
		try{
		// An exception thrown while starting the task shows a connection error toast. Failures
		// inside the running task are not caught here.
		new LoginRequestTask(this).execute();
		}catch (Exception e) {
			showToast("连接错误请稍后再试");}
		
	}
	

}
