/*
 * Password recovery screen: it checks an 11-digit phone number and offers three routes. The user
 * can request an SMS check code, reset the password with that code and a new password typed twice,
 * or request recovery by email. A further link opens a screen for users who no longer use that
 * phone. Each network action is handed to a task object that receives this activity. While the
 * check-code button is disabled, a worker thread runs a 60-second countdown and posts its UI steps
 * through countdownHandler. initData must run before initEvent, because initEvent attaches a
 * listener to checkCodeButton, which initData looks up.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.utils.CommonUtils;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity 
{
	EditText phoneEdit;//手机号
	EditText checkCodeEdit;//验证码
	EditText newPasswordEdit;//新密码
	private EditText confirmPasswordEdit;//确认密码

	RequestResultVo sendCodeResult;
	RequestResultVo resetResult;
	Button checkCodeButton;
	String phone = "";
	String checkCode = "";
	/**
	 * Seconds left in the resend countdown. CountdownTask loops while this is above 0 and sets it
	 * back to 60 when it finishes, so each new request starts from a full minute.
	 */
	int countdown =60;
	/**
	 * Created while the activity is built on the main thread, so every post goes to the main
	 * looper and runs there.
	 */
	private Handler countdownHandler = new Handler();//计时器
	boolean canSendEmail = true;
	
	SharedPreferences prefs4; 
    SharedPreferences.Editor prefsEditor;

	/**
	 * 继承父类onCreate函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化布局
	 */
	@Override
	public void initView() 
	{
		setContentView(R.layout.person_find_password);
	}

	/**
	 * 获取找回密码页面的输入控件
	 */
	@Override
	public void initData() 
	{
		phoneEdit = (EditText) findViewById(R.id.et_findpwd_phone);
		checkCodeEdit = (EditText) findViewById(R.id.et_findpwd_checkword);
		newPasswordEdit = (EditText) findViewById(R.id.et_findpwd_npwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_chek_password);
		checkCodeButton = (Button) findViewById(R.id.btn_findpwd_checkcode);//获取验证码
	}

	/**
	 * 初始化监听事件
	 */
	@Override
	public void initEvent() 
	{
		findViewById(R.id.btn_findpwd_err).setOnClickListener(this);
		findViewById(R.id.btn_findpwd_ok).setOnClickListener(this);
		findViewById(R.id.btn_findpwd_email).setOnClickListener(this);
		findViewById(R.id.ll_person_findpwd_left).setOnClickListener(this);
		checkCodeButton.setOnClickListener(this);
	}
	
    @Override
	public void onClick(View v) 
	{
    	switch (v.getId()) {
    	case R.id.ll_person_findpwd_left:
    		finish();
    		break;
		case R.id.btn_findpwd_checkcode://获取验证码
			if(!isPhoneInvalid(phoneEdit.getText().toString())){//手机号合法
				// The button is disabled before the countdown thread starts, so a second tap
				// cannot start a parallel countdown or send another code.
				checkCodeButton.setClickable(false);
				new Thread(new CountdownTask()).start();
				sendCheckCode(phoneEdit.getText().toString());
			}
			break;
		case R.id.btn_findpwd_err://本人手机号已不用
			startActivity(new Intent(this,FindPasswordErrorActivity.class));
			break;
		case R.id.btn_findpwd_ok://快速找回
			if(checkResetInput()){//校验输入合法
				resetPassword();		
			}
			break;
		case R.id.btn_findpwd_email://邮箱找回
			if(!isPhoneInvalid(phoneEdit.getText().toString()) && canSendEmail==true){
				// The flag is cleared before the request starts, so later taps skip the email
				// request.
				canSendEmail = false;
				requestEmailReset();
			}
			break;
		default:
			break;
		}
	}
    
    /**
     * Runs on a worker thread and posts to countdownHandler so the UI work happens on the main thread. It
     * posts one tick per second and exits only when countdown reaches 0.
     */
    class CountdownTask implements Runnable{
		final FindPasswordActivity activity = FindPasswordActivity.this;
		public void run(){
			while(countdown > 0){
				countdownHandler.post(new CountdownTick(this));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Posted after the loop so the button is re-enabled on the main thread. The reset to
			// 60 then readies the countdown for the next press.
			countdownHandler.post(new EnableCodeButton(this));
			countdown = 60;
		}
    }

    public void sendCheckCode(String phone){
    	// Exceptions thrown while launching the task show the connection-error toast instead of
    	// propagating.
    	try{
    		new FindPasswordCodeTask(this,phone).execute();
    	}catch(Exception e){
    		showToast("连接错误请稍后再试");
    	}
    }
    
    public void resetPassword(){		
    	try{
    		new ResetPasswordTask(this).execute();				
		}catch(Exception e){
			showToast("连接错误请稍后再试");
		}
    }
    
	/**
	 * 校验重置密码时输入是否合法
	 * @return
	 * 	合法:true
	 * 	不合法:false
	 * */
    private boolean checkResetInput(){
    	String npassword = newPasswordEdit.getText().toString();//新密码
    	String rpassword = confirmPasswordEdit.getText().toString();//重复输入密码,确认密码
    	
		// The checks run in a fixed order and stop at the first failure, which shows its own
		// toast. The order is: phone, new password present, its length 6 to 12 inclusive,
		// confirmation present, confirmation equal, check code present. For example, a 5-character
		// password fails and a 12-character one passes.
		if (isPhoneInvalid(phoneEdit.getText().toString())) {//判断手机号是否合法
			return false;
		}else if(TextUtils.isEmpty(npassword)) {//未输入新密码
			showToast("请新输入密码！");
			return false;
		}else if(npassword.length() < 6 || npassword.length() > 12) {//新密码长度超出范围
			showToast("密码长度应为6-12位，请重新输入");
			return false;
		}else if(TextUtils.isEmpty(rpassword)) {//未输入确认密码
			showToast("请再次输入新密码！");
			return false;
		}else if(!npassword.equals(rpassword)) {//新密码和确认密码不匹配
			showToast("两次输入的密码不一致");
			return false;
		}else if(TextUtils.isEmpty(checkCodeEdit.getText())) {//未输入验证码
			showToast("请输入验证码！");
			return false;
		}else{
			return true;
		}
    }
    
    /**
	 * 判断手机号是否合法
	 * @param phone
	 * 	手机号
	 * @return
	 * 	合法:false
	 * 	不合法:true
	 * */
    private boolean isPhoneInvalid(String phone){
		// Each failing case shows its reason. For example, a 10-digit string fails the length test
		// before CommonUtils.isValidPhoneNumber is ever consulted.
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号！");
		    return true;
		}else if (phone.length()!=11){
			showToast("手机号长度不足");
			return true;
		}else if (!CommonUtils.isValidPhoneNumber(phone)) {
			showToast("手机号格式不对");
			return true;
		}else{
			return false;
		}
    }
    
    public void requestEmailReset(){
    	try {
			new FindPasswordTask(this).execute();//邮箱找回密码
		} catch (Exception e) {
			showToast("连接错误请稍后再试");
		}
    	
    }
}
