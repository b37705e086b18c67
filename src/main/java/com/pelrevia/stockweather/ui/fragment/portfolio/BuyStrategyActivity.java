/*
 * Lets the user buy or renew a strategy with points. initView reads the stock, the mode flag and
 * the strategy from the intent, takes the user's credit from the first stored personal record, and
 * looks up the views, so it must run before initData and initEvent, which use them. initData sets
 * the labels by mode and the daily price. The arrow clicks step the day count and keep the total
 * at days × pointsPerDay. A buy click computes cost and remaining, then starts BuyStrategyTask
 * with the mode and two endpoint URLs.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.PersonalInformation;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.fragment.person.AboutUsActivity;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyDetailActivity;

import java.util.ArrayList;

public class BuyStrategyActivity extends BaseActivity{
	private TextView nameText,priceText;
	TextView totalText,successMoneyText,successDayText;
	private TextView	titleText,tipText;
	private Button buyButton;
	private ImageView rightArrow,leftArrow;
	private CheckBox agreeBox;
	EditText	daysInput;
	
	LinearLayout buyLayout,successLayout;
	
	Handler handler11;
	StrategyResultVO	strategy;
	StockSelf	stock;
	/**
	 * Mode switch: 1 means buy, and any other value means renew. It is read from the "FLAG" extra.
	 */
	int		flag3=1;
	
	String	note="";
	/**
	 * Stays 1000 only when no personal record is stored. Otherwise it is replaced by the stored
	 * credit.
	 */
	int		credit=1000;
	/**
	 * Overwritten in initData from the strategy price, truncated toward zero.
	 */
	int		pointsPerDay=10;
	int		cost;
	int		remaining;
	private ArrayList<PersonalInformation> personalList = new ArrayList<PersonalInformation>();
	PersonalInformationDao	personalDao;
	private PersonalInformation	personalInfo;
	
	String	phone;
	String	url;
	
	/**
	 * Cleared on the first buy click that passes the checks, so later clicks in this file start no
	 * second task.
	 */
	boolean	canSubmit=true;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.buy_strategy);
		context = this;

		stock=(StockSelf) this.getIntent().getSerializableExtra("STOCK");
		// The cast unboxes, so the "FLAG" extra must be present as an Integer.
		flag3=(Integer) this.getIntent().getSerializableExtra("FLAG");
		strategy=(StrategyResultVO) this.getIntent().getSerializableExtra("STRATEGY");
		
		nameText=(TextView) findViewById(R.id.tv_name);
		priceText=(TextView) findViewById(R.id.tv_danjia);
		totalText=(TextView) findViewById(R.id.tv_total);
		successMoneyText=(TextView) findViewById(R.id.tv_suc_money);
		successDayText=(TextView) findViewById(R.id.tv_suc_day);
		titleText=(TextView) findViewById(R.id.tv_title);
		tipText=(TextView) findViewById(R.id.tv_tip_suc);
		buyButton=(Button) findViewById(R.id.btn_buy);
		rightArrow=(ImageView) findViewById(R.id.iv_right);
		leftArrow=(ImageView) findViewById(R.id.iv_left);
		daysInput=(EditText) findViewById(R.id.et_days);
		agreeBox=(CheckBox) findViewById(R.id.cb);
		buyLayout=(LinearLayout) findViewById(R.id.ll_buy);
		successLayout=(LinearLayout) findViewById(R.id.ll_suc);
		
		
		
		//查询积分
		personalDao= new PersonalInformationDao(context);
		personalList =personalDao.getPersonalInformationList();
		
		//获得用户积分
		if(personalList!=null&&personalList.size()>0){
			personalInfo=personalList.get(0);
			// Credit is stored as text and must parse as a whole number, e.g. "250" gives 250.
			credit=Integer.parseInt(personalInfo.getPersonalCredit());
			phone=personalInfo.getPersonalPhone();
		}
		

		handler11=new BuyStrategyHandler(this);
		
	}

	@Override
	public void initData() {
		if(flag3==1){
			
			//这是购买
			titleText.setText("购买策略");
			buyButton.setText("购买");
			tipText.setText("购买成功");
		}else{
			
			//这是策略续费
			titleText.setText("续费策略");
			buyButton.setText("续费");
			tipText.setText("续费成功");
		}
		
		// The texts are set before the price is parsed. The price comes as decimal text ("5.0"); an
		// unparsable one keeps pointsPerDay at its default of 10.
		if(strategy!=null){
			try{
				
				nameText.setText(strategy.getStyName());
				priceText.setText(String.valueOf(strategy.getPrice()) + "点/天");
				totalText.setText(String.valueOf(strategy.getPrice()) + "智慧点");
				
				//获得每天所需的积分
				pointsPerDay=(int) Double.parseDouble(strategy.getPrice());
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initEvent() {
		
		nameText.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		findViewById(R.id.tv_tiaokuan).setOnClickListener(this);
		findViewById(R.id.btn_suc_query).setOnClickListener(this);
		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		
		daysInput.addTextChangedListener(new BuyStrategyTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		
			
		case R.id.ll_left:
			finish();
			break;
			
		case R.id.tv_name:
			// finish() only schedules closing, so the detail screen still starts on the next line.
			Intent intent = new Intent(BuyStrategyActivity.this, PortfolioDetailActivityV11.class);
			intent.putExtra("STOCK", stock);
			intent.putExtra("TYPE", 0);
			intent.putExtra("flagFenxi", 1);
			finish();
			startActivity(intent);
			break;
			
		case R.id.btn_suc_query:
			Intent intent2 = new Intent(BuyStrategyActivity.this, StrategyDetailActivity.class);
			intent2.putExtra("STOCK",stock);
			// The strategy's buy field is set to "2" before it is passed on to the detail screen.
			strategy.setBuy("2");
			intent2.putExtra("STRATEGY", strategy);
			intent2.putExtra("flagCome",1);
			finish();
			startActivity(intent2);
			break;
			
		// An empty field resets to 1 day. At 1 or below, the button shows a toast and disables
		// itself. Otherwise the count drops by one, and the right arrow is enabled again, e.g. 3
		// becomes 2 with a total of 2 × 10 = 20.
		case R.id.iv_left://减少
			if(daysInput.getText().toString().equals("")){
				
				daysInput.setText("1");
				totalText.setText(String.valueOf(pointsPerDay*1)+"智慧点");
				break;
			}
			int aa =Integer.parseInt(daysInput.getText().toString());
			
			if (aa<=1) {
				Toast.makeText(context, "购买天数不能低于1", Toast.LENGTH_SHORT).show();
				leftArrow.setClickable(false);
				break;
			}
			daysInput.setText(aa-1+"");
			totalText.setText(((aa-1)*pointsPerDay)+"智慧点");
			rightArrow.setClickable(true);
			break;
			
		// Integer division sets the cap: with credit 1000 and 10 per day, the limit is 100. A
		// non-numeric entry, or a price of 0, throws inside the try; the catch swallows it and the
		// count is left unchanged.
		case R.id.iv_right://增多
			try {
			
				if(daysInput.getText().toString().equals("")){
					
					daysInput.setText("1");
					totalText.setText(String.valueOf(pointsPerDay*1)+"智慧点");
					// This break leaves the switch, not only the try block.
					break;
				}
			int bb =Integer.parseInt(daysInput.getText().toString());
			
			if (bb>(credit/pointsPerDay)) {
				Toast.makeText(context,"您的积分不足", Toast.LENGTH_SHORT).show();
				rightArrow.setClickable(false);
				break;
			}
			
			daysInput.setText(bb+1+"");
			totalText.setText(((bb+1)*pointsPerDay)+"智慧点");
			leftArrow.setClickable(true);
			
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		//协议
		case R.id.tv_tiaokuan:
			Intent intent1 = new Intent();
			intent1.setClass(BuyStrategyActivity.this, AboutUsActivity.class);
			intent1.putExtra("type", "buytrend");
			startActivity(intent1);
			break;
		case R.id.btn_buy:
			// Nothing is charged until the terms box is checked.
			if(!agreeBox.isChecked()){
				showCustomToast(context,R.drawable.tips_warning, "请先勾选条款");
				break;
			}
			// Example: 7 days at 10 points gives cost 70 and remaining 1000 - 70 = 930.
			cost=Integer.parseInt(daysInput.getText().toString())*pointsPerDay;
			remaining=credit-cost;
			if(canSubmit){
				canSubmit=false;
				
				if(flag3==1){
					//购买策略
					submitOrder(1);
				}else{
					//续费策略
					submitOrder(2);
				}
			}
			break;
		}
	}

	private void submitOrder(int flag) {
		// Both endpoints are built on each call from the shared properties. The task receives both
		// together with the mode flag (1 buy, 2 renew).
		String orderUrl=properties.getProperty("host_port")+properties.getProperty("questionnairAction_save");
		//续费策略
		String orderUrl2=properties.getProperty("host_port")+properties.getProperty("xufeiStrategy");
		
		new BuyStrategyTask(this, flag,orderUrl,orderUrl2 ).execute();
	}

	/**
	 * 点击回退键 返回上个界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. The screen finishes and still passes the event on
		// to super.
		case 4:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
