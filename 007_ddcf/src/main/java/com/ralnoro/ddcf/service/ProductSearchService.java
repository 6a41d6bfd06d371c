/*
 * Declares product search, which returns a ProductDetailsVO from a ProductSearchCriteriaVO. It
 * also declares methods to read saved criteria and results and to save criteria. Each method
 * declares DDCFException.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;

public interface ProductSearchService {
	
	public ProductDetailsVO productSearch(ProductSearchCriteriaVO searchCriteriaVO, Boolean isNewSearch) throws DDCFException;
	
	public ProductSearchCriteriaVO getSearchCriteraForUser() throws DDCFException;
	
	public ProductDetailsVO getSearchResultsForUser() throws DDCFException;
	
	public void saveSearchCriteria(ProductSearchCriteriaVO searchCriteriaVO) throws DDCFException;

}
