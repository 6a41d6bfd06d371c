/*
 * Serializable tree node for a product's predecessor chain: each node lists its own predecessors,
 * so the chain nests to any depth.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.util.List;

/**
 * A predecessor product of a successor, with its own predecessors.
 */
public class PredecessorVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	/**
	 * Null until set, so a walk over the tree has to treat null like an empty list.
	 */
	private List<PredecessorVO> predecessors;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PredecessorVO> getPredecessors() {
		return predecessors;
	}

	public void setPredecessors(List<PredecessorVO> predecessors) {
		this.predecessors = predecessors;
	}
}
