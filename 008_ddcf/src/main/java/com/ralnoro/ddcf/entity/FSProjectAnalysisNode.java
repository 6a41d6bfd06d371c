package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A node of the linked plan that a forecast studio project analyses.
 */
public class FSProjectAnalysisNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Integer nodeId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}
}
