/*
 * Runs product searches over the product level of the dimension hierarchy, narrowing by name,
 * parent nodes and related dimension nodes, and records or replays each user's latest search
 * criteria. productSearch builds its SQL from the criteria, then filters the rows in memory
 * against the row-level security node ids and a 1000-row cap, and may call saveSearchCriteria.
 * getSearchCriteraForUser rebuilds the saved criteria, which getSearchResultsForUser and
 * getProductListForSuccessor feed back into a search. getProductListForSuccessor instead puts
 * security, exclusions, ordering and paging into the SQL through fetchQueryForProductList. All
 * collaborators arrive through setters and must be set before any search runs.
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
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionSearchVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccessorVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.storedproc.StoredProcConfig;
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

/**
 * Both search paths map rows with ProductSearchRowMapper and convert the entities to view objects
 * with EntityVoConverter before returning them in a ProductDetailsVO.
 */
public class ProductSearchServiceImpl implements ProductSearchService {
	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;
	private BaseHibernateDaoSupport<Dimension> dimensionDao;
	private BaseHibernateDaoSupport<ProductSearchCriteria> productSearchCriteriaDao;
	private JdbcTemplate jdbcTemplate;
	private RowLevelSecurityService rowLevelSecurityService;
	/**
	 * Used as the dimension id of the product dimension, matching the literal DIM_RK=1 in the SQL,
	 * and as the key under which product hierarchy nodes are saved.
	 */
	public static final int PRODUCT_RK = 1;
	/**
	 * Cap on readable rows that productSearch returns; reaching it also blocks saving the
	 * criteria.
	 */
	public static final int PRODUCT_SEARCH_LIMIT = 1000;
	private SasStoredProcedure buildAutoDetectRelationshipStoredProcedure;

	private static Logger logger = Logger.getLogger(ProductSearchServiceImpl.class);

	public void setDimensionHierarchyDao(BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
		this.dimensionHierarchyDao = dimensionHierarchyDao;
	}

	public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
		this.dimensionDao = dimensionDao;
	}

	public BaseHibernateDaoSupport<ProductSearchCriteria> getProductSearchCriteriaDao() {
		return productSearchCriteriaDao;
	}

	public void setProductSearchCriteriaDao(BaseHibernateDaoSupport<ProductSearchCriteria> productSearchCriteriaDao) {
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

	public void setRowLevelSecurityService(RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}

	public void setBuildAutoDetectRelationshipStoredProcedure(
			SasStoredProcedure buildAutoDetectRelationshipStoredProcedure) {
		this.buildAutoDetectRelationshipStoredProcedure = buildAutoDetectRelationshipStoredProcedure;
	}

	@Override
	public void exeStoredProcToGenrateForecast() throws DDCFException {
		StoredProcConfig storedProcConfig = new StoredProcConfig();
		try {
			buildAutoDetectRelationshipStoredProcedure.execute(storedProcConfig);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Maps dimension id to Dimension for every dimension except id 1 and those whose
	 * quantitativeDimInd equals 1; both search builders use it to turn a dimension id into a
	 * column on dim_rltn_dtls.
	 */
	private Map<Integer, Dimension> getDimensionColumns() {
		Map<Integer, Dimension> dimMap = new HashMap<>();
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.NOT_EQUAL_TO, PRODUCT_RK);
		criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, PRODUCT_RK);
		List<Dimension> dimensions = dimensionDao.select(criteria);
		for (Dimension dimension : dimensions) {
			dimMap.put(dimension.getId(), dimension);
		}
		return dimMap;
	}

	@Override
	public ProductDetailsVO productSearch(ProductSearchCriteriaVO searchCriteria, Boolean saveSearchCriteria) throws DDCFException {
		ProductDetailsVO detailsVO = new ProductDetailsVO();
		Map<Integer, Dimension> dimensionColumns = getDimensionColumns();
		StringBuilder query = new StringBuilder(
				"select DISTINCT A.CHILD_NM, A.CHILD_RK from dim_hierarchy A join phase_in_dtls B ON A.CHILD_RK= B.PRODUCT_RK "
						+ "join phase_in_rltn C on B.PHASE_IN_ID=C.PHASE_IN_ID join dim_rltn_dtls D on D.DIM_RLTN_DTLS_ID=C.DIM_RLTN_DTLS_ID and A.HIER_ORDER_NO = "
						+ "(Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK=1)");

		List<DimensionSearchVO> dimensionNodes = searchCriteria.getDimensionNodes();
		// Without dimension nodes the phase-in joins are dropped, so products need no phase-in
		// rows to match, and the query keeps only DIM_RK=1 rows itself.
		if (dimensionNodes == null || dimensionNodes.size() == 0) {
			query = new StringBuilder("select DISTINCT A.CHILD_NM, A.CHILD_RK from dim_hierarchy A where "
					+ " A.HIER_ORDER_NO = (Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK=1) and A.DIM_RK=1");
		}
		List<Object> queryParams = new ArrayList<Object>();
		String searchByName = null;

		if (searchCriteria.getSearchName() != null && searchCriteria.getSearchName().trim().length() > 0) {
			logger.debug("search by name is present");
			searchByName = searchCriteria.getSearchName();
			// Backslash is escaped first so the backslashes added for % and _ are not doubled
			// again; for example "50%_off" becomes "50\%\_off", and the bound value is
			// "%50\%\_OFF%".
			searchByName = searchByName.replace("\\", "\\\\");
			searchByName = searchByName.replace("%", "\\%");
			searchByName = searchByName.replace("_", "\\_");
			// The name is bound as a parameter and compared in upper case on both sides, so the
			// match ignores case and finds the text anywhere in CHILD_NM.
			query.append(" and UPPER(A.CHILD_NM) LIKE ?");
			queryParams.add("%" + searchByName.toUpperCase() + "%");
		}

		List<DimensionHierarchyTreeNode> productHierarchyNodeIds = searchCriteria.getProductHierarchyNodeIds();
		if (productHierarchyNodeIds != null && productHierarchyNodeIds.size() > 0) {
			logger.debug("product heirarchy nodes is present");
			query.append(" and A.PARENT_RK IN (");
			// The counter puts a comma before every id but the first; ids 7 and 9 give " and
			// A.PARENT_RK IN (7,9)".
			int i = 0;
			for (DimensionHierarchyTreeNode productHierarchyNodeId : productHierarchyNodeIds) {
				if (i != 0)
					query.append(",");
				i++;
				query.append(productHierarchyNodeId.getId());
			}
			query.append(")");
		}
		if (dimensionNodes != null && dimensionNodes.size() > 0) {
			logger.debug("dimension nodes are present");
			for (DimensionSearchVO dimensionSearchVO : dimensionNodes) {
				Integer dimId = dimensionSearchVO.getDimensionId();
				logger.debug("dimension node dim is is" + dimId);
				Dimension dimension = dimensionColumns.get(dimId);
				// The dimension's primary column name becomes the column on dim_rltn_dtls; each
				// dimension adds its own IN clause, so all dimensions must match while any node
				// within one dimension is enough.
				String columnName = dimension.getPrimaryRkName();
				logger.debug("columnName is is" + columnName);
				query.append(" and D.");
				query.append(columnName);
				query.append(" IN (");
				int i = 0;
				List<DimensionHierarchyTreeNode> nodeIds = dimensionSearchVO.getNodeIds();
				for (DimensionHierarchyTreeNode nodeId : nodeIds) {
					if (i != 0)
						query.append(",");
					i++;
					query.append(nodeId.getId());
					logger.debug("Node id is" + nodeId.getId());
				}
				query.append(")");
			}
		}
		logger.debug("the query is " + query);
		List<ProductPhaseInDetails> productPhaseDetails = getJdbcTemplate().query(query.toString(), queryParams.toArray(),
				new ProductSearchRowMapper());
		logger.debug("the size for search results before applying security is " + productPhaseDetails.size());
		// The deepest product hierarchy level is read again here because the security service asks
		// for node ids at that level.
		int hierOrder = getJdbcTemplate().queryForInt("Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK=1;");
		logger.debug("the max hier order for product rk is " + hierOrder);
		List<Long> availableNodeIds = getRowLevelSecurityService().getNodeIdsForPermission((long) PRODUCT_RK, hierOrder,
				AuthorizationPermission.READ);
		List<ProductPhaseInDetails> finalProductPhaseDetails = new ArrayList<ProductPhaseInDetails>();
		boolean greaterThanLimit=false;
		for (ProductPhaseInDetails productPhaseDetail : productPhaseDetails) {
			// The size test runs before each add, so up to PRODUCT_SEARCH_LIMIT readable rows are
			// kept. greaterThanLimit turns true only when one more row is reached after that.
			if(finalProductPhaseDetails.size() >= PRODUCT_SEARCH_LIMIT) {
				greaterThanLimit= true;
				logger.debug("the products are greater than the configurable limit ");
				break;
			}
			// Boxing as Long matters because List.contains uses equals, and an Integer never
			// equals a Long.
			if (availableNodeIds.contains(new Long(productPhaseDetail.getProductRk()))) {
				finalProductPhaseDetails.add(productPhaseDetail);
			}
		}
		logger.debug("the size for search results after applying security is " + finalProductPhaseDetails.size());
		logger.debug("Whether to save search criteria  " + saveSearchCriteria);
		logger.debug("is greater than limit  " + greaterThanLimit);
		detailsVO.setGreaterThanLimit(greaterThanLimit);
		detailsVO.setProductDetails(new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
			@Override
			public ProductPhaseInDetailsVO newObject() {
				return new ProductPhaseInDetailsVO();
			}
		}.convertToList(finalProductPhaseDetails));
		if(finalProductPhaseDetails.size() == 0) {
			//if no products returned from the search dont save the search results
			saveSearchCriteria = false;
		}
		// Criteria are saved only when the caller asked, at least one row came back and the cap
		// was not reached.
		if(saveSearchCriteria && !greaterThanLimit) {
			logger.debug("Saving the search criteria from product search");
			saveSearchCriteria(searchCriteria);
		}
		return detailsVO;
	}

	@Override
	public void saveSearchCriteria(ProductSearchCriteriaVO searchCriteria) throws DDCFException {
		String userId = null;
		logger.debug("inside save search criteria");
		try {
			// Both failure kinds from the logged-in user lookup are rethrown as a new
			// DDCFException carrying only the message.
			userId = ThreadLocalUtil.getLoggedInUser().getName();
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
		List<ProductSearchCriteria> deleteProductSearchCriteria = productSearchCriteriaDao.select(criteriaDelete);
		if (deleteProductSearchCriteria != null && deleteProductSearchCriteria.size() > 0) {
			logger.debug("delete search criteria present for this user...hence deleting it");
			// Only the first selected row is deleted; getSearchCriteraForUser still reads the
			// highest id because it sorts descending.
			productSearchCriteriaDao.delete(deleteProductSearchCriteria.get(0));
		} 
		ProductSearchCriteria productSearchCriteria = new ProductSearchCriteria();
		productSearchCriteria.setUserId(userId);
		productSearchCriteria.setSearchById(searchCriteria.getSearchId());
		productSearchCriteria.setSearchByName(searchCriteria.getSearchName());
		List<ProductSearchDimension> productSearchDimensions = new ArrayList<ProductSearchDimension>();
		List<DimensionHierarchyTreeNode> productHierarchyNodes = searchCriteria.getProductHierarchyNodeIds();
		if (productHierarchyNodes != null) {
			for (DimensionHierarchyTreeNode productHierarchyNode : productHierarchyNodes) {
				ProductSearchDimension productSearchDimension = new ProductSearchDimension();
				// Product hierarchy nodes are stored under PRODUCT_RK, which
				// getSearchCriteraForUser uses to split them back out.
				productSearchDimension.setDimensionId(PRODUCT_RK);
				productSearchDimension.setNodeId(productHierarchyNode.getId());
				productSearchDimensions.add(productSearchDimension);
			}
		}
		List<DimensionSearchVO> dimensionNode = searchCriteria.getDimensionNodes();
		if (dimensionNode != null) {
			for (DimensionSearchVO node : dimensionNode) {
				List<DimensionHierarchyTreeNode> nodeIds = node.getNodeIds();
				// Each node of a dimension becomes its own row, so dimension 3 with nodes 20 and
				// 21 saves two rows that share dimension id 3.
				for (DimensionHierarchyTreeNode nodeId : nodeIds) {
					ProductSearchDimension productSearchDimension = new ProductSearchDimension();
					productSearchDimension.setDimensionId(node.getDimensionId());
					productSearchDimension.setNodeId(nodeId.getId());
					productSearchDimensions.add(productSearchDimension);
				}
			}
		}
		productSearchCriteria.setProductSearchDimensions(productSearchDimensions);
		// Inserted after the delete, so within this call the new row follows any earlier one.
		productSearchCriteriaDao.insert(productSearchCriteria);
		logger.info("inserted the product search criteria");
	}

	/**
	 * Reads CHILD_RK and CHILD_NM, the two columns every query built in this class selects; other
	 * product fields stay unset.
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
			logger.info("the user id in getSearchCriteriaforUser() is " + userId);
		} catch (RemoteException e) {
			logger.error(e);
			throw new DDCFException(e.getMessage());
		} catch (DDCFException e) {
			logger.error(e);
			throw new DDCFException(e.getMessage());
		}
		ProductSearchCriteriaVO productSearchCriteriaVO = null;
		if (userId != null) {
			Criteria criteria = new Criteria();
			criteria.filterBy("userId", FilterCondition.EQUAL_TO, userId);
			// Descending id order puts the most recently inserted criteria first, which get(0)
			// below relies on.
			criteria.sortByDescending("id");

			List<ProductSearchCriteria> productSearchCriteria = getProductSearchCriteriaDao().select(criteria);

			if (productSearchCriteria != null && productSearchCriteria.size() != 0) {

				ProductSearchCriteria latestProductSearchCriteria = productSearchCriteria.get(0);

				productSearchCriteriaVO = new ProductSearchCriteriaVO();
				productSearchCriteriaVO.setSearchId(latestProductSearchCriteria.getSearchById());
				logger.debug("Product Search Criteria retrieved with search id as  "
						+ latestProductSearchCriteria.getSearchById());
				productSearchCriteriaVO.setSearchName(latestProductSearchCriteria.getSearchByName());
				logger.debug("Product Search Criteria retrieved with search name as  "
						+ latestProductSearchCriteria.getSearchByName());
				List<DimensionSearchVO> dimensionSearch = new ArrayList<DimensionSearchVO>();
				List<ProductSearchDimension> productSearchDimensions = latestProductSearchCriteria
						.getProductSearchDimensions();
				Map<Integer, List<Integer>> mapDimValues = new HashMap<Integer, List<Integer>>();
				List<DimensionHierarchyTreeNode> listProduct = new ArrayList<DimensionHierarchyTreeNode>();
				// Groups the saved rows by dimension; rows (1,10), (1,11) and (3,20) give
				// {1:[10,11], 3:[20]}.
				for (ProductSearchDimension productSearchDimension : productSearchDimensions) {
					if (!mapDimValues.containsKey(productSearchDimension.getDimensionId())) {
						List<Integer> nodeIdList = new ArrayList<Integer>();
						nodeIdList.add(productSearchDimension.getNodeId());
						mapDimValues.put(productSearchDimension.getDimensionId(), nodeIdList);
					} else {
						List<Integer> mapValues = mapDimValues.get(productSearchDimension.getDimensionId());
						mapValues.add(productSearchDimension.getNodeId());
					}
				}
				for (Integer key : mapDimValues.keySet()) {
					List<Integer> values = mapDimValues.get(key);
					Integer[] nodes = new Integer[values.size()];
					// The node ids go in as an Integer array for the IN filter on childId within
					// that dimension.
					Integer[] array = values.toArray(nodes);
					Criteria criteraForDimValues = new Criteria();
					criteraForDimValues.filterBy("dimensionId", FilterCondition.EQUAL_TO, key);
					criteraForDimValues.filterBy("childId", FilterCondition.IN, array);
					// Saved node ids no longer present in the hierarchy are not returned here and
					// so drop out of the rebuilt criteria.
					List<DimensionHierarchy> dimensions = dimensionHierarchyDao.select(criteraForDimValues);
					// Key PRODUCT_RK holds the product hierarchy nodes, which go to listProduct
					// instead of becoming a DimensionSearchVO; continue skips the dimension path.
					if (key.equals(PRODUCT_RK)) {
						for (DimensionHierarchy dimensionHierarchy : dimensions) {
							DimensionHierarchyTreeNode dimensionHierarchyTreeNode = new DimensionHierarchyTreeNode(
									dimensionHierarchy.getChildId(), dimensionHierarchy.getNodeName(),
									dimensionHierarchy);
							listProduct.add(dimensionHierarchyTreeNode);
							logger.debug("Product Hierarchy search criteria  " + listProduct);
						}
						continue;
					}
					// A dimension whose nodes all came back empty is left out of the rebuilt
					// criteria entirely.
					if (dimensions != null && dimensions.size() > 0) {
						DimensionSearchVO dimensionSearchVO = new DimensionSearchVO();
						dimensionSearchVO.setDimensionId(key);
						List<DimensionHierarchyTreeNode> list = new ArrayList<DimensionHierarchyTreeNode>();
						for (DimensionHierarchy dimensionHierarchy : dimensions) {
							DimensionHierarchyTreeNode dimensionHierarchyTreeNode = new DimensionHierarchyTreeNode(
									dimensionHierarchy.getChildId(), dimensionHierarchy.getNodeName(),
									dimensionHierarchy);
							list.add(dimensionHierarchyTreeNode);
						}
						dimensionSearchVO.setNodeIds(list);
						logger.debug("Dimension Hierarchy search criteria for dim id  " + key + "with nodes " + list);
						dimensionSearch.add(dimensionSearchVO);
					}
				}

				productSearchCriteriaVO.setDimensionNodes(dimensionSearch);
				productSearchCriteriaVO.setProductHierarchyNodeIds(listProduct);
			} else {
				logger.info("product search criteria is either null or size is 0");

			}
		}
		return productSearchCriteriaVO;
	}

	@Override
	public ProductDetailsVO getSearchResultsForUser() throws DDCFException {
		ProductDetailsVO productDetails = new ProductDetailsVO();
		productDetails.setGreaterThanLimit(false);
		productDetails.setProductDetails(new ArrayList<ProductPhaseInDetailsVO>());
		ProductSearchCriteriaVO searchCriteraForUser = getSearchCriteraForUser();
		if(searchCriteraForUser != null){
			logger.info("search criteria is not null");
			// Passing false keeps this replay from saving the same criteria again.
			productDetails = productSearch(searchCriteraForUser, false);
		}
		else {
			logger.debug("search criteria is null");
		}
		return productDetails;
	}

	@Override
	public ProductDetailsVO getProductListForSuccessor(SuccessorVO successorVo, CriteriaVO criteriaVo) throws DDCFException {
		ProductDetailsVO detailsVO = new ProductDetailsVO();
		List<ProductPhaseInDetails> productPhaseDetails = new ArrayList<ProductPhaseInDetails>();
		ProductSearchCriteriaVO searchCriteraForUser = null;
		// An advanced-search flag on the successor means its own criteria win over the user's
		// saved ones.
		if(successorVo != null && successorVo.isProdAdvanceSearchFlag()) {
			searchCriteraForUser = successorVo.getPrdSearchCriteriaVo();
		} else {		
			searchCriteraForUser = getSearchCriteraForUser();
		}
		// Products already listed for the successor are passed on so the query leaves them out.
		List<ProductPhaseInDetailsVO> prodRkList = successorVo != null ? successorVo.getProdDetailList() : null;
		List<Object> queryParams = new ArrayList<Object>();
		String query = fetchQueryForProductList(prodRkList, searchCriteraForUser, criteriaVo, queryParams);
		// A null query means there were no criteria, and the empty list set up above is converted
		// instead.
		if (query != null) {
			productPhaseDetails = getJdbcTemplate().query(query.toString(), queryParams.toArray(), new ProductSearchRowMapper());
			logger.debug("the size for search results before applying security is " + productPhaseDetails.size());
		}
		detailsVO.setProductDetails(new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
			@Override
			public ProductPhaseInDetailsVO newObject() {
				return new ProductPhaseInDetailsVO();
			}
		}.convertToList(productPhaseDetails));
		
		return detailsVO;
	}

	/**
	 * Builds the same SQL as the four-argument form; its bound values go into a new list that is
	 * not returned, so only the text comes back.
	 */
	private String fetchQueryForProductList(List<ProductPhaseInDetailsVO> prodRkList, ProductSearchCriteriaVO searchCriteria, CriteriaVO criteriaVo) throws DDCFException {
		return fetchQueryForProductList(prodRkList, searchCriteria, criteriaVo, new ArrayList<Object>());
	}

	private String fetchQueryForProductList(List<ProductPhaseInDetailsVO> prodRkList, ProductSearchCriteriaVO searchCriteria, CriteriaVO criteriaVo, List<Object> queryParams) throws DDCFException {
		// No criteria means no query; callers treat null as an empty result.
		if (searchCriteria == null)
			return null;
		Map<Integer, Dimension> dimensionColumns = getDimensionColumns();
		// Joining auth_entry on member_id puts the security check into SQL, unlike productSearch,
		// which filters rows in memory afterwards.
		StringBuilder query = new StringBuilder(
				"select DISTINCT A.CHILD_NM, A.CHILD_RK from dim_hierarchy A join auth_entry au on A.CHILD_RK = au.member_id " +
				"join phase_in_dtls B ON au.member_id = B.PRODUCT_RK join phase_in_rltn C on B.PHASE_IN_ID=C.PHASE_IN_ID join dim_rltn_dtls D on D.DIM_RLTN_DTLS_ID=C.DIM_RLTN_DTLS_ID and A.HIER_ORDER_NO = "
						+ "(Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK=1)");

		List<DimensionSearchVO> dimensionNodes = searchCriteria.getDimensionNodes();
		if (dimensionNodes == null || dimensionNodes.size() == 0) {
			// Unlike productSearch's no-dimension query, this one has no A.DIM_RK=1 test here; the
			// au.dimension_id test added later ties the rows to the product dimension.
			query = new StringBuilder("select DISTINCT A.CHILD_NM, A.CHILD_RK from dim_hierarchy A join auth_entry au ON A.CHILD_RK = au.member_id where "
					+ " A.HIER_ORDER_NO = (Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK=1)");
		}  
		String searchByName = null;

		if (searchCriteria.getSearchName() != null && searchCriteria.getSearchName().trim().length() > 0) {
			logger.debug("search by name is present");
			searchByName = searchCriteria.getSearchName();
			// Escapes the name exactly as productSearch does, so both searches match the same
			// names.
			searchByName = searchByName.replace("\\", "\\\\");
			searchByName = searchByName.replace("%", "\\%");
			searchByName = searchByName.replace("_", "\\_");
			query.append(" and UPPER(A.CHILD_NM) LIKE ?");
			queryParams.add("%" + searchByName.toUpperCase() + "%");
		}

		List<DimensionHierarchyTreeNode> productHierarchyNodeIds = searchCriteria.getProductHierarchyNodeIds();
		if (productHierarchyNodeIds != null && productHierarchyNodeIds.size() > 0) {
			logger.debug("product heirarchy nodes is present");
			query.append(" and A.PARENT_RK IN (");
			int i = 0;
			for (DimensionHierarchyTreeNode productHierarchyNodeId : productHierarchyNodeIds) {
				if (i != 0)
					query.append(",");
				i++;
				query.append(productHierarchyNodeId.getId());
			}
			query.append(")");
		}

		if (dimensionNodes != null && dimensionNodes.size() > 0) {
			logger.debug("dimension nodes are present");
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
				List<DimensionHierarchyTreeNode> nodeIds = dimensionSearchVO.getNodeIds();
				for (DimensionHierarchyTreeNode nodeId : nodeIds) {
					if (i != 0)
						query.append(",");
					i++;
					query.append(nodeId.getId());
					logger.debug("Node id is" + nodeId.getId());
				}
				query.append(")");
			}
		}

		int counter = 0;

		// Excludes already chosen products; ids 5 and 8 give " and A.CHILD_RK NOT IN (5,8)", with
		// a comma after every id but the last.
		if (prodRkList != null && !prodRkList.isEmpty()) {
			query.append(" and A.CHILD_RK NOT IN (");
			for (ProductPhaseInDetailsVO prodDtlVo : prodRkList) {
				query.append(prodDtlVo.getProductRk());
				counter++;
				if (counter != prodRkList.size()) {
					query.append(",");
				}
			}
			query.append(")");
		}

		// Keeps only read grants on the product dimension at its deepest level, matching the level
		// productSearch passes to the security service.
		query.append(" and au.dimension_id = ");
		query.append(PRODUCT_RK);
		query.append(" and au.level_id = (Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK=");
		query.append(PRODUCT_RK);
		query.append(") and au.perm_read = ");
		query.append(AuthorizationPermission.READ.getCode());

		// Identity ids are bound as parameters, one ? each; when the service returns null, no
		// identity clause is added.
		List<String> identityIds = rowLevelSecurityService.getIdsAssociatedWithUser();
		if (identityIds != null) {

			query.append(" and au.identity_id in (");

			counter = 0;
			for (String identityId : identityIds) {
				query.append("?");
				queryParams.add(identityId);

				counter++;
				if (counter != identityIds.size()) {
					query.append(",");
				}
			}

			query.append(")");
		}

		// Ordering is always by product name; an order value of 1 in the first OrderByVO makes it
		// descending.
		if (criteriaVo != null && criteriaVo.isOrderByApplied()) {
			List<OrderByVO> orderByColumnList = criteriaVo.getOrderByColumnList();
			query.append(" order by A.CHILD_NM");
			if (orderByColumnList != null && orderByColumnList.get(0).getOrder() == 1) {
				query.append(" DESC ");
			}
		}
		// A page size of 0 turns paging off; page size 50 with start index 100 appends " LIMIT 50
		// OFFSET 100".
		if (criteriaVo != null && criteriaVo.getPageSize() != 0) {
			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());
		}
		return query.toString();
	}
}
