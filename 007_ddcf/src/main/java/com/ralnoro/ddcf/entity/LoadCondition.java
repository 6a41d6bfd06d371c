package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A condition under which an analysis variable is loaded; AnalysisVariable.loadCondition holds the
 * id of the chosen one.
 */
public class LoadCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
