package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;
import com.ralnoro.ddcf.service.AdminDimensionService;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.ddcf.uimodel.DimensionSearchCriteriaVO;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;

public class AdminDimensionServiceImpl implements AdminDimensionService {

	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;
	
	private BaseHibernateDaoSupport<Dimension> dimensionDao;
	
	private RowLevelSecurityService rowLevelSecurityService;

	private Logger logger = Logger.getLogger(AdminDimensionServiceImpl.class);

	/**
	 * @return the dimensionHierarchyDao
	 */
	public BaseHibernateDaoSupport<DimensionHierarchy> getDimensionHierarchyDao() {
		return dimensionHierarchyDao;
	}

	/**
	 * @param dimensionHierarchyDao
	 * the dimensionHierarchyDao to set
	 */
	public void setDimensionHierarchyDao(
			BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
		this.dimensionHierarchyDao = dimensionHierarchyDao;
	}

	/**
	 * @return the dimensionDao
	 */
	public BaseHibernateDaoSupport<Dimension> getDimensionDao() {
		return dimensionDao;
	}

	/**
	 * @param dimensionDao the dimensionDao to set
	 */
	public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
		this.dimensionDao = dimensionDao;
	}

	/**
	 * @param rowLevelSecurityService the rowLevelSecurityService to set
	 */
	public void setRowLevelSecurityService(
			RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}
	
	/**
	 * This method returns first level(parent) dimension hierarchy nodes
	 * present directly under root node
	 * @param dimensionId
	 * Id of the dimension for which parent nodes should be obtained
	 *  @param firstLevel
	 * Lowest level id
	 * @return Dimension hierarchy objects containing data 
	 * related to 
	 * first level nodes
	 * @throws MfgScCoreException
	 */
	private List<DimensionHierarchy> getDimensionHierarchyParentNode(
			int dimensionId, Integer firstLevel)
			throws MfgScCoreException {

		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
				dimensionId);
		criteria.filterBy("levelId", FilterCondition.EQUAL_TO,
				firstLevel);

		List<DimensionHierarchy> select = getDimensionHierarchyDao().select(
				criteria);
		
		// remove hidden parent nodes
		List<DimensionHierarchy> finalHierarchies = new ArrayList<DimensionHierarchy>();
		if (select.size() > 0) {
			
			// Every selected row has levelId equal to firstLevel, so the first row's level stands
			// for all of them.
			List<Long> nodeIdsForPermission = rowLevelSecurityService.getNodeIdsForPermission(dimensionId,
							select.get(0).getLevelId(),
							AuthorizationPermission.READ);
			for (DimensionHierarchy dimensionHierarchy : select) {
				// The permission list holds Long ids, so childId is wrapped as a Long. An Integer
				// would never equal a Long in contains.
				if (nodeIdsForPermission.contains(new Long(dimensionHierarchy.getChildId()))) {
					finalHierarchies.add(dimensionHierarchy);
				}
			}
		}

		return finalHierarchies;
	}
	
	/**
	 * This method returns all the nodes of Dimension
	 * except the leaf level nodes
	 * @param dimensionId
	 * Id of the dimension for which parent nodes should be obtained
	 * @return Dimension hierarchy objects containing data 
	 * related to 
	 * nodes except leaf level
	 * @throws MfgScCoreException
	 */
	
	private List<DimensionHierarchy> getDimensionHierarchyNodesExceptLeafLevel(
			int dimensionId)
			throws MfgScCoreException {

		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
				dimensionId);
		
		// The subquery finds the highest levelId in the dimension, which is taken as the leaf
		// level. Every node on any other level is kept, ordered by level.
		Query query = getDimensionHierarchyDao().getHibernateTemplate()
				.getSessionFactory().getCurrentSession().createQuery(
						"from DimensionHierarchy dh where " +
								"dh.dimensionId= :dimId and dh.levelId <> " +
								"(select max(dh.levelId) from dh where dimensionId=:dimId )" +
								" order by dh.levelId");
	
		query.setParameter("dimId", new Integer(dimensionId));
		
		List<DimensionHierarchy> list = query.list();
		
		List<DimensionHierarchy> finalHierarchies = new ArrayList<DimensionHierarchy>();

		// null signals that there are no nodes above the leaf level
		if (list.size() == 0) {
			// Null, not an empty list, tells getNodesFromDim that the dimension has nothing above
			// the leaf level. The map below then stays empty, so nothing is ever added to the null
			// list.
			finalHierarchies = null;
		}
		
		// put list into map having key as levelId and value as list of nodes grouped as per levels
		Map<Integer, List<DimensionHierarchy>> mapLevels = new HashMap<Integer, List<DimensionHierarchy>>();
		for (DimensionHierarchy dimensionHierarchy : list) {

			if (mapLevels.containsKey(dimensionHierarchy.getLevelId())) {
				List<DimensionHierarchy> listHierarchies = mapLevels.get(dimensionHierarchy.getLevelId());
				listHierarchies.add(dimensionHierarchy);
			}
			else {
				List<DimensionHierarchy> dimHierarchies = new ArrayList<DimensionHierarchy>();
				dimHierarchies.add(dimensionHierarchy);
				mapLevels.put(dimensionHierarchy.getLevelId(), dimHierarchies);
			}
		}
		
		// loop through all levels and remove hidden nodes from each level
		for (Integer key : mapLevels.keySet()) {

			List<DimensionHierarchy> levelHierarchies = mapLevels.get(key);

			List<Long> nodeIdsForPermission = rowLevelSecurityService
					.getNodeIdsForPermission(dimensionId, key,
							AuthorizationPermission.READ);

			for (DimensionHierarchy dimensionHierarchy : levelHierarchies) {
				if (nodeIdsForPermission.contains(new Long(
						dimensionHierarchy.getChildId()))) {
					finalHierarchies.add(dimensionHierarchy);
				}
			}

		}
		
		
		return finalHierarchies;
	}
	

	/**
	 * Returns the rows whose parentNodeId is one of the given nodes' childIds, i.e. the next level
	 * down. The only caller passes a non-empty list.
	 */
	private List<DimensionHierarchy>  getAllLeafNodesUnderParticularNode(
			int dimensionId, List<DimensionHierarchy> hierarchies)
			throws MfgScCoreException {
		
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (DimensionHierarchy dimensionHierarchy : hierarchies) {
			nodeIds.add(dimensionHierarchy.getChildId());
		}
		
		Integer nodes[]= new Integer[nodeIds.size()];
		Integer[] array = nodeIds.toArray(nodes);
		
		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("parentNodeId", FilterCondition.IN, array);
		
		
		return getDimensionHierarchyDao().select(criteria);		
	}
	
	

	
	/**
	 * Checks product dimension is present or not
	 */
	@Override
	public Boolean isProductHierarchyPresent() {
		boolean isPresent = false;

		// True whenever a dimension with id 1 exists.
		if (getProductDimension() != null) {
			isPresent = true;
		}

		return isPresent;

	}
	
	/**
	 * This method returns product dimension
	 * @return Dimension
	 */
	private Dimension getProductDimension() {

		Criteria criteria = new Criteria();
		// Dimension id 1 is taken as the product dimension throughout this class.
		criteria.filterBy("id", FilterCondition.EQUAL_TO, 1);

		List<Dimension> productDimension = getDimensionDao()
				.select(criteria);
		Dimension productDim = null;

		if (productDimension != null && productDimension.size() > 0) {
			productDim = productDimension.get(0);
		}

		return productDim;

	}
	
	
	/**
	 * This method gets all the dimensions which are not of product 
	 * and quantitative type
	 * @return
	 * List of all the dimensions except Product and quantitative dimension 
	 */
	private List<Dimension> getAllDimensionsExceptProduct(){
		
		Criteria criteria = new Criteria();
		// Besides dimension 1, this also leaves out every dimension whose quantitativeDimInd is 1.
		criteria.filterBy("id",FilterCondition.NOT_EQUAL_TO,1);
		criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO,1);
		
		return getDimensionDao().select(criteria);
	
	}
	
	/**
	 * This method returns the DimensionSearchCriteriaVO object 
	 * which contains all the 
	 * dimensions except product with hierarchy as tree
	 */
	@Override
	public List<DimensionSearchCriteriaVO> getAllDimensionsHierarchyExceptProduct() throws MfgScCoreException {
		List<Dimension> allDimensionsExceptProduct = getAllDimensionsExceptProduct();
		List<DimensionSearchCriteriaVO> searchCriteria = new ArrayList<DimensionSearchCriteriaVO>();
		for (Dimension dimension : allDimensionsExceptProduct) {
			// Each dimension gets its own tree under a separate pseudo root.
			DimensionSearchCriteriaVO criteriaVO = loadTree(dimension.getId());
			criteriaVO.setDimension(dimension);
			searchCriteria.add(criteriaVO);
			printTree(criteriaVO.getDimensionHierarchyTreeNode());
		}
		return searchCriteria;
	}
	
	/**
	 * Method to get product dimension tree except 
	 * leaf levels.
	 */
	@Override
	public DimensionSearchCriteriaVO getProductDimensionTreeExceptLeafLevel()
			throws MfgScCoreException {
		// Despite the name, this loads the same tree as loadTree. Leaf rows are left out because
		// getNodesFromDim builds only from non-leaf nodes.
		DimensionSearchCriteriaVO dimensionTreeExceptLeafLevel = getDimensionTreeExceptLeafLevel(1);
		dimensionTreeExceptLeafLevel.setDimension(getProductDimension());
		
		printTree(dimensionTreeExceptLeafLevel.getDimensionHierarchyTreeNode());
		return dimensionTreeExceptLeafLevel;
	}
	
	private DimensionSearchCriteriaVO getDimensionTreeExceptLeafLevel(
			int dimensionId) throws MfgScCoreException {
		DimensionSearchCriteriaVO loadTree = loadTree(dimensionId);
		return loadTree;
	}
	
	private DimensionSearchCriteriaVO loadTree(int dimensionId) throws MfgScCoreException {
		// this node is the pseudo root, which is not part of the Hierarchy
		DimensionHierarchyTreeNode rootNode = new DimensionHierarchyTreeNode(
				Integer.valueOf(-999), null, null);
		
		DimensionSearchCriteriaVO criteriaVO = getNodesFromDim(rootNode, dimensionId);
		criteriaVO.setDimensionHierarchyTreeNode(rootNode);
		return criteriaVO;
	}
	
	/**
	 * This method returns DimensionHierarchy nodes 
	 * from the tree given a node from which we
	 * need to find the particular leaf nodes
	 * @param dimensionId
	 * Id of the dimension
	 * @param treeNode
	 * tree in which the node is searched
	 * @param nodeId
	 * id of the node from which nodes should be extracted from tree
	 * @return
	 * List of dimension hierarchy nodes/records form the tree
	 */
	@Override
	public List<DimensionHierarchy> findLeafNodesForParticularNode(
			int dimensionId, DimensionHierarchyTreeNode treeNode, int nodeId) throws MfgScCoreException {

		DimensionHierarchyTreeNode searchedNode = null;
		try {
			// Any exception thrown while searching the tree is wrapped as a MfgScCoreException.
			searchedNode = treeNode.findObjectById(nodeId);
			logger.debug("inside find leaf nodes with dimension id"
					+ dimensionId + "searched the node Id" + nodeId + "-->"
					+ searchedNode);
		} catch (Exception e) {
			throw new MfgScCoreException(e);
		}

		List<DimensionHierarchy> allLeafNodesUnderParticularNode = new ArrayList<DimensionHierarchy>();
		if (searchedNode != null) {
			List<DimensionHierarchy> nodeIds = new ArrayList<DimensionHierarchy>();
			getAllLeafMinusOneNodes(searchedNode, nodeIds);
			logger.debug("inside find leaf nodes minus one node .." + nodeIds);
			if (nodeIds.size() > 0) {
				allLeafNodesUnderParticularNode = getAllLeafNodesUnderParticularNode(dimensionId, nodeIds);
				logger.debug("allLeaf ndoes under particular node"+allLeafNodesUnderParticularNode);
			}
		}
		
		int levelId = 0;
		// Only the first row's level is read, and all returned rows are checked against that
		// single level's permissions. With no rows, levelId stays 0 and the loop below has nothing
		// to filter.
		for (Iterator<DimensionHierarchy> iterator = allLeafNodesUnderParticularNode.iterator();iterator.hasNext();) {
			DimensionHierarchy dimensionHierarchy = iterator.next();
			 levelId = dimensionHierarchy.getLevelId();
			break;
		}
		// remove hidden nodes
		List<Long> nodeIdsForPermission = rowLevelSecurityService
				.getNodeIdsForPermission(dimensionId, levelId,
						AuthorizationPermission.READ);
		List<DimensionHierarchy> finalHierarchies = new ArrayList<DimensionHierarchy>();
		for (DimensionHierarchy dimensionHierarchy : allLeafNodesUnderParticularNode) {
			if (nodeIdsForPermission.contains(new Long(dimensionHierarchy
					.getChildId()))) {
				finalHierarchies.add(dimensionHierarchy);
			}
		}

		return finalHierarchies;
	
	}
	
	/**
	 * This method finds all the leaf minus 1 nodes under
	 * a particular node
	 * @param searchedNode
	 * Node from which all leaf minus one nodes should be found
	 * @param nodeIds
	 * List of all leaf minus 1 node ids
	 */
	private void getAllLeafMinusOneNodes(DimensionHierarchyTreeNode searchedNode,List<DimensionHierarchy> nodeIds) {
		
		if (searchedNode != null
				&& searchedNode.getChildren() != null) {
			Collection<DimensionHierarchyTreeNode> childrenNodes = searchedNode.getChildren();
			for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodes) {
				getAllLeafMinusOneNodes(dimensionHierarchyTreeNode,nodeIds);
			}
			
			// Children are visited first, so nodes are collected in depth-first post-order. Only
			// nodes with a non-null, empty children collection are collected; a node whose
			// getChildren() is null is skipped.
			if (searchedNode.getChildren().size() == 0) {
				nodeIds.add(searchedNode.getDimensionHierarchy());
			}
		}
	}
	
	
	/**
	 * Gets the nodes from Dimension and adds to rootNode
	 * @param rootNode
	 * rootNode
	 * @param dimensionId
	 * Id of the dimension
	 * @return
	 * @throws MfgScCoreException
	 */
	private DimensionSearchCriteriaVO getNodesFromDim(
			DimensionHierarchyTreeNode rootNode, int dimensionId)
			throws MfgScCoreException {

				DimensionSearchCriteriaVO searchCriteriaVO = new DimensionSearchCriteriaVO();
				// Groups non-leaf rows by parentNodeId, so processRow can find a node's children
				// by the node's id.
				Map<Integer, List<DimensionHierarchy>> codeValues = new HashMap<Integer, List<DimensionHierarchy>>();

				// Set true when no non-leaf nodes exist, or when only one level is permitted.
				Boolean flatStructure = false;

				// get hierarchy nodes

				List<DimensionHierarchy> dimensionHierarchyNodes = getDimensionHierarchyNodesExceptLeafLevel(dimensionId);

				if(dimensionHierarchyNodes == null){
					 
					flatStructure = true;
				}else{

				List<DimensionHierarchy> dimensions = null;
				for (DimensionHierarchy dimensionHier : dimensionHierarchyNodes) {
					Integer parentNodeId = dimensionHier.getParentNodeId();

					if (!codeValues.containsKey(parentNodeId)) {
						dimensions = new ArrayList<DimensionHierarchy>();
						dimensions.add(dimensionHier);
						codeValues.put(parentNodeId, dimensions);
					} else {
						List<DimensionHierarchy> list = codeValues
								.get(parentNodeId);
						list.add(dimensionHier);
					}
				}}

				List<Long> levelIdsForPermission = rowLevelSecurityService
						.getLevelIdsForPermission(dimensionId,
								AuthorizationPermission.READ);

				// sort list
				Collections.sort(levelIdsForPermission);

				if (levelIdsForPermission != null
						&& levelIdsForPermission.size() > 0) {
					// After the ascending sort, the first entry is the lowest permitted level and
					// the last the highest. When they are equal, only one level is readable and
					// the dimension is shown flat.
					Integer firstLevel = levelIdsForPermission
							.get(0).intValue();

					Integer highestSelectedlevelId = levelIdsForPermission.get(
							levelIdsForPermission.size() - 1).intValue();

					if (firstLevel.intValue() == highestSelectedlevelId
							.intValue()) {
						flatStructure = true;
					}

					// for product dimension single level
					// exposed in admin case
					else if (dimensionId == 1
							&& levelIdsForPermission.size() == 2 ) {
						
						// The highest levelId in the product dimension, compared against the
						// second permitted level.
						int levelId = getLeafLevelId(1);
						
						if(levelIdsForPermission.get(1).intValue() == levelId){
							
							searchCriteriaVO.setProductOneLevelStructure(true);
							
						}
						
					}
					
					DimensionHierarchyTreeNode newParentNode = null;
					// Get parent child from dimension hierarchy whose parent
					// node id is root
					List<DimensionHierarchy> dimensionHierarchies = getDimensionHierarchyParentNode(
							dimensionId, firstLevel);
					for (DimensionHierarchy dimensionHierarchy : dimensionHierarchies) {
						newParentNode = rootNode.addChild(dimensionHierarchy
								.getChildId(), dimensionHierarchy.getNodeName(),
								dimensionHierarchy);
						processRow(newParentNode, codeValues);
					}
					// Also attaches any rows whose parentNodeId equals the pseudo root's id of
					// -999.
					processRow(rootNode, codeValues);
				}

				searchCriteriaVO
						.setFlatStructure(flatStructure);
				
				return searchCriteriaVO;

			}
	
	private int getLeafLevelId(int dimensionId) {
		Query query = getDimensionHierarchyDao().getHibernateTemplate()
				.getSessionFactory().getCurrentSession().createQuery(
						"select max(dh.levelId) from DimensionHierarchy dh where dh.dimensionId=:dimId");
	
		query.setParameter("dimId", new Integer(dimensionId));
		List list = query.list();
		
		 // The max query returns a single row holding the highest levelId in the dimension.
		 int maxID=(Integer)list.get(0);
		 
		return maxID;
	}
	
	/**
	 * Processes or traverse the tree
	 * @param newParentNode
	 * Parent node
	 * @param codeValues
	 * codeValues
	 */
	private void processRow(DimensionHierarchyTreeNode newParentNode,
			Map<Integer, List<DimensionHierarchy>> codeValues) {
		
		// Recursion stops at a node with no entry in codeValues. Leaf-level rows never become
		// keys, so each branch ends one level above the leaf. This relies on parentNodeId chains
		// having no cycles.
		if(codeValues.get(newParentNode.getId()) != null){
		List<DimensionHierarchy> childrenNodes = codeValues.get(newParentNode
				.getId());
		for (DimensionHierarchy dimensionHierarchy : childrenNodes) {

			processRow(newParentNode.addChild(dimensionHierarchy.getChildId(),
					dimensionHierarchy.getNodeName(), dimensionHierarchy),
					codeValues);
		}
	}}
	
	/**
	 * Prints the node and its children as tree 
	 * along with node details
	 * @param newParentNode
	 * Node to be printed with children
	 */
	private void printTree(
			DimensionHierarchyTreeNode newParentNode) {
		if (newParentNode != null) {
			logger.debug("node is " + newParentNode);
		}

		if (newParentNode.getChildren() != null) {
			Collection<DimensionHierarchyTreeNode> childrenNodes = newParentNode
					.getChildren();
			for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodes) {
				printTree(dimensionHierarchyTreeNode);
			}
		}
	}

}
