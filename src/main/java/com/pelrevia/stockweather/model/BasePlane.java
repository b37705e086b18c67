package com.pelrevia.stockweather.model;

/**
 * 选中的基本面条件
 */
public class BasePlane {

	private String dbfield;
	private String weight;

	public String getDbfield() {
		return dbfield;
	}
	public void setDbfield(String dbfield) {
		this.dbfield = dbfield;
	}

	/** Read by fastjson when StrategyAddSaveTask sends the chosen factors. */
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
