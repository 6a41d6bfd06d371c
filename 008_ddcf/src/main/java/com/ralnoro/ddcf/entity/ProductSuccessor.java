/*
 * Serializable bean for one link in a product succession chain, carrying the predecessor's name
 * alongside the ids.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A succession link between products: productId succeeds predecessorProductId, and
 * latestSuccessorId is the last product of the chain the link belongs to.
 */
public class ProductSuccessor implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * Per the class comment this holds the same value on every link of one chain, so it can group
	 * the links. For a chain A to B to C, both the A-B and the B-C links hold C's id.
	 */
	private long latestSuccessorId;
	private long productId;
	private long predecessorProductId;
	private String predecessorProductName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getLatestSuccessorId() {
		return latestSuccessorId;
	}

	public void setLatestSuccessorId(long latestSuccessorId) {
		this.latestSuccessorId = latestSuccessorId;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public long getPredecessorProductId() {
		return predecessorProductId;
	}

	public void setPredecessorProductId(long predecessorProductId) {
		this.predecessorProductId = predecessorProductId;
	}

	public String getPredecessorProductName() {
		return predecessorProductName;
	}

	public void setPredecessorProductName(String predecessorProductName) {
		this.predecessorProductName = predecessorProductName;
	}
}
