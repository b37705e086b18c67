/*
 * Carries one watch-list stock between layers as a serializable bean: identity (name, codes,
 * market, pinyin), user flags, real-time quote values and nested strategy advice. Quote values
 * such as rate, price, max, min, volume and turnover are kept as text, so callers parse them
 * before doing arithmetic. Advice comes in three forms: a list of per-strategy StrategyResultVO
 * entries, one Quantization object and one separate StrategyResultVO. All members are plain
 * accessors; setters store what they are given, with no checks and no links between fields.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自选股实体
 * 
 */
public class StockSelf implements Serializable {

	/**
	 * Fixed so serialized instances stay compatible; changing it breaks loading of earlier
	 * serialized data.
	 */
	private static final long serialVersionUID = -4511091574307339981L;

	/**
	 * These values spell the field names yrQuar and srQuar exactly, so code that looks the fields
	 * up by name can use them; renaming either field means updating its constant to match.
	 */
	public static final String COLUMN_YRQUAR = "yrQuar";
	public static final String COLUMN_SRQUAR = "srQuar";
	/**
	 * 股票名字
	 */
	private String stocksName;
	/**
	 * 股票代码
	 */
	private String stockCode;
    /**
     * 是否要添加自选股
     */
	private boolean hasAdd;
	/**
     * 是否已经看过
     */
    private boolean hasRead;
	/**
	 * 市场
	 */
	private String listSec;
	/**
	 * 市场简写 代码
	 */
	private String comCode;
	/**
	 * 大盘股票是否更新
	 */
	private boolean hasData;
	private String yrQuar;
	private String srQuar;
	/**
	 * 内部代码
	 */
	private String innerCode;
	/**
	 * The int id defaults to 0 and is independent of the string _id below; setting one never
	 * touches the other.
	 */
	private int id;
	private String pinyin;
	/**
	 * Defaults to 0 until set; any int is accepted.
	 */
	private int selecPo;
	private String seccode;
	private String _id;
	/**
	 * 涨幅
	 */
	private String rate;
	/**
	 * 股票实时价格 
	 */
	private String price;
	// 最高
	private String max;
	/**
	 * Text like max; nothing checks that it is not above max.
	 */
	private String min;
	/**
	 * 成交额（元)
	 */
	private String bargin_money;
	/**
	 * 成交量（手）
	 */
	private String bargin_count;
	/**
	 * 今日开盘价
	 */
	private String jinkai;
	/**
	 * 昨日收盘
	 */
	private String zuoshou;
	/**
	 * 总的数据
	 */
	private String advice;
	/**
	 * Stored by reference: setsResult keeps the caller's list, so later changes to that list show
	 * up here, and the field is null until set.
	 */
	private List<StrategyResultVO> sResult;//每个策略的建议 
	private Quantization quantization;//量化指标的建议
	private StrategyResultVO strategyResultVO;//助手的建议
	public String getStocksName() {
		return stocksName;
	}

	public void setStocksName(String stocksName) {
		this.stocksName = stocksName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/**
	 * Boolean flags start false on a new instance, so a stock counts as not added and not read
	 * until a setter says otherwise.
	 */
	public boolean isHasAdd() {
		return hasAdd;
	}

	public void setHasAdd(boolean hasAdd) {
		this.hasAdd = hasAdd;
	}

	public String getListSec() {
		return listSec;
	}

	public void setListSec(String listSec) {
		this.listSec = listSec;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public boolean isHasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public List<StrategyResultVO> getsResult() {
		return sResult;
	}

	public void setsResult(List<StrategyResultVO> sResult) {
		this.sResult = sResult;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public int getSelecPo() {
		return selecPo;
	}

	public void setSelecPo(int selecPo) {
		this.selecPo = selecPo;
	}

	public String getSeccode() {
		return seccode;
	}

	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	public String get_id() {
		return _id;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no "this".
	 */
	public void set_id(String _idValue) {
		_id = _idValue;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getYrQuar() {
		return yrQuar;
	}

	public void setYrQuar(String yrQuar) {
		this.yrQuar = yrQuar;
	}

	public String getSrQuar() {
		return srQuar;
	}

	public void setSrQuar(String srQuar) {
		this.srQuar = srQuar;
	}

	public Quantization getQuantization() {
		return quantization;
	}

	public void setQuantization(Quantization quantization) {
		this.quantization = quantization;
	}

	public StrategyResultVO getStrategyResultVO() {
		return strategyResultVO;
	}

	public void setStrategyResultVO(StrategyResultVO strategyResultVO) {
		this.strategyResultVO = strategyResultVO;
	}

	
	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getBargin_money() {
		return bargin_money;
	}

	public void setBargin_money(String bargin_money) {
		this.bargin_money = bargin_money;
	}

	public String getBargin_count() {
		return bargin_count;
	}

	public void setBargin_count(String bargin_count) {
		this.bargin_count = bargin_count;
	}

	public String getJinkai() {
		return jinkai;
	}

	public void setJinkai(String jinkai) {
		this.jinkai = jinkai;
	}

	public String getZuoshou() {
		return zuoshou;
	}

	public void setZuoshou(String zuoshou) {
		this.zuoshou = zuoshou;
	}

	@Override
	public String toString() {
		// Nested values print through their own toString, so the output grows with the size of
		// sResult; unset fields print as "null".
		return "StockSelf [stocksName=" + stocksName + ", stockCode="
				+ stockCode + ", hasAdd=" + hasAdd + ", hasRead=" + hasRead
				+ ", listSec=" + listSec + ", comCode=" + comCode
				+ ", hasData=" + hasData + ", yrQuar=" + yrQuar + ", srQuar="
				+ srQuar + ", innerCode=" + innerCode + ", id=" + id
				+ ", pinyin=" + pinyin + ", selecPo=" + selecPo + ", seccode="
				+ seccode + ", _id=" + _id + ", rate=" + rate + ", price="
				+ price + ", max=" + max + ", min=" + min + ", bargin_money="
				+ bargin_money + ", bargin_count=" + bargin_count + ", jinkai="
				+ jinkai + ", zuoshou=" + zuoshou + ", advice=" + advice
				+ ", sResult=" + sResult + ", quantization=" + quantization
				+ ", strategyResultVO=" + strategyResultVO + "]";
	}

	
	
}
