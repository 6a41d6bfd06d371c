/*
 * Builds per-dimension hierarchy trees of DimensionHierarchy rows, keeping only nodes the
 * row-level security service reports as readable, and finds the rows that hang below a chosen tree
 * node. loadTree makes a root node and hands it to getNodesFromDim. That method loads the non-leaf
 * rows, groups them by parent node id, attaches the readable nodes of the lowest readable level
 * under the root, and grows each branch recursively through processRow.
 * findLeafNodesForParticularNode works on such a tree: it collects the childless nodes beneath the
 * searched node and queries the rows whose parent is one of them, again filtered by READ
 * permission. The DAOs and the security service arrive through setters and must be set before any
 * query method runs.
 */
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

/**
 * Dimension id 1 is treated throughout as the product dimension: getProductDimension,
 * getAllDimensionsExceptProduct and getProductDimensionTreeExceptLeafLevel all key on it.
 */
public class AdminDimensionServiceImpl implements AdminDimensionService {

	/**
	 * Reads DimensionHierarchy rows both through Criteria selects and, for the maximum-level
	 * queries, through HQL on the current session of its Hibernate session factory.
	 */
	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;

	private BaseHibernateDaoSupport<Dimension> dimensionDao;

	/**
	 * Supplies the readable level ids of a dimension and the readable node ids of one level; every
	 * tree and leaf query filters its rows against these lists.
	 */
	private RowLevelSecurityService rowLevelSecurityService;

	private Logger logger = Logger
			.getLogger(AdminDimensionServiceImpl.class);

	public BaseHibernateDaoSupport<DimensionHierarchy> getDimensionHierarchyDao() {
		return dimensionHierarchyDao;
	}

	public void setDimensionHierarchyDao(
			BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
		this.dimensionHierarchyDao = dimensionHierarchyDao;
	}

	public BaseHibernateDaoSupport<Dimension> getDimensionDao() {
		return dimensionDao;
	}

	public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
		this.dimensionDao = dimensionDao;
	}

	public void setRowLevelSecurityService(RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}

	/**
	 * Returns the readable nodes of the first level
	 */

	private List<DimensionHierarchy> getDimensionHierarchyParentNode(
			int dimensionId, Integer firstLevel) throws MfgScCoreException {
		// Selects the rows of the requested level. Since every row matches firstLevel, the level
		// of the first row is the level whose readable node ids are fetched, and each row survives
		// only if its child id is in that list. No rows gives an empty list without calling the
		// security service.
		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("levelId", FilterCondition.EQUAL_TO, firstLevel);
		List<DimensionHierarchy> select = getDimensionHierarchyDao().select(criteria);
		List<DimensionHierarchy> finalHierarchies = new ArrayList<DimensionHierarchy>();
		if (select.size() > 0) {
			List<Long> nodeIdsForPermission = rowLevelSecurityService.getNodeIdsForPermission(dimensionId, 
					select.get(0).getLevelId(), AuthorizationPermission.READ);
			for (DimensionHierarchy dimensionHierarchy : select) {
				// The child id is boxed as a Long because the permission list holds Longs, and an
				// Integer would never equal a Long inside contains.
				if (nodeIdsForPermission
						.contains(new Long(dimensionHierarchy.getChildId()))) {
					finalHierarchies.add(dimensionHierarchy);
				}
			}
		}
		return finalHierarchies;
	}

	/**
	 * Returns the other nodes except the leaf node
	 * 
	 */

	private List<DimensionHierarchy> getDimensionHierarchyNodesExceptLeafLevel(
			int dimensionId) throws MfgScCoreException {
		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		// The HQL keeps every row of the dimension except those on its maximum level id and orders
		// them by level; for levels 1, 2 and 3 only rows of levels 1 and 2 come back.
		Query query = getDimensionHierarchyDao()
				.getHibernateTemplate()
				.getSessionFactory()
				.getCurrentSession()
				.createQuery(
						"from DimensionHierarchy dh where dh.dimensionId= :dimId and dh.levelId <> (select max(dh.levelId) from dh where dimensionId=:dimId ) order by dh.levelId");
		query.setParameter("dimId", new Integer(dimensionId));
		List<DimensionHierarchy> list = query.list();
		List<DimensionHierarchy> finalHierarchies = new ArrayList<DimensionHierarchy>();
		// An empty result yields null instead of a list, and getNodesFromDim reads that null as a
		// flat structure; the loops below then run over an empty map, so null is what is returned.
		if (list.size() == 0) {
			finalHierarchies = null;
		}
		// Rows are grouped by level so that the security service is asked once per level, not once
		// per row.
		Map<Integer, List<DimensionHierarchy>> mapLevels = new HashMap<Integer, List<DimensionHierarchy>>();
		for (DimensionHierarchy dimensionHierarchy : list) {
			if (mapLevels.containsKey(dimensionHierarchy.getLevelId())) {
				List<DimensionHierarchy> listHierarchies = mapLevels.get(dimensionHierarchy
						.getLevelId());
				listHierarchies.add(dimensionHierarchy);
			} else {
				List<DimensionHierarchy> dimHierarchies = new ArrayList<DimensionHierarchy>();
				dimHierarchies.add(dimensionHierarchy);
				mapLevels.put(dimensionHierarchy.getLevelId(), dimHierarchies);
			}
		}
		// A row is kept only when its child id is among the readable node ids of its own level;
		// the result follows the map's iteration order, not the query's level ordering.
		for (Integer key : mapLevels.keySet()) {
			List<DimensionHierarchy> levelHierarchies = mapLevels.get(key);
			List<Long> nodeIdsForPermission = rowLevelSecurityService.getNodeIdsForPermission(dimensionId, 
					key.intValue(), AuthorizationPermission.READ);
			for (DimensionHierarchy dimensionHierarchy : levelHierarchies) {
				if (nodeIdsForPermission.contains(new Long(dimensionHierarchy.getChildId()))) {
					finalHierarchies.add(dimensionHierarchy);
				}
			}
		}
		return finalHierarchies;
	}

	/**
	 * Returns all the leaf nodes from leaf level minus one of that particular
	 * node
	 */

	private List<DimensionHierarchy> getAllLeafNodesUnderParticularNode(
			int dimensionId, List<DimensionHierarchy> hierarchies)
			throws MfgScCoreException {
		// Collects the child ids of the given rows and returns every row of the dimension whose
		// parentNodeId is one of them, that is, the rows one level below the given nodes; no
		// permission filter is applied here.
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (DimensionHierarchy dimensionHierarchy : hierarchies) {
			nodeIds.add(dimensionHierarchy.getChildId());
		}
		Integer[] nodes = new Integer[nodeIds.size()];
		Integer[] array = nodeIds.toArray(nodes);

		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("parentNodeId", FilterCondition.IN, array);
		return getDimensionHierarchyDao().select(criteria);
	}



	/**
	 * Returns true if the product hierarchy is present, false otherwise
	 * 
	 */
	@Override
	public Boolean isProductHierarchyPresent() {
		boolean isPresent = false;
		if (getProductDimension() != null) {
			isPresent = true;
		}
		return isPresent;
	}

	/**
	 * Returns product dimension if present else null
	 * 
	 */
	private Dimension getProductDimension() {
		// Looks up dimension id 1 with prodSuccInd equal to 1; when several rows match the first
		// is used, and no match yields null, which makes isProductHierarchyPresent return false.
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, 1);
		criteria.filterBy("prodSuccInd", FilterCondition.EQUAL_TO, 1);
		List<Dimension> productDimension = getDimensionDao().select(criteria);
		Dimension productDim = null;
		if (productDimension != null && productDimension.size() > 0) {
			productDim = productDimension.get(0);
		}
		return productDim;
	}

	/**
	 * Returns all the non-quantitative dimensions excluding product
	 * 
	 */
	private List<Dimension> getAllDimensionsExceptProduct() {

		Criteria criteria = new Criteria();
		// Keeps dimensions whose id is not 1, whose quantitativeDimInd is not 1 and whose
		// prodSuccInd is 1.
		criteria.filterBy("id", FilterCondition.NOT_EQUAL_TO, 1);
		criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO,
				1);
		criteria.filterBy("prodSuccInd", FilterCondition.EQUAL_TO, 1);
		return getDimensionDao().select(criteria);
	}

	/**
	 * Includes dimensions other than product dimension
	 * 
	 */
	@Override
	public List<DimensionSearchCriteriaVO> getAllDimensionsHierarchyExceptProduct()
			throws MfgScCoreException {
		List<Dimension> allDimensionsExceptProduct = getAllDimensionsExceptProduct();
		List<DimensionSearchCriteriaVO> searchCriteria = new ArrayList<DimensionSearchCriteriaVO>();
		// Each dimension gets its own tree from loadTree, with the Dimension attached to the
		// result and the tree logged at debug level.
		for (Dimension dimension : allDimensionsExceptProduct) {
			DimensionSearchCriteriaVO criteriaVO = loadTree(dimension.getId());
			criteriaVO.setDimension(dimension);
			searchCriteria.add(criteriaVO);
			printTree(criteriaVO.getDimensionHierarchyTreeNode());
		}
		return searchCriteria;

	}

	/**
	 * Returns dimension tree except leaf level of product dimension
	 * 
	 */
	@Override
	public DimensionSearchCriteriaVO getProductDimensionTreeExceptLeafLevel()
			throws MfgScCoreException {
		// Dimension id 1 goes through the same loadTree path; the Dimension set on the result is
		// null when getProductDimension finds no matching row.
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

	private DimensionSearchCriteriaVO loadTree(int dimensionId)
			throws MfgScCoreException {
		// The root carries ROOT_NODE_ID and no name or hierarchy row; getNodesFromDim attaches the
		// readable top-level nodes and their branches below it before the root is stored on the
		// result.
		DimensionHierarchyTreeNode rootNode = new DimensionHierarchyTreeNode(
				DimensionHierarchyTreeNode.ROOT_NODE_ID, null, null);
		DimensionSearchCriteriaVO criteriaVO = getNodesFromDim(rootNode,
				dimensionId);
		criteriaVO.setDimensionHierarchyTreeNode(rootNode);

		return criteriaVO;
	}

	@Override
	@SuppressWarnings({ "rawtypes", })
	public List<DimensionHierarchy> findLeafNodesForParticularNode(
			int dimensionId, DimensionHierarchyTreeNode treeNode, int nodeId)
			throws MfgScCoreException {
		DimensionHierarchyTreeNode searchedNode = null;
		try {
			// Any failure while searching the tree is wrapped in MfgScCoreException; when no node
			// comes back, no rows are queried and the result is an empty list.
			searchedNode = treeNode
					.findObjectById(nodeId);
			logger.debug("inside find leaf nodes with dimension id"
					+ dimensionId + "searched the node Id" + nodeId + "-->"
					+ searchedNode);
		} catch (Exception e) {
			throw new MfgScCoreException(e);

		}
		List<DimensionHierarchy> allLeafNodesUnderParticularNode = new ArrayList<DimensionHierarchy>();

		if (searchedNode != null) {
			List<DimensionHierarchy> nodeIds = new ArrayList<DimensionHierarchy>();
			// The childless nodes collected here are the deepest nodes reached below the searched
			// node in a tree that omits the leaf level; their child ids become the parent ids of
			// the rows fetched next.
			getAllLeafMinusOneNodes(searchedNode, nodeIds);
			logger.debug("inside find leaf nodes minus one node .." + nodeIds);

			if (nodeIds.size() > 0) {
				allLeafNodesUnderParticularNode = getAllLeafNodesUnderParticularNode(
						dimensionId, nodeIds);
				logger.debug("allLeaf ndoes under particular node"
						+ allLeafNodesUnderParticularNode);
			}
		}
		// The permission list is fetched only for the level of the first returned row and applied
		// to every row; with no rows, levelId stays 0 and the filtered result is empty.
		int levelId = 0;
		
		for (Iterator iterator = allLeafNodesUnderParticularNode.iterator(); iterator
		.hasNext();) {
			DimensionHierarchy dimensionHierarchy = (DimensionHierarchy) iterator
			.next();
			levelId = dimensionHierarchy.getLevelId();
			break;
		}

		List<Long> nodeIdsForPermission = rowLevelSecurityService.getNodeIdsForPermission(dimensionId, 
				levelId, AuthorizationPermission.READ);
		List<DimensionHierarchy> finalHierarchies = new ArrayList<DimensionHierarchy>();
		for (DimensionHierarchy dimensionHierarchy : allLeafNodesUnderParticularNode) {
			if (nodeIdsForPermission.contains(new Long(dimensionHierarchy.getChildId()))) {
				finalHierarchies.add(dimensionHierarchy);
			}
		}

		return finalHierarchies;
	}

	/**
	 * Based on recursion calculate the leaf minus one nodes
	 * 
	 * @param searchedNode
	 * @param nodeIds
	 */
	private void getAllLeafMinusOneNodes(DimensionHierarchyTreeNode searchedNode,
			List<DimensionHierarchy> nodeIds) {
		// A node is added only when its children collection is non-null and empty, while a null
		// collection skips the node entirely. For a searched node with childless children A and B
		// the list becomes A, B; a searched node with no children adds itself.
		if (searchedNode != null && searchedNode.getChildren() != null) {
			Collection<DimensionHierarchyTreeNode> childrenNodes = searchedNode
					.getChildren();
			for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodes) {
				getAllLeafMinusOneNodes(dimensionHierarchyTreeNode, nodeIds);
			}
			if (searchedNode.getChildren().size() == 0) {
				nodeIds.add(searchedNode.getDimensionHierarchy());
			}

		}
	}

	/*
	 * Load dimension tree except leaf level
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private DimensionSearchCriteriaVO getNodesFromDim(
			DimensionHierarchyTreeNode rootNode, int dimensionId)
			throws MfgScCoreException {
		DimensionSearchCriteriaVO searchCriteriaVO = new DimensionSearchCriteriaVO();
		// Maps a parent node id to the readable non-leaf rows below it; processRow uses it to grow
		// each branch.
		Map<Integer, List<DimensionHierarchy>> codeValues = new HashMap<Integer, List<DimensionHierarchy>>();
		DimensionHierarchyTreeNode newParentNode = null;
		Boolean flatStructure = false;

		List<DimensionHierarchy> dimensionHierarchyNodes = getDimensionHierarchyNodesExceptLeafLevel(dimensionId);
		if (dimensionHierarchyNodes == null) {
			flatStructure = true;
		} else {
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
			}

			
		}

		List<Long> levelIdsForPermission = rowLevelSecurityService.getLevelIdsForPermission(dimensionId, 
				AuthorizationPermission.READ);
		// Sorted ascending so that the first entry is the lowest readable level, where the tree
		// starts, and the last is the highest. For readable levels 3, 1 and 2 the tree starts at
		// level 1 and the structure is not flat.
		Collections.sort(levelIdsForPermission);
		if (levelIdsForPermission != null && levelIdsForPermission.size() > 0) {
			Integer firstLevel = levelIdsForPermission.get(0).intValue();
			Integer highestSelectedlevelId = levelIdsForPermission.get(levelIdsForPermission.size() - 1).intValue(); 
			// A single distinct readable level makes the structure flat: for the level list 2, 2,
			// or just 2, first and last are equal.
			if (firstLevel.intValue() == highestSelectedlevelId.intValue()) {
				flatStructure = true;
			} else {
				// For the product dimension with exactly two readable levels, the one-level flag
				// is set when the second of them is the dimension's maximum level; levels 1 and 4
				// with a maximum of 4 set it.
				if ((dimensionId == 1) && (levelIdsForPermission.size() == 2)) {
					int levelId = getLeafLevelId(1);
					if (levelIdsForPermission.get(1).intValue() == levelId) {
						searchCriteriaVO.setProductOneLevelStructure(true);
					}
				}
			}

			// Only first-level nodes that pass the READ filter become children of the root, and
			// each then collects its descendants from codeValues.
			List<DimensionHierarchy> dimensionHierarchies = getDimensionHierarchyParentNode(
					dimensionId, firstLevel);
			for (DimensionHierarchy dimensionHierarchy : dimensionHierarchies) {
				newParentNode = rootNode.addChild(
						dimensionHierarchy.getChildId(),
						dimensionHierarchy.getNodeName(), dimensionHierarchy);
				processRow(newParentNode, codeValues);
			}
			// The root itself is also expanded with any rows whose parent id equals the root
			// node's id.
			processRow(rootNode, codeValues);
		}
		// flatStructure is set even when no readable levels exist, in which case the root is left
		// without children.
		searchCriteriaVO.setFlatStructure(flatStructure);
		return searchCriteriaVO;
	}

	/**
	 * Returns the highest level id of the given dimension
	 */
	private int getLeafLevelId(int dimensionId) {
		// Returns the largest levelId of the dimension, read from the first row of the HQL result
		// and unboxed as an Integer.
		Query query = getDimensionHierarchyDao().getHibernateTemplate().getSessionFactory().getCurrentSession()
		.createQuery(
				"select max(dh.levelId) from DimensionHierarchy dh where dh.dimensionId=:dimId");
		query.setParameter("dimId", new Integer(dimensionId));
		@SuppressWarnings("rawtypes")
		List list = query.list();
		int maxID = ((Integer)list.get(0)).intValue();
		return maxID;
	}

	/*
	 * Recursively adds the child nodes below the given node
	 */
	private void processRow(DimensionHierarchyTreeNode newParentNode,
			Map<Integer, List<DimensionHierarchy>> codeValues) {
		// Children are looked up by the node's id and each added child is expanded in turn, so the
		// recursion ends at nodes whose id has no entry in codeValues. Because only readable rows
		// enter codeValues, a branch stops at any node without readable children.
		if (codeValues.get(newParentNode.getId()) != null) {
			List<DimensionHierarchy> childrenNodes = codeValues.get(newParentNode.getId());
			for (DimensionHierarchy dimensionHierarchy : childrenNodes) {
				processRow(
						newParentNode.addChild(dimensionHierarchy.getChildId(),
								dimensionHierarchy.getNodeName(),
								dimensionHierarchy), codeValues);
			}
		}
	}



	/**
	 * Logs the tree for debugging
	 * 
	 */
	private void printTree(DimensionHierarchyTreeNode newParentNode) {
		// Logs each node depth-first at debug level, a parent before its children.
		if (newParentNode != null) {
			logger.debug("node is " + newParentNode);
		}
		if (newParentNode.getChildren() != null) {
		Collection<DimensionHierarchyTreeNode> childrenNodes = newParentNode.getChildren();
			for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodes) {
				printTree(dimensionHierarchyTreeNode);
			}
		}
	}
}
