/*
 * Declares product search operations, including saving and reloading search criteria and results
 * for a user. Every method declares DDCFException.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccessorVO;

public interface ProductSearchService {

	public ProductDetailsVO productSearch(ProductSearchCriteriaVO prodSearchVO, Boolean isOnLoad)
			throws DDCFException;

	/**
	 * Takes no user parameter, so the implementation must identify the user from something other
	 * than its arguments.
	 */
	public ProductSearchCriteriaVO getSearchCriteraForUser() throws DDCFException;
	
	public ProductDetailsVO getSearchResultsForUser() throws DDCFException;
	
	public void saveSearchCriteria(ProductSearchCriteriaVO productSearchCriteriaVO) throws DDCFException;

	public void exeStoredProcToGenrateForecast() throws DDCFException;
	
	public ProductDetailsVO getProductListForSuccessor(SuccessorVO successor, CriteriaVO criteria) throws DDCFException;

	
	
}
