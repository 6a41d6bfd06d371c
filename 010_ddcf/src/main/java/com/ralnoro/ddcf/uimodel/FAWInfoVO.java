package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * The object a metadata id resolves to: its id and its type ("FAWForecastPlan",
 * "FAWForecastProject" or "ConsensusPlan").
 */
public class FAWInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "FAWInfoVO [id=" + id + ", type=" + type + "]";
	}
}
