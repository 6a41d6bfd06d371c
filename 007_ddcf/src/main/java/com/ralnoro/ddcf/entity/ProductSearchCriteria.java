/*
 * Mutable set of search inputs: a user id, a name term, an id term and a list of
 * ProductSearchDimension entries. Each is read and written through plain accessors with no
 * validation.
 */
package com.ralnoro.ddcf.entity;

import java.util.List;

public class ProductSearchCriteria {
	/**
	 * A primitive long, so an unset id reads as 0 rather than null, unlike the other fields here.
	 */
	private long id;
	private String userId;
	private String searchByName;
	private String searchById;
	private List<ProductSearchDimension> productSearchDimensions;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSearchByName() {
		return searchByName;
	}

	public void setSearchByName(String searchByName) {
		this.searchByName = searchByName;
	}

	public String getSearchById() {
		return searchById;
	}

	public void setSearchById(String searchById) {
		this.searchById = searchById;
	}

	public List<ProductSearchDimension> getProductSearchDimensions() {
		return productSearchDimensions;
	}

	public void setProductSearchDimensions(List<ProductSearchDimension> productSearchDimensions) {
		this.productSearchDimensions = productSearchDimensions;
	}

}
