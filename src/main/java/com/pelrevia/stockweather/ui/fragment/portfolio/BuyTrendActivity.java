/*
 * Lets the user buy the trend feature for one stock at a fixed 8 points per day. initView reads
 * the stock and the stored credit and looks up the views. The arrows step the day count, capped by
 * credit / 8. A buy click records the days, cost and remaining, then runs BuyTrendTask against one
 * URL. Leaving through the header back returns result 110, and the success query button returns
 * 188 with the stock.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.fragment.person.AboutUsActivity;

import java.util.ArrayList;

public class BuyTrendActivity extends BaseActivity{
	
	private TextView nameText,priceText;
	TextView totalText,successMoneyText,successDayText;
	private ImageView rightArrow,leftArrow;
	private CheckBox agreeBox;
	EditText	daysInput;
	
	LinearLayout buyLayout,successLayout;
	
	Handler handler12;
	StockSelf	stock;
	
	String	note="";
	int		credit=1000;
	/**
	 * Fixed price; unlike strategy purchases, it is not read from the intent.
	 */
	int		pointsPerDay=8;
	int		cost;
	int		remaining;
	private ArrayList<PersonalInformation> personalList = new ArrayList<PersonalInformation>();
	private PersonalInformation	personalInfo;
	
	/**
	 * Holds the phone value of the first personal record.
	 */
	String	code;
	/**
	 * Text of the day count captured on each buy click.
	 */
	String	days="";
	
	PersonalInformationDao	personalDao;
	
	@Override
	public void initView() {
		setContentView(R.layout.buy_trend);
		
		stock=(StockSelf) this.getIntent().getSerializableExtra("STOCK");
		
		nameText=(TextView) findViewById(R.id.tv_stock_name);
		priceText=(TextView) findViewById(R.id.tv_danjia);
		totalText=(TextView) findViewById(R.id.tv_total);
		successMoneyText=(TextView) findViewById(R.id.tv_suc_money);
		successDayText=(TextView) findViewById(R.id.tv_suc_day);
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
			// Credit is stored as text and must parse as a whole number.
			credit=Integer.parseInt(personalInfo.getPersonalCredit());
			code=personalInfo.getPersonalPhone();
		}
		
		handler12=new BuyTrendHandler(this);

	}

	@Override
	public void initData() {
		// The "STOCK" extra must be present, since its name is read here without a null check.
		nameText.setText(stock.getStocksName());
		
	}

	@Override
	public void initEvent() {
		nameText.setOnClickListener(this);
		findViewById(R.id.tv_tiaokuan).setOnClickListener(this);
		findViewById(R.id.btn_suc_query).setOnClickListener(this);
		findViewById(R.id.btn_buy).setOnClickListener(this);
		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);
		
		
		daysInput.addTextChangedListener(new PointsInputWatcher(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			
		case R.id.ll_left:
			// Only this header back sets result 110. The hardware back key just finishes.
			setResult(110);
			finish();
			break;
		case R.id.iv_left:
			if(daysInput.getText().toString().equals("")){
				
				daysInput.setText("1");
				totalText.setText(String.valueOf(pointsPerDay*1)+"智慧点");
				break;
			}
			int aa =Integer.parseInt(daysInput.getText().toString());
			
			// At 1 day or fewer the left arrow disables itself. Any later increase enables it
			// again.
			if (aa<=1) {
				Toast.makeText(context, "购买天数不能低于1", Toast.LENGTH_SHORT).show();
				leftArrow.setClickable(false);
				break;
			}
			daysInput.setText(aa-1+"");
			totalText.setText(((aa-1)*pointsPerDay)+"智慧点");
			rightArrow.setClickable(true);
			break;
		case R.id.iv_right:
			try {
				if(daysInput.getText().toString().equals("")){
					
					daysInput.setText("1");
					totalText.setText(String.valueOf(pointsPerDay*1)+"智慧点");
					break;
				}
			
			int bb =Integer.parseInt(daysInput.getText().toString());
			
			// With the default credit, 1000 / 8 = 125 by integer division. A non-numeric entry
			// throws, and the catch leaves the count as it was.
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
		case R.id.tv_tiaokuan:
			
			Intent intent1 = new Intent();
			intent1.setClass(BuyTrendActivity.this, AboutUsActivity.class);
			intent1.putExtra("type", "buytrend");
			// The terms screen opens, and this screen closes instead of staying underneath.
			finish();
			startActivity(intent1);
			break;
		case R.id.btn_buy:
			days=daysInput.getText().toString();
			// Example: 5 days × 8 gives cost 40 and remaining 1000 - 40 = 960. The field must hold
			// a number here, or parseInt throws.
			cost=Integer.parseInt(daysInput.getText().toString())*pointsPerDay;
			remaining=credit-cost;
			submitBuy();
			break;
		case R.id.btn_suc_query:
			Intent intent = new Intent();
			intent.putExtra("STOCK",stock);
			intent.setClass(BuyTrendActivity.this, PortfolioDetailActivityV11.class);
			// The intent is only returned as result data with code 188. The class set on it is not
			// started from here.
			setResult(188,intent);
			finish();
			break;
		case R.id.tv_stock_name:
			Intent intent2 = new Intent();
			intent2.putExtra("STOCK", stock);
			intent2.putExtra("TYPE", 0);
			intent2.putExtra("flagFenxi", 1);
			intent2.setClass(BuyTrendActivity.this, PortfolioDetailActivityV11.class);
			startActivity(intent2);
			finish();
			break;
		}
	}

	private void submitBuy() {
		String url=properties.getProperty("host_port")+properties.getProperty("buyTrend1");
		new BuyTrendTask(this, url).execute();
	}

	/**
	 * 点击回退键 返回上个界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case 4:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
