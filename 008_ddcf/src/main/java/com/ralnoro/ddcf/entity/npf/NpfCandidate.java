package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;
import java.util.Set;

/**
 * A hierarchy node chosen as candidate of an NPF process, with the attribute filters set on it.
 */
public class NpfCandidate implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private int levelId;
	private int nodeId;
	private Set<NpfCandidateAttribute> attributes;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public Set<NpfCandidateAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(Set<NpfCandidateAttribute> attributes) {
		this.attributes = attributes;
	}
}
