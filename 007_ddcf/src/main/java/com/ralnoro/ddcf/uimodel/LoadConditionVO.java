package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * A load condition as the client sees it; see LoadCondition.
 */
public class LoadConditionVO implements Serializable {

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
