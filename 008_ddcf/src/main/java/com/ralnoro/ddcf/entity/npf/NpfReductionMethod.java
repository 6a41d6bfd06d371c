package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

/**
 * A method an NPF process can use to reduce its candidates. One global list.
 */
public class NpfReductionMethod implements Serializable {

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
