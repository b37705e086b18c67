/*
 * Personal centre screen: it shows the phone, nickname and email passed in the launching intent.
 * From here the user can save an edited nickname through SaveUserInfoTask, open password change or
 * email binding, and log out. Logout stores thislogin = 1 in the "first" preferences and clears
 * the app's logged-in flag. On every resume after the first, onResume reads that value: if it is 1
 * (also the default), the user is sent to LoginActivity, otherwise initData reloads the fields.
 * The activity's own launching intent is reused to start other screens, so its original extras
 * travel with them.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.LoginActivity;

/**
 * 个人界面
 *
 */
public class PersonalActivity extends BaseActivity 
{
    private PersonalInformationDao personalDao;
    
    StockSelfDao accountDao;
    Button saveButton;
    
    RequestResultVo requestResult;

    SharedPreferences prefs5; 
    SharedPreferences.Editor prefsEditor;

    private int loginFlag;//登录标志
    
    private TextView accountNameText;//登陆手机号
    EditText nicknameEdit;//昵称

    private RelativeLayout changePasswordLayout;//修改密码
    private RelativeLayout logoutLayout;//退出
    private LinearLayout accountLayout;//输入昵称的div
    private TextView emailText;//邮箱
    
    String name;//昵称
    String phone;//手机号
    String password;//密码
    private String email;//邮箱
 

    String replyText = "";
    boolean ready = true;
    private Intent intent;

    /**
     * False until the first onResume, so the login check and reload happen only when the user
     * returns to this screen, not at launch.
     */
    private boolean resumed = false;

    InputMethodManager inputManager;
    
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
        setContentView(R.layout.person_center);
        context = this;
        
        //初始化控件
        accountNameText = (TextView) findViewById(R.id.tv_account_name);
        emailText = (TextView) findViewById(R.id.tv_email);
        nicknameEdit = (EditText) findViewById(R.id.et_account_nickname);
        changePasswordLayout = (RelativeLayout)findViewById(R.id.rl_change_password);
        logoutLayout = (RelativeLayout)findViewById(R.id.rl_logout);
        accountLayout = (LinearLayout)findViewById(R.id.ll_account);
        saveButton = (Button)findViewById(R.id.btn_account_save);
        // Holds the "thislogin" flag that logout sets to 1 and onResume reads.
        prefs5 = getSharedPreferences("first", Context.MODE_PRIVATE); 
        accountDao = new StockSelfDao(context);
    }	

    /**
     * 初始化监听函数接口
     */
    @Override
    public void initEvent() 
    {
        changePasswordLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        findViewById(R.id.ll_person_left).setOnClickListener(this);
        findViewById(R.id.btn_account_save).setOnClickListener(this);
        findViewById(R.id.rl_safe_emil).setOnClickListener(this);
        nicknameEdit.setOnClickListener(this);
        emailText.setOnClickListener(this);
    }
    /**
     * Kept in a field so initData can remove and re-add the same instance.
     */
    private TextWatcher nicknameWatcher = new PersonalTextWatcher(this);

    /**
     * 获取控件输入的值
     */
    @Override
    public void initData() 
    {
    	intent = getIntent();
        name = intent.getStringExtra("name");//获取昵称
        phone = intent.getStringExtra("phone");//获取手机
        password = intent.getStringExtra("password");//获取密码
        email = intent.getStringExtra("email");//获取邮箱

        accountNameText.setText(phone);
        nicknameEdit.setText(name);//设置昵称
        // Places the cursor after the last character; this needs a non-null name extra.
        nicknameEdit.setSelection(name.length());
        nicknameEdit.setOnFocusChangeListener(new PersonalFocusListener(this));       
        // Removing first keeps exactly one copy of the watcher attached, even though onResume can
        // run initData again.
        nicknameEdit.removeTextChangedListener(nicknameWatcher);
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        
        // A null or empty email leaves the email view's current text unchanged.
        if(!(email==null || email.equals("")))//设置邮箱
            emailText.setText(email);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) 
    {   
        switch (v.getId()) 
        {
            case R.id.ll_account:
                accountLayout.setFocusable(true);
                accountLayout.setFocusableInTouchMode(true);
                accountLayout.requestFocus();
                break;
            case R.id.ll_person_left:
                Log.v("ssss","sssssssssss");
                finish();
                break; 
            case R.id.btn_account_save:
                // A nickname that is empty after trimming, such as three spaces, is refused with a
                // toast and never sent.
                if (!nicknameEdit.getText().toString().trim().equals(""))
                    updateNickname();
                else
                    this.showToast("昵称不能为空请重新填写");
                break;
            case R.id.rl_change_password:
                //修改密码
                intent.setClass(this, ChangePasswordActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("password", password);
                startActivity(intent);
                break;
            case R.id.tv_email:
                //邮箱绑定
                if (email==null || email.equals("")){
                    intent.setClass(this, EmailActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
                break;
            case R.id.rl_logout://退出当前登录
                // The local record is updated by phone using an object where only the phone is
                // set. The logout is then flagged in preferences before the server logout starts.
                PersonalInformation pi = new PersonalInformation();
                personalDao = new PersonalInformationDao(context);
                pi.setPersonalPhone(phone);
                personalDao.updateByPhone(pi);
                
                prefsEditor = prefs5.edit(); 
                prefsEditor.putInt("thislogin", 1); 
                prefsEditor.commit(); 
    
                app.setLoggedIn(false);
                
                logout();
                break;
            default:
                    break;
        }
    }
    
    public void saveNicknameLocally(){
        PersonalInformation pi = new PersonalInformation();
        personalDao = new PersonalInformationDao(context);
        pi.setPersonalName(nicknameEdit.getText().toString());//重置昵称
        pi.setPersonalPhone(phone);//重置手机号
        personalDao.updateByPhone(pi);//更新本地个人信息
    }
    
    /**
     * 修改昵称
     */
    protected void updateNickname()
    {
        try
        {
            new SaveUserInfoTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }	
    }
    
    protected void logout()
    {
        try
        {
            new LogoutTask(this).execute();
        } catch (Exception e) {
            // If the logout task cannot be started, the screen simply closes.
            this.finish();
        }	
    }
    
    @Override
    public void onResume() {
        super.onResume();
        try{
            if(resumed){
                // A missing key reads as 1, so having no stored flag counts as logged out.
                loginFlag = prefs5.getInt("thislogin", 1);  
                if (loginFlag == 1){
                    startActivity(new Intent(this, LoginActivity.class));//启动新的activity，传入参数为intent，
                    this.finish();
                }else{
                    this.initData();
                }
            }
            resumed=true;
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }
}
