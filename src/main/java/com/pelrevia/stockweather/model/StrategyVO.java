/*
 * Holds one strategy as a flat set of string fields: identity and name, date range, status and
 * description, plus many indicator and factor fields. Every value, including numeric ones, stays
 * text with no parsing or validation, and every field is null until set.
 */
package com.pelrevia.stockweather.model;

/**
 * 策略实体
 */
public class StrategyVO {

	/**
	 * The leading underscore carries into the accessor names get_id and set_id.
	 */
	private String _id;
	/**
	 * 策略名称
	 */
	private String name;
	/**
	 * Dates are held as text in whatever format the source used, so comparing them needs parsing
	 * first.
	 */
	private String beginDate;
	private String endDate;
	private String alias;
	private String types;
	private String otherIndex;
	private String energyIndex;
	private String antiIndex;
	private String status;
	private String indexTrend;
	private String fsId;
	private String obOsIndex;
	private String seccode;
	private String swingIndex;
	private String description;
	private String capRig;
	private String tier;
	private String labSlo;
	private String labFlo;
	private String opeStci;
	private String duRoe;
	private String opeFai;
	private String capLab;
	private String opeTai;
	private String risOs;
	private String labPr;
	private String risOr;
	private String labClo;
	private String risOp;
	private String ros;
	private String apr;
	private String opeAci;
	private String labOc;
	private String pe;
	private String roa;
	private String trTp;
	private String pb;
	private String ps;

	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getAlias() {
		return alias;
	}

	public String getTypes() {
		return types;
	}

	public String getOtherIndex() {
		return otherIndex;
	}
	public void setOtherIndex(String otherIndex) {
		this.otherIndex = otherIndex;
	}

	public String getEnergyIndex() {
		return energyIndex;
	}
	public void setEnergyIndex(String energyIndex) {
		this.energyIndex = energyIndex;
	}

	public String getAntiIndex() {
		return antiIndex;
	}
	public void setAntiIndex(String antiIndex) {
		this.antiIndex = antiIndex;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getIndexTrend() {
		return indexTrend;
	}
	public void setIndexTrend(String indexTrend) {
		this.indexTrend = indexTrend;
	}

	public String getFsId() {
		return fsId;
	}
	public void setFsId(String fsId) {
		this.fsId = fsId;
	}

	public String getObOsIndex() {
		return obOsIndex;
	}
	public void setObOsIndex(String obOsIndex) {
		this.obOsIndex = obOsIndex;
	}

	public String getSeccode() {
		return seccode;
	}
	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	public String getSwingIndex() {
		return swingIndex;
	}
	public void setSwingIndex(String swingIndex) {
		this.swingIndex = swingIndex;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public void setCapRig(String capRig) {
		this.capRig = capRig;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public void setLabSlo(String labSlo) {
		this.labSlo = labSlo;
	}

	public void setLabFlo(String labFlo) {
		this.labFlo = labFlo;
	}

	public void setOpeStci(String opeStci) {
		this.opeStci = opeStci;
	}

	public void setDuRoe(String duRoe) {
		this.duRoe = duRoe;
	}

	public void setOpeFai(String opeFai) {
		this.opeFai = opeFai;
	}

	public void setCapLab(String capLab) {
		this.capLab = capLab;
	}

	public void setOpeTai(String opeTai) {
		this.opeTai = opeTai;
	}

	public void setRisOs(String risOs) {
		this.risOs = risOs;
	}

	public void setLabPr(String labPr) {
		this.labPr = labPr;
	}

	public void setRisOr(String risOr) {
		this.risOr = risOr;
	}

	public void setLabClo(String labClo) {
		this.labClo = labClo;
	}

	public void setRisOp(String risOp) {
		this.risOp = risOp;
	}

	public void setRos(String ros) {
		this.ros = ros;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setOpeAci(String opeAci) {
		this.opeAci = opeAci;
	}

	public void setLabOc(String labOc) {
		this.labOc = labOc;
	}

	public void setPe(String pe) {
		this.pe = pe;
	}

	public void setRoa(String roa) {
		this.roa = roa;
	}

	public void setTrTp(String trTp) {
		this.trTp = trTp;
	}

	public void setPb(String pb) {
		this.pb = pb;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}
}
