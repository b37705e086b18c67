/*
 * Signs up a user with a phone number, a password, its confirmation and an SMS code. The get-code
 * button validates the phone, disables itself, starts a background countdown and runs
 * CheckCodeRequestTask. The register button runs validateRegister; when it passes, the fields are
 * copied into mobile, code and password and RegisterRequestTask runs. The agreement line toggles
 * an agreed flag and its check icon, and registration is refused until the flag is set. Back, from
 * the key or from the header, reopens LoginActivity and finishes this screen.
 */
package com.pelrevia.stockweather.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.fragment.person.RegisterAgreementActivity;
import com.pelrevia.stockweather.utils.CommonUtils;

public class RegisterActivity extends BaseActivity {
    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private EditText codeEdit;
    Button makeCodeButton;
    private Button registerButton;
    private TextView agreementText;
    RequestResultVo registerResult;
    RequestResultVo codeResult;
    PersonalInformationDao personalDao;
    String mobile = "";
    String code = "";
    String password = "";
    Handler registerHandler;
    String pendingCode = "";
    String pendingMobile = "";
    private boolean agreed=false;
    /**
     * Seconds left in the resend countdown. It is shared with CountdownTask on its background
     * thread and set back to 60 when that loop ends.
     */
    int countdown = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
	@Override
	public void initView() {
		setContentView(R.layout.activity_regester);
	    mobileEdit = (EditText)findViewById(R.id.et_register_mobile);
		passwordEdit = (EditText)findViewById(R.id.et_build_passport);
		confirmEdit = (EditText)findViewById(R.id.et_check_passport);
		codeEdit =(EditText)findViewById(R.id.et_checkcode);
		makeCodeButton = (Button)findViewById(R.id.btn_makecode);
		registerButton = (Button)findViewById(R.id.btn_register);
		agreementText = (TextView) findViewById(R.id.tv_agreed_agreement);
	}
	@Override
	public void initEvent() {
		registerButton.setOnClickListener(this);
		makeCodeButton.setOnClickListener(this);
		findViewById(R.id.ll_register_left).setOnClickListener(this);
		agreementText.setOnClickListener(this);
		findViewById(R.id.tv_agreement).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Created in initData, which the base onCreate calls, so the handler exists before any
		// click.
		registerHandler = new RegisterHandler(this);
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_register_left:
				// 点击返回键
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				break;
			case R.id.btn_makecode:
			// 点击获取验证码
				if(!isPhoneInvalid(mobileEdit.getText().toString())){
					// Disabled before the countdown starts, so a second tap cannot start another
					// thread or another request.
					makeCodeButton.setClickable(false);
					new Thread(new CountdownTask()).start();
					sendVerifyCode(mobileEdit.getText().toString());
				}
				break;
			case R.id.tv_agreed_agreement:
				if(agreed){
					// Bounds must be set here because setCompoundDrawables uses the drawable's
					// bounds as they are given.
					Drawable btnDraw=getResources().getDrawable(R.drawable.login_noremenber_icon);
					btnDraw.setBounds(0, 0, btnDraw.getMinimumWidth(), btnDraw.getMinimumHeight());	
					agreementText.setCompoundDrawables(btnDraw, null, null, null);
					agreed=false;
				}else{
					Drawable btnDraw=getResources().getDrawable(R.drawable.login_remenber_icon);
					btnDraw.setBounds(0, 0, btnDraw.getMinimumWidth(), btnDraw.getMinimumHeight());	
					agreementText.setCompoundDrawables(btnDraw, null, null, null);
					agreed=true;
				}
				break;
			case R.id.tv_agreement:
				startActivity(new Intent(this, RegisterAgreementActivity.class));
				break;
			case R.id.btn_register:
			// 点击注册
				if(validateRegister()){
					verifyRegisterCode();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		// Returning false for every key means the base class back handling is bypassed.
		return false;
	}
	
	/**
	 * Returns true only when every check passes; each failing branch shows one toast and falls
	 * through to false. The local password hides the field of the same name. Example: a valid
	 * phone with password 12345 gives the 6-12 length toast.
	 */
	private boolean validateRegister(){
		
		String password = passwordEdit.getText().toString();
		String confirm = confirmEdit.getText().toString();
		if(isPhoneInvalid(mobileEdit.getText().toString())){
			return false;
		}else if (TextUtils.isEmpty(password)){
			showToast("请输入密码！");
		}else if(password.length() <6 || password.length() >12 ){
			showToast("密码长度应为6-12位，请重新输入");
		}else if (TextUtils.isEmpty(confirm)){
			showToast("请输入确认密码！");
		}else if(!password.equals(confirm)){
			showToast("两次输入的密码不一致");
		}else if (TextUtils.isEmpty(codeEdit.getText())){
			showToast("请输入验证码！");
		}else if(!agreed){
			showToast("请同意《示例用户注册协议》");
		} else{
			return true;
		}
		return false;
	}
	
	/**
	 * The sense is inverted: true means the phone failed a check and a toast was shown. The checks
	 * go in order: empty, then length 11, then CommonUtils.isValidPhoneNumber.
	 */
	private boolean isPhoneInvalid(String phone){
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号！");
		}else if (phone.length() != 11) {
			showToast("请输入正确手机号");
		} else if (!CommonUtils.isValidPhoneNumber(phone)) {
			showToast("手机号格式不对");
		} else {
			return false;
		}
		return true;
	}
	
	class CountdownTask implements Runnable  {
		final RegisterActivity registerActivity = RegisterActivity.this;

		@Override
		public void run() {
			// Posts a CountdownRunnable to the UI thread every second while countdown is positive,
			// then posts a ResetCodeRunnable and restores 60 for the next request.
			while (countdown > 0) {
				uiHandler.post(new CountdownRunnable(this));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			uiHandler.post(new ResetCodeRunnable(this));
			countdown = 60;
		}

	}

	/**
	 * Created with the activity on the main thread, so the runnables posted to it run on the UI
	 * thread.
	 */
	private Handler uiHandler = new Handler();
	
	protected void verifyRegisterCode() {
		code = codeEdit.getText().toString();
		password = passwordEdit.getText().toString();
		mobile = mobileEdit.getText().toString();
		try {
			// The task reads the mobile, code and password fields set above, so they must be
			// assigned before execute is called.
			if(code!=null&&password!=null){
				new RegisterRequestTask(this).execute();
			}
		} catch (Exception e) {
		}
		
	}

	protected void sendVerifyCode(String mob) {
		
		// Exceptions thrown while starting the task are ignored, so no message is shown in that
		// case.
		if (mob!=null) {
			try {
				
				new CheckCodeRequestTask(this,mob).execute();
			} catch (Exception e) {
				
			}
		}else{
			showToast("手机号不能为空");
		}
	}
	
}
