/*
 * Static helpers for stock screens: styling a candlestick chart with moving-average lines,
 * labelling a timestamp with a trading-session status, prefixing a symbol with a market code,
 * mapping a rating phrase to a score, and rolling daily K-line bars into weekly or monthly bars.
 * Both grouping methods cut the bars into consecutive runs and pass each run to mergeBars, which
 * keeps the first open, the last close, the extreme high and low, and the summed volume.
 * groupByWeek and weekdayOf share the static calendar. weekdayOf puts it on the first bar's date,
 * and the weekly loop then moves it forward one day at a time, so those calls must run in that
 * order and must not overlap on different threads.
 */
package com.pelrevia.stockweather.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.pelrevia.stockweather.view.stick.KLineEntry;
import com.pelrevia.stockweather.view.stock.entity.CandleData;
import com.pelrevia.stockweather.view.stock.entity.CandleEntry;
import com.pelrevia.stockweather.view.stock.entity.ChartItem;
import com.pelrevia.stockweather.view.chart.ChartPoint;
import com.pelrevia.stockweather.view.stock.entity.ChartSeries;
import com.pelrevia.stockweather.view.stock.view.MACandleStickChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StockUtils {
	/**
	 * Shared mutable state: weekdayOf sets it, and groupByWeek then advances it across loop
	 * iterations.
	 */
	static Calendar calendar =Calendar.getInstance();
	/**
	 * Seven days in milliseconds, 604,800,000, which fits in int arithmetic before it is widened
	 * to long.
	 */
	static long oneWeekMillis = 7*24*60*60*1000;
	/**
	 * Builds three moving averages of the closes (5, 10 and 25 bars) and styles the chart with a
	 * fixed Y range of 200 to 1200 and at most 52 sticks. Every entry must be a CandleEntry,
	 * because calculateMovingAverage casts each one.
	 */
	public static void applyMaChart(MACandleStickChart chart,List<ChartItem> entries){	
		List<ChartSeries<ChartPoint>> seriesList=new ArrayList<ChartSeries<ChartPoint>>();
		
		ChartSeries<ChartPoint> series5=new ChartSeries<ChartPoint>();
		series5.setTitle("MA5");
		series5.setLineColor(Color.WHITE);
		series5.setLineData(calculateMovingAverage(5, entries));
		seriesList.add(series5);
		
		ChartSeries<ChartPoint> series10=new ChartSeries<ChartPoint>();
		series10.setTitle("MA10");
		series10.setLineColor(Color.RED);
		series10.setLineData(calculateMovingAverage(10, entries));
		seriesList.add(series10);
		
		ChartSeries<ChartPoint> series25=new ChartSeries<ChartPoint>();
		series25.setTitle("MA25");
		series25.setLineColor(Color.GREEN);
		series25.setLineData(calculateMovingAverage(25, entries));
		seriesList.add(series25);
		
		chart.setAxisXColor(Color.LTGRAY);
		chart.setAxisYColor(Color.LTGRAY);
		chart.setLatitudeColor(Color.GRAY);
		chart.setLongitudeColor(Color.GRAY);
		chart.setBorderColor(Color.LTGRAY);
		chart.setLongitudeFontColor(Color.WHITE);
		chart.setLatitudeFontColor(Color.WHITE);
		chart.setMaxSticksNum(52);
		chart.setLatitudeNum(5);
		chart.setLongitudeNum(3);
		chart.setMaxValue(1200.0);
		chart.setMinValue(200.0);
		chart.setDisplayBorder(true);
		chart.setDisplayLongitude(true);
		chart.setDisplayLatitude(true);
		chart.setDisplayCrossLine(true);
		chart.setBackgroundColor(Color.BLACK);		
		chart.setAxisMarginTop(5f);
		chart.setAxisMarginRight(5f);
		chart.setAxisMarginBottom(5f);
		chart.setAxisMarginLeft(5f );
		chart.setAxisYTitleWidth(50f);
		chart.setAxisXTitleHeight(20f);
		chart.setStickGap(1);
		chart.setLabelFontSize(8);
		chart.setLinesData(seriesList);
		// The candles and the average lines come from the same list, so each line point matches
		// its candle by index and date.
		chart.setStickData(new CandleData(entries));
		
	}
	/***
	 * 计算移动平均线
	 * 
	 * @param count
	 *            移动平均的天数
	 */
	private static List<ChartPoint> calculateMovingAverage(int count,
			List<ChartItem> dataSet) {
		// Periods below 2 give null rather than a series; the three callers here pass 5, 10 and
		// 25.
		if (count < 2)
			return null;
		float sum = 0;
		float arys = 0;
		List<ChartPoint> entries = new ArrayList<ChartPoint>();
		// Rolling sum: for the first count bars the value is the average of all closes seen so
		// far; after that the oldest close drops out. With count 5 and closes 10..15, i=4 gives
		// 60/5=12, and i=5 gives (60+15-10)/5=13.
		for (int i = 0; i < dataSet.size(); i++) {
			float value = (float) ((CandleEntry) dataSet.get(i)).getClose();
			if (i < count) {
				sum += value;
				arys = sum / (i + 1);
			} else {
				sum = sum + value
						- (float) ((CandleEntry) dataSet.get(i - count)).getClose();
				arys = sum / (float) count;
			}
			// One point per input bar, carrying that bar's date, so the output is as long as the
			// input.
			entries.add(new ChartPoint(arys, dataSet.get(i).getDate()));
		}
		return entries;
	}
	/***
	 * 根据时间判断是否交易中
	 */
	public static String getTradeStatus( String datetime)
	{
		// Stays empty if parsing fails.
		String status="";
		try {
			// The input must match yyyy-MM-dd HH:mm:ss; a parse failure is caught below and the
			// method returns the empty string.
			SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			Date date=df.parse(datetime);
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(date);
			int hour=calendar.get(Calendar.HOUR_OF_DAY);
			int minute=calendar.get(Calendar.MINUTE);
			// The nested branches amount to: before 9:30, closed; 9:30 to 11:29, trading; 11:30 to
			// 12:59, midday break; 13:00 to 14:59, trading; 15:00 onward, closed. For example,
			// 11:45 takes the hour>=11&&hour<13 branch and gets the midday-break label.
			if(hour>=0&&hour<10)
				if(hour>=9)
					if(minute>=30)
						status="交易中";
					else 
						status="休市";
				else 
					status="休市";
			else if(hour>9&&hour<12)
				if(hour>10)
					if(hour>=11)
						if(minute>=30)						
							status="午间休市";
						else 
							status="交易中";
					else
						status="交易中";
				else 			
				   status="交易中";
			else if(hour>=11&&hour<13)				
				if(hour<12)
					if(minute>=30)						
						status="午间休市";
					else 
						status="交易中";
				else
					status="午间休市";
			else if(hour>12&&hour<15)
				if(hour>=13)
					status="交易中";
				else
					status="午间休市";
			else if(hour>=15&&hour<=24)
				status="休市";
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return status;
		
	}
	
	/**
	 * 添加股票前缀
	 * @return 增加前缀股票代码
	 */
	public static String addMarketPrefix(String symbol){
		// Null or empty input returns the empty string.
		String newSymbol = "";
		if(!TextUtils.isEmpty(symbol)){
			try {
				// Codes that start with "60" get "sh"; every other code gets "sz". For example,
				// 600000 becomes sh600000 and 000001 becomes sz000001.
				if(symbol.startsWith("60"))
					newSymbol = "sh"+symbol;
				else
					newSymbol = "sz"+ symbol;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return newSymbol;
	}
	
	/**
	 * 解析评级对应的分数
	 * @param ratingValue 评级阐述：优秀、良好、一般、较差
	 */
	public static int parseRatingScore(String ratingValue){
		// 20 is returned when the input is null or contains none of the four phrases.
		int score = 20;
		if(ratingValue != null){
			try {
				// Checked in this order with contains, so the first phrase found wins: excellent
				// 10, good 8, average 6, poor 4.
				if(ratingValue.contains("优秀"))
					score = 10;
				else if(ratingValue.contains("良好"))
					score = 8;
				else if(ratingValue.contains("一般"))
					score = 6;
				else if(ratingValue.contains("较差"))
					score = 4;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return score;
	}
	
	/**
	 * 按周聚合日数据
	 * @return 周K line List
	 */
	public static List<KLineEntry> groupByWeek(List<KLineEntry> entries){
	
		//当前分组的数据
		List<KLineEntry> group = new ArrayList<KLineEntry>();
		//聚合后的结果
		List<KLineEntry> groupResult = new ArrayList<KLineEntry>();
		// Reverses the caller's list in place and does not restore it, so the caller sees its list
		// reversed afterwards.
		if(entries!=null&&entries.size()>0)
			Collections.reverse(entries);
		// Null or empty input returns null, not an empty list.
		if(entries==null||entries.size()==0)
			groupResult=null;
		else
		{	
			try {
				//将日历定位到第一条数据的日期
				weekdayOf(entries.get(0));
				SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");  
				int _week=0;//初始星期0
				boolean isSameWeek=true;
				//遍历所有日K Line				
				String current_date_str="";
				for(int i=0;i<entries.size();i++){
					KLineEntry bar = entries.get(i);
					if(bar.getDate().equals("2015-01-05"))
					System.out.println(current_date_str+"  "+bar.getDate());
					// Each pass reads the calendar day and then advances it by one, so the
					// calendar ends one day past the day just compared. The scan skips days with
					// no bar, such as weekends.
					do{
						current_date_str = df.format(calendar.getTime());						
						isSameWeek = isSameDay(bar.getDate(),current_date_str);						
						_week = calendar.get(Calendar.DAY_OF_WEEK)-1;
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						// Stops on a Friday (DAY_OF_WEEK-1 == 5) if a week is open or the bar
						// falls on that Friday; otherwise it keeps going until the bar's own date.
						if(_week==5&&(group.size()>0||isSameWeek))
							break;//到周五结束本周统计
						else if(isSameWeek)
							break;
					}while(true);
					
					//当前日期是周五
					if(_week==5){
						//当前K线正好是周五
						if(isSameWeek)
						{						
							// A bar on Friday closes its week with itself included.
							group.add(bar);
							groupResult.add(mergeBars(group));
							group.clear();
						}
						else{						
							// A Friday passed with no bar on it: flush the open week, and this
							// later bar starts the next one. For example, after Monday to Thursday
							// bars, the next Monday's scan stops on Friday, emits the Mon-Thu
							// week, and Monday opens a new group.
							if(group.size()>0){
								groupResult.add(mergeBars(group));
								group.clear();
							}
							group.add(bar);
						}
						
					}else {//当前星期还在累加							
						// Monday to Thursday bars, or bars reached without passing a Friday,
						// accumulate in the current week.
						group.add(bar);						
					}					
				}
				// Flushes the last week even if it never reached a Friday.
				if(group.size()>0){
					groupResult.add(mergeBars(group));
					group.clear();
				}
				// Reversed back, so the weeks follow the order of the caller's original list.
				if(groupResult.size()>0)
				   Collections.reverse(groupResult);
				
			} catch (Exception e) {
				// An exception, such as a bad date string, is printed, and the weeks built so far
				// are returned.
				e.printStackTrace();
			}
		}
		return groupResult;
	}
	
	
	/**
	 * Moves the shared calendar to the entry's date and returns the weekday, with 0 for Sunday
	 * through 6 for Saturday. A null entry returns 0 and leaves the calendar where it was.
	 */
	private static int weekdayOf(KLineEntry entry){
		if(entry==null)
			return  0;
		Date time_date = CommonUtils.parseDate("yyyy-MM-dd", entry.getDate());
		calendar.setTime(time_date);
		return calendar.get(Calendar.DAY_OF_WEEK)-1;
	}
	
	
	/**
	 * 合并一组K线数据
	 */
	private static KLineEntry mergeBars(List<KLineEntry> entries){
		// Null or empty input yields null.
		if(entries == null||entries.size()==0)
			return null;
		KLineEntry entry = null;
		KLineEntry newEntry = new KLineEntry();
		double open = 0, high=0, low=0, close=0, volumn = 0;
		
		try {
			for (int i=0;i<entries.size();i++)
			{
				entry = entries.get(i);
				// The first bar seeds all four prices, so open is always the first bar's open.
				if(i==0){
					high = entry.getHigh();
					open = entry.getOpen();
					low = entry.getLow();
					close = entry.getClose();
				}
				// Close, and below the date, come from the last bar. For example, (open 10, high
				// 12, low 9, close 11, vol 100) and (11, 13, 10, 12, 200) merge to 10/13/9/12 with
				// volume 300 and the second bar's date.
				if(i == (entries.size()-1))
					close = entry.getClose();
				if(high <entry.getHigh())
					high = entry.getHigh();
				if(low>entry.getLow())
					low = entry.getLow();
				volumn += entry.getVolume();
			}
			
			newEntry.setDate(entry.getDate());
			newEntry.setHigh(high);
			newEntry.setOpen(open);
			newEntry.setLow(low);
			newEntry.setClose(close);
			newEntry.setVolume(volumn);
			
		} catch (Exception e) {
			// On an exception, the partly filled entry is still returned.
			e.printStackTrace();
		}
		return newEntry;
	}
	
	/**
	 * 按月聚合历史数据
	 */
	public static List<KLineEntry> groupByMonth(List<KLineEntry> entries){
		// Unlike groupByWeek, this leaves the input list in place and groups consecutive bars that
		// share the same yyyy-MM prefix.
		List<KLineEntry> groupResult = new ArrayList<KLineEntry>();
		List<KLineEntry> group = new ArrayList<KLineEntry>();
		// Null or empty input returns null.
		if(entries ==null||entries.size()==0)
			groupResult=null;
		else
		{	
			try {				
				KLineEntry time_obj=entries.get(0);
				for(int i=0;i<entries.size();i++)
				{
					KLineEntry bar = entries.get(i);
					boolean isSameMonth= isSameMonth(time_obj.getDate(),bar.getDate());
					// At i=0 the bar matches itself, so a month change always follows a non-empty
					// group.
					if(!isSameMonth)
					{
						groupResult.add(mergeBars(group));
						group.clear();
						group.add(bar);
						// The bar that opened the new group becomes the month reference.
						time_obj=entries.get(i);
					}
					else {
						group.add(bar);
					}
				}
				if(group.size()>0){
					//追加到列表中
					groupResult.add(mergeBars(group));
					group.clear();
				}
				// The months come out in the reverse of the input order.
				if(groupResult.size()>0){
					Collections.reverse(groupResult);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}			
		return groupResult;
	}
	
	/**
	 * Compares the first 10 characters (yyyy-MM-dd), so any time part is ignored; a string shorter
	 * than 10 characters throws.
	 */
	public static boolean isSameDay(String date1,String date2)
	{
		String day1=date1.substring(0, 10);
		String day2=date2.substring(0, 10);
		return day1.equals(day2);
	}
	/**
	 * Compares the first 7 characters, the yyyy-MM prefix.
	 */
	public static boolean isSameMonth(String date1,String date2)
	{
		String month1=date1.substring(0, 7);
		String month2=date2.substring(0, 7);
		return month1.equals(month2);
	}
}
