package com.pelrevia.stockweather.model;

/**
 * 选中的技术/导师条件
 */
public class TecPlane {

	private String dbfield;
	private String weight;
	private String select;

	public void setDbfield(String dbfield) {
		this.dbfield = dbfield;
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
