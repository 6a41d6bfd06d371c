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

/**
 * Several methods also declare java.rmi.RemoteException, which is checked. Callers of those must
 * handle it alongside DDCFException.
 */
public interface ProductLifecycleService{
	
	/**
	 * Read only service call for 
	 * fetching the Phase in details for each predecessors of Successor
	 * Fetches the start date, end date and other Phase in attributes
	 */
	List<ProductPhaseInDetailsVO> getProductPhaseInDetails(Integer successorID);
	
	/**
	 * Declares no checked exception, unlike the paginated fetch methods.
	 */
	List<ProductPhaseInDetailsVO> getPredecessorsForaGivenSuccessor(Integer productID);

	/**
	 * Fetching records for given page limit and page START from the entire set 
	 * 
	 * @param criteriaVO
	 * @param productIDList
	 * @return DimensionRelationshipVO
	 * @throws DDCFException
	 */
	DimensionRelationshipVO getPaginatedPhaseInRelationshipDetails(CriteriaVO criteriaVO,List<Integer> productIDList) throws DDCFException;

	/**
	 * service call to fetch the suggested dimension values
	 * eligible for Phase in relationships 
	 * 
	 * @param dimensionID
	 * @param restrictValues
	 * @throws DDCFException
	 */
	List<DimensionLeafNodeVO> getSuggestedDimensionValues(Integer dimensionID,List<DimensionLeafNodeVO> restrictValues)throws DDCFException;
	
	
	/**
	 * Read only service call
	 * @param dimensionID
	 * @return
	 * @throws DDCFException
	 */
	List<DimensionLeafNodeVO> getAllDimensionValues(Integer dimensionID)throws DDCFException;

	/**
	 * Read only service call
	 * fetch dimensions  
	 * @return
	 */
	List<Dimension> getDimensionNames();

	/**
	 * Takes a single VO plus a product ID list and returns a ProductPhaseInDetailsVO. It declares
	 * no checked exception.
	 */
	ProductPhaseInDetailsVO savePhaseInDetails(ProductPhaseInDetailsVO phaseInDetails,List<Integer> productId);

	void deletePhaseInDetails(List<Integer> idsToBeDeleted);

	/**
	 * Same shape as savePhaseInDetails, for phase-out details.
	 */
	ProductPhaseOutDetailsVO savePhaseOutDetails(ProductPhaseOutDetailsVO phaseOutDetails,List<Integer> productId);

	void deletePhaseOutDetails(List<Integer> idsToBeDeleted);
	
	/**
	 * Same shape as savePhaseInDetails, for successor details.
	 */
	SuccessorDetailsVO saveSuccDetails(SuccessorDetailsVO succDetails,List<Integer> productId);

	void deleteSuccDetails(List<Integer> idsToBeDeleted);

	/**
	 * Count counterpart of getPaginatedPhaseInRelationshipDetails, taking the same criteria and
	 * product ID arguments.
	 */
	Integer getCountForPaginatedPhaseInRelationshipDetails(CriteriaVO criteriaVO,List<Integer> productIds);

	/**
	 * Fetching records for given page limit and page START from the entire set 
	 * 
	 * @param criteriaVO
	 * @param productIdList
	 * @param isSelectedTab
	 * @return DimensionRelationshipVO
	 * @throws DDCFException
	 */
	DimensionRelationshipVO updateAndFetchPaginatedPhaseOutRelationshipDetails(CriteriaVO criteriaVO,List<Integer> productIdList,Boolean isSelectedTab) throws DDCFException, RemoteException;
	
	/**
	 * Count counterpart of updateAndFetchPaginatedPhaseOutRelationshipDetails, without the
	 * isSelectedTab flag.
	 */
	Integer getCountForPaginatedPhaseOutRelationshipDetails(CriteriaVO criteriaVO,List<Integer> productIds);


	/**
	 * Fetching records for given page limit and page START from the entire set 
	 * 
	 * @param criteriaVO
	 * @param successorDetails
	 * @param isSelectedTab
	 * @return DimensionRelationshipVO
	 * @throws DDCFException
	 */
	DimensionRelationshipVO updateAndFetchPaginatedSuccRelationshipDetails(CriteriaVO criteriaVO,List<SuccessorDetailsVO> successorDetails,Boolean isSelectedTab) throws DDCFException, RemoteException;

	/**
	 * service call which returns the count of successors list 
	 * @param criteriaVO
	 * @param successorDetails
	 * @return Integer count
	 */
	Integer getCountForPaginatedSuccRelationshipDetails(CriteriaVO criteriaVO,List<SuccessorDetailsVO> successorDetails);

	/**
	 * create product lifecycle search results for CRUD User
	 * @param productIds
	 * @return
	 * @throws DDCFException
	 */
	ProductDetailsVO getSearchResultsForUserWithPhaseInDetails(List<Integer> productIds) throws DDCFException;
	
	ProductDetailsVO getProductSearchResultsWithPhaseIn(List<Integer> productIds, ProductSearchCriteriaVO searchCriteriaVO, Boolean isPost)throws DDCFException;

	/**
	 * Fetches a list of actlike dimension with assigned actlike percentage as 100 for the dimension
	 * @param _dimensionId
	 * @return List<DimensionLeafNodeVO>
	 */
	List<DimensionLeafNodeVO> viewActLikeDimensions(Integer _dimensionId);

	/**
	 * sharePercentage is a boxed Float, so null may be passed.
	 */
	void saveSharePercentage(List<DimensionRelationshipNodeVO> selectedValues,Float sharePercentage, List<Integer> productIds);

	void addSelectedToPhaseOutRelationship(List<DimensionRelationshipNodeVO> selectedValues,List<Integer> productIds);

	void deleteSelectedFromPhaseOutRelationship(List<DimensionRelationshipNodeVO> selectedValues,List<Integer> productIds);
	
	/**
	 * The only save of relationships that declares DDCFException. The other relationship saves and
	 * deletes declare no checked exception.
	 */
	ValidationVO savePhaseInRelationships(List<DimensionRelationshipNodeVO> nodesToBeAdded,List<Integer> productIds,int mode) throws DDCFException;

	ValidationVO deletePhaseInRelationships(List<DimensionRelationshipNodeVO> nodesToBeDeleted,List<Integer> productIds);

	/**
	 * The delete-all variants declare RemoteException, but the matching add-all variants declare
	 * only DDCFException.
	 */
	void deleteAllFromSuccRelationship(List<Integer> productIds) throws DDCFException, RemoteException;
	void addAllToSuccRelationship(List<Integer> productIds)throws DDCFException;
	void deleteSelectedFromSuccRelationship(List<DimensionRelationshipNodeVO> selectedNodes,List<Integer> productIds);
	void addSelectedToSuccRelationship(List<DimensionRelationshipNodeVO> selectedNodes,	List<Integer> productIds);

	/**
	 * Same exception split as deleteAllFromSuccRelationship and addAllToSuccRelationship.
	 */
	void deleteAllFromPhaseOutRelationship(List<Integer> productIds)  throws DDCFException, RemoteException;
	void addAllToPhaseOutRelationship(List<Integer> productIds) throws DDCFException;
	
	/**
	 * Returns a ValidationVO and declares no checked exception.
	 */
	ValidationVO saveActLikeDimensions(DimensionRelationshipNodeVO dimensionNode, List<Integer> productIds, Integer dimensionID);
	List<SuccProdSearchVO> getLifecycleDetailsForProducts(List<SuccProdSearchVO> successors);
	
	/**
	 * These three return lists of IDs for a subject and a list of timeline IDs. The successor
	 * variant takes the whole SuccessorDetailsVO instead of an ID.
	 */
	List<Integer> getPhaseInIdsForDates(Integer successorId,List<Integer> phaseInTimelineIds);
	List<Integer> getPhaseOutIdsForDates(Integer productId,	List<Integer> phaseInTimeLineIds);
	List<Integer> getSuccIdsForDates(SuccessorDetailsVO successorVO, List<Integer> validSuccTimelineIds);
	
	List<Dimension> getDimensionNamesForProdSucc();
	/**
	 * Each deselect method takes a single boxed succId and declares both RemoteException and
	 * DDCFException.
	 */
	ValidationVO deselectEligibleRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> selectedNodes,Integer succId)throws RemoteException, DDCFException;
	ValidationVO deselectExistingRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> selectedNodes,Integer succId)throws RemoteException, DDCFException;
	ValidationVO deselectEligibleRelationshipInSucc(List<DimensionRelationshipNodeVO> selectedNodes,Integer succId) throws RemoteException, DDCFException;
	ValidationVO deselectExistingRelationshipInSucc(List<DimensionRelationshipNodeVO> selectedNodes,Integer succId) throws RemoteException, DDCFException;
}
