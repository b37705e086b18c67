/*
 * Carries one company profile record, mostly as raw strings: code, short name, full name, listing
 * date, issue price, region, industry, main business, share counts and holder figures. Only the
 * total share count is a Double, so the other numeric-looking values must be parsed by whoever
 * reads them. There is no validation and no toString.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;

public class RequestResultCompany implements Serializable {

	private static final long serialVersionUID = 6086123428835869209L;
	private String sECCODE;          //股票代码
	private String sTOCKSNAME;       //股票简称              
	private String cName;                //公司名
	private String lIST_DATE;                //上市日期
	private String iSS_PRC;                   //发行价格
	/**
	 * Boxed Double rather than double, so an absent value can stay null instead of turning into
	 * 0.0.
	 */
	private Double tTL_SHR;                  //上市总股数
	private String rEGION_NAME;             //省份
	private String cSRC_INDU_1;            //行业
	private String pRI_BIZ;                  //主营业务      
	private String tOTAL;                 //流通股总数
	private String fL_ASHR;              //流通A股股数
             
	private String tOT_HOLDER;               //股东总户数
	private String tEN_HOLDER_AMOUNT;          //十大股东总持股数
	private String tEN_HOLDER_PER;           //十大股东总持股比例
	
	
	
	/**
	 * With Java bean introspection, accessors like getSECCODE yield property names made of the
	 * capitals after get (SECCODE), not the field names with their lowercase first letter.
	 */
	public String getSECCODE() {
		return sECCODE;
	}
	public void setSECCODE(String sECCODE) {
		this.sECCODE = sECCODE;
	}
	public String getSTOCKSNAME() {
		return sTOCKSNAME;
	}
	public void setSTOCKSNAME(String sTOCKSNAME) {
		this.sTOCKSNAME = sTOCKSNAME;
	}
	public String getCName() {
		return cName;
	}
	public void setCName(String cName) {
		this.cName = cName;
	}
	public String getLIST_DATE() {
		return lIST_DATE;
	}
	public void setLIST_DATE(String lIST_DATE) {
		this.lIST_DATE = lIST_DATE;
	}
	public String getISS_PRC() {
		return iSS_PRC;
	}
	public void setISS_PRC(String iSS_PRC) {
		this.iSS_PRC = iSS_PRC;
	}
	public Double getTTL_SHR() {
		return tTL_SHR;
	}
	public void setTTL_SHR(Double tTL_SHR) {
		this.tTL_SHR = tTL_SHR;
	}
	public String getREGION_NAME() {
		return rEGION_NAME;
	}
	public void setREGION_NAME(String rEGION_NAME) {
		this.rEGION_NAME = rEGION_NAME;
	}
	public String getCSRC_INDU_1() {
		return cSRC_INDU_1;
	}
	public void setCSRC_INDU_1(String cSRC_INDU_1) {
		this.cSRC_INDU_1 = cSRC_INDU_1;
	}
	public String getPRI_BIZ() {
		return pRI_BIZ;
	}
	public void setPRI_BIZ(String pRI_BIZ) {
		this.pRI_BIZ = pRI_BIZ;
	}
	public String getTOTAL() {
		return tOTAL;
	}
	public void setTOTAL(String tOTAL) {
		this.tOTAL = tOTAL;
	}
	public String getFL_ASHR() {
		return fL_ASHR;
	}
	public void setFL_ASHR(String fL_ASHR) {
		this.fL_ASHR = fL_ASHR;
	}
	public String getTOT_HOLDER() {
		return tOT_HOLDER;
	}
	public void setTOT_HOLDER(String tOT_HOLDER) {
		this.tOT_HOLDER = tOT_HOLDER;
	}
	public String getTEN_HOLDER_AMOUNT() {
		return tEN_HOLDER_AMOUNT;
	}
	public void setTEN_HOLDER_AMOUNT(String tEN_HOLDER_AMOUNT) {
		this.tEN_HOLDER_AMOUNT = tEN_HOLDER_AMOUNT;
	}
	/**
	 * Unlike the accessors above, these keep the lowercase t after get and set, so the derived
	 * bean property name matches the field name exactly.
	 */
	public String gettEN_HOLDER_PER() {
		return tEN_HOLDER_PER;
	}
	public void settEN_HOLDER_PER(String tEN_HOLDER_PER) {
		this.tEN_HOLDER_PER = tEN_HOLDER_PER;
	}
	
	
	
	
	
	
	
}
