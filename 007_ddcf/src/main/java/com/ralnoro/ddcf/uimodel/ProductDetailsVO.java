/*
 * Bundles one product search result for the UI. It holds a flag named greaterThanLimit, a list of
 * successor-product search results and a list of ProductPhaseInDetailsVO entries. Lists are stored
 * and returned as the same objects, and all fields start null.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ProductDetailsVO{
	
	/**
	 * A Boolean that is null until set, so a caller unboxing it must set it first.
	 */
	private Boolean greaterThanLimit;
	private List<SuccProdSearchVO> succProductSearchResults;
	private List<ProductPhaseInDetailsVO> productDetails;
	
	public Boolean getGreaterThanLimit() {
		return greaterThanLimit;
	}
	public void setGreaterThanLimit(Boolean greaterThanLimit) {
		this.greaterThanLimit = greaterThanLimit;
	}
	public List<ProductPhaseInDetailsVO> getProductDetails() {
		return productDetails;
	}
	public void setProductDetails(List<ProductPhaseInDetailsVO> productDetails) {
		this.productDetails = productDetails;
	}
	public List<SuccProdSearchVO> getSuccProductSearchResults() {
		return succProductSearchResults;
	}
	public void setSuccProductSearchResults(List<SuccProdSearchVO> succProductSearchResults) {
		this.succProductSearchResults = succProductSearchResults;
	}
	
	
	
	
	

		

}
