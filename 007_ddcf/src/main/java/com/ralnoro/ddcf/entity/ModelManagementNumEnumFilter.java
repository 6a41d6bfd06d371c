package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * One enum value offered by a numeric time-series filter. filterCd is the state of a
 * TimeSeriesNumericFilterEnum (forecast quality, status, seasonality, ...), filterValue one value
 * of it; filterValue may be null.
 */
public class ModelManagementNumEnumFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer filterCd;
	private Integer filterValue;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFilterCd() {
		return filterCd;
	}

	public void setFilterCd(Integer filterCd) {
		this.filterCd = filterCd;
	}

	public Integer getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(Integer filterValue) {
		this.filterValue = filterValue;
	}
}
