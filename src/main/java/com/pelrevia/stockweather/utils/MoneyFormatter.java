/*
 * Converts numeric strings into display text with Chinese magnitude units. Amounts above ten
 * thousand are scaled to 万 and amounts above one hundred million to 亿, truncated to two decimals.
 * formatPercentValue truncates a value and appends a percent sign. Non-numeric or null input
 * throws from Double.parseDouble, since none of these methods catch it.
 */
package com.pelrevia.stockweather.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class MoneyFormatter {
	public static final Pattern timePattern = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})");
	/**
	 * 时间戳与时间之差
	 */
	public static long timeOffset = 0;
	/**
	 * 格式化显示金额
	 * 
	 * @param str
	 * @return
	 */
	public static String formatMoney(String str) {
		Double tmp=Double.parseDouble(str);
		String str2 = null;
		DecimalFormat df0 = new DecimalFormat("#.00");
		if (tmp > 0) {
			// The comparisons are strict, so exactly 10000 stays in 元. For example, 123456 / 10000
			// = 12.3456, which ROUND_DOWN truncates to "12.34万元".
			if (tmp / 10000 > 1) {
				if (tmp / 100000000 > 1) {
					Double d=new BigDecimal(tmp/100000000).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
					str2 = df0.format(d) + "亿元";
				} else {
					Double d=new BigDecimal(tmp/10000).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
					str2 = df0.format(d) + "万元";
				}
			} else {
				// Amounts up to 10000 keep the caller's original string, with 元 appended.
				str2=str+"元";
			}
		} else {
			//取得‘-’之后的字符串
			tmp=Double.parseDouble(String.valueOf(tmp).substring(1));
			if (tmp / 10000 > 1) {
				if (tmp / 100000000 > 1) {
					Double d=new BigDecimal(tmp/100000000).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
					str2 = "-" + df0.format(d) + "亿元";
				} else {
					Double d=new BigDecimal(tmp/10000).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
					str2 = "-" + df0.format(d) + "万元";
				}
			} else {
				str2=str+"元";
			}
		}
		return str2;
	}
	/**
	 * 将金额数字处理为带万、亿单位的字符串，且不带‘元’
	 * @param numStr
	 * @return
	 */
	public static String formatMoneyAbbrev(String numStr){
		String str2=numStr;
		Double tmp=Double.parseDouble(str2);
		DecimalFormat df0 = new DecimalFormat("#.00");
		if (tmp / 10000 > 1) {
			if (tmp / 100000000 > 1) {
				Double d=new BigDecimal(tmp/100000000).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
				str2 = df0.format(d) + "亿";
			} else {
				Double d=new BigDecimal(tmp/10000).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
				str2 = df0.format(d) + "万";
			}
		}
		return str2;
	}
	/**
	 * 给百分比数值加上%符号，并保留两位小数点
	 * @param numStr
	 * @return
	 */
	public static String formatPercentValue(String numStr){
		Double tmp=Double.parseDouble(numStr);
		// ROUND_DOWN truncates toward zero, and Double's own toString drops trailing zeros. For
		// example, "12.3456" gives "12.34%" and "5" gives "5.0%".
		Double val=new BigDecimal(tmp).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
		return val+"%";
	}
}
