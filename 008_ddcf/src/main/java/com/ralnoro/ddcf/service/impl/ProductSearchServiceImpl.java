/*
 * Searches leaf-level products by name, product-hierarchy parent and other dimension nodes, and
 * keeps a per-user record of the last search. productSearch builds SQL over dim_hierarchy and runs
 * it through JdbcTemplate. The rows are then filtered against the node ids the row-level security
 * service grants READ on, and the kept list is capped at PRODUCT_SEARCH_LIMIT. saveSearchCriteria
 * flattens the criteria into (dimension id, node id) pairs stored through a Hibernate DAO.
 * getSearchCriteraForUser rebuilds the newest saved record into criteria, and
 * getSearchResultsForUser replays it through productSearch.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;
import com.ralnoro.ddcf.entity.ProductPhaseInDetails;
import com.ralnoro.ddcf.entity.ProductSearchCriteria;
import com.ralnoro.ddcf.entity.ProductSearchDimension;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.ProductSearchService;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.ddcf.uimodel.DimensionSearchVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class ProductSearchServiceImpl implements ProductSearchService {

	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;
	private BaseHibernateDaoSupport<Dimension> dimensionDao;
	private BaseHibernateDaoSupport<ProductSearchCriteria> productSearchCriteriaDao;

	private JdbcTemplate jdbcTemplate;
	private RowLevelSecurityService rowLevelSecurityService;

	/**
	 * Dimension id of the product dimension. It is used as DIM_RK in the SQL, excluded from
	 * getDimensionColumns, and stored as the dimension id of saved product-hierarchy nodes.
	 */
	public static final int PRODUCT_RK = 1;
	public static final int PRODUCT_SEARCH_LIMIT = 1000;

	private static Logger logger = Logger
			.getLogger(ProductSearchServiceImpl.class);

	public void setDimensionHierarchyDao(
			BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
		this.dimensionHierarchyDao = dimensionHierarchyDao;
	}

	public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
		this.dimensionDao = dimensionDao;
	}

	public BaseHibernateDaoSupport<ProductSearchCriteria> getProductSearchCriteriaDao() {
		return productSearchCriteriaDao;
	}

	public void setProductSearchCriteriaDao(
			BaseHibernateDaoSupport<ProductSearchCriteria> productSearchCriteriaDao) {
		this.productSearchCriteriaDao = productSearchCriteriaDao;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public RowLevelSecurityService getRowLevelSecurityService() {
		return rowLevelSecurityService;
	}

	public void setRowLevelSecurityService(
			RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}

	/**
	 * Loads every dimension except the product dimension and those with quantitativeDimInd = 1,
	 * keyed by id. productSearch reads primaryRkName from this map as a dim_rltn_dtls column name,
	 * and it uses the lookup result without a check. So each dimension id in the criteria must
	 * belong to one of these dimensions.
	 */
	private Map<Integer, Dimension> getDimensionColumns() {

		Map<Integer, Dimension> dimMap = new HashMap<Integer, Dimension>();

		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.NOT_EQUAL_TO, PRODUCT_RK);
		criteria.filterBy("quantitativeDimInd",
				FilterCondition.NOT_EQUAL_TO, 1);
		List<Dimension> dimensions = dimensionDao.select(criteria);
		for (Dimension dimension : dimensions) {
			dimMap.put(dimension.getId(), dimension);
		}
		return dimMap;
	}

	@Override
	public ProductDetailsVO productSearch(
			ProductSearchCriteriaVO searchCriteria, Boolean saveSearchCriteria) throws DDCFException{
		ProductDetailsVO detailsVO = new ProductDetailsVO();
		Map<Integer, Dimension> dimensionColumns = getDimensionColumns();

		// Joins the product hierarchy through the phase-in tables to dim_rltn_dtls (alias D), so
		// that dimension filters can test D's columns. The subquery keeps only the deepest level,
		// the maximum HIER_ORDER_NO of the product dimension.
		StringBuilder query = new StringBuilder(
				"select DISTINCT A.CHILD_NM, A.CHILD_RK "
						+ "from dim_hierarchy A " + "join phase_in_dtls B "
						+ "ON A.CHILD_RK= B.PRODUCT_RK "
						+ "join phase_in_rltn C "
						+ "on B.PHASE_IN_ID=C.PHASE_IN_ID "
						+ "join dim_rltn_dtls D "
						+ "on D.DIM_RLTN_DTLS_ID=C.DIM_RLTN_DTLS_ID "
						+ "and A.HIER_ORDER_NO = (Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="
						+ PRODUCT_RK + ")");

		List<DimensionSearchVO> dimensionNodes = searchCriteria
				.getDimensionNodes();

		// With no dimension filters the joins are not needed, so a plain query on dim_hierarchy
		// restricted to DIM_RK is used. Both forms end in a condition, which is why each later
		// fragment starts with " and".
		if (dimensionNodes == null || dimensionNodes.size() == 0) {
			query = new StringBuilder(
					"select DISTINCT A.CHILD_NM, A.CHILD_RK "
							+ "from dim_hierarchy A "
							+ "where  A.HIER_ORDER_NO = (Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="
							+ PRODUCT_RK + ") and A.DIM_RK=" + PRODUCT_RK);
		}
		String searchByName = null;
		List<Object> queryParams = new ArrayList<Object>();

		if (searchCriteria.getSearchName() != null
				&& searchCriteria.getSearchName().trim().length() > 0) {
			logger.debug("search by name is present");
			searchByName = searchCriteria.getSearchName();
			// The backslash is escaped first so that the escapes added for % and _ are not
			// doubled. For example, "50%_a" becomes "50\%\_a", and the bound value is "%50\%\_A%".
			searchByName = searchByName.replace("\\", "\\\\");
			searchByName = searchByName.replace("%", "\\%");
			searchByName = searchByName.replace("_", "\\_");
			// This is the only bind parameter. Node ids below are appended as literal text from
			// getId().
			query.append(" and UPPER(A.CHILD_NM) LIKE ?");
			queryParams.add("%" + searchByName.toUpperCase() + "%");
		}
		List<DimensionHierarchyTreeNode> productHierarchyNodeIds = searchCriteria
				.getProductHierarchyNodeIds();

		if (productHierarchyNodeIds != null && productHierarchyNodeIds.size() > 0) {
			logger.debug("product heirarchy nodes is present");
			// The counter suppresses the leading comma, so parents 5, 7 and 9 give " and
			// A.PARENT_RK IN (5,7,9)".
			query.append(" and A.PARENT_RK IN (");
			int i = 0;
			for (DimensionHierarchyTreeNode productHierarchyNodeId : productHierarchyNodeIds) {
				if (i != 0) {
					query.append(",");
				}
				i++;
				query.append(productHierarchyNodeId.getId());
			}
			query.append(")");
		}

		if (dimensionNodes != null && dimensionNodes.size() > 0) {
			logger.debug("dimension nodes are present");

			// Each dimension adds its own IN clause, ANDed with the rest. A dimension whose
			// primaryRkName is X, with nodes 3 and 4, appends " and D.X IN (3,4)".
			for (DimensionSearchVO dimensionSearchVO : dimensionNodes) {
				Integer dimId = dimensionSearchVO.getDimensionId();
				logger.debug("dimension node dim is is" + dimId);
				Dimension dimension = dimensionColumns.get(dimId);

				String columnName = dimension.getPrimaryRkName();
				logger.debug("columnName is is" + columnName);
				query.append(" and D.");
				query.append(columnName);
				query.append(" IN (");
				int i = 0;
				List<DimensionHierarchyTreeNode> nodeIds = dimensionSearchVO
						.getNodeIds();
				for (DimensionHierarchyTreeNode nodeId : nodeIds) {
					if (i != 0) {
						query.append(",");
					}
					i++;
					query.append(nodeId.getId());
					logger.debug("Node id is" + nodeId.getId());
				}
				query.append(")");

			}

		}
		logger.debug("the query is " + query);
		// queryParams holds one value when a name was given and none otherwise, matching the
		// number of "?" markers in the query.
		List<ProductPhaseInDetails> productPhaseDetails = getJdbcTemplate()
				.query(query.toString(), queryParams.toArray(),
						new ProductSearchRowMapper());

		logger.debug("the size for search results before applying security is "
				+ productPhaseDetails.size());

		// Recomputes the product leaf level so that the security service returns node ids at that
		// same level.
		int hierOrder = getJdbcTemplate().queryForInt(
				"Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="
						+ PRODUCT_RK + ";");

		logger.debug("the max hier order for product rk is " + hierOrder);
		// get the node ids for security
		List<Long> availableNodeIds = getRowLevelSecurityService()
				.getNodeIdsForPermission((long) PRODUCT_RK, hierOrder,
						AuthorizationPermission.READ);

		// check for permissions for product
		List<ProductPhaseInDetails> finalProductPhaseDetails = new ArrayList<ProductPhaseInDetails>();
		boolean greaterThanLimit = false;
		// The size check runs before each add. Once the list has reached PRODUCT_SEARCH_LIMIT
		// and another row remains, the loop stops and flags the result as over the limit.
		for (ProductPhaseInDetails productPhaseDetail : productPhaseDetails) {
			if (finalProductPhaseDetails.size() >= PRODUCT_SEARCH_LIMIT) {
				greaterThanLimit = true;
				logger.debug("the products are greater than the configurable limit ");
				break;
			} else {
				// getProductRk() is an Integer, while the list holds Long values. Without
				// longValue() the boxed Integer would never equal a Long, and every row would be
				// dropped.
				if (availableNodeIds.contains(productPhaseDetail
						.getProductRk().longValue())) {
					finalProductPhaseDetails.add(productPhaseDetail);
				}
			}
		}
		logger.debug("the size for search results after applying security is "
				+ finalProductPhaseDetails.size());
		logger.debug("Whether to save search criteria  " + saveSearchCriteria);
		logger.debug("is greater than limit  " + greaterThanLimit);


		// build the output object
		detailsVO.setGreaterThanLimit(greaterThanLimit);
		// The anonymous converter supplies a fresh ProductPhaseInDetailsVO for each converted row.
		detailsVO.setProductDetails(new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
			@Override
			public com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO newObject() {
				return new ProductPhaseInDetailsVO();
			}
		}.convertToList(finalProductPhaseDetails));
		
		//set the save search criteria to false if search results list is 0
		if(finalProductPhaseDetails.size() == 0)
		{
			// An empty result never replaces the user's saved search.
			saveSearchCriteria=false;
		}
		//save the search criteria if no product range exceed
		if(saveSearchCriteria && !greaterThanLimit)
		{
			logger.debug("Saving the search criteria from product search");
			// Criteria are saved only when results were kept and the limit was not exceeded. A
			// result flagged over the limit is never stored.
			saveSearchCriteria(searchCriteria);
		}

		return detailsVO;
	}

	@Override
	public void saveSearchCriteria(
			ProductSearchCriteriaVO searchCriteria) throws DDCFException {

		String userId = null;
		logger.debug("inside save search criteria");
		// The user comes from the thread-local login. Both RemoteException and DDCFException are
		// rethrown as a new DDCFException that carries only the original message.
		try {
			userId = ThreadLocalUtil.getLoggedInUser()
					.getName();
		} catch (RemoteException e) {
			logger.error(e);
			throw new DDCFException(e.getMessage());
		} catch (DDCFException e) {
			logger.error(e);
			throw new DDCFException(e.getMessage());
		}
		Criteria criteriaDelete = new Criteria();
		criteriaDelete.filterBy("userId", FilterCondition.EQUAL_TO, userId);
		logger.debug("user id is" + userId);

		// Only the first matching row is deleted before the new insert. Any further rows remain,
		// and getSearchCriteraForUser picks the one with the highest id.
		List<ProductSearchCriteria> deleteProductSearchCriteria = productSearchCriteriaDao
				.select(criteriaDelete);

		if (deleteProductSearchCriteria != null
				&& deleteProductSearchCriteria.size() > 0) {
			logger.debug("delete search criteria present for this user...hence deleting it");
			productSearchCriteriaDao.delete(deleteProductSearchCriteria.get(0));

		}

		ProductSearchCriteria productSearchCriteria = new ProductSearchCriteria();
		productSearchCriteria.setUserId(userId);
		productSearchCriteria.setSearchById(searchCriteria.getSearchId());
		productSearchCriteria.setSearchByName(searchCriteria.getSearchName());

		List<ProductSearchDimension> productSearchDimensions = new ArrayList<ProductSearchDimension>();

		List<DimensionHierarchyTreeNode> productHierarchyNodes = searchCriteria
				.getProductHierarchyNodeIds();

		// Product-hierarchy nodes are stored under PRODUCT_RK, and other nodes under their own
		// dimension id. Product nodes 10 and 11 plus dimension 3 with node 7 give pairs (1,10),
		// (1,11) and (3,7).
		if (productHierarchyNodes != null) {
			for (DimensionHierarchyTreeNode productHierarchyNode : productHierarchyNodes) {
				ProductSearchDimension productSearchDimension = new ProductSearchDimension();
				productSearchDimension.setDimensionId(PRODUCT_RK);
				productSearchDimension.setNodeId(productHierarchyNode.getId());
				productSearchDimensions.add(productSearchDimension);
			}
		}
		List<DimensionSearchVO> dimensionNode = searchCriteria
				.getDimensionNodes();
		if (dimensionNode != null) {
			for (DimensionSearchVO node : dimensionNode) {
				List<DimensionHierarchyTreeNode> nodeIds = node.getNodeIds();
				for (DimensionHierarchyTreeNode nodeId : nodeIds) {
					ProductSearchDimension productSearchDimension = new ProductSearchDimension();
					productSearchDimension.setDimensionId(node
							.getDimensionId());
					productSearchDimension.setNodeId(nodeId.getId());
					productSearchDimensions.add(productSearchDimension);
				}
			}
		}

		productSearchCriteria
				.setProductSearchDimensions(productSearchDimensions);
		productSearchCriteriaDao.insert(productSearchCriteria);
		logger.info("inserted the product search criteria");

	}

	/**
	 * Maps only CHILD_RK and CHILD_NM, the two columns both query forms select.
	 */
	private class ProductSearchRowMapper implements RowMapper<ProductPhaseInDetails> {

		@Override
		public ProductPhaseInDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
			ProductPhaseInDetails productPhaseDetails = new ProductPhaseInDetails();
			productPhaseDetails.setProductRk(rs.getInt("CHILD_RK"));
			productPhaseDetails.setProductName(rs.getString("CHILD_NM"));			
			return productPhaseDetails;
		}

	}

	@Override
	public ProductSearchCriteriaVO getSearchCriteraForUser() throws DDCFException {

		String userId = null;
		try {
			userId = ThreadLocalUtil.getLoggedInUser().getName();
			logger.info("the user id in getSearchCriteriaforUser() is " +userId);
		} catch (RemoteException e) {
			logger.error(e);
			throw new DDCFException(e.getMessage());
		} catch (DDCFException e) {
			logger.error(e);
			throw new DDCFException(e.getMessage());
		}
		
		ProductSearchCriteriaVO productSearchCriteriaVO = null;

		// With no user id, no lookup is done and null is returned.
		if (userId != null) {

			Criteria criteria = new Criteria();
			criteria.filterBy("userId", FilterCondition.EQUAL_TO, userId);
			// Sorting by descending id makes index 0 the most recently inserted record for the
			// user.
			criteria.sortByDescending("id");
			List<ProductSearchCriteria> productSearchCriteria = getProductSearchCriteriaDao()
					.select(criteria);

			if (productSearchCriteria != null
					&& productSearchCriteria.size() != 0) {
				
				ProductSearchCriteria latestProductSearchCriteria = productSearchCriteria.get(0);
				
				productSearchCriteriaVO = new ProductSearchCriteriaVO();
				productSearchCriteriaVO.setSearchId(latestProductSearchCriteria.getSearchById());
				logger.debug("Product Search Criteria retrieved with search id as  "+latestProductSearchCriteria.getSearchById());
				productSearchCriteriaVO.setSearchName(latestProductSearchCriteria.getSearchByName());
				logger.debug("Product Search Criteria retrieved with search name as  "+latestProductSearchCriteria.getSearchByName());
				List<DimensionSearchVO> dimensionSearch = new ArrayList<DimensionSearchVO>();
				List<ProductSearchDimension> productSearchDimensions = latestProductSearchCriteria.getProductSearchDimensions();
				 Map<Integer,List<Integer>> mapDimValues = new HashMap<Integer,List<Integer>>();
				 List<DimensionHierarchyTreeNode> listProduct = new ArrayList<DimensionHierarchyTreeNode>();
				 
				 // Regroups the stored pairs by dimension id. (1,10), (1,11) and (3,7) become
				 // {1:[10,11], 3:[7]}.
				 for (ProductSearchDimension productSearchDimension : productSearchDimensions)
				 {
				 
					 if(!mapDimValues.containsKey(productSearchDimension.getDimensionId()))
					 {
						 List<Integer> nodeIdList = new ArrayList<Integer>();
						 nodeIdList.add(productSearchDimension.getNodeId());
						 mapDimValues.put(productSearchDimension.getDimensionId(), nodeIdList); 
					 }
					 else
					 {
					 List<Integer> mapValues = mapDimValues.get(productSearchDimension.getDimensionId());
					 mapValues.add(productSearchDimension.getNodeId());					 
					 }
				 }
				 
				 for(Integer key : mapDimValues.keySet())
				 {
					 List<Integer> values = mapDimValues.get(key);
					 Integer[] nodes = new Integer[values.size()];
				     Integer[] array = values.toArray(nodes);
				     
				     // One select per dimension resolves the stored ids to hierarchy rows of that
				     // dimension, so the rebuilt nodes carry the current names.
				     Criteria criteraForDimValues = new Criteria();
				    criteraForDimValues
							.filterBy("dimensionId", FilterCondition.EQUAL_TO, key);
				    criteraForDimValues.filterBy("childId",
							FilterCondition.IN, array);
				     List<DimensionHierarchy> dimensions = dimensionHierarchyDao.select(criteraForDimValues);

				    // The int constant is autoboxed for equals. Product rows always go to
				    // productHierarchyNodeIds, while another dimension is added only when at least
				    // one of its stored ids still resolves.
				    if (key.equals(PRODUCT_RK)) {
						for (DimensionHierarchy dimensionHierarchy : dimensions) {
							DimensionHierarchyTreeNode dimensionHierarchyTreeNode = new DimensionHierarchyTreeNode(dimensionHierarchy.getChildId(), dimensionHierarchy.getNodeName(),dimensionHierarchy);
							listProduct.add(dimensionHierarchyTreeNode);
							logger.debug("Product Hierarchy search criteria  " + listProduct);
						}
					}
					else{
						if (dimensions != null && dimensions.size() > 0) {
 						 DimensionSearchVO dimensionSearchVO = new DimensionSearchVO();
						 dimensionSearchVO.setDimensionId(key);
						 List<DimensionHierarchyTreeNode> list = new ArrayList<DimensionHierarchyTreeNode>();
						 for (DimensionHierarchy dimensionHierarchy : dimensions) {
						 DimensionHierarchyTreeNode dimensionHierarchyTreeNode = new DimensionHierarchyTreeNode(dimensionHierarchy.getChildId(), dimensionHierarchy.getNodeName(),dimensionHierarchy);
						 list.add(dimensionHierarchyTreeNode);
						 }
						 dimensionSearchVO.setNodeIds(list);
						logger.debug("Dimension Hierarchy search criteria for dim id  " +key+"with nodes "+ list);
						dimensionSearch.add(dimensionSearchVO);
						}
					}
				} 
					
				productSearchCriteriaVO.setDimensionNodes(dimensionSearch);
				productSearchCriteriaVO.setProductHierarchyNodeIds(listProduct);

				
			}
			else
			{
				logger.info("product search criteria is either null or size is 0");
			}
		
		}
		return productSearchCriteriaVO;
	}

	@Override
	public ProductDetailsVO getSearchResultsForUser() throws DDCFException
	{
		ProductDetailsVO productDetails = new ProductDetailsVO();
		productDetails.setGreaterThanLimit(false);
		productDetails.setProductDetails(new ArrayList<ProductPhaseInDetailsVO>());
		// When no criteria are saved, the empty result built above is returned, with no products
		// and not over the limit.
		ProductSearchCriteriaVO searchCriteraForUser = getSearchCriteraForUser();
		if(searchCriteraForUser!=null)
		{
			logger.info("search criteria is not null");
			// Passing false means that replaying the saved search does not store it again.
			productDetails = productSearch(searchCriteraForUser, false);
		}
		else
		{
			logger.debug("search criteria is null");
		}
		return productDetails;
	}
	
}
