/*
 * Static helpers for screen measurement, ListView sizing, date formatting and parsing, input
 * checks, server-result checks, strategy building and number formatting, with no instance state.
 * The one shared mutable value is timeOffset. formatTime adds it to every time it formats, so
 * formatNow, getTodayCompact, getCurrentDateTime, getToday and getShortDateTime all shift
 * together, while parseTimeMillis, parseDate, toDateString and isDateAfter ignore it. Most parsing
 * and formatting helpers catch their own exceptions and return a fallback: an empty string, 0,
 * null, false or the current date. Callers must treat that fallback as "could not parse".
 */
package com.pelrevia.stockweather.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevia.stockweather.model.BasePlane;
import com.pelrevia.stockweather.model.LableData;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyVO;
import com.pelrevia.stockweather.model.TecPlane;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class CommonUtils {
	/**
	 * Splits a 14-digit compact timestamp into six capture groups: four digits, then five pairs of
	 * two digits.
	 */
	public static final Pattern timePattern = Pattern
			.compile("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})");
	/**
	 * 时间戳与时间之差
	 */
	public static long timeOffset = 0;

	/**
	 * 获取手机屏幕的宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取屏幕的密度
	 * 
	 * @param context
	 * @return
	 */
	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * dip转成px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = getScreenDensity(context);
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, density 2.75 and 10dp give 27.5 + 0.5 = 28.
		return (int) (scale * dpValue + 0.5);
	}

	/**
	 * sp转px
	 * 
	 * @param context
	 * @param scaledDensity
	 * @return
	 */
	public static int spToPx(Context context, float scaledDensity) {
		// scaledDensity includes the user's system font-size setting, so the same sp value gives
		// more pixels when the font is enlarged.
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (scale * scaledDensity + 0.5f);
	}

	/**
	 * 设置ListView的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView, Adapter adapter) {
		// The adapter argument is ignored and the list's own adapter is measured. Nothing changes
		// when the list has no adapter.
		Adapter adapter2 = listView.getAdapter();
		if (adapter2 != null) {
			int height = 0;
			for (int i = 0; i < adapter2.getCount(); i++) {
				// Each row is built fresh without a recycled view. measure(0, 0) passes
				// UNSPECIFIED specs, so each row reports its natural height.
				View mView = adapter2.getView(i, null, listView);
				mView.measure(0, 0);
				height += mView.getMeasuredHeight();
			}

			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			// One divider height is added per item. For example, three 40px rows with 1px dividers
			// give 120 + 3 = 123px. List padding is not included.
			layoutParams.height = height + listView.getDividerHeight()
					* adapter2.getCount();
			listView.setLayoutParams(layoutParams);
		}
	}
	// 按map中的标记设置ListView高度，标记为true的项按三倍高度计算
	public static boolean setListViewHeightBySelection(ListView listView,Adapter adapter,Map<Integer,Boolean> map) {
		try{
		Adapter adapter2 = listView.getAdapter();
		if (adapter2 != null) {
		    int count=adapter2.getCount();
			int height = 0;
			for (int i = 0; i < count; i++) {
				// map.get(i) is unboxed, so a missing key throws NullPointerException. The catch
				// below then returns false and leaves the layout height unchanged.
				boolean expanded=map.get(i);
				View mView = adapter2.getView(i, null, listView);
				mView.measure(0, 0);
				if(!expanded){
					height += mView.getMeasuredHeight();
				}else{
				   // An expanded row counts as three times its collapsed measured height. For
				   // example, rows of 50px and 50px with the second expanded give 50 + 150 = 200
				   // before dividers.
				   height += mView.getMeasuredHeight()*3;
				}
			}

			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = height + listView.getDividerHeight()
					* adapter2.getCount();
			listView.setLayoutParams(layoutParams);
			 return true;	
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached when the list has no adapter or when any step above threw.
		return false;
	}
	
	
	
    /**
     * Goes through formatTime, so the shown time includes timeOffset.
     */
    public static String formatNow(String pat){
    	return formatTime(pat,System.currentTimeMillis());
    }
    
    public static String getTodayCompact(){
    	return formatTime("yyyyMMdd",System.currentTimeMillis());
    }
    
    /**
     * Expects input in "yyyy-MM-dd HH:mm:ss" form and keeps only the date part. It returns null
     * when parsing fails, including for null input, and does not apply timeOffset.
     */
    public static String toDateString(String scheduledSubDate){
    	String dateStr=null;
    	try {
    		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	    Date date = format1.parse(scheduledSubDate);
    	    format1 = new SimpleDateFormat("yyyy-MM-dd");
    	    dateStr = format1.format(date);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	return dateStr;
    }
    
    /**
     * 格式化时间（加上时间偏移量）
     * @param pat
     * @param time
     * @return
     */
	public static String formatTime(String pat, long time){
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads. It uses the default locale and time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pat);
		// The offset is added before formatting. For example, timeOffset = 60000 makes every
		// formatted time one minute later than the given millis.
		return simpleDateFormat.format(new Date(time+timeOffset));
	}
	
	public static String getCurrentDateTime(){
		return formatNow("yyyy-MM-dd HH:mm:ss");
	}
	public static String getToday(){
		return formatNow("yyyy-MM-dd");
	}
	public static String getShortDateTime(){
		return formatNow("MM-dd HH:mm:ss");
	}
	/**
	 * Returns 0 (the epoch) when the pattern or text cannot be parsed. timeOffset is not
	 * subtracted here.
	 */
	public static long parseTimeMillis(String pat, String time){
		long t=0;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pat);
			t=simpleDateFormat.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
	
	/**
	 * Returns true only when B is a strictly later day than A. Equal days or any parse failure
	 * give false. DateFormat.parse reads from the start of the string, so text after the date part
	 * is not examined.
	 */
	public static boolean isDateAfter(String A,String B){
		boolean result=false;
		try{
			DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date dateA=simpleDateFormat.parse(A);
			Date dateB=simpleDateFormat.parse(B);
			long timeA=dateA.getTime();
			long timeB=dateB.getTime();
			if(timeB>timeA)
				result=true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 解析时间
	 * @param pat
	 * @param time
	 * @return
	 */
	public static Date parseDate(String pat,String time){
		// The current time is created before parsing, so any failure returns "now" rather than
		// null.
		Date date=new Date();
		SimpleDateFormat simpleDateFormat;
		try {
			simpleDateFormat = new SimpleDateFormat(pat);
			date=simpleDateFormat.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * 显示Toast
	 * 
	 * @param str
	 * @param context
	 */
	public static void showToast(String str, Context context) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 读取asset中的文件
	 * 
	 * @param file
	 * @return
	 */
	public static String readAssetFile(String file, Context context){
		// readLine strips line terminators and lines are appended with no separator, so a
		// multi-line file comes back as one joined line. On an IOException, whatever was read so
		// far is returned, possibly empty. Decoding uses the platform default charset.
		StringBuilder builder=new StringBuilder();
		BufferedReader br=null;
		try {
			br=new BufferedReader(new InputStreamReader(context.getAssets().open(file)));
			String str ;
			while((str=br.readLine())!=null){
				builder.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(br!=null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

	

	/**
	 * 获取手机的唯一号
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getDeviceId2(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isValidPhoneNumber(String mobiles) {
		boolean flag = false;
		try {
			// Accepts exactly 11 digits: a leading 1, then 3, 5, 7 or 8, then any digit and eight
			// more digits. Null input makes the matcher throw, which is caught, so the result is
			// false.
			Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;

	}

	/**
	 * 验证服务器返回的内容是否OK
	 * 
	 * @param bdVo
	 * @return
	 */
	public static boolean isResultOk(RequestResultVo bdVo) {
		// Both A0 and A2 must equal the string "0". A null in either field gives false.
		if(bdVo.getA0()!=null && bdVo.getA2()!=null){
			if(bdVo.getA0().equals("0") && bdVo.getA2().equals("0")){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * 验证服务器返回的信息是否关于登陆的信息
	 * 
	 * @param bdVo
	 * @return
	 */
	public static boolean isNotLoggedIn(RequestResultVo bdVo) {
		// getA3 must be non-null here, since no null check guards this call. The check is a
		// substring match on the server's message text.
		if (bdVo.getA3().contains("尚未登录")) {
			return true;
		}
		return false;
	}
    
	/**
	 * These 23 entries are compared by index in buildStrategy's if-chain. Changing the order here
	 * without changing that chain sets the wrong StrategyVO field.
	 */
	private static String[] fieldNames={"capRig","tier","labSlo","labFlo","opeStci",
		"duRoe","opeFai","capLab","opeTai","risOs",
		"labPr","risOr","labClo","risOp","ros",
		"apr","opeAci","labOc","pe","roa",
		"trTp","pb","ps"};
	
	private static String[] indexNames={
		"otherIndex","energyIndex","antiIndex","indexTrend","obOsIndex","swingIndex"};
	/**
	 * 根据选中的条件构建策略
	 * @param groupList
	 * @param items
	 * @param items2
	 * @return
	 */
	public static StrategyVO buildStrategy(List<TecPlane> groupList,List<BasePlane> items,List<TecPlane> items2){
		StrategyVO strategyVO=new StrategyVO();
		// A null items or items2 returns an empty strategy. groupList has no null check; a null
		// groupList throws at the last loop, which is caught, so the field flags and items2 values
		// are already set.
		if(items==null || items2==null){
			return strategyVO;
		}
		try {
			for(int i=0;i<items.size();i++){
				BasePlane b=items.get(i);
				String key=b.getDbfield();
				// Each selected BasePlane whose dbfield matches a name sets the matching field to
				// "0". Unknown keys are skipped and duplicates just set the same field again. A
				// null dbfield throws, and the catch ends the whole loop early.
				if(key.equals(fieldNames[0]))strategyVO.setCapRig("0");
				else if(key.equals(fieldNames[1])){
					strategyVO.setTier("0");
				}else if(key.equals(fieldNames[2])){
					strategyVO.setLabSlo("0");
				}else if(key.equals(fieldNames[3])){
					strategyVO.setLabFlo("0");
				}else if(key.equals(fieldNames[4])){
					strategyVO.setOpeStci("0");
				}else if(key.equals(fieldNames[5])){
					strategyVO.setDuRoe("0");
				}else if(key.equals(fieldNames[6])){
					strategyVO.setOpeFai("0");
				}else if(key.equals(fieldNames[7])){
					strategyVO.setCapLab("0");
				}else if(key.equals(fieldNames[8])){
					strategyVO.setOpeTai("0");
				}else if(key.equals(fieldNames[9])){
					strategyVO.setRisOs("0");
				}else if(key.equals(fieldNames[10])){
					strategyVO.setLabPr("0");
				}else if(key.equals(fieldNames[11])){
					strategyVO.setRisOr("0");
				}else if(key.equals(fieldNames[12])){
					strategyVO.setLabClo("0");
				}else if(key.equals(fieldNames[13])){
					strategyVO.setRisOp("0");
				}else if(key.equals(fieldNames[14])){
					strategyVO.setRos("0");
				}else if(key.equals(fieldNames[15])){
					strategyVO.setApr("0");
				}else if(key.equals(fieldNames[16])){
					strategyVO.setOpeAci("0");
				}else if(key.equals(fieldNames[17])){
					strategyVO.setLabOc("0");
				}else if(key.equals(fieldNames[18])){
					strategyVO.setPe("0");
				}else if(key.equals(fieldNames[19])){
					strategyVO.setRoa("0");
				}else if(key.equals(fieldNames[20])){
					strategyVO.setTrTp("0");
				}else if(key.equals(fieldNames[21])){
					strategyVO.setPb("0");
				}else if(key.equals(fieldNames[22])){
					strategyVO.setPs("0");
				}
			}
			
			for(int y=0;y<items2.size();y++){
				// setFsId is called once per item with that item's select value. groupList is
				// processed after items2, so its values are passed last.
				strategyVO.setFsId(items2.get(y).getSelect());
			}
			for(int i=0;i<groupList.size();i++){
				strategyVO.setFsId(groupList.get(i).getSelect());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strategyVO;
	}
	
	
	
	public static String formatPercent(String number) {
		String s = "";
		if (!TextUtils.isEmpty(number)) {
			try{
				// The "#.##%" pattern multiplies by 100 and keeps at most two decimals with no
				// trailing zeros. For example, "0.1234" gives "12.34%" and "0.5" gives "50%".
				// Empty or non-numeric input gives "".
				DecimalFormat df = new DecimalFormat("#.##%");
				s= df.format(Double.parseDouble(number));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return s;
	}
	
	// 格式化换手率，0.1  = 0.1%
	public static String formatPercentFromHundred(String number) {
		String s = "";
		if (!TextUtils.isEmpty(number)) {
			try{
				DecimalFormat df = new DecimalFormat("#.##%");
				// The value arrives already in percent units, so dividing by 100 cancels the
				// pattern's own scaling. For example, "0.1" becomes 0.001 and formats as "0.1%".
				double d=Double.parseDouble(number)/100;
				s= df.format(d);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return s;
	}

	
	// 格式化百分比  0.1 = 10%
	public static String formatPercentRaw(String number) {
		String s = "";
		if (!TextUtils.isEmpty(number)) {
			try{
				DecimalFormat df = new DecimalFormat("#.##%");
				// Produces the same output as formatPercent. For example, "0.1" gives "10%".
				double d = Double.parseDouble(number);
				s= df.format(d);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * 将比例乘以100后保留2位小数，以浮点数返回
	 * 
	 * @param number
	 * @return
	 */
	public static float parsePercentValue(String number) {
		float f = 0f;
		if (!TextUtils.isEmpty(number)) {
			try {
				// US symbols force '.' as the decimal separator, so Float.parseFloat can read the
				// formatted text back in any default locale. For example, "0.1234" gives 12.34f.
				// Any failure returns 0.
				DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				f = Float.parseFloat(number) * 100;
				f = Float.parseFloat(df.format(f));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return f;
	}
	
	public static String formatTwoDecimals(String number) {
		String s = "";
		if (!TextUtils.isEmpty(number)) {
			try {
				// Uses the default locale's symbols, unlike parsePercentValue. For example,
				// "3.14159" gives "3.14" and "5" gives "5.00".
				DecimalFormat df = new DecimalFormat("0.00");
				float f = Float.parseFloat(number);
				s = df.format(f);
				if(s.contains(".") && s.substring(s.indexOf(".")).length() < 2){
					//小数点后没有数字，补零
					s += "0";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	
	//格式化两位小数，并加上百分号
	public static String formatPercentText(String number) {
		String s = "";
		if (!TextUtils.isEmpty(number)) {
			try {
				DecimalFormat df = new DecimalFormat("0.00");
				float f = Float.parseFloat(number);
				s = df.format(f);
				if(s.contains(".") && s.substring(s.indexOf(".")).length() < 2){
					//小数点后没有数字，补零
					s += "0";
				}
				// The value is not scaled before the sign is appended. For example, "12.3" gives
				// "12.30%".
				s+="%";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}  
		return s;
	}
	
	public static String formatRatioAsPercent(String number) {
		String s = "";
		if (!TextUtils.isEmpty(number)) {
			try {
				DecimalFormat df = new DecimalFormat("0.00");
				// The ratio is scaled by 100 first. For example, "0.1234" gives "12.34%".
				float f = Float.parseFloat(number) * 100;
				s = df.format(f);
				if(s.contains(".") && s.substring(s.indexOf(".")).length() < 2){
					//小数点后没有数字，补零
					s += "0";
				}
				s+="%";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	
	/**
	 * 格式化数字：保留小数点后2位，以浮点数返回
	 * @param number
	 * @return
	 */
	public static float roundToTwoDecimals(float number) {
		float f = 0f;
		try {
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			// DecimalFormat rounds half-even by default, and US symbols keep the output parseable
			// as a float. Any failure returns 0.
			f = Float.parseFloat(df.format(number));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}
	
	/**
	 * 格式化一个浮点数：保留小数点后两位，以字符串形式返回
	 * @param f
	 * @return
	 */
	public static String formatFloatTwoDecimals(float f) {
		String s="";
		try {
			DecimalFormat df = new DecimalFormat("0.00");
			// Always gives exactly two decimals, using the default locale's separator.
			s = df.format(f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static float roundHalfUpToTwoDecimals(float number) {
		float f = 0f;
		try {
			BigDecimal b = new BigDecimal(number);
			// Rounds half-up on the float's exact binary value. For example, 0.125f, which is
			// exact in binary, becomes 0.13, whereas roundToTwoDecimals' half-even rounding gives
			// 0.12.
			f = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 对数字从小到大排序
	 * @param f1
	 * @param f2
	 * @param f3
	 * @return
	 */
	public static float[] sortFloats(float f1, float f2, float f3){
		float[] arr={f1,f2,f3};
		// The three values are copied into a new array and sorted ascending. Arrays.sort places
		// NaN last.
		Arrays.sort(arr);
		return arr;
	}
	
	public static boolean isEmptyStock(StockSelf stockself) {
		// True only when all four fields are exactly the string "0.00". A null stock, a null
		// field, or a value like "0" gives false.
		if(stockself!=null 
				&& (stockself.getMax()!=null && stockself.getMax().equals("0.00"))
				&& (stockself.getMin()!=null && stockself.getMin().equals("0.00"))
				&& (stockself.getBargin_count()!=null && stockself.getBargin_count().equals("0.00"))
				&& (stockself.getBargin_money()!=null && stockself.getBargin_money().equals("0.00"))){
			return true;
		}
		return false;
	}
	
	/**
	 * 根据后台返回的label数据显示和隐藏股票关联的tag
	 * @param lables
	 */
	public static void setLabelTexts(List<TextView> labels,List<LableData> lables){
		try {
			if(lables==null || labels==null){
				return;
			}
			// The view list drives the loop. Label data beyond the number of views is ignored, and
			// views beyond the data are set GONE so they take no space. For example, three views
			// with two labels show the first two and hide the third.
			for(int i=0;i<labels.size();i++){
				TextView label=labels.get(i);
				if(i < lables.size()){
					label.setText(lables.get(i).getLableText());
					label.setVisibility(View.VISIBLE);
				}else{
					label.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
