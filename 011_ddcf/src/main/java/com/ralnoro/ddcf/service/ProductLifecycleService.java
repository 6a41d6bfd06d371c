/*
 * Declares product lifecycle operations over phase-in, phase-out and successor relationships:
 * fetching paginated relationship pages, counting them, saving details together with their
 * relationships, deleting by id lists, and searching products. Each paginated fetch has a count
 * method that takes the same argument types, so a caller can size its pages from the count. Each
 * of the four save methods returns the same VO type it receives. Only some methods declare
 * DDCFException; getDimLeafNodeList also declares MfgScCoreException, and the rest declare no
 * checked exception.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.MultiSelectDimensionVO;
import com.ralnoro.ddcf.uimodel.PhaseInVO;
import com.ralnoro.ddcf.uimodel.PhaseOutSectionVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccProdSearchVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccessorVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.util.List;

public interface ProductLifecycleService {
	
	public List<ProductPhaseInDetailsVO> getProductPhaseInDetails(Integer productId);

	public List<String> getPredecessorsForaGivenSuccessor(
			SuccessorDetailsVO successorVO);
	
	public DimensionRelationshipVO getPaginatedPhaseInRelationshipDetails(
			CriteriaVO criteriaVO,List<Integer> productIds) throws DDCFException;
	
	public List<Dimension> getDimensionNames();

	public ProductPhaseInDetailsVO savePhaseInDetails(ProductPhaseInDetailsVO productPhaseInDetailsVo,List<Integer> productIds) ;

	/**
	 * The three delete methods take lists of ids and return void. They declare no checked
	 * exception, so any failure can reach the caller only as an unchecked exception.
	 */
	public void deletePhaseInDetails(List<Integer> phaseInIds);
	
	public void deletePhaseOutDetails(List<Integer> phaseOutIds);

	public void deleteSuccDetails(List<Integer> succIds);

	/**
	 * Takes the same argument types as getPaginatedPhaseInRelationshipDetails but declares no
	 * checked exception, although the page fetch does.
	 */
	public Integer getCountForPaginatedPhaseInRelationshipDetails(
			CriteriaVO criteriaVO,List<Integer> productIds);

	public ProductDetailsVO getSearchResultsForUserWithPhaseInDetails(List<Integer> productIds)
			throws DDCFException ;
	
	/**
	 * isPhaseIn is a boxed Boolean, so null is a possible third value besides true and false.
	 */
	public ProductDetailsVO getProductSearchResultsWithPhaseIn(List<Integer> productIds,
			ProductSearchCriteriaVO productSearchCriteriaVO,Boolean isPhaseIn) throws DDCFException;

	public List<DimensionLeafNodeVO> viewActLikeDimensions(Integer modelQualifierNum);

	/**
	 * sharePercentage is a boxed Float and can therefore be null.
	 */
	public void saveSharePercentage(List<DimensionRelationshipNodeVO> selectedData,
			Float sharePercentage,List<Integer> productIds);
	
	/**
	 * Unlike the id-based delete methods, this one returns a ValidationVO, which gives the caller
	 * a result to inspect.
	 */
	public ValidationVO deletePhaseInRelationships(List<DimensionRelationshipNodeVO> selectedData,
			List<Integer> productIds);

	public List<SuccProdSearchVO> getLifecycleDetailsForProducts(
			List<SuccProdSearchVO> prodSearchVOs);

	public List<Dimension> getDimensionNamesForProdSucc();

	public List<DimensionLeafNodeVO> getDimLeafNodeList(MultiSelectDimensionVO dimVO, List<MultiSelectDimensionVO> dimVOs, CriteriaVO criteria) throws DDCFException, MfgScCoreException;

	public DimensionRelationshipVO fetchPhaseInOrPhaseOutRltns(
			PhaseOutSectionVO phaseOutVO, CriteriaVO criteriaVO) throws DDCFException;

	/**
	 * Count counterpart of fetchPhaseInOrPhaseOutRltns. Unlike that method, it declares no checked
	 * exception.
	 */
	public Integer fetchCountForPhaseInOrPhaseOutRltns(
			PhaseOutSectionVO phaseOutVO, CriteriaVO criteriaVO);

	public PhaseOutSectionVO savePhaseOutDetailsAndRltns(PhaseOutSectionVO phaseOutVO);

	public Integer fetchCountForPhasedOutOrSucctRltns(SuccessorVO successorVO, CriteriaVO criteriaVO);

	public DimensionRelationshipVO fetchPhasedOutOrSucctRltns(SuccessorVO successor, CriteriaVO criteriaVO) throws DDCFException;

	public SuccessorVO saveSuccDetailsAndRltns(SuccessorVO successor) throws DDCFException;

	public Integer fetchCountForProductListForSuccessor(SuccessorVO successor, CriteriaVO criteria) throws DDCFException;

	public ProductDetailsVO fetchProductListForSuccessor(SuccessorVO successor, CriteriaVO criteria) throws DDCFException;

	public PhaseInVO savePhaseInDtlsAndRltns(PhaseInVO phaseInVO) throws DDCFException ;
	
}
