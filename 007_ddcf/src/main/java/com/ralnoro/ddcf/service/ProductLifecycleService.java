/*
 * Declares lifecycle operations for three relationship kinds: phase-in, phase-out and successor.
 * It also covers product search with phase-in details and act-like dimensions. Most calls take a
 * List<Integer> of session ids for the affected records. The successor paging methods take a
 * List<SuccessorDetailsVO> instead, and the four deselect methods take a single Integer sessionId.
 * Each relationship kind pairs a paginated fetch with a count method that takes the same
 * CriteriaVO and ids.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseOutDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccProdSearchVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.sc.core.entity.Dimension;

import java.rmi.RemoteException;
import java.util.List;

public interface ProductLifecycleService {
	
	public List<ProductPhaseInDetailsVO> getProductPhaseInDetails(Integer productId);
	
	public List<ProductPhaseInDetailsVO> getPredecessorsForaGivenSuccessor(Integer succId);
	
	/**
	 * Paired with getCountForPaginatedPhaseInRelationshipDetails, which takes the same CriteriaVO
	 * and sessionIds. Only this fetch declares DDCFException.
	 */
	public DimensionRelationshipVO getPaginatedPhaseInRelationshipDetails(CriteriaVO criteria, List<Integer> sessionIds) throws DDCFException;
	
	public List<DimensionLeafNodeVO> getSuggestedDimensionValues(Integer dimensionId, List<DimensionLeafNodeVO> selectedMembers) throws DDCFException;
	
	public List<DimensionLeafNodeVO> getAllDimensionValues(Integer dimensionId) throws DDCFException;
	
	/**
	 * Returns core Dimension entities rather than view objects, as getDimensionNamesForProdSucc
	 * also does.
	 */
	public List<Dimension> getDimensionNames();
	
	public ProductPhaseInDetailsVO savePhaseInDetails(ProductPhaseInDetailsVO phaseInDetails, List<Integer> sessionIds);
	
	/**
	 * Declared without public, but interface methods are implicitly public, so it is as visible as
	 * its neighbours. The same applies to the other delete and count methods that lack the
	 * modifier.
	 */
	void deletePhaseInDetails(List<Integer> sessionIds);
	
	public ProductPhaseOutDetailsVO savePhaseOutDetails(ProductPhaseOutDetailsVO phaseOutDetails, List<Integer> sessionIds);
	
	void deletePhaseOutDetails(List<Integer> sessionIds);
	
	public SuccessorDetailsVO saveSuccDetails(SuccessorDetailsVO succDetails,List<Integer> sessionIds);
	
	void deleteSuccDetails(List<Integer> sessionIds);
	
	Integer getCountForPaginatedPhaseInRelationshipDetails(CriteriaVO currentCriteriaVO, List<Integer> sessionIds);

	/**
	 * Unlike the phase-in fetch, the phase-out and successor fetches also declare RemoteException.
	 * They take a boxed Boolean actionFlag, which the type allows to be null.
	 */
	public DimensionRelationshipVO updateAndFetchPaginatedPhaseOutRelationshipDetails(CriteriaVO criteria, List<Integer> sessionIds, Boolean actionFlag) throws DDCFException, RemoteException;
	
	Integer getCountForPaginatedPhaseOutRelationshipDetails(CriteriaVO currentCriteriaVO, List<Integer> sessionIds);
	
	/**
	 * Takes the successor rows themselves rather than session ids. The matching count method below
	 * takes the same list.
	 */
	public DimensionRelationshipVO updateAndFetchPaginatedSuccRelationshipDetails(CriteriaVO criteria, List<SuccessorDetailsVO> succList, Boolean actionFlag) throws DDCFException, RemoteException;
	
	Integer getCountForPaginatedSuccRelationshipDetails(CriteriaVO currentCriteriaVO, List<SuccessorDetailsVO> succList);
	
	public ProductDetailsVO getSearchResultsForUserWithPhaseInDetails() throws DDCFException;
	
	public ProductDetailsVO getProductSearchResultsWithPhaseIn(ProductSearchCriteriaVO searchCriteria, Boolean rememberSearch) throws DDCFException;
	
	public List<DimensionLeafNodeVO> viewActLikeDimensions(Integer sessionId);
	
	public void saveSharePercentage(List<DimensionRelationshipNodeVO> relationshipNodes, Float percentagePerDate, List<Integer> sessionIds);
	
	public void addSelectedToPhaseOutRelationship(List<DimensionRelationshipNodeVO> relationshipNodes, List<Integer> sessionIds);
	
	public void deleteSelectedFromPhaseOutRelationship(List<DimensionRelationshipNodeVO> selectedRelnNodes, List<Integer> sessionIds);
	
	/**
	 * Both phase-in relationship calls return a ValidationVO. Only the save declares
	 * DDCFException.
	 */
	public ValidationVO savePhaseInRelationships(List<DimensionRelationshipNodeVO> relationshipNodes, List<Integer> sessionIds) throws DDCFException;
	
	public ValidationVO deletePhaseInRelationships(List<DimensionRelationshipNodeVO> relationshipNodes, List<Integer> sessionIds);
	
	/**
	 * The deleteAll methods declare RemoteException and DDCFException, and the addAll methods
	 * declare only DDCFException. The add and delete methods for selected nodes declare no checked
	 * exception.
	 */
	public void deleteAllFromSuccRelationship(List<Integer> sessionIds) throws DDCFException, RemoteException;
	
	public void addAllToSuccRelationship(List<Integer> sessionIds) throws DDCFException;

	public void deleteSelectedFromSuccRelationship(List<DimensionRelationshipNodeVO> prodDimsList, List<Integer> sessionIds);
	
	public void addSelectedToSuccRelationship(List<DimensionRelationshipNodeVO> selectedRelnNodes, List<Integer> sessionIds);
	
	public void deleteAllFromPhaseOutRelationship(List<Integer> sessionIds) throws DDCFException, RemoteException;
	
	public void addAllToPhaseOutRelationship(List<Integer> sessionIds) throws DDCFException;
	
	public ValidationVO saveActLikeDimensions(DimensionRelationshipNodeVO dimensionVO, List<Integer> sessionIds);
	
	public List<SuccProdSearchVO> getLifecycleDetailsForProducts(List<SuccProdSearchVO> products);
	
	/**
	 * Takes a phase-in id and a list of ids and returns a list of ids. The phase-out variant has
	 * the same shape, while the successor variant takes a SuccessorDetailsVO in place of the id.
	 */
	public List<Integer> getPhaseInIdsForDates(Integer phaseInVOId, List<Integer> listOfIds);
	
	public List<Integer> getPhaseOutIdsForDates(Integer phaseOutId, List<Integer> listOfIds);
	
	public List<Integer> getSuccIdsForDates(SuccessorDetailsVO succDetails, List<Integer> listOfIds);
	
	public List<Dimension> getDimensionNamesForProdSucc();
	
	/**
	 * Used to deselect dimension nodes from the eligible relationships in phaseOut relationship
	 * @param nodesToBeDeselected = eligible values to be deselected
	 * @param sessionId = sessionId of the affected records
	 */
	public ValidationVO deselectEligibleRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> nodesToBeDeselected, Integer sessionId)  throws RemoteException, DDCFException;

	/**
	 * Used to deselect dimension nodes from the existing relationships in phaseOut relationship
	 */
	public ValidationVO deselectExistingRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> nodesToBeDeselected, Integer sessionId) throws RemoteException, DDCFException;
	
	/**
	 * Used to deselect dimension nodes from the eligible relationships in succ relationship
	 */
	public ValidationVO deselectEligibleRelationshipInSucc(List<DimensionRelationshipNodeVO> nodesToBeDeselected, Integer sessionId)  throws RemoteException, DDCFException;

	/**
	 * Used to deselect dimension nodes from the existing relationships in Succ relationship
	 */
	public ValidationVO deselectExistingRelationshipInSucc(List<DimensionRelationshipNodeVO> nodesToBeDeselected, Integer sessionId) throws RemoteException, DDCFException;

}
