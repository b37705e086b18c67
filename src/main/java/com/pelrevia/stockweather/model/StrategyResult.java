/*
 * Serializable record of one strategy's advice for a stock: weights and scores for the basic,
 * main-force and technical sides, a total score, the strategy name, an open or close state,
 * expected profits, a sector and the advice text. Every value is a string that is stored as given:
 * nothing computes the total from the weights and scores, and nothing parses any value. Unlike the
 * other model classes, there is no toString override, so printing an instance shows only Object's
 * default class-and-hash text.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

/**
 * 策略建议信息
 *
 */
public class StrategyResult implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after compatible changes; changing it breaks
	 * loading of earlier data.
	 */
	private static final long serialVersionUID = 1670264853427754409L;
	
	//基本面权重（基本评分权重）
	private String basic_weight;

	//主力面权重
	private String main_weight;

	//技术面权重
	private String tec_weight;

	//基本面评分
	private String basic_score;

	//主力面评分
	private String main_score;

	//技术面评分
	private String tec_score;

	//总分
	private String total_score;

	//策略名称
	private String strategy_name;

	//开仓/平仓
	private String state;

	//预期收益
	private String profit;

	//板块
	private String plate;

	//明日预期收益
	private String profit_tomor;

	//策略建议
	private String advise;

	/**
	 * Weights and scores come back as the strings that were set, or null, so callers must parse
	 * them and handle null before any weighted arithmetic.
	 */
	public String getBasic_weight() {
		return basic_weight;
	}

	public void setBasic_weight(String basic_weight) {
		this.basic_weight = basic_weight;
	}

	public String getMain_weight() {
		return main_weight;
	}

	public void setMain_weight(String main_weight) {
		this.main_weight = main_weight;
	}

	public String getTec_weight() {
		return tec_weight;
	}

	public void setTec_weight(String tec_weight) {
		this.tec_weight = tec_weight;
	}

	public String getBasic_score() {
		return basic_score;
	}

	public void setBasic_score(String basic_score) {
		this.basic_score = basic_score;
	}

	public String getMain_score() {
		return main_score;
	}

	public void setMain_score(String main_score) {
		this.main_score = main_score;
	}

	public String getTec_score() {
		return tec_score;
	}

	public void setTec_score(String tec_score) {
		this.tec_score = tec_score;
	}

	public String getTotal_score() {
		return total_score;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	public String getStrategy_name() {
		return strategy_name;
	}

	public void setStrategy_name(String strategy_name) {
		this.strategy_name = strategy_name;
	}

	public String getState() {
		return state;
	}

	/**
	 * Any string is accepted; nothing limits the state to an open or a close value.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getProfit_tomor() {
		return profit_tomor;
	}

	public void setProfit_tomor(String profit_tomor) {
		this.profit_tomor = profit_tomor;
	}

	public String getAdvise() {
		return advise;
	}

	public void setAdvise(String advise) {
		this.advise = advise;
	}
	
}
