/*
 * Mutable public-field holders for strategy rule expressions: a market expression and a basic
 * expression, each a root string plus lists of Item entries whose weight, field, selection and
 * display name are all strings.
 */
package com.pelrevia.stockweather.model;

import java.util.List;

public class StrategyNorm {
	/** 子选项 基本规则表达式*/
	public static class BasicExpression{
		public String rootTab02;							
		public List<Item> listGrow;			/** 成长能力*/
		public List<Item> listProfit;		/** 盈利能力*/
		public List<Item> listRepay;		/** 偿债能力*/
		public List<Item> listValue;		/** 估值指标*/
	};
	/** 子选项 大盘规则表达式*/
	public static class MarketExpression{
		public String rootTab01;
		public List<Item> listHistoryUpDown;
		public List<Item> listTransferRate;
	};	
	public static class Item{
		public String Weigth;
		public String DbField;
		public String Select;
		public String DispName;
	}
	//公用字段	
	public MarketExpression rootTab01;	
	/**
	 * The outer rootTab01 and rootTab02 hold the nested objects, while each nested class also has
	 * its own String field with the same name.
	 */
	public BasicExpression rootTab02;	
}
