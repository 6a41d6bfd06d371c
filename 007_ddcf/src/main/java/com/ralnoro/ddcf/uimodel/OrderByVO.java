package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * One sort column of a paged list: either a named column (columnName) or the names of a dimension
 * (dimId, when columnName is null). order 1 sorts descending, any other value ascending.
 */
public class OrderByVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnName;
	private int dimId;
	private int order;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getDimId() {
		return dimId;
	}

	public void setDimId(int dimId) {
		this.dimId = dimId;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
