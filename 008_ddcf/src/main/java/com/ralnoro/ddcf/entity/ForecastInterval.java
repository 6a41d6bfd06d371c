package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A forecast interval (periodicity): code as stored on plans and projects, desc as shown, and the
 * default history, horizon and low-history threshold in periods.
 */
public class ForecastInterval implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String desc;
	private int historyPeriod;
	private int horizon;
	private int lowHistoryThreshold;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getHistoryPeriod() {
		return historyPeriod;
	}

	public void setHistoryPeriod(int historyPeriod) {
		this.historyPeriod = historyPeriod;
	}

	public int getHorizon() {
		return horizon;
	}

	public void setHorizon(int horizon) {
		this.horizon = horizon;
	}

	public int getLowHistoryThreshold() {
		return lowHistoryThreshold;
	}

	public void setLowHistoryThreshold(int lowHistoryThreshold) {
		this.lowHistoryThreshold = lowHistoryThreshold;
	}
}
