/*
 * Bundles the inputs of one analysis view: a Quantization, one StrategyResultVO and a list of
 * further StrategyResultVO entries. Each is set independently, and nothing ties the single object
 * to the list.
 */
package com.pelrevia.stockweather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 策略分析
 */
public class StockAnalyse  implements Serializable{
	private static final long serialVersionUID = -6289210852775712758L;
	//量化对象
	private Quantization quantization;
	//策略对象
	private StrategyResultVO strategyResultVO;
	
	//场外交易、前十大流通股、独立董事...(袖珍笔记本上第一行展开效果)
	private List<StrategyResultVO> listVo;
	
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
	public List<StrategyResultVO> getListVo() {
		return listVo;
	}
	public void setListVo(List<StrategyResultVO> listVo) {
		this.listVo = listVo;
	}

	@Override
	public String toString() {
		// Nests the toString output of the Quantization, the single result and each list element,
		// so log lines can grow long.
		return "StockAnalyse [quantization=" + quantization
				+ ", strategyResultVO=" + strategyResultVO + ", listVo="
				+ listVo + "]";
	}
	
	
}
