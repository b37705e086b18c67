/*
 * Holds one selected condition as three strings, dbfield, weight and select, stored and returned
 * unchanged; it matches BasePlane apart from the extra select field.
 */
package com.pelrevia.stockweather.model;

/**
 * 选中的技术/导师条件
 */
public class TecPlane {

	private String dbfield;
	private String weight;
	private String select;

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

	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
}
