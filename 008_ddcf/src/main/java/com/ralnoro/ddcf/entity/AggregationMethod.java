package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * How the values of a KPI are aggregated up a hierarchy (for example "SUM"). Referenced by KPI.
 */
public class AggregationMethod implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
