/*
 * Serializable bean pairing a product id with the id of a product that can replace it, plus its
 * own row id.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A product that can substitute another product.
 */
public class ProductSubstitute implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive longs, so unset ids read as 0 rather than null.
	 */
	private long id;
	private long productId;
	private long substituteProductId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public long getSubstituteProductId() {
		return substituteProductId;
	}

	public void setSubstituteProductId(long substituteProductId) {
		this.substituteProductId = substituteProductId;
	}
}
