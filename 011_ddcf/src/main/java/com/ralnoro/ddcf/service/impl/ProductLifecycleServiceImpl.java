/*
 * Keeps the product lifecycle records and serves them to the screens. Each product can have
 * phase-in details, each phase-in can have phase-out details, and each phase-out can have
 * successor details. Each of these is linked to rows of dim_rltn_dtls, where a row is one
 * combination of member ids across the non-product dimensions. Entity reads and writes go through
 * the Hibernate DAOs and EntityVoConverter. Relationship listings and counts are built as SQL text
 * by shared query builders and run through JdbcTemplate and the inner row mappers; the listings
 * are then marked by row-level security. Writes to successor links end by recomputing equal share
 * percentages among the successors of the same phase-out.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseInDetails;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AdminDimensionService;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.service.ProductSearchService;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionNameVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.MultiSelectDimensionVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.PhaseInVO;
import com.ralnoro.ddcf.uimodel.PhaseOutSectionVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseOutDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccProdSearchVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccessorVO;
import com.ralnoro.ddcf.uimodel.ValidationDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * Implementation class for the ProductLifecycleService.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {
	
	/* Hibernate DAO support and JDBC template injection points*/
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Source of Dimension rows; getDimensionNames, getDimensionNamesForProdSucc,
	 * getDimensionColumns and getRltnsForHideDim each query it with different filters on every
	 * call.
	 */
	private BaseHibernateDaoSupport<Dimension> dimensionDao;
	
	/**
	 * Used only to look up display names of successor products: rows whose dimensionId equals
	 * PRODUCT_RK, keyed by childId.
	 */
	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;
	
	/**
	 * Supplies the node ids a user may READ in a dimension; getDimLeafNodeList drops nodes with
	 * it, and applyRowLevelSecurity flags relationship rows with it.
	 */
	private RowLevelSecurityService rowLevelSecurityService;
	
	private BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao;
	
	private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;
	
	/**
	 * Besides successor selects and saves, this DAO's session factory runs the HQL in
	 * calculateAndUpdateSharePercentageForGivenRelationships.
	 */
	private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;
	
	/**
	 * Used directly rather than through a getter; holds the links between phase-in details and
	 * dim_rltn_dtls rows.
	 */
	private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
	
	private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
	
	/**
	 * Holds the successor-to-relationship links, which carry the share percentage that is
	 * recomputed after links are added or removed.
	 */
	private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;
	
	/**
	 * Runs the product searches whose results are reshaped by convertProductDetailsTOPhaseIn
	 * before they are returned.
	 */
	private ProductSearchService productSearchService;

	/**
	 * Used by getDimLeafNodeList to find the leaf nodes below the tree node the user expanded.
	 */
	private AdminDimensionService adminDimensionService;
	
	/**
	 * Compared with dimension ids. Every dimension list in this class excludes this id, and
	 * successor product names are looked up in hierarchy rows whose dimensionId equals it.
	 * getPredecessorsForaGivenSuccessor writes the same value as a literal in its SQL.
	 */
	public static final int PRODUCT_RK = 1;
	
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	public BaseHibernateDaoSupport<Dimension> getDimensionDao() {
		return dimensionDao;
	}
	
	public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
		this.dimensionDao = dimensionDao;
	}
	
	public BaseHibernateDaoSupport<ProductPhaseInDetails> getPhaseInDetailsDao() {
		return phaseInDetailsDao;
	}

	public void setPhaseInDetailsDao(
			BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao) {
		this.phaseInDetailsDao = phaseInDetailsDao;
	}

	public BaseHibernateDaoSupport<DimensionHierarchy> getDimensionHierarchyDao() {
		return dimensionHierarchyDao;
	}

	public void setDimensionHierarchyDao(
			BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
		this.dimensionHierarchyDao = dimensionHierarchyDao;
	}

	public RowLevelSecurityService getRowLevelSecurityService() {
		return rowLevelSecurityService;
	}

	public void setRowLevelSecurityService(
			RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}
	
	public BaseHibernateDaoSupport<ProductPhaseOutDetails> getPhaseOutDetailsDao() {
		return phaseOutDetailsDao;
	}

	public void setPhaseOutDetailsDao(
			BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao) {
		this.phaseOutDetailsDao = phaseOutDetailsDao;
	}

	public BaseHibernateDaoSupport<SuccessorDetails> getSuccDetailsDao() {
		return succDetailsDao;
	}

	public void setSuccDetailsDao(
			BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao) {
		this.succDetailsDao = succDetailsDao;
	}

	public void setPhaseInRelationshipDao(
			BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao) {
		this.phaseInRelationshipDao = phaseInRelationshipDao;
	}

	public void setPhaseOutRelationshipDao(
			BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao) {
		this.phaseOutRelationshipDao = phaseOutRelationshipDao;
	}

	public BaseHibernateDaoSupport<SuccessorRelationship> getSuccRelationshipDao() {
		return succRelationshipDao;
	}

	public void setSuccRelationshipDao(
			BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao) {
		this.succRelationshipDao = succRelationshipDao;
	}

	public void setProductSearchService(ProductSearchService productSearchService) {
		this.productSearchService = productSearchService;
	}
	
	public void setAdminDimensionService(AdminDimensionService adminDimensionService) {
		this.adminDimensionService = adminDimensionService;
	}

	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);
	
	/**
	 * Method to display all the product phase in details and all the relevant details.
	 * @param productRk
	 *            product id of the selected product
	 */	
	@Override
	public List<ProductPhaseInDetailsVO> getProductPhaseInDetails(Integer productRk) {
		// Builds a three-level tree for one product: phase-in details, each with its phase-out
		// details, each with its successor details. Every level gets a relationship count from its
		// own count query. Successor product rks are gathered during the walk, so all names are
		// then fetched with a single IN query instead of one query per successor.
		logger.info("start getProductPhaseInDetails method");
		//Fetch the phase in details for the selected products
		Criteria criteria = new Criteria();
		criteria.filterBy("productRk", FilterCondition.EQUAL_TO,
				productRk);
		List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
		//Convert to the VOs
		List<ProductPhaseInDetailsVO> phaseInDetailsVO = new ArrayList<ProductPhaseInDetailsVO>();
		List<Integer> succProdRks = new ArrayList<Integer>();
		for (ProductPhaseInDetails productPhaseInDetail : productPhaseInDetails) {
			// The relationship collection is cleared on the entity before conversion, so whatever
			// the converter copies for that field is null; only a count of these relationships is
			// placed on the VO.
			productPhaseInDetail.setPhaseInRltns(null);
			// The anonymous subclass only supplies newObject, the empty target VO, and convert
			// fills it from the entity; the same pattern is used for every conversion in this
			// class.
			ProductPhaseInDetailsVO productPhaseInDetailsVO = ((EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>) new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
				@Override
				public ProductPhaseInDetailsVO newObject() {
					return new ProductPhaseInDetailsVO();
				};
			}).convert(productPhaseInDetail);
			//Set the count of product phase in relationship
			productPhaseInDetailsVO.setCountPhaseInRelations(getPhaseInRltnCount(productPhaseInDetail.getPhaseInId()));
			List<ProductPhaseOutDetails> productPhaseOutDetails = productPhaseInDetail.getProductPhaseOutDetails();
			List<ProductPhaseOutDetailsVO> productPhaseOutDetailsVO = new ArrayList<ProductPhaseOutDetailsVO>();
			for (ProductPhaseOutDetails productPhaseOutDetail : productPhaseOutDetails) {
				productPhaseOutDetail.setPhaseOutRltns(null);
				ProductPhaseOutDetailsVO phaseOutDetailsVO = ((EntityVoConverter<ProductPhaseOutDetails, ProductPhaseOutDetailsVO>) new EntityVoConverter<ProductPhaseOutDetails, ProductPhaseOutDetailsVO>() {
					@Override
					public ProductPhaseOutDetailsVO newObject() {
						return new ProductPhaseOutDetailsVO();
					};
				}).convert(productPhaseOutDetail);
				//Set the temporary phase out indicator in the VO
				if(productPhaseOutDetail.getTempPhaseOutInd().intValue() == 1){
						phaseOutDetailsVO.setTempPhaseOutInd(true);
				}else{
					phaseOutDetailsVO.setTempPhaseOutInd(false);
				}
				//Set count of phase out relationship for the successor like dimensional members
				phaseOutDetailsVO.setCountPhaseOutRelations(getPhaseOutRtlnCount(productPhaseOutDetail.getPhaseOutId()));
				List<SuccessorDetails> succDetails = productPhaseOutDetail.getSuccDetails();
				List<SuccessorDetailsVO> succDetailsVO = new ArrayList<SuccessorDetailsVO>();
				for (SuccessorDetails successorDetail : succDetails) {
					successorDetail.setSucctRltns(null);
					SuccessorDetailsVO succDetailVO = ((EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>) new EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>() {
						@Override
						public SuccessorDetailsVO newObject() {
							return new SuccessorDetailsVO();
						};
					}).convert(successorDetail);
					//Set the succesor relationships count
					succDetailVO.setCountSuccRelations(getSuccRltnCount(successorDetail.getSuccId()));
					Integer succProductRK = succDetailVO.getSuccProdRk();
					// Gathered for the name lookup below; the same rk may be added more than once,
					// which the IN filter tolerates.
					succProdRks.add(succProductRK);
					succDetailsVO.add(succDetailVO);
				}
				phaseOutDetailsVO.setSuccDetails(succDetailsVO);
				productPhaseOutDetailsVO.add(phaseOutDetailsVO);
			}
			productPhaseInDetailsVO.setProductPhaseOutDetails(productPhaseOutDetailsVO);
			phaseInDetailsVO.add(productPhaseInDetailsVO);
		}
		Map<Integer, String> productNames = new HashMap<Integer, String>();
		//Fetch the names of the products
		if(succProdRks.size() > 0){
			Integer[] nodes = new Integer[succProdRks.size()];
			Integer[] array = succProdRks.toArray(nodes);
			Criteria criteriaForProductName = new Criteria();
			// Hierarchy rows of the product dimension whose childId is one of the successor rks.
			// If two rows share a childId, the one read last wins in the map.
			criteriaForProductName.filterBy("childId", FilterCondition.IN,
					array);
			criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, PRODUCT_RK);
			List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
			for (DimensionHierarchy dimensionHierarchy : dimHierarchy) {
				productNames.put(dimensionHierarchy.getChildId(), dimensionHierarchy.getNodeName());
			}
			//Set the names of the successor product rk
			for (ProductPhaseInDetailsVO phaseInDetail : phaseInDetailsVO) {
				List<ProductPhaseOutDetailsVO> productPhaseOutDetails  = phaseInDetail.getProductPhaseOutDetails();
				if(productPhaseOutDetails != null){
					for (ProductPhaseOutDetailsVO productPhaseOutDetail : productPhaseOutDetails) {
						List<SuccessorDetailsVO> succDetails = productPhaseOutDetail.getSuccDetails();
						for (SuccessorDetailsVO successorDetail : succDetails) {
							// The name is overwritten only when a hierarchy row was found for that
							// rk.
							if(productNames.get(successorDetail.getSuccProdRk()) != null){
								successorDetail.setSuccProdName(productNames.get(successorDetail.getSuccProdRk()));
							}
						}
					}
				}
			}
		}
		logger.info("end getProductPhaseInDetails method");
		return phaseInDetailsVO;
	}
	
	/**
	 * Method to get the life cycle details for the given product list
	 * @param prodSearchVOs
	 */
	@Override
	public List<SuccProdSearchVO> getLifecycleDetailsForProducts(
			List<SuccProdSearchVO> prodSearchVOs) {
		// Fills lifecycle data into each search result in place and returns the same list. For
		// every product it builds the same phase-in, phase-out and successor tree as
		// getProductPhaseInDetails. It also records the first phase-in, the first phase-out and
		// the first successor met, in DAO result order, as that product's selected entries.
		logger.info("start getLifecycleDetailsForProducts method");
		List<Integer> succProdRks = new ArrayList<Integer>();

		for (SuccProdSearchVO succProdSearch : prodSearchVOs) {
			// The three selected slots are reset first, so the first-found checks below start
			// fresh even for a VO that was filled by an earlier call.
			succProdSearch.setSelectedProductPhaseInDetailsVO(null);
			succProdSearch.setSelectedProductPhaseOutDetailsVO(null);
			succProdSearch.setSelectedProductSuccDetailsVO(null);
			//populate the phase in details for the prdoucts
			Criteria criteria = new Criteria();
			criteria.filterBy("productRk", FilterCondition.EQUAL_TO,
					succProdSearch.getProductRk());
			// One select per product in the list, plus the count queries for every phase-in,
			// phase-out and successor found.
			List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
			List<ProductPhaseInDetailsVO> phaseInDetailsVO = new ArrayList<ProductPhaseInDetailsVO>();
			for (ProductPhaseInDetails productPhaseInDetail : productPhaseInDetails) {
				List<SuccessorDetailsVO> succDetailsVO = null;
				productPhaseInDetail.setPhaseInRltns(null);
				ProductPhaseInDetailsVO productPhaseInDetailsVO = ((EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>) new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
					@Override
					public ProductPhaseInDetailsVO newObject() {
						return new ProductPhaseInDetailsVO();
					};
				}).convert(productPhaseInDetail);
				productPhaseInDetailsVO.setCountPhaseInRelations(getPhaseInRltnCount(productPhaseInDetail.getPhaseInId()));
				//Set the phase in details for the product
				if(succProdSearch.getSelectedProductPhaseInDetailsVO() == null){
					succProdSearch.setSelectedProductPhaseInDetailsVO(productPhaseInDetailsVO);
				}				
				//populate the phase out details for the product
				List<ProductPhaseOutDetails> productPhaseOutDetails = productPhaseInDetail.getProductPhaseOutDetails();
				List<ProductPhaseOutDetailsVO> productPhaseOutDetailsVO = new ArrayList<ProductPhaseOutDetailsVO>();
				for (ProductPhaseOutDetails productPhaseOutDetail : productPhaseOutDetails) {
					productPhaseOutDetail.setPhaseOutRltns(null);
					ProductPhaseOutDetailsVO phaseOutDetailsVO = ((EntityVoConverter<ProductPhaseOutDetails, ProductPhaseOutDetailsVO>) new EntityVoConverter<ProductPhaseOutDetails, ProductPhaseOutDetailsVO>() {
						@Override
						public ProductPhaseOutDetailsVO newObject() {
							return new ProductPhaseOutDetailsVO();
						};
					}).convert(productPhaseOutDetail);
					if(productPhaseOutDetail.getTempPhaseOutInd().intValue() == 1){
						phaseOutDetailsVO.setTempPhaseOutInd(true);
					}else{
						phaseOutDetailsVO.setTempPhaseOutInd(false);
					}
					phaseOutDetailsVO.setCountPhaseOutRelations(getPhaseOutRtlnCount(productPhaseOutDetail.getPhaseOutId()));
					//Set the phase out details for the product
					if(succProdSearch.getSelectedProductPhaseOutDetailsVO() == null ){
						succProdSearch.setSelectedProductPhaseOutDetailsVO(phaseOutDetailsVO);
					}					
					//Populate the successor details of the product
					List<SuccessorDetails> succDetails = productPhaseOutDetail.getSuccDetails();
					// Re-created for every phase-out, so each phase-out VO gets its own successor
					// list.
					succDetailsVO = new ArrayList<SuccessorDetailsVO>();
					for (SuccessorDetails successorDetail : succDetails) {
						successorDetail.setSucctRltns(null);
						SuccessorDetailsVO succDetailVO = ((EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>) new EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>() {
							@Override
							public SuccessorDetailsVO newObject() {
								return new SuccessorDetailsVO();
							};
						}).convert(successorDetail);
						Integer succProductRK = succDetailVO.getSuccProdRk();
						// Collected across all products, so one name query below serves the whole
						// list.
						succProdRks.add(succProductRK);
						succDetailVO.setCountSuccRelations(getSuccRltnCount(successorDetail.getSuccId()));
						//Set the successor details for the product
						if(succProdSearch.getSelectedProductSuccDetailsVO() == null){
							succProdSearch.setSelectedProductSuccDetailsVO(succDetailVO);
						}						
						succDetailsVO.add(succDetailVO);
					}
					phaseOutDetailsVO.setSuccDetails(succDetailsVO);
					productPhaseOutDetailsVO.add(phaseOutDetailsVO);
				}
				productPhaseInDetailsVO.setProductPhaseOutDetails(productPhaseOutDetailsVO);
				phaseInDetailsVO.add(productPhaseInDetailsVO);
			}

			// Replaces the empty list that convertProductDetailsTOPhaseIn puts on each result.
			succProdSearch.setPhaseInDetails(phaseInDetailsVO);
			
		}
		
		Map<Integer, String> productNames = new HashMap<Integer, String>();
		//Get the names for the successor products
		if (succProdRks.size() > 0) {
			Integer[] nodes = new Integer[succProdRks.size()];
			Integer[] array = succProdRks.toArray(nodes);
			Criteria criteriaForProductName = new Criteria();
			criteriaForProductName.filterBy("childId", FilterCondition.IN,
					array);
			criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, PRODUCT_RK);
			List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao()
					.select(criteriaForProductName);
			for (DimensionHierarchy dimensionHierarchy : dimHierarchy) {
				productNames.put(dimensionHierarchy.getChildId(),
						dimensionHierarchy.getNodeName());
			}
			for (SuccProdSearchVO succProdSearch : prodSearchVOs) {
				//Set the names for the successor products
				for (ProductPhaseInDetailsVO phaseInDetail : succProdSearch.getPhaseInDetails()) {
					List<ProductPhaseOutDetailsVO> productPhaseOutDetails  = phaseInDetail.getProductPhaseOutDetails();
					if(productPhaseOutDetails != null){
						for (ProductPhaseOutDetailsVO productPhaseOutDetail : productPhaseOutDetails) {
							List<SuccessorDetailsVO> succDetails = productPhaseOutDetail.getSuccDetails();
							for (SuccessorDetailsVO successorDetail : succDetails) {
								if(productNames.get(successorDetail.getSuccProdRk()) != null){
									successorDetail.setSuccProdName(productNames.get(successorDetail.getSuccProdRk()));
								}
							}
						}
					}
				}
			}
		}
		logger.info("end getLifecycleDetailsForProducts method");
		return prodSearchVOs;
	}
	
	/**
	 * Method to view the dimensional members of the successor like relationships for the particular phased out relationship
	 * @param actLikeDimRltnId
	 *            act like dimension relationship
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<DimensionLeafNodeVO> viewActLikeDimensions(Integer actLikeDimRltnId){
		// Returns the leaf nodes of one dim_rltn_dtls row: for each dimension, its member id and
		// that member's name. Only the first row of the result is used; an empty result gives an
		// empty list, not null.
		logger.info("start viewActLikeDimensions method");
		//Get the dimension names
		List<Dimension> dimensionNames = getDimensionNames();
		//Create the query
		StringBuilder query = new StringBuilder("Select A.DIM_RLTN_DTLS_ID,");
		int counter = 0;
		for (Dimension dimension : dimensionNames) {
			query.append("A.");
			query.append(dimension.getPrimaryRkName());
			query.append(",");
			query.append("A");
			query.append(dimension.getId());
			query.append(".");
			query.append("CHILD_NM ");
			query.append("AS A");
			query.append(dimension.getId());
			query.append("CHILD_NM");
			counter++;
			// Compared with the list size so a comma separates dimension groups but does not
			// follow the last one.
			if (counter != dimensionNames.size()) {
				query.append(",");
			}
		}
		query.append(" FROM dim_rltn_dtls A ");
		// One dim_hierarchy alias per dimension, named A plus the dimension id. The join matches
		// both the member id and DIM_RK, so a member of another dimension with the same child rk
		// cannot supply the name. It is a left join, so a member with no hierarchy row still
		// returns, with a null name.
		for (Dimension dimension : dimensionNames) {
			query.append(" left join ");
			query.append("dim_hierarchy A");
			query.append(dimension.getId());
			query.append(" on A.");
			query.append(dimension.getPrimaryRkName());
			query.append("=A");
			query.append(dimension.getId());
			query.append(".CHILD_RK and ");
			query.append("A");
			query.append(dimension.getId());
			query.append(".DIM_RK=");
			query.append(dimension.getId());
			query.append(" ");
		}
		
		query.append(" WHERE A.DIM_RLTN_DTLS_ID=");
		// The id is written into the SQL text; the argument array passed to the query is empty.
		query.append(actLikeDimRltnId);

		List<DimensionLeafNodeVO> leafNodes = new ArrayList<DimensionLeafNodeVO>();
		logger.debug("The query for act like is" + query);
		//Populate the dimensional relationships for the successor like relationship
		List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
				.query(query.toString(),
						new Object[] {},
						new DimensionLeafNodePhaseOutRowMapper(dimensionNames, false));
		if (dimensionRelationshipNodes != null && dimensionRelationshipNodes.size() > 0) {
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = dimensionRelationshipNodes
					.get(0);
			leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
		}	
		logger.info("end viewActLikeDimensions method");
		return leafNodes;
	}
	
	/**
	 * Method to get the search results for the user's search of the productts with phase in details,
	 * @param prodRkList
	 *            list of product rks for which search are to be eliminated.
	 */
	@Override
	public ProductDetailsVO getSearchResultsForUserWithPhaseInDetails(
			List<Integer> prodRkList) throws DDCFException {
		// Runs the user's current search, reshapes it, and removes every product whose rk is in
		// prodRkList from both result lists.
		logger.info("start getSearchResultsForUserWithPhaseInDetails method");
		//Fetches the search results
		ProductDetailsVO searchResultsForUser = productSearchService
				.getSearchResultsForUser();
		//Convert them to the format in which they can be used in the life cycle details
		convertProductDetailsTOPhaseIn(searchResultsForUser);
		List<ProductPhaseInDetailsVO> productDetailsList = searchResultsForUser
				.getProductDetails();
		List<SuccProdSearchVO> succProductDetailsList = searchResultsForUser
				.getSuccProductSearchResults();
		//Remove the products already selected from the displayed search results
		Iterator<ProductPhaseInDetailsVO> iter = productDetailsList.iterator();
		while (iter.hasNext()) {
			ProductPhaseInDetailsVO product = iter.next();
			// getProductRk is compared with an int, so the comparison is numeric; an empty
			// prodRkList removes nothing.
			for (int prodRk : prodRkList) {
				if (product.getProductRk() == prodRk) {
					iter.remove();
				}
			}
		}
		// The successor list holds one entry per product detail, so the same rks are removed from
		// it as well.
		Iterator<SuccProdSearchVO> succIter = succProductDetailsList
				.iterator();
		while (succIter.hasNext()) {
			SuccProdSearchVO product = succIter.next();
			for (int prodRk : prodRkList) {
				if (product.getProductRk() == prodRk) {
					succIter.remove();
				}
			}
		}
		logger.info("end getSearchResultsForUserWithPhaseInDetails method");
		return searchResultsForUser;
	}
	
	/**
	 * Method to get the search results for the user's search of the products with phase in details,
	 * @param prodRkList
	 *            list of product rks for which search are to be eliminated.
	 * @param searchCriteria
	 *            Search criteria to be used
	 * @param saveSearchCriteria
	 *            Whether or not the search critereia to be saved
	 */
	@Override
	public ProductDetailsVO getProductSearchResultsWithPhaseIn(
			List<Integer> prodRkList, ProductSearchCriteriaVO searchCriteria, Boolean saveSearchCriteria)
			throws DDCFException {
		// Same as getSearchResultsForUserWithPhaseInDetails, except that the search runs with the
		// given criteria and may be saved by the search service.
		logger.info("start getProductSearchResultsWithPhaseIn method");
		// Fetches the search results
		ProductDetailsVO productSearch = productSearchService.productSearch(
				searchCriteria, saveSearchCriteria);
		//Convert them to the format in which they can be used in the life cycle details
		convertProductDetailsTOPhaseIn(productSearch);
		List<ProductPhaseInDetailsVO> productDetailsList = productSearch
				.getProductDetails();
		List<SuccProdSearchVO> succProductDetailsList = productSearch
				.getSuccProductSearchResults();
		//Remove the products already selected from the displayed search results
		Iterator<ProductPhaseInDetailsVO> iter = productDetailsList.iterator();
		while (iter.hasNext()) {
			ProductPhaseInDetailsVO product = iter.next();
			for (int prodRk : prodRkList) {
				if (product.getProductRk() == prodRk) {
					iter.remove();
				}
			}
		}
		Iterator<SuccProdSearchVO> succIter = succProductDetailsList
				.iterator();
		while (succIter.hasNext()) {
			SuccProdSearchVO product = succIter.next();
			for (int prodRk : prodRkList) {
				if (product.getProductRk() == prodRk) {
					succIter.remove();
				}
			}
		}
		logger.info("end getProductSearchResultsWithPhaseIn method");
		return productSearch;
	}
	
	/**
	 * This method converts the search result to product phase-in
	 * 
	 * @param searchResultsForUser
	 * 
	 */
	private void convertProductDetailsTOPhaseIn(
			ProductDetailsVO searchResultsForUser) {
		// Rebuilds the successor search list from the product details: one SuccProdSearchVO per
		// product, with its name, rk and an empty phase-in list. Any earlier successor list on the
		// VO is replaced. When there are no product details, an empty list is set.
		logger.info("start convertProductDetailsTOPhaseIn method");
		List<ProductPhaseInDetailsVO> productDetails = searchResultsForUser
				.getProductDetails();
		List<SuccProdSearchVO> prodSearchVOs = new ArrayList<SuccProdSearchVO>();
		if (productDetails != null) {
			for (ProductPhaseInDetailsVO productPhaseInDetailVO : productDetails) {
				SuccProdSearchVO prodSearchVO = new SuccProdSearchVO();
				prodSearchVO.setProductName(productPhaseInDetailVO
						.getProductName());
				prodSearchVO.setProductRk(productPhaseInDetailVO.getProductRk());
				prodSearchVO
						.setPhaseInDetails(new ArrayList<ProductPhaseInDetailsVO>());
				prodSearchVOs.add(prodSearchVO);
			}
		}
		searchResultsForUser.setSuccProductSearchResults(prodSearchVOs);
		logger.info("end convertProductDetailsTOPhaseIn method");
	}

	/**
	 * Gets the Dimensions for Product Successor 
	 * 
	 * @return List<Dimension> List of dimensions
	 */
	
	@Override
	public List<Dimension> getDimensionNamesForProdSucc() {
		// Product-succession dimensions: every dimension except PRODUCT_RK with prodSuccInd 1 and
		// not quantitative, in ascending orderDim order.
		logger.info("start getDimensionNamesForProdSucc method");
		Criteria criteria = new Criteria();
		//Fetch the production succession dimension names
		criteria.filterBy("id",
				FilterCondition.NOT_EQUAL_TO, PRODUCT_RK);
		criteria.filterBy("prodSuccInd", FilterCondition.EQUAL_TO, 1);
		criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
		criteria.sortByAscending("orderDim");
		logger.info("end getDimensionNamesForProdSucc method");
		return getDimensionDao().select(criteria);
	}

	/**
	 * Gets the Dimension Names
	 * The method is used to get the dimension list
	 *            
	 * @return List<Dimensions> Dimension
	 */
	
	@Override
	public List<Dimension> getDimensionNames() {
		// The dimension list behind every relationship listing. It is the same as
		// getDimensionNamesForProdSucc but without the prodSuccInd filter, so it also holds the
		// dimensions with prodSuccInd 0 that getRltnsForHideDim adds. Its order sets the column
		// order in the generated SQL and the leaf-node order in the row mappers. Each call is a
		// new select.
		logger.info("start getDimensionNames method");
		Criteria criteria = new Criteria();
		//Fetches the names of the dimensions
		criteria.filterBy("id",
				FilterCondition.NOT_EQUAL_TO, PRODUCT_RK);
		criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
		criteria.sortByAscending("orderDim");
		logger.info("end getDimensionNames method");
		return getDimensionDao().select(criteria);
	}

	
	/**
	 * Method to display the dimensions and their leaf nodes as per user selection in the Add Dimension Relationship
	 * @param multiSelectDimVO
	 *            the dimension selected by the user for which the leaf nodes need to be populated.
	 * @param multiSelectDimVOList
	 *            the other dimensions selected by the user for whom the leaf nodes would be populated for the selected dimension.
	 * @param criteriaVO
	 *            the search criteria applicable.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<DimensionLeafNodeVO> getDimLeafNodeList(MultiSelectDimensionVO multiSelectDimVO, List<MultiSelectDimensionVO> multiSelectDimVOList, CriteriaVO criteriaVO) throws DDCFException, MfgScCoreException {
		// Returns the members of the dimension being browsed that fit the user's selections in the
		// other dimensions, then removes the members the user may not read. Which query builder is
		// used depends on the browsed dimension's parent node id and its suggested flag.
		logger.info("start getDimLeafNodeList method");
		StringBuilder query=null;
		int dimId =0;
		List<DimensionHierarchy> dimHierarchyAllList = null;
		List<DimensionLeafNodeVO> dimLeafNodeList = null; 
		if(multiSelectDimVO != null){
			dimId = multiSelectDimVO.getDimId();
		}
		// A parent node id of -1 takes the flat path: candidates come straight from dim_rltn_dtls,
		// with no lookup of leaves under a tree node.
		if(multiSelectDimVO != null && multiSelectDimVO.getParentNodeId() == -1){
			query = queryForFlatStructure(multiSelectDimVO,multiSelectDimVOList,criteriaVO);
		}else{
			if(multiSelectDimVO != null){
				// Otherwise the leaves under the expanded node are fetched first; both tree-based
				// builders limit their results to these children.
				dimHierarchyAllList = adminDimensionService.findLeafNodesForParticularNode(dimId,multiSelectDimVO.getTreeNode(), multiSelectDimVO.getParentNodeId());
			}
			// Suggested lists members that already appear in stored relationships with the other
			// selections; new lists the members under the node that are not suggested.
			if(multiSelectDimVO != null && multiSelectDimVO.isSuggestedFlag()){
				query = queryToFetchSuggResult(multiSelectDimVO,multiSelectDimVOList,dimHierarchyAllList,criteriaVO);
				logger.debug("the query for Suggested dim values is "+query);
			}else{
				query = queryToFetchNewResult(multiSelectDimVO,multiSelectDimVOList,dimHierarchyAllList,criteriaVO);
				logger.debug("the query for New dim values is "+query);
			}
		}
		// If no query was built the list stays null, and null is returned.
		if(query != null && query.length() > 0){
			dimLeafNodeList = getJdbcTemplate().query(query.toString(), new Object[]{}, 
					new DimensionLeafNodeVORowMapper());		
		}
		logger.debug("the output ids for the suggested query is "+ dimLeafNodeList);
		// The highest hierarchy order number of the dimension is passed to the security service.
		// queryForInt gives 0 when the max is null, as it is for a dimension with no hierarchy
		// rows.
		int hierOrder = getJdbcTemplate().queryForInt("Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="+dimId+";");
		logger.debug("the max hier order is "+hierOrder);
		List<Long> validChildIds = getRowLevelSecurityService().getNodeIdsForPermission(dimId,hierOrder, AuthorizationPermission.READ);
		logger.debug("the available node ids is "+validChildIds);
		if(dimLeafNodeList != null){
			Iterator<DimensionLeafNodeVO> leafNodeIter = dimLeafNodeList.iterator();
			while (leafNodeIter.hasNext()) {
				DimensionLeafNodeVO dimLeafNodeVO = leafNodeIter.next();
				// The permitted ids are Longs, and a Long never equals an Integer, so the child id
				// is boxed as a Long before contains is called.
				if (!validChildIds.contains(new Long(dimLeafNodeVO.getChildId()))) {
					leafNodeIter.remove();
				}
			}
		}
		logger.info("end getDimLeafNodeList method");
		return dimLeafNodeList;
	}

	/*
	 * This is for handling dimensions with flat structure
	 */
	private StringBuilder queryForFlatStructure(MultiSelectDimensionVO multiSelectDimVO, List<MultiSelectDimensionVO> multiSelectDimVOList,CriteriaVO criteriaVO) {
		// Builds "SELECT * from dim_hierarchy where dim_rk = id and child_rk IN (...)" when the
		// suggested flag is set, or NOT IN otherwise. The subquery selects the distinct values of
		// the browsed dimension's column in dim_rltn_dtls, filtered by the other dimensions'
		// selections.
		logger.info("start queryForFlatStructure method");
		int dimId = 0;
		if(multiSelectDimVO != null){
			dimId = multiSelectDimVO.getDimId();
		}
		// The map holds only product-succession dimensions (see getDimensionColumns), and the rk
		// column names are looked up in it by dimension id.
		Map<Integer,Dimension> dimensionMap = getDimensionColumns();		
		StringBuilder subQuery = new StringBuilder();
		subQuery.append("select distinct ");
		if(dimensionMap != null){
			subQuery.append(dimensionMap.get(dimId).getPrimaryRkName());
		}
		subQuery.append(" from dim_rltn_dtls ");
		if(multiSelectDimVOList != null){
			for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
				List<DimensionLeafNodeVO> dimLeafNodes = multiSelectDimensionVO.getDimLeafNodeList();
				// The browsed dimension itself, and dimensions with no selected leaves, add no
				// filter.
				if(multiSelectDimensionVO.getDimId()!=dimId && dimLeafNodes !=null && dimLeafNodes.size() > 0){
					// The text built so far is searched so that " where " is added once, and " and
					// " is added before each IN clause after the first. Selections {10,11} in a
					// dimension with column R3 and {20} in one with column R4 give "where R3 IN
					// (10,11) and R4 IN (20)".
					if(subQuery.lastIndexOf("where") == -1){
						subQuery.append(" where ");
					}
					if(subQuery.lastIndexOf("IN") != -1){
						subQuery.append(" and ");
					}
					if(dimensionMap != null){
						subQuery.append(dimensionMap.get(multiSelectDimensionVO.getDimId()).getPrimaryRkName());
					}					
					subQuery.append(" IN (");
					int leafCounter =0;
					for(DimensionLeafNodeVO leafNodeValues: dimLeafNodes){
						subQuery.append(leafNodeValues.getChildId());
						leafCounter++;
						if(leafCounter != dimLeafNodes.size()){
							subQuery.append(",");
						}
					}
					subQuery.append(")");
				}
			}
		}
		StringBuilder query = new StringBuilder();
		query.append("SELECT * from dim_hierarchy where dim_rk = ");
		query.append(dimId);
		// With no filter in the subquery, suggested returns every member used in any relationship,
		// and new returns every member never used.
		if((multiSelectDimVO != null && multiSelectDimVO.isSuggestedFlag())){
			query.append(" and child_rk IN (");
		}else{
			query.append(" and child_rk NOT IN (");
		}		
		query.append(subQuery);
		query.append(")");
		// The search string matches this dimension's child_nm directly, because this query has no
		// per-dimension aliases.
		if(criteriaVO != null && criteriaVO.getSearchString() != null && criteriaVO.getSearchString().trim().length() > 0){
			String searchByName = criteriaVO.getSearchString();
			query.append(buildSearchPartOfQuery(searchByName,false));
		}
		logger.info("end queryForFlatStructure method");
		return query;
	}

	//To get the Products for New Selection
	private StringBuilder queryToFetchNewResult(MultiSelectDimensionVO multiSelectDimVO, List<MultiSelectDimensionVO> multiSelectDimVOList, List<DimensionHierarchy> dimHierarchyAllList,CriteriaVO criteriaVO) {
		// Returns the members of the browsed dimension under the expanded node, matching the
		// search when one is given, EXCEPT the suggested members for the same inputs. The result
		// is the members not yet combined with the current selections.
		logger.info("start queryToFetchNewResult method");
		StringBuilder query = new StringBuilder();
		query.append("select * from dim_hierarchy where dim_rk = ");
		if(multiSelectDimVO != null){
			query.append(multiSelectDimVO.getDimId());
		}
		// The search is applied here only for the new tab; the suggested half applies it only when
		// its flag is set. A search string therefore narrows only this first half, and EXCEPT
		// still removes the suggested rows.
		if(multiSelectDimVO != null && !multiSelectDimVO.isSuggestedFlag() && criteriaVO != null && criteriaVO.getSearchString() != null && criteriaVO.getSearchString().trim().length() > 0){
			String searchByName = criteriaVO.getSearchString();
			query.append(buildSearchPartOfQuery(searchByName,false));
		}
		// A null list means no tree restriction, so every member of the dimension is a candidate.
		if(dimHierarchyAllList !=null){
			query.append(" and child_rk IN ( ");
			int leafCounter = 0;
			for(DimensionHierarchy dimensionHierarchy : dimHierarchyAllList){
				query.append(dimensionHierarchy.getChildId());
				leafCounter++;
				if(leafCounter != dimHierarchyAllList.size()){
					query.append(",");
				}
			}
			query.append(" )");
		}		
		// EXCEPT is a set difference on whole rows, which works because both halves select every
		// column of dim_hierarchy.
		query.append(" EXCEPT ");
		query.append(queryToFetchSuggResult(multiSelectDimVO, multiSelectDimVOList,dimHierarchyAllList,criteriaVO));
		logger.info("end queryToFetchNewResult method");
		return query;
	}

	//To get Product for suggested Selection
	private StringBuilder queryToFetchSuggResult(MultiSelectDimensionVO multiSelectDimVO, List<MultiSelectDimensionVO> multiSelectDimVOList, List<DimensionHierarchy> dimHierarchyAllList,CriteriaVO criteriaVO) {
		// The subquery selects the distinct values of the browsed dimension's column in
		// dim_rltn_dtls. It is limited to the leaves under the expanded node and to each other
		// dimension's selected leaves. The outer query returns the hierarchy rows of those
		// members.
		logger.info("start queryToFetchSuggResult method");
		int dimId=0;
		if(multiSelectDimVO != null){
			dimId = multiSelectDimVO.getDimId();
		}
		Dimension selectedDimension = null;
		Map<Integer,Dimension> dimensionMap = getDimensionColumns();
		if(dimensionMap != null){
			selectedDimension = dimensionMap.get(dimId);
		}		
		StringBuilder subQuery = new StringBuilder();
		subQuery.append("select distinct ");
		if(selectedDimension != null){
			subQuery.append(selectedDimension.getPrimaryRkName());
		}
		subQuery.append(" from  dim_rltn_dtls");
		// The leaves under the expanded node restrict the browsed dimension's own column. For
		// leaves 5 and 6 in a dimension with column R2 this gives "where R2 IN (5,6)".
		if(dimHierarchyAllList != null && dimHierarchyAllList.size() > 0){
			if(subQuery.lastIndexOf("where") == -1 ){
				subQuery.append(" where ");
			}
			if(subQuery.lastIndexOf("IN") != -1){
				subQuery.append(" and ");
			}			
			if(selectedDimension != null){
				subQuery.append(selectedDimension.getPrimaryRkName());
			}
			subQuery.append(" IN (");
			int leafCounter=0;
			for(DimensionHierarchy dimensionHierarchy : dimHierarchyAllList){
				subQuery.append(dimensionHierarchy.getChildId());
				leafCounter++;
				if(leafCounter != dimHierarchyAllList.size()){
					subQuery.append(",");
				}
			}
			subQuery.append(")");
		}
		if(multiSelectDimVOList !=null){
			for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
				List<DimensionLeafNodeVO> dimLeafNodes = multiSelectDimensionVO.getDimLeafNodeList();
				if(subQuery.lastIndexOf("where") == -1 ){
					subQuery.append(" where ");
				}
				// The browsed dimension and dimensions with nothing selected add no IN clause;
				// each other dimension adds one, joined with " and " once any IN clause exists.
				if(multiSelectDimensionVO.getDimId()!=dimId && dimLeafNodes !=null && dimLeafNodes.size() > 0){
					if(subQuery.lastIndexOf("IN") != -1){
						subQuery.append(" and ");
					}					
					if(dimensionMap != null){
						subQuery.append(dimensionMap.get(multiSelectDimensionVO.getDimId()).getPrimaryRkName());
					}					
					subQuery.append(" IN (");
					int leafCounter = 0;
					for(DimensionLeafNodeVO leafNodeValues: dimLeafNodes){
						subQuery.append(leafNodeValues.getChildId());
						leafCounter++;
						if(leafCounter != dimLeafNodes.size()){
							subQuery.append(",");
						}
					}
					subQuery.append(")");
				}
			}
		}
		
		StringBuilder query = new StringBuilder();
		query.append("SELECT * from dim_hierarchy where dim_rk = ");
		query.append(dimId);
		query.append(" and child_rk IN (");
		query.append(subQuery);
		query.append(")");
		// The search applies only on the suggested tab; on the new tab queryToFetchNewResult
		// applies it to its own half.
		if(multiSelectDimVO != null && multiSelectDimVO.isSuggestedFlag() && criteriaVO != null && criteriaVO.getSearchString() != null && criteriaVO.getSearchString().trim().length() > 0){
			String searchByName = criteriaVO.getSearchString();
			query.append(buildSearchPartOfQuery(searchByName,false));
		}
		logger.info("end queryToFetchSuggResult method");
		return query;
	}

	/**
	 * Method to display the phased in relationships for the phase in details for the particular product.
	 * @param criteriaVo
	 *            Search criteria, pagination details and sorting details
	 * @param phaseInIds
	 *            phased in relationship ids
	 */
	@Override
	public DimensionRelationshipVO getPaginatedPhaseInRelationshipDetails(CriteriaVO criteriaVo, List<Integer> phaseInIds) throws DDCFException {
		// Returns one page of the relationships phased in for every one of the given phase-ins.
		// Each row has its dimension member names and an authorized flag. Null ids give null
		// rather than an empty result.
		logger.info("start getPaginatedPhaseInRelationshipDetails method");
		if(phaseInIds == null){
			return null;
		}
		List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = new ArrayList<DimensionRelationshipNodeVO>();
		DimensionRelationshipVO dimRltnVo = new DimensionRelationshipVO();
		// The dimension list set on the result is the same list, in the same order, that the row
		// mapper uses to build each row's leaf nodes.
		dimRltnVo.setNames(getDimensionNames());
		//Get the query based on the user's selection
		StringBuilder query = getQueryForPhaseInDetails(criteriaVo,phaseInIds,false);
		logger.debug("Relationship query is" + query);
		if (query != null) {
			//Populates the dimensional relationships for the phase in relationship details
			dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(),
							new Object[] {},
							new DimensionLeafNodePhaseOutRowMapper(
									getDimensionNames(), false));

		}
		//Applies the row level security
		applyRowLevelSecurity(dimensionRelationshipNodes);
		dimRltnVo.setDimRelationships(dimensionRelationshipNodes);
		logger.info("end getPaginatedPhaseInRelationshipDetails method");
		return dimRltnVo;
	}
	
	/**
	 * Gets the count of the number of the phased in relationships for the selected phase in details based on the search, only returns the count. 
	 * @param criteriaVo
	 *            Search criteria 
	 * @param phaseInIds
	 *            list of the phase in details whose phased in relationships are to be seen
	 */
	@Override
	public Integer getCountForPaginatedPhaseInRelationshipDetails(CriteriaVO criteriaVo,List<Integer> phaseInIds){
		// Counts what getPaginatedPhaseInRelationshipDetails would list, with the search applied
		// but without paging, because the count flag leaves out ORDER BY, LIMIT and OFFSET. Null
		// ids give 0.
		logger.info("start getCountForPaginatedPhaseInRelationshipDetails method");
		Integer rltnsCount = 0;
		if(phaseInIds != null){
			//Gets the query for fetching the phased in details
			StringBuilder query = getQueryForPhaseInDetails(criteriaVo,phaseInIds,true);
			logger.debug("Relationship count query is"+query);
			if(query != null){
				rltnsCount = getJdbcTemplate().queryForInt(query.toString());
			}
			logger.info("relationship count is "+rltnsCount);
		}
		logger.info("end getCountForPaginatedPhaseInRelationshipDetails method");
		return rltnsCount;
	}
	/*Constructs the query for fetching the dimensional relationships for the given phase in ids*/
	private StringBuilder getQueryForPhaseInDetails(CriteriaVO criteriaVo,List<Integer> phaseInIds,boolean fetchCountFlag){
		// Relationships common to all the given phase-ins are found by grouping phase_in_rltn rows
		// and keeping groups whose size equals the number of ids. For ids 5 and 7 the subquery
		// ends with "in (5,7) group by DIM_RLTN_DTLS_ID having count(1) = 2", so a relationship
		// linked only to 5 is left out. A repeated id in the list raises the required count but
		// matches no extra rows.
		logger.info("start getQueryForPhaseInDetails method");
		List<Dimension> dimensionNames = getDimensionNames();
		StringBuilder subQuery = new StringBuilder();
		
		StringBuilder query = new StringBuilder();
		
		StringBuilder phaseInIdStr = new StringBuilder();
		int counter = 0;
		
		for(Integer phaseInId : phaseInIds){
			if(phaseInIdStr.length()==0){
				phaseInIdStr.append(phaseInId);
			}else{
				phaseInIdStr.append(",");
				phaseInIdStr.append(phaseInId);				
			}
		}
		
		subQuery.append("select DIM_RLTN_DTLS_ID from phase_in_rltn where phase_in_id in (");
		subQuery.append(phaseInIdStr);
		subQuery.append(")");
		subQuery.append(" group by DIM_RLTN_DTLS_ID having count(1) = ");		
		subQuery.append(phaseInIds.size());
		// The count form keeps the per-dimension joins, because the search clause refers to the
		// A-prefixed CHILD_NM aliases.
		if (fetchCountFlag) {
			query.append("Select count(A.DIM_RLTN_DTLS_ID)");
		} else {
			query.append("Select A.DIM_RLTN_DTLS_ID,");
			for (Dimension dimension : dimensionNames) {
				query.append("A.");
				query.append(dimension.getPrimaryRkName());
				query.append(",");
				query.append("A");
				query.append(dimension.getId());
				query.append(".");
				query.append("CHILD_NM ");
				query.append("AS A");
				query.append(dimension.getId());
				query.append("CHILD_NM");
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(",");
				}
			}
		}
		query.append(" FROM dim_rltn_dtls A ");
		for (Dimension dimension : dimensionNames) {
			query.append(" left join ");
			query.append("dim_hierarchy A");
			query.append(dimension.getId());
			query.append(" on A.");
			query.append(dimension.getPrimaryRkName());
			query.append("=A");
			query.append(dimension.getId());
			query.append(".CHILD_RK and ");
			query.append("A");
			query.append(dimension.getId());
			query.append(".DIM_RK=");
			query.append(dimension.getId());
			query.append(" ");
		}
		
		query.append(" where A.DIM_RLTN_DTLS_ID in (");
		query.append(subQuery);
		query.append(")");
		counter = 0;
		
		if (criteriaVo != null && criteriaVo.getSearchString() != null
				&& criteriaVo.getSearchString().trim().length() > 0) {
			// true makes the search match any dimension's member name through the joined aliases.
			query.append(buildSearchPartOfQuery(criteriaVo.getSearchString(),true));
		}
		
		// Paging is added only to the listing query, and only when a page size is set and the
		// start index is not negative. ORDER BY comes first so that pages follow a fixed order.
		// Page size 20 with start index 40 gives "LIMIT 20 OFFSET 40", the third page.
		if (!fetchCountFlag && criteriaVo != null
				&& criteriaVo.getPageSize() != 0
				&& criteriaVo.getStartIndex() >= 0) {
			query.append(buildSortingPartOfQuery(criteriaVo,false));
			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());
		}
		logger.info("end getQueryForPhaseInDetails method");
		return query;
	}

	/**
	 * The method is used to delete phased in relationships from the selected phased in details. 
	 * @param dimNodeVO
	 *            list of the dimensional nodes to be deleted
	 * @param phaseInIds
	 *            list of the phase in details
	 */
	@Override
	public ValidationVO deletePhaseInRelationships(List<DimensionRelationshipNodeVO> dimNodeVO, List<Integer> phaseInIds) {
		// Unlinks the given relationships from the given phase-ins. A relationship is refused
		// while a successor whose successor phase-in is one of these uses it, or while a phase-out
		// under one of these phase-ins has it. Each refusal is returned as a validation detail and
		// sets validate to false; the other relationships are still deleted.
		logger.info("start deletePhaseInRelationships method");
		List<Integer> dimRltnNodeIdsToBeDeleted = new ArrayList<Integer>();
		StringBuilder phaseInIdStr = new StringBuilder();
		StringBuilder dimRltnDtlsIdStr = new StringBuilder();
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		validationVO.setDetails(details);
		if(phaseInIds != null){
			for(Integer phaseInId : phaseInIds){
				if(phaseInIdStr.length()==0){
					phaseInIdStr.append(phaseInId);
				}else{
					phaseInIdStr.append(",");
					phaseInIdStr.append(phaseInId);				
				}
			}
		}		
		if(dimNodeVO != null){
			for(DimensionRelationshipNodeVO dimVO: dimNodeVO){
				if(dimRltnDtlsIdStr.length() == 0){
					dimRltnDtlsIdStr.append(dimVO.getDimRltnDtlsId());
				}else{
					dimRltnDtlsIdStr.append(",");
					dimRltnDtlsIdStr.append(dimVO.getDimRltnDtlsId());
				}
			}
		}
		// Relationships still linked to successors whose successor phase-in is one of the given
		// phase-ins, limited to the ones asked for.
		StringBuilder query = new StringBuilder();
		query.append("select dim_rltn_dtls_id from successor_rltn where succ_id in (");
		query.append("select succ_id from successor_dtls where succ_phase_in_id in (");
		query.append(phaseInIdStr);
		query.append("))");
		query.append(" and dim_rltn_dtls_id in (");
		query.append(dimRltnDtlsIdStr);
		query.append(")");
		query.append(" group by dim_rltn_dtls_id");
		List<Integer> succPhasedInRltnList = getJdbcTemplate().queryForList(query.toString(),Integer.class);
				
		// Relationships phased out under any phase-out that belongs to one of the given phase-ins.
		query = new StringBuilder();
		query.append("select dim_rltn_dtls_id from phase_out_rltn where phase_out_id in (");
		query.append("select phase_out_id from phase_out_dtls where phase_in_id in (");
		query.append(phaseInIdStr);
		query.append("))");
		query.append(" and dim_rltn_dtls_id in (");
		query.append(dimRltnDtlsIdStr);
		query.append(")");
		query.append(" group by dim_rltn_dtls_id");
		List<Integer> phasedOutRltnList = getJdbcTemplate().queryForList(query.toString(),Integer.class);
		//Get the relationships which are not used in phased in and phased out relationship
		for(DimensionRelationshipNodeVO dimVO: dimNodeVO){
			if(!(succPhasedInRltnList.contains(dimVO.getDimRltnDtlsId()))
					&& !(phasedOutRltnList.contains(dimVO.getDimRltnDtlsId()))){
				dimRltnNodeIdsToBeDeleted.add(dimVO.getDimRltnDtlsId());
			}else{
				validationVO.setValidate(false);
				ValidationDetailsVO detailsVO = new ValidationDetailsVO();
				detailsVO.setDimensionRelationshipNodeVO(dimVO);
				if(succPhasedInRltnList.contains(dimVO.getDimRltnDtlsId())){
					detailsVO.setDeleteFlag(true);
				}else{
					detailsVO.setDeleteFlagPhaseOutRltn(true);					
				}
				details.add(detailsVO);
			}
		}
		
		// The delete matches phase-in id IN and relationship id IN, so each allowed relationship
		// is unlinked from every given phase-in at once. Nothing is deleted when all were refused.
		if(dimRltnNodeIdsToBeDeleted.size() > 0){
			Criteria criteria = new Criteria();
			criteria.filterBy("phaseInId",FilterCondition.IN, phaseInIds.toArray());
			criteria.filterBy("relationshipId",FilterCondition.IN, dimRltnNodeIdsToBeDeleted.toArray());
			phaseInRelationshipDao.delete(criteria);
		}		
		logger.info("end deletePhaseInRelationships method");
		return validationVO;
	}

	/**
	 * The method is used to delete a list of the product phase in details which will also delete the phased in relationships for them.  
	 * @param phaseInIds
	 *            list of the phase in details to delete
	 */
	@Override
	public void deletePhaseInDetails(List<Integer> phaseInIds) {
		// Deletes the given phase-in details one by one. Before each delete, the successors that
		// use it as their successor phase-in are removed and the shares of their sibling
		// successors are recomputed.
		logger.info("start deletePhaseInDetails method");
		Integer[] nodes = new Integer[phaseInIds.size()];
		Integer[] array = phaseInIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseInId", FilterCondition.IN,
				array);
		List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
		for(ProductPhaseInDetails phaseInDetail: productPhaseInDetails){
			phaseInDetail.getPhaseInRltns();
			deleteSuccWherePhaseInIdsUsed(phaseInDetail);
			logger.debug("Deleted phase in details"+phaseInDetail);
			phaseInDetailsDao.delete(phaseInDetail);
		}
		logger.info("end deletePhaseInDetails method");
	}

	/*Deletes the successor details that use the given phase in details and recalculates the share percentages of the remaining successors*/
	private void deleteSuccWherePhaseInIdsUsed(
			ProductPhaseInDetails phaseInDetails) {
		logger.info("start deleteSuccWherePhaseInIdsUsed method");
		Criteria criteria = new Criteria();
		criteria.filterBy("succPhaseInId",FilterCondition.EQUAL_TO,phaseInDetails.getPhaseInId());
		List<SuccessorDetails> succDetails = getSuccDetailsDao().select(criteria);
		// Their relationships are read below, which a deleted successor can no longer load.
		for (SuccessorDetails successorDetails : succDetails) {
			successorDetails.getSucctRltns().size();
		}
		getSuccDetailsDao().deleteAll(succDetails);
		// Maps each deleted successor id to the successors left under its phase-out.
		Map<Integer,List<SuccessorDetails>> mapSuccDetails = new HashMap<Integer, List<SuccessorDetails>>();
		for (SuccessorDetails successorDetails : succDetails) {
			criteria = new Criteria();
			criteria.filterBy("phaseOutId",FilterCondition.EQUAL_TO,successorDetails.getPhaseOutId());
			criteria.filterBy("succId",FilterCondition.NOT_EQUAL_TO,successorDetails.getSuccId());
			List<SuccessorDetails> succForPhaseOut = getSuccDetailsDao().select(criteria);
			mapSuccDetails.put(successorDetails.getSuccId(),succForPhaseOut);
		}

		// For each deleted successor, its relationship ids are recomputed through each sibling. A
		// sibling's call covers every successor of that phase-out, so the outcome is the same
		// whichever sibling runs it: three successors at 1/3 on a relationship become two at 0.5.
		for (SuccessorDetails succDetail : succDetails) {
			List<SuccessorRelationship> succtRelationships = succDetail
					.getSucctRltns();
			List<Integer> succRltns = new ArrayList<Integer>();
			for (SuccessorRelationship successorRelationship : succtRelationships) {
				succRltns.add(successorRelationship.getRelationshipId());
			}
			List<SuccessorDetails> list = mapSuccDetails.get(succDetail.getSuccId());
			if(list != null){
				for (SuccessorDetails successorDetails : list) {
					calculateAndUpdateSharePercentageForGivenRelationships(successorDetails.getSuccId(), succRltns);
				}				
			}
		}
		logger.info("end deleteSuccWherePhaseInIdsUsed method");
	}

	/**
	 * The method is used to save phase in details.
	 * @param phaseInDetailsVO
	 *            phase in details to save
	 * @param productRks
	 *            list of products for which phase in details are to be saved
	 */
	@Override
	public ProductPhaseInDetailsVO savePhaseInDetails(ProductPhaseInDetailsVO phaseInDetailsVO,List<Integer> productRks) {
		// Saves one phase-in per product rk, reusing the same VO, which is changed for each
		// product. The VO returned carries the last product's rk and id, the ids of every phase-in
		// saved, and the relationship count of the last one saved.
		logger.info("start savePhaseInDetails method");
		Integer count=-1;
		List<Integer> phaseInIds = new ArrayList<Integer>();
		Integer givenPhaseInId = phaseInDetailsVO.getPhaseInId();
		for (Integer productRk : productRks) {
			phaseInDetailsVO.setProductRk(productRk);
			// The caller's id is restored on each pass, because a saved id is written back into
			// the VO below. Without it, the second product would update the first product's row.
			phaseInDetailsVO.setPhaseInId(givenPhaseInId);
			// 0 marks a new phase-in; null sends savePhaseInDetail down its insert path with no
			// successor check.
			if(phaseInDetailsVO.getPhaseInId() != null && phaseInDetailsVO.getPhaseInId() == 0){
				phaseInDetailsVO.setPhaseInId(null);
			}
			Integer phaseInId = savePhaseInDetail(phaseInDetailsVO);
			// -1 means the save was refused because a successor uses this phase-in as its
			// successor phase-in. That product is skipped and does not appear in phaseInIds.
			if(phaseInId != -1){
				phaseInIds.add(phaseInId);
				logger.debug("The new added phase in id is " + phaseInId);
				phaseInDetailsVO.setPhaseInId(phaseInId);
				count = getPhaseInRltnCount(phaseInId);
				logger.debug("savePhaseInDetails: the input product is single and the count is " + count);
			}
		}
		// Stays -1 when no product was saved.
		phaseInDetailsVO.setCountPhaseInRelations(count);
		phaseInDetailsVO.setPhaseInIds(phaseInIds);
		logger.info("end savePhaseInDetails method");
		return phaseInDetailsVO;
	}

	/**
	 * The method is used to save phase in details and phased in relationships.
	 * @param phaseInVo
	 *            phase in details and phased in relationhsips to save
	 */
	@Override
	@SuppressWarnings("unchecked")
	public PhaseInVO savePhaseInDtlsAndRltns(PhaseInVO phaseInVo) throws DDCFException {
		// Expands the user's multi-dimension selection into concrete relationships once. Then, for
		// each product, it drops the relationships already phased in for that product, reporting
		// them, creates a phase-in when one is needed, and gathers the link rows. All links are
		// inserted together at the end. A null VO saves nothing and returns null.
		logger.info("start savePhaseInDtlsAndRltns method");
		ValidationVO validationVO = new ValidationVO();
		List<DimensionRelationshipNodeVO> dimRelationshipList = new ArrayList<DimensionRelationshipNodeVO>();
		List<PhaseInRelationship> phaseInRltnList = new ArrayList<PhaseInRelationship>();
		List<ProductPhaseInDetailsVO> prodPhaseInDtlVoList = new ArrayList<ProductPhaseInDetailsVO>();
		if (phaseInVo != null) {
			prodPhaseInDtlVoList = phaseInVo.getPhaseInDetailsVoList();
			phaseInVo.setValidationVO(validationVO);
			validationVO.setValidate(true);
			List<ValidationDetailsVO> validationDtlVoList = new ArrayList<ValidationDetailsVO>();
			validationVO.setDetails(validationDtlVoList);
			dimRelationshipList = buildRelationships(phaseInVo.getMultiSelectDimVOList());
		}

		for (ProductPhaseInDetailsVO phaseInDtlVo : prodPhaseInDtlVoList) {
			// Each product gets its own copy, because getValidRltnsToBePhasedIn removes from the
			// list it receives. The copies hold the same node objects, so an id assigned while one
			// product is saved is seen by the next.
			List<DimensionRelationshipNodeVO> productRltnList = new ArrayList<DimensionRelationshipNodeVO>(dimRelationshipList);
			getValidRltnsToBePhasedIn(validationVO, productRltnList,
					phaseInDtlVo);
			if (productRltnList.size() > 0) {
					// A phase-in is created only when at least one relationship remains, so a
					// product with nothing new gets no empty phase-in. It is called with a null
					// id, so the successor check that can return -1 does not run.
					if (phaseInDtlVo.getPhaseInId()==null || phaseInDtlVo.getPhaseInId() == 0) {
						phaseInDtlVo.setPhaseInId(null);
						int phaseInId = savePhaseInDetail(phaseInDtlVo);
						phaseInDtlVo.setPhaseInId(phaseInId);
					}
				phaseInRltnList
						.addAll(getPhaseInRltnList(productRltnList,
								phaseInDtlVo.getPhaseInId()));
			}
		}
		if (phaseInRltnList.size() > 0) {
			// One insert for the link rows of every product together.
			phaseInRelationshipDao.insert(phaseInRltnList);
		}
		logger.info("end savePhaseInDtlsAndRltns method");
		return phaseInVo;
	}

	/*This method is used to save the product phase details*/
	private Integer savePhaseInDetail(ProductPhaseInDetailsVO phaseInDetailsVO) {
		logger.info("start savePhaseInDetail method");
		// An existing phase-in that some successor uses as its successor phase-in is not saved; -1
		// is returned and the row is left as it is.
		if(phaseInDetailsVO.getPhaseInId() != null){
			Criteria criteriaForSuccPhaseIn = new Criteria();
			criteriaForSuccPhaseIn.filterBy("succPhaseInId",FilterCondition.EQUAL_TO,phaseInDetailsVO.getPhaseInId());
			List<SuccessorDetails> succDetailsForPhaseInDt = succDetailsDao.select(criteriaForSuccPhaseIn);
			if(succDetailsForPhaseInDt != null && succDetailsForPhaseInDt.size() > 0){
				return -1;
			}
		}
		ProductPhaseInDetails phaseInDetails = ((EntityVoConverter<ProductPhaseInDetailsVO, ProductPhaseInDetails>) new EntityVoConverter<ProductPhaseInDetailsVO, ProductPhaseInDetails>() {
			@Override
			public ProductPhaseInDetails newObject() {
				return new ProductPhaseInDetails();
			};
		}).convert(phaseInDetailsVO);
		// Inserts or updates the row; the id is then read back from the entity and returned, so
		// for a new row it is the generated id.
		phaseInDetailsDao.insertOrUpdate(phaseInDetails);
		logger.debug("the input phase in details is "+ phaseInDetails);
		logger.info("end savePhaseInDetail method");
		return phaseInDetails.getPhaseInId();
	}

	/*Constructs the phased in relationships to be stored in the database*/
	private List<PhaseInRelationship> getPhaseInRltnList(
			List<DimensionRelationshipNodeVO> dimRelationshipList,
			int phaseInId) {
		logger.info("start getPhaseInRltnList method");
		List<PhaseInRelationship> phaseInRltnList = new ArrayList<PhaseInRelationship>();
		for (DimensionRelationshipNodeVO dimRltns : dimRelationshipList) {
			// A node without an id is a combination not stored yet; saveDimRelationship inserts it
			// and writes the new id into the same node object.
			if(dimRltns.getDimRltnDtlsId() == null){
				dimRltns = saveDimRelationship(dimRltns);
			}
				PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
				phaseInRelationship.setRelationshipId(dimRltns
						.getDimRltnDtlsId());
				phaseInRelationship.setPhaseInId(phaseInId);
				phaseInRelationship.setScaling(dimRltns.getScaling());
				// Every link made here gets 1 as its act-like relationship id, and its scaling is
				// taken from the node.
				phaseInRelationship.setActLikeDimRltnDtlsId(1);
				phaseInRltnList.add(phaseInRelationship);
		}

		logger.info("end getPhaseInRltnList method");
		return phaseInRltnList;
	}

	/*Saves the dimension relationships if it does not exist already*/
	private DimensionRelationshipNodeVO saveDimRelationship(
			DimensionRelationshipNodeVO dimRltns) {
		// Inserts a dim_rltn_dtls row whose columns are the rk columns of the leaves' dimensions
		// and returns the node with its id. A node whose id is already set and non-zero is
		// returned with that id, and nothing is inserted.
		final List<Dimension> dimensionNames = getDimensionNames();
		final List<DimensionNameVO> list = new ArrayList<DimensionNameVO>();
		Integer generatedId= null;
		if(dimRltns.getDimRltnDtlsId() == null || dimRltns.getDimRltnDtlsId() == 0){
			List<DimensionLeafNodeVO> leafNodes = dimRltns.getLeafNodes();
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			for (DimensionLeafNodeVO leafNode : leafNodes) {
				DimensionNameVO dimensionNameVO = new DimensionNameVO();
				dimensionNameVO.setDimId(leafNode.getDimensionId());
				dimensionNameVO.setChildId(leafNode.getChildId());
				// The column name comes from the dimension in getDimensionNames whose id matches
				// the leaf's dimension id.
				for (Dimension dimensionName : dimensionNames) {
					if (dimensionName.getId() == leafNode.getDimensionId().intValue()) {
						dimensionNameVO.setDimColumnName(dimensionName.getPrimaryRkName());
					}
				}
				list.add(dimensionNameVO);
			}

			// A PreparedStatementCreator lets the insert ask for generated keys. Column names are
			// written into the text and member ids are bound as parameters. Leaves (dimension 2,
			// child 10) and (dimension 3, child 20) with columns R2 and R3 give "INSERT INTO
			// dim_rltn_dtls (R2,R3) VALUES (?,?)" bound to 10 and 20.
			getJdbcTemplate().update(new PreparedStatementCreator() {
				@Override
				public PreparedStatement createPreparedStatement(
						Connection connection) throws SQLException {
					int counter = 0;
					String query = "INSERT INTO dim_rltn_dtls (";
					for (DimensionNameVO dimensionName : list) {
						query+=dimensionName.getDimColumnName();
						counter++;
						if (counter != list.size()) {
							query+=",";
						}
					}
					query+=")";
					query+=" VALUES (";
					counter = 0;
					for (DimensionNameVO dimensionName : list) {
						counter++;
						query+="?";
						if (counter != list.size()) {
							query+=",";
						}
					}
					query+=")";
					PreparedStatement ps = connection.prepareStatement(query.toString(),Statement.RETURN_GENERATED_KEYS);
					for(int i=0; i<list.size();i++){
						ps.setInt(i+1, list.get(i).getChildId());
					}
					return ps;
				}
			},holder);
			// The key maps are searched for a DIM_RLTN_DTLS_ID entry, because some drivers return
			// every column of the new row as keys. Only when none is found does the code fall back
			// to getKey, which expects a single key.
			List<Map<String, Object>> keyList = ((KeyHolder) holder).getKeyList();
			Boolean getKey = false;
			for(Map<String,Object> map : keyList){
				if(map.containsKey("DIM_RLTN_DTLS_ID")){
					generatedId = ((Number)map.get("DIM_RLTN_DTLS_ID")).intValue();
					getKey = true;
				}
			}
			if(!getKey){
				generatedId = holder.getKey().intValue();
			}
		}else{
			generatedId =dimRltns.getDimRltnDtlsId();
		}
		dimRltns.setDimRltnDtlsId(generatedId);
		return dimRltns;
	}

	/*Generates the insert query for the dimesion relationships*/
	private StringBuilder generateInsertQuery(
			List<DimensionLeafNodeVO> leafNodes, List<Dimension> dimensionNames) {
		// Builds the same INSERT as saveDimRelationship, but with member ids written in as
		// literals: "INSERT INTO dim_rltn_dtls (R2,R3) VALUES (10,20)" for the example there.
		logger.info("start generateInsertQuery method");
		List<DimensionNameVO> list = new ArrayList<DimensionNameVO>();
		for (DimensionLeafNodeVO leafNode : leafNodes) {
			DimensionNameVO dimensionNameVO = new DimensionNameVO();
			dimensionNameVO.setDimId(leafNode.getDimensionId());
			dimensionNameVO.setChildId(leafNode.getChildId());
			for (Dimension dimensionName : dimensionNames) {
				if (dimensionName.getId() == leafNode.getDimensionId().intValue()) {
					dimensionNameVO.setDimColumnName(dimensionName
							.getPrimaryRkName());
				}
			}
			list.add(dimensionNameVO);
		}
		int counter = 0;
		StringBuilder query = new StringBuilder("INSERT INTO dim_rltn_dtls (");
		for (DimensionNameVO dimensionName : list) {
			query.append(dimensionName.getDimColumnName());
			counter++;
			if (counter != list.size()) {
				query.append(",");
			}
		}
		query.append(")");
		query.append(" VALUES (");
		counter = 0;
		for (DimensionNameVO dimensionName : list) {
			counter++;
			query.append(dimensionName.getChildId());
			if (counter != list.size()) {
				query.append(",");
			}
		}
		query.append(")");
		logger.info("end generateInsertQuery method");
		return query;
	}

	/*Gets the phased in relationhships for the product and checks if it exists for the selected product phase in relationaships*/
	private void getValidRltnsToBePhasedIn(ValidationVO validationVO,
			List<DimensionRelationshipNodeVO> dimRelationshipList,
			ProductPhaseInDetailsVO phaseInDtlVo) {
		// Loads every relationship already phased in for the product, under any of its phase-ins.
		// Requested relationships that match one of them are reported with addFlag and the product
		// name, and all existing ones are then removed in place from the caller's list. A null VO,
		// or a product rk that is null or 0, skips the check.
		logger.info("start getValidRltnsToBePhasedIn method");
		List<ValidationDetailsVO> validationDetailVOList = validationVO
				.getDetails();
		ValidationDetailsVO validationDtlVO = null;
		if (phaseInDtlVo != null && phaseInDtlVo.getProductRk() != null
				&& phaseInDtlVo.getProductRk() != 0) {

			
			List<DimensionRelationshipNodeVO> existingDimPhaseInRelationshipList = new ArrayList<DimensionRelationshipNodeVO>();
			
			StringBuilder query = queryToFetchExistingPhaseInRltnsForProduct(phaseInDtlVo.getProductRk());

			logger.debug("The paginated phase in relationship query is"+ query);

			existingDimPhaseInRelationshipList = getJdbcTemplate().query(query.toString(),
					new Object[] {},
					new DimensionLeafNodeRowMapper(getDimensionNames()));

			for(DimensionRelationshipNodeVO existingDimRelationshipNode : existingDimPhaseInRelationshipList){
					// Matching here and in removeAll uses the equals method of
					// DimensionRelationshipNodeVO.
					if(dimRelationshipList.contains(existingDimRelationshipNode)){
						validationVO.setValidate(false);
						validationDtlVO = new ValidationDetailsVO();
						validationDtlVO.setAddFlag(true);
						validationDtlVO.setDimensionRelationshipNodeVO(existingDimRelationshipNode);
						validationDtlVO.setProductName(phaseInDtlVo.getProductName());
						validationDetailVOList.add(validationDtlVO);
					}
			}
			// Changes the list passed in, which is why callers hand over copies.
			dimRelationshipList.removeAll(existingDimPhaseInRelationshipList);
		}
		logger.info("end getValidRltnsToBePhasedIn method");
	}

	/*Queries the database to fetch the phased in relationships fo the selected products*/
	private StringBuilder queryToFetchExistingPhaseInRltnsForProduct(
			int productRk) {
		logger.info("start queryToFetchExistingPhaseInRltnsForProduct method");
		List<Dimension> dimensionNames = getDimensionNames();
		// Also selects the act-like id and scaling from phase_in_rltn, because
		// DimensionLeafNodeRowMapper reads both columns.
		StringBuilder query = new StringBuilder("Select A.DIM_RLTN_DTLS_ID,B.ACT_LIKE_DIM_RLTN_DTLS_ID,B.SCALING_FACTOR,");
		int counter = 0;
		for (Dimension dimension : dimensionNames) {
			query.append("A.");
			query.append(dimension.getPrimaryRkName());
			query.append(",");
			query.append("A");
			query.append(dimension.getId());
			query.append(".");
			query.append("CHILD_NM ");
			query.append("AS A");
			query.append(dimension.getId());
			query.append("CHILD_NM");
			counter++;
			if (counter != dimensionNames.size()) {
				query.append(",");
			}
		}
		query.append(" FROM dim_rltn_dtls A ");
		for (Dimension dimension : dimensionNames) {
			query.append(" left join ");
			query.append("dim_hierarchy A");
			query.append(dimension.getId());
			query.append(" on A.");
			query.append(dimension.getPrimaryRkName());
			query.append("=A");
			query.append(dimension.getId());
			query.append(".CHILD_RK and ");
			query.append("A");
			query.append(dimension.getId());
			query.append(".DIM_RK=");
			query.append(dimension.getId());
			query.append(" ");
		}
		// The WHERE on C.product_rk keeps only relationships linked to a phase-in of this product.
		// A relationship linked under two of the product's phase-ins returns twice.
		query.append("left join phase_in_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID left join phase_in_dtls C on C.PHASE_IN_ID=B.PHASE_IN_ID WHERE C.product_rk = ");
		query.append(productRk);
		logger.debug("query to fetch existing PhaseInRltns for product "+query.toString());
		logger.info("end queryToFetchExistingPhaseInRltnsForProduct method");
		return query;
	}

	/*Builds the dimensional relationships for the given combination of the dimensions*/
	private List<DimensionRelationshipNodeVO> buildRelationships(
			List<MultiSelectDimensionVO> multiSelectDimVOList) {
		// Picks one of three ways to turn the tab selections into relationships. If every
		// dimension is on the suggested tab, the stored rows are used. If every one is on the new
		// tab, combinations are built from the chosen leaves. A mix crosses stored combinations
		// with new-tab leaves. An empty list counts as all suggested.
		logger.info("start buildRelationships method");
		List<DimensionRelationshipNodeVO> dimRelationshipList = new ArrayList<DimensionRelationshipNodeVO>();
		if(isSuggTabSelectedForAllDim(multiSelectDimVOList)){
			dimRelationshipList = getRelationshipsForSuggSelection(multiSelectDimVOList);
		}else if(isNewTabSelectedForAllDim(multiSelectDimVOList)){
			dimRelationshipList = getRelationShipsForNewSelection(multiSelectDimVOList);
		}else{
			dimRelationshipList = getRelationshipsForNewSuggComb(multiSelectDimVOList);
		}
		logger.info("end buildRelationships method");
		return dimRelationshipList;
	}
	
	//It is used when one dimension is in new and other dimension is in suggested tab.
	private List<DimensionRelationshipNodeVO> getRelationshipsForNewSuggComb(List<MultiSelectDimensionVO> multiSelectDimVOList) {
		// For a mix of tabs, it queries the distinct stored combinations of the suggested
		// dimensions' columns, filtered by their selections. Each combination is then extended
		// with the new-tab leaves and finally crossed with the prodSuccInd 0 dimensions.
		// DimensionRelationshipRowMapper does not set relationship ids, so these combinations
		// carry no stored id.
		logger.info("start getRelationshipsForNewSuggComb method");
		List<DimensionRelationshipNodeVO> dimRelationshipList = new ArrayList<DimensionRelationshipNodeVO>();		
		Map<Integer,Dimension> dimensionMap = getDimensionColumns();
		Map<Integer,List<DimensionLeafNodeVO>> dimChildIdsForNewTab = new HashMap<Integer,List<DimensionLeafNodeVO>>();
		StringBuilder query = new StringBuilder("Select distinct ");		
		boolean firstColAdded = false;
		List<Dimension> suggDimList = new ArrayList<Dimension>();
		for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
			if(multiSelectDimensionVO.isSuggestedFlag()){
				if(firstColAdded){
					query.append(",");
				}else{
					firstColAdded = true;
				}
				query.append(dimensionMap.get(multiSelectDimensionVO.getDimId()).getPrimaryRkName());
				suggDimList.add(dimensionMap.get(multiSelectDimensionVO.getDimId()));
			}
		}
		
		query.append(" from dim_rltn_dtls ");
		for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
			if(multiSelectDimensionVO.isSuggestedFlag()){
				List<DimensionLeafNodeVO> dimLeafNodes = multiSelectDimensionVO.getDimLeafNodeList();
				if(dimLeafNodes !=null && dimLeafNodes.size() > 0){
					if(query.lastIndexOf("where") == -1 ){
						query.append(" where ");
					}
					if(query.lastIndexOf("IN") != -1){
						query.append(" and ");
					}
					Integer dimensionId = multiSelectDimensionVO.getDimId();				
					query.append(dimensionMap.get(dimensionId).getPrimaryRkName());
					query.append(" IN (");
					int leafCounter = 0;
					for(DimensionLeafNodeVO leafNodeValues: dimLeafNodes){
						query.append(leafNodeValues.getChildId());
						leafCounter++;
						if(leafCounter != dimLeafNodes.size()){
							query.append(",");
						}
					}
					query.append(")");
				}
			}else{
				// New-tab dimensions are set aside by dimension id and added to each stored
				// combination below.
				dimChildIdsForNewTab.put(multiSelectDimensionVO.getDimId(), multiSelectDimensionVO.getDimLeafNodeList());
			}
		}
		
		logger.debug("The query for validating saved nodes is "+query);
		List<DimensionRelationshipNodeVO> ExistingDimRelationships = getJdbcTemplate()
				.query(query.toString(),
						new Object[] {}, new DimensionRelationshipRowMapper(suggDimList));
		for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : ExistingDimRelationships) {
			List<DimensionLeafNodeVO> multiSelDimLeafNodeList = null;
			List<DimensionLeafNodeVO> dimLeafNodeVOList = dimensionRelationshipNodeVO.getLeafNodes();
			for (Map.Entry<Integer,List<DimensionLeafNodeVO>> dimLeafNodeEntry : dimChildIdsForNewTab.entrySet()) {								
				// A new-tab dimension with one leaf has that leaf added straight to each
				// combination. A dimension with several leaves is held and expanded into one
				// relationship per leaf.
				if(dimLeafNodeEntry.getValue().size() > 1){
					multiSelDimLeafNodeList = dimLeafNodeEntry.getValue();
				}else{
					dimLeafNodeVOList.add(dimLeafNodeEntry.getValue().get(0));
				}
			}
			// With stored combination [10], new-tab leaf {20} in one dimension and {30,31} in
			// another, the result is [10,20,30] and [10,20,31].
			if(multiSelDimLeafNodeList != null && multiSelDimLeafNodeList.size()>1){
				for (DimensionLeafNodeVO multiSelDimLeafNode : multiSelDimLeafNodeList) {					
					List<DimensionLeafNodeVO> finalDemLeafNodeVOList = new ArrayList<DimensionLeafNodeVO>();
					DimensionLeafNodeVO finalDimLeafNodeVO = null;
					for (DimensionLeafNodeVO oldDimLeafNode : dimLeafNodeVOList) {
						// The shared leaves are copied for each expansion, so the relationships
						// built here do not share those leaf objects; the expanded leaf itself is
						// shared.
						finalDimLeafNodeVO = new DimensionLeafNodeVO();
						finalDimLeafNodeVO.setDimensionId(oldDimLeafNode.getDimensionId());
						finalDimLeafNodeVO.setChildId(oldDimLeafNode.getChildId());
						finalDemLeafNodeVOList.add(finalDimLeafNodeVO);
					}
					finalDemLeafNodeVOList.add(multiSelDimLeafNode);
					DimensionRelationshipNodeVO dimRelationshipNodeVO = new DimensionRelationshipNodeVO();
					dimRelationshipNodeVO.setLeafNodes(finalDemLeafNodeVOList);
					dimRelationshipList.add(dimRelationshipNodeVO);
				}	
			}else{
				DimensionRelationshipNodeVO dimRelationshipNodeVO = new DimensionRelationshipNodeVO();
				dimRelationshipNodeVO.setLeafNodes(dimLeafNodeVOList);
				dimRelationshipList.add(dimRelationshipNodeVO);
			}			
		}		
		getRltnsForHideDim(dimRelationshipList);
		logger.info("end getRelationshipsForNewSuggComb method");
		return dimRelationshipList;
	}

	/*Checks if the suggested tab is selected for all the dimensions*/
	private boolean isSuggTabSelectedForAllDim(List<MultiSelectDimensionVO> multiSelectDimVOList) {
		// Returns true for an empty list; the early return for a new-tab entry skips the end log
		// line.
		logger.info("start isSuggTabSelectedForAllDim method");
		for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
			if(!multiSelectDimensionVO.isSuggestedFlag()){
				return false;
			}
		}
		logger.info("end isSuggTabSelectedForAllDim method");
		return true;
	}
	
	/*Checks of the new tab is selected for all the dimension*/
	private boolean isNewTabSelectedForAllDim(List<MultiSelectDimensionVO> multiSelectDimVOList){
		// Returns true for an empty list, but buildRelationships tests the suggested case first,
		// so an empty list never reaches the new-tab path.
		logger.info("start isNewTabSelectedForAllDim method");
		for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
			if(multiSelectDimensionVO.isSuggestedFlag()){
				return false;
			}
		}
		logger.info("end isNewTabSelectedForAllDim method");
		return true;
	}

	private List<DimensionRelationshipNodeVO> getRelationshipsForSuggSelection(List<MultiSelectDimensionVO> multiSelectDimVOList) {
		// Returns stored dim_rltn_dtls rows that match every suggested selection: IN within a
		// dimension, AND across dimensions. Dimensions {10,11} with column R2 and {20} with column
		// R3 give "where R2 IN (10,11) and R3 IN (20)". The rows keep their stored ids, so nothing
		// new is inserted later. Their leaves cover every dimension in getDimensionNames, so no
		// prodSuccInd 0 dimensions are added.
		logger.info("start getRelationshipsForSuggSelection method");
		List<DimensionRelationshipNodeVO> dimRelationshipList;
		
		Map<Integer,Dimension> dimensionMap = getDimensionColumns();
		
		StringBuilder query = new StringBuilder("Select * from  dim_rltn_dtls ");
		for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
			if(multiSelectDimensionVO.isSuggestedFlag()){
				List<DimensionLeafNodeVO> dimLeafNodes = multiSelectDimensionVO.getDimLeafNodeList();
					if(dimLeafNodes !=null && dimLeafNodes.size() > 0){
						if(query.lastIndexOf("where") == -1 ){
							query.append(" where ");
						}
						if(query.lastIndexOf("IN") != -1){
							query.append(" and ");
						}
						Integer dimensionId = multiSelectDimensionVO.getDimId();				
						query.append(dimensionMap.get(dimensionId).getPrimaryRkName());
						query.append(" IN (");
						int leafCounter = 0;
						for(DimensionLeafNodeVO leafNodeValues: dimLeafNodes){
							query.append(leafNodeValues.getChildId());
							leafCounter++;
							if(leafCounter != dimLeafNodes.size()){
								query.append(",");
							}
						}
						query.append(")");
					}
			}
		}
		logger.debug("The query for validating saved nodes is "+query);
		List<DimensionRelationshipNodeVO> ExistingDimRelationships = getJdbcTemplate()
				.query(query.toString(),
						new Object[] {}, new DimensionLeafNodePhaseOutAllRowMapper(getDimensionNames()));		
		dimRelationshipList = ExistingDimRelationships;
		logger.info("end getRelationshipsForSuggSelection method");
		return dimRelationshipList;
	}
	
	private List<DimensionRelationshipNodeVO> getRelationShipsForNewSelection(List<MultiSelectDimensionVO> multiSelectDimVOList) {
		// For all-new selections, the first dimension with more than one leaf is found, and one
		// relationship is made per leaf of it. Each relationship also takes the leaves of every
		// other dimension. Dimensions {10,11} and {20} give [10,20] and [11,20]. If every
		// dimension has one leaf, a single relationship of each dimension's first leaf is built.
		logger.info("start getRelationShipsForNewSelection method");
		List<DimensionRelationshipNodeVO> dimRelationshipList = new ArrayList<DimensionRelationshipNodeVO>();
		MultiSelectDimensionVO multiSelDimVO = null;
		for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
			if(multiSelectDimensionVO.getDimLeafNodeList().size() > 1){
				multiSelDimVO = multiSelectDimensionVO;
				break;
			}
		}		
		List<DimensionLeafNodeVO> dimLeafNodeVOList = null;
		if(multiSelDimVO != null){
			for(DimensionLeafNodeVO dimLeafNodeVO : multiSelDimVO.getDimLeafNodeList()) {
				dimLeafNodeVOList = new ArrayList<DimensionLeafNodeVO>();
				dimLeafNodeVOList.add(dimLeafNodeVO);
				
				for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
					if(multiSelDimVO.getDimId() == multiSelectDimensionVO.getDimId()){
						continue;
					}
					for(DimensionLeafNodeVO dimLeafNode : multiSelectDimensionVO.getDimLeafNodeList()){
						dimLeafNodeVOList.add(dimLeafNode);
					}
				}
				DimensionRelationshipNodeVO dimRelationshipNodeVO = new DimensionRelationshipNodeVO();
				dimRelationshipNodeVO.setLeafNodes(dimLeafNodeVOList);
				dimRelationshipList.add(dimRelationshipNodeVO);
			}
		}else{
			dimLeafNodeVOList = new ArrayList<DimensionLeafNodeVO>();
			for(MultiSelectDimensionVO multiSelectDimensionVO : multiSelectDimVOList){
				dimLeafNodeVOList.add(multiSelectDimensionVO.getDimLeafNodeList().get(0));
			}
			DimensionRelationshipNodeVO dimRelationshipNodeVO = new DimensionRelationshipNodeVO();
			dimRelationshipNodeVO.setLeafNodes(dimLeafNodeVOList);
			dimRelationshipList.add(dimRelationshipNodeVO);
		}
		
		getRltnsForHideDim(dimRelationshipList);
		logger.info("end getRelationShipsForNewSelection method");
		return dimRelationshipList;
	}
	
	private void getRltnsForHideDim(List<DimensionRelationshipNodeVO> dimRelationshipList) {
		// Takes the dimensions with prodSuccInd 0, other than PRODUCT_RK and the quantitative
		// ones, and crosses each built relationship with every distinct combination of them stored
		// in dim_rltn_dtls. Two relationships and three stored combinations give six. With no such
		// dimensions the list is unchanged; with such dimensions but no stored rows it becomes
		// empty.
		logger.info("start getRltnsForHideDim method");
		Criteria criteria = new Criteria();
		criteria.filterBy("id",
				FilterCondition.NOT_EQUAL_TO, PRODUCT_RK);
		criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
		criteria.filterBy("prodSuccInd", FilterCondition.EQUAL_TO, 0);
		List<Dimension> dimList = getDimensionDao().select(criteria);
		if(dimList.size()>0){
			StringBuilder query = new StringBuilder();
			query.append("select distinct ");
			int dimCounter = 0;		
			for (Dimension dimension : dimList) {				
				if (dimCounter != 0) {
					query.append(",");
				}
				query.append(dimension.getPrimaryRkName());
				dimCounter++;
			}
			query.append(" from  dim_rltn_dtls");
			logger.info("query to get the hide dimension combinations "+query.toString());
			List<DimensionRelationshipNodeVO> hideDimRelationships = getJdbcTemplate()
					.query(query.toString(),
							new Object[] {}, new DimensionRelationshipRowMapper(dimList));
			List<DimensionRelationshipNodeVO> finalDimRltnList = new ArrayList<DimensionRelationshipNodeVO>();
			for (DimensionRelationshipNodeVO dimRltnNodeVO : dimRelationshipList) {
				for (DimensionRelationshipNodeVO hideDimRltnNodeVO : hideDimRelationships) {				
					List<DimensionLeafNodeVO> dimLeafNodeVOList = new ArrayList<DimensionLeafNodeVO>();
					dimLeafNodeVOList.addAll(dimRltnNodeVO.getLeafNodes());
					dimLeafNodeVOList.addAll(hideDimRltnNodeVO.getLeafNodes());
					DimensionRelationshipNodeVO dimRelationshipNodeVO = new DimensionRelationshipNodeVO();
					dimRelationshipNodeVO.setLeafNodes(dimLeafNodeVOList);
					finalDimRltnList.add(dimRelationshipNodeVO);
				}	
			}
			// The caller's list is cleared and refilled rather than replaced, so the reference the
			// caller holds now sees the result.
			dimRelationshipList.clear();
			dimRelationshipList.addAll(finalDimRltnList);
		}
		logger.info("end getRltnsForHideDim method");
	}

	/**
	 * Fetches the phased in or phased out relationships based on the criteria
	 *            
	 * @param phaseOutVo
	 *            the vo object which contains the phased out details
	 * @param criteriaVo
	 *            CriteriaVo object containing search criteria and pagination details   
	 * @return query StringBuilder query to fetch the phased in or phased out relationships.
	 * 
	 */
	@SuppressWarnings("unchecked")
	private StringBuilder queryToFetchPhasedInOrPhasedOutRltns(PhaseOutSectionVO phaseOutVo, CriteriaVO criteriaVo) {
		// Builds the listing query for the phase-out screen; null means there is nothing to list.
		// With phaseInRltnFlag true (the default), it lists relationships phased in for all the
		// selected phase-ins, minus those already phased out and those just added to the
		// phase-out. With the flag false, it lists the relationships currently in the phase-out:
		// those stored for the selected phase-outs, minus the ones removed, plus the ones added.
		logger.info("start queryToFetchPhasedInOrPhasedOutRltns method");
		List<ProductPhaseOutDetailsVO> phaseOutDetailVoList = null;
		List<DimensionRelationshipNodeVO> addedPhasedInRltns = null;
		List<DimensionRelationshipNodeVO> removedPhasedOutRltns = null;
		List<Integer> phasedOutRltnList = null;
		boolean saveFlag = true;
		boolean phaseInRltnFlag = true;
		List<Dimension> dimensionNames = getDimensionNames();
		StringBuilder query = new StringBuilder();
		StringBuilder subQuery = new StringBuilder();
		StringBuilder phasedOutQuery = new StringBuilder();
		int counter = 0;
		StringBuilder phaseInIdString = new StringBuilder();
		StringBuilder phaseOutIdString = new StringBuilder();
		int phaseInIdCounter = 0;
		if(phaseOutVo != null){
			phaseOutDetailVoList = phaseOutVo.getPhaseOutDetailVoList();
			addedPhasedInRltns = phaseOutVo.getAddedPhasedInRltnList();
			removedPhasedOutRltns = phaseOutVo.getRemovedPhasedOutRltnList();
			phasedOutRltnList = new ArrayList<Integer>();
			if(phaseOutVo.isPhaseInRltnFlag() != null){
				phaseInRltnFlag = phaseOutVo.isPhaseInRltnFlag();
			}
		}
	
		// A non-zero phase-out id clears saveFlag, marking the phase-out as stored. Non-zero
		// phase-in ids are joined into a list and counted.
		if(phaseOutDetailVoList != null && phaseOutDetailVoList.size() > 0){
			for(ProductPhaseOutDetailsVO phaseOutDetailVo : phaseOutDetailVoList){
				if((phaseOutDetailVo != null && phaseOutDetailVo.getPhaseOutId()!=null &&  phaseOutDetailVo.getPhaseOutId() != 0)){
					saveFlag = false;
					if (phaseOutIdString.length() > 0) {
						phaseOutIdString.append(",");
					}
					phaseOutIdString.append(phaseOutDetailVo.getPhaseOutId());
				}
				if((phaseOutDetailVo != null && phaseOutDetailVo.getPhaseInId()!=null &&  phaseOutDetailVo.getPhaseInId() != 0)){
					if (phaseInIdString.length() > 0) {
						phaseInIdString.append(",");
					}
					phaseInIdString.append(phaseOutDetailVo.getPhaseInId());
					phaseInIdCounter++;
				}
				counter++;
			}
		}
		// Phase-in listing: gathers the relationships phased out under these phase-ins, leaving
		// out the ones the user is taking out of the phase-out, so those show as phased in again.
		if(phaseInRltnFlag){
			phasedOutQuery.append("select dim_rltn_dtls_id from phase_out_rltn where phase_out_id in (");
			phasedOutQuery.append("select phase_out_id from phase_out_dtls where phase_in_id in (");
			phasedOutQuery.append(phaseInIdString);
			phasedOutQuery.append("))");
			if(removedPhasedOutRltns !=null && removedPhasedOutRltns.size() > 0){
				counter = 0;
				phasedOutQuery.append(" and DIM_RLTN_DTLS_ID not in (");
				for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : removedPhasedOutRltns){
					phasedOutQuery.append(dimensionRelationshipNodeVO.getDimRltnDtlsId());
					counter++;
					if (counter != removedPhasedOutRltns.size()) {
						phasedOutQuery.append(",");
					}
				}
				phasedOutQuery.append(")");
			}
			phasedOutQuery.append(" group by DIM_RLTN_DTLS_ID");
			// With exactly one phase-out detail, some relationships are dropped from the
			// phased-out set so they show as phased in again. These are relationships in a
			// temporary phase-out whose temporary phase-in date is before this detail's phase-out
			// date. They are not dropped if some phase-out under these phase-ins is permanent, or
			// has a temporary phase-in date on or after that date. The date is written into the
			// text.
			if(phaseOutDetailVoList != null && phaseOutDetailVoList.size() == 1){
				phasedOutQuery.append(" except ");
				phasedOutQuery.append("select dim_rltn_dtls_id from phase_out_rltn where phase_out_id in (select phase_out_id from phase_out_dtls where phase_in_id in (");
				phasedOutQuery.append(phaseInIdString);
				phasedOutQuery.append(") and temp_phase_out_ind = 1 and temp_phase_in_dt < ");
				phasedOutQuery.append(phaseOutDetailVoList.get(0).getPhaseOutDt());
				phasedOutQuery.append(")");
				phasedOutQuery.append(" and dim_rltn_dtls_id not in (");
				phasedOutQuery.append("select dim_rltn_dtls_id from phase_out_rltn where phase_out_id in (select phase_out_id from phase_out_dtls where phase_in_id in (");
				phasedOutQuery.append(phaseInIdString);
				phasedOutQuery.append(")");
				phasedOutQuery.append(" and (temp_phase_out_ind = 0");
				phasedOutQuery.append(" or (temp_phase_in_dt >=");
				phasedOutQuery.append(phaseOutDetailVoList.get(0).getPhaseOutDt());
				phasedOutQuery.append(" and phase_out_dt >=");
				phasedOutQuery.append(phaseOutDetailVoList.get(0).getPhaseOutDt());
				phasedOutQuery.append(")");
				phasedOutQuery.append("or (temp_phase_in_dt >=");
				phasedOutQuery.append(phaseOutDetailVoList.get(0).getPhaseOutDt());
				phasedOutQuery.append(" and phase_out_dt <=");
				phasedOutQuery.append(phaseOutDetailVoList.get(0).getPhaseOutDt());
				phasedOutQuery.append(")))");
				phasedOutQuery.append(")");
			}
			phasedOutRltnList = getJdbcTemplate().queryForList(phasedOutQuery.toString(), Integer.class);
		}else{
			// Phase-out listing for a new phase-out with nothing added: there is nothing to show.
			if(saveFlag && (addedPhasedInRltns == null || (addedPhasedInRltns != null && addedPhasedInRltns.size() == 0))){
				return null;
			}else{
				// For stored phase-outs, it lists relationships phased out in them, minus the
				// removed ones. A relationship must appear in as many rows as the number of
				// phase-in ids gathered above. An empty result returns null.
				if(!saveFlag){
					phasedOutQuery.append("select dim_rltn_dtls_id from phase_out_rltn where phase_out_id in (");
					phasedOutQuery.append(phaseOutIdString);
					phasedOutQuery.append(")");
					if(removedPhasedOutRltns !=null && removedPhasedOutRltns.size() > 0){
						counter = 0;
						phasedOutQuery.append(" and DIM_RLTN_DTLS_ID not in (");
						for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : removedPhasedOutRltns){
							phasedOutQuery.append(dimensionRelationshipNodeVO.getDimRltnDtlsId());
							counter++;
							if (counter != removedPhasedOutRltns.size()) {
								phasedOutQuery.append(",");
							}
						}
						phasedOutQuery.append(")");
					}
					phasedOutQuery.append(" group by DIM_RLTN_DTLS_ID ");
					phasedOutQuery.append(" having count(1) = ");
					phasedOutQuery.append(phaseInIdCounter);
					phasedOutRltnList = getJdbcTemplate().queryForList(phasedOutQuery.toString(), Integer.class);
					if(phasedOutRltnList.size() == 0){
						return null;
					}					
				}
			}
			
		}
		// The base set is the relationships common to all selected phase-ins, found with the same
		// grouping rule as getQueryForPhaseInDetails.
		subQuery.append("select DIM_RLTN_DTLS_ID from phase_in_rltn where phase_in_id in (");
		subQuery.append(phaseInIdString);
		subQuery.append(")");
		subQuery.append(" group by DIM_RLTN_DTLS_ID having count(1) = ");
		subQuery.append(phaseInIdCounter);
		// The phase-in listing excludes the added and phased-out ids; the phase-out listing keeps
		// only them. Added [40] and phased-out [41,42] give " AND DIM_RLTN_DTLS_ID NOT IN
		// (40,41,42)" in the first case.
		if((addedPhasedInRltns != null && addedPhasedInRltns.size() > 0) || ((phasedOutRltnList != null && phasedOutRltnList.size() > 0))){
			if(phaseInRltnFlag){
				subQuery.append(" AND DIM_RLTN_DTLS_ID NOT IN (");
			}else{
				subQuery.append(" AND DIM_RLTN_DTLS_ID IN (");
			}
			counter = 0;
			if(addedPhasedInRltns == null){
				addedPhasedInRltns = new ArrayList<DimensionRelationshipNodeVO>();
			}
			for(DimensionRelationshipNodeVO phaseInRltnId : addedPhasedInRltns){
				subQuery.append(phaseInRltnId.getDimRltnDtlsId());
				counter++;
				if (counter != addedPhasedInRltns.size()) {
					subQuery.append(",");
				}				
			}
			// The comma between the two id lists is added only when both are non-empty.
			if(addedPhasedInRltns.size() > 0 && phasedOutRltnList.size()>0){
				subQuery.append(",");
			}		
			counter = 0;
			for(Integer phaseOutRltnId : phasedOutRltnList){
				subQuery.append(phaseOutRltnId);
				counter++;
				if (counter != phasedOutRltnList.size()) {
					subQuery.append(",");
				}				
			}
			subQuery.append(")");
		}

		counter = 0;
		// The count form is chosen by the flag on the VO, not by a parameter.
		if (phaseOutVo.isFetchCountFlag()) {
			query.append("Select count(A.DIM_RLTN_DTLS_ID)");
		} else {
			query.append("Select A.DIM_RLTN_DTLS_ID,");
			for (Dimension dimension : dimensionNames) {
				query.append("A.");
				query.append(dimension.getPrimaryRkName());
				query.append(",");
				query.append("A");
				query.append(dimension.getId());
				query.append(".");
				query.append("CHILD_NM ");
				query.append("AS A");
				query.append(dimension.getId());
				query.append("CHILD_NM");
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(",");
				}
			}
		}
		query.append(" FROM dim_rltn_dtls A ");
		for (Dimension dimension : dimensionNames) {
			query.append(" left join ");
			query.append("dim_hierarchy A");
			query.append(dimension.getId());
			query.append(" on A.");
			query.append(dimension.getPrimaryRkName());
			query.append("=A");
			query.append(dimension.getId());
			query.append(".CHILD_RK and ");
			query.append("A");
			query.append(dimension.getId());
			query.append(".DIM_RK=");
			query.append(dimension.getId());
			query.append(" ");
		}
		query.append("where A.DIM_RLTN_DTLS_ID in (");
		query.append(subQuery);
		query.append(")");
		counter = 0;
		
		if (criteriaVo != null && criteriaVo.getSearchString() != null
				&& criteriaVo.getSearchString().trim().length() > 0) {
			query.append(buildSearchPartOfQuery(criteriaVo.getSearchString(),true));
		}
			
		// As in getQueryForPhaseInDetails, paging and its ordering apply only to the listing form
		// with a page size set.
		if (!phaseOutVo.isFetchCountFlag() && criteriaVo != null
				&& criteriaVo.getPageSize() != 0
				&& criteriaVo.getStartIndex() >= 0) {
			query.append(buildSortingPartOfQuery(criteriaVo,false));
			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());
		}
		logger.info("end queryToFetchPhasedInOrPhasedOutRltns method");
		return query;
	}

	
	/**
	 * Fetches the phased in or phased out relationships based on the criteria
	 *            
	 * @param phaseOutVo
	 *            the vo object which contains the phased out details
	 * @param criteriaVo
	 *            CriteriaVo object containing search criteria and pagination details  
	 * @return DimensionRelationshipVO DimensionRelationshipVO object with the phased in or phased out relationhips.
	 * 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DimensionRelationshipVO fetchPhaseInOrPhaseOutRltns(PhaseOutSectionVO phaseOutVo, CriteriaVO criteriaVo) throws DDCFException{
		// Runs the phase-out screen query and flags rows by read permission. A null query gives an
		// empty row list inside a result that still carries the dimension list; a null VO gives
		// null.
		logger.info("start fetchPhaseInOrPhaseOutRltns method");
		if (phaseOutVo == null) {
			return null;
		}

		List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = new ArrayList<DimensionRelationshipNodeVO>();
		DimensionRelationshipVO dimRltnVo = new DimensionRelationshipVO();
		dimRltnVo.setNames(getDimensionNames());
		
		StringBuilder query = queryToFetchPhasedInOrPhasedOutRltns(phaseOutVo,criteriaVo);
		logger.debug("Relationship query is" + query);
		if (query != null) {
			dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(),
							new Object[] {},
							new DimensionLeafNodePhaseOutRowMapper(
									getDimensionNames(), false));

		}
		
		applyRowLevelSecurity(dimensionRelationshipNodes);
		dimRltnVo.setDimRelationships(dimensionRelationshipNodes);
		logger.info("end fetchPhaseInOrPhaseOutRltns method");
		return dimRltnVo;
	}
	
	/**
	 * Fetches the count for the phased in or phased out relationships for the selected set of phased ins based on the criteria
	 *            
	 * @param phaseOutVo
	 *            the vo object which contains the phased out details
	 * @param criteriaVo
	 *            CriteriaVo object containing search criteria and pagination details  
	 * @return Integer count for the phased in or phased out relationhips.
	 * 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Integer fetchCountForPhaseInOrPhaseOutRltns(PhaseOutSectionVO phaseOutVo, CriteriaVO criteriaVo){
		// Setting page size 0 on the caller's criteria keeps LIMIT and OFFSET out of the query,
		// and the change stays on that object. Whether a count or a row list is selected depends
		// on the VO's own fetch-count flag. A null VO gives 0.
		logger.info("start fetchCountForPhaseInOrPhaseOutRltns method");
		Integer rltnsCount = 0; 
		if(phaseOutVo != null){
			criteriaVo.setPageSize(0);
			StringBuilder query = queryToFetchPhasedInOrPhasedOutRltns(phaseOutVo,criteriaVo);
			logger.debug("Relationship count query is"+query);
			if(query != null){
				rltnsCount = getJdbcTemplate().queryForInt(query.toString());
			}
			logger.info("relationship count is "+rltnsCount);
		}
		logger.info("end fetchCountForPhaseInOrPhaseOutRltns method");
		return rltnsCount;
	}

	/**
	 * Save phased out details and the phase out relationships.
	 * @param phaseOutVo
	 *            The phased out details and phase out relationships to save.
	 */
	@Override
	public PhaseOutSectionVO savePhaseOutDetailsAndRltns(PhaseOutSectionVO phaseOutVo) {
		// Saves the phase-out details, applies the added and removed relationships to every one of
		// them, and then refreshes each detail's relationship count.
		logger.info("start savePhaseOutDetailsAndRltns method");
		List<Integer> phaseOutIds = new ArrayList<Integer>();
		List<ProductPhaseOutDetailsVO> phaseOutDetailVoList = null;
		if(phaseOutVo != null){
			phaseOutDetailVoList = phaseOutVo.getPhaseOutDetailVoList();
		}
		if(phaseOutDetailVoList !=null && phaseOutDetailVoList.size() > 0){
			for(ProductPhaseOutDetailsVO phaseOutDetailVo : phaseOutDetailVoList){
				// When several details are given, those already stored are only gathered, not
				// saved again. A single detail is always saved, so edits to one phase-out are
				// stored.
				if(phaseOutDetailVoList.size() > 1 && phaseOutDetailVo.getPhaseOutId() != null && phaseOutDetailVo.getPhaseOutId() != 0){
					phaseOutIds.add(phaseOutDetailVo.getPhaseOutId());
					continue;
				}
				int phaseOutId = savePhaseOutDetail(phaseOutDetailVo);
				phaseOutDetailVo.setPhaseOutId(phaseOutId);
				phaseOutIds.add(phaseOutDetailVo.getPhaseOutId());
				
			}	
		}
		
		if(phaseOutIds.size() > 0){
			if(phaseOutVo.getAddedPhasedInRltnList() != null && phaseOutVo.getAddedPhasedInRltnList().size() > 0){
				addSelectedToPhaseOutRelationship(phaseOutVo.getAddedPhasedInRltnList(), phaseOutIds);			
			}
			if(phaseOutVo.getRemovedPhasedOutRltnList() != null && phaseOutVo.getRemovedPhasedOutRltnList().size() > 0){
				// The validation result is set only when removals were asked for;
				// deleteSelectedFromPhaseOutRelationship refuses relationships in use by
				// successors.
				ValidationVO validationVO = deleteSelectedFromPhaseOutRelationship(phaseOutVo.getRemovedPhasedOutRltnList(), phaseOutIds);
				phaseOutVo.setValidationVo(validationVO);
			}			
		}
		
		if(phaseOutDetailVoList !=null && phaseOutDetailVoList.size() > 0){
			for(ProductPhaseOutDetailsVO phaseOutDetailVo : phaseOutDetailVoList){
				Criteria criteria = new Criteria();
				criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO,phaseOutDetailVo.getPhaseOutId());
				// The count is the size of the loaded rows, not a count query as in
				// getPhaseOutRtlnCount.
				List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);
				if(phaseOutRltns != null){
					phaseOutDetailVo.setCountPhaseOutRelations(phaseOutRltns.size());
				}
			}
		}
		logger.info("end savePhaseOutDetailsAndRltns method");
		return phaseOutVo;
	}

	/*This method is used to save the product phase out details*/
	private Integer savePhaseOutDetail(ProductPhaseOutDetailsVO phaseOutDetailsVO) {
		// Converts the VO, then adjusts the entity before saving. An id of 0 becomes null so the
		// row is inserted, a temporary phase-in date of 0 becomes null, and the boolean indicator
		// becomes 1 or 0.
		logger.info("start savePhaseOutDetail method");
		ProductPhaseOutDetails phaseOutDetails = ((EntityVoConverter<ProductPhaseOutDetailsVO, ProductPhaseOutDetails>) new EntityVoConverter<ProductPhaseOutDetailsVO, ProductPhaseOutDetails>() {
			@Override
			public ProductPhaseOutDetails newObject() {
				return new ProductPhaseOutDetails();
			};
		}).convert(phaseOutDetailsVO);
		if(phaseOutDetailsVO != null){
			if(phaseOutDetailsVO.getPhaseOutId() != null && phaseOutDetailsVO.getPhaseOutId() == 0){
				phaseOutDetails.setPhaseOutId(null);
			}
			if(phaseOutDetailsVO.getTempPhaseInDt() != null && phaseOutDetailsVO.getTempPhaseInDt() == 0){
				phaseOutDetails.setTempPhaseInDt(null);
			}
			if(phaseOutDetailsVO.getTempPhaseOutInd()){
				phaseOutDetails.setTempPhaseOutInd(1);
			}else{
				phaseOutDetails.setTempPhaseOutInd(0);
			}
		}
		phaseOutDetailsDao.insertOrUpdate(phaseOutDetails);
		logger.debug("the saved phase out details is "+phaseOutDetails);
		logger.info("end savePhaseOutDetail method");
		return phaseOutDetails.getPhaseOutId();
	}
	
	/**
	 * Add selected to phase out relationship from added phase in relationships for the phase in details.
	 * @param dimensionRelationships
	 *           List of the phase out relationships to save.
	 * @param phaseOutIds
	 *           List of the phase out details for which the relationships will be saved.
	 */
	private void addSelectedToPhaseOutRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,List<Integer> phaseOutIds) {
		// For each phase-out, existing links are loaded and only missing ones inserted, so adding
		// a relationship that is already linked adds nothing.
		logger.info("start addSelectedToPhaseOutRelationship method");
		for(Integer phaseOutId : phaseOutIds){
			Criteria criteria = new Criteria();
			criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO,phaseOutId);
			List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);
			List<Integer> alreadyAddedPhaseOutRltns = new ArrayList<Integer>();
			for(PhaseOutRelationship phaseOutRelationship : phaseOutRltns){
				alreadyAddedPhaseOutRltns.add(phaseOutRelationship.getRelationshipId());
			}
			List<PhaseOutRelationship> phaseOutRltnsAdded = new ArrayList<PhaseOutRelationship>();
			for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO: dimensionRelationships){
					if(!alreadyAddedPhaseOutRltns.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId())){
						PhaseOutRelationship outRelationship = new PhaseOutRelationship();
						outRelationship.setPhaseOutId(phaseOutId);
						outRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						phaseOutRltnsAdded.add(outRelationship);
					}
			}
			logger.debug("The phase out relationships to be added are " + phaseOutRltnsAdded);
			phaseOutRelationshipDao.insert(phaseOutRltnsAdded);
			logger.info("end addSelectedToPhaseOutRelationship method");
		}
	}
	
	
	
	/**
	 * Delete selected relationships from phase out relationships to the phased in details.
	 * @param dimensionRelationships
	 *           List of the phase out relationships to be deleted.
	 * @param phaseOutIds
	 *           List of the phase out details for which the relationships will be deleted.
	 */
	private ValidationVO deleteSelectedFromPhaseOutRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,List<Integer> phaseOutIds) {
		// Unlinks the given relationships from every given phase-out, except those still used by a
		// successor of one of these phase-outs. These are reported with deleteFlag and set
		// validate to false.
		logger.info("start deleteSelectedFromPhaseOutRelationship method");
		List<Integer> dimRltnNodeIdsToBeDeleted = new ArrayList<Integer>();
		StringBuilder dimRltnDtlsIdStr = new StringBuilder();
		StringBuilder phaseOutIdStr = new StringBuilder();
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		validationVO.setDetails(details);
		for(Integer phaseOutId: phaseOutIds){
			if(phaseOutIdStr.length()==0){
				phaseOutIdStr.append(phaseOutId);
			}else{
				phaseOutIdStr.append(",");
				phaseOutIdStr.append(phaseOutId);				
			}
		}
		for(DimensionRelationshipNodeVO dimVO: dimensionRelationships){
			if(dimRltnDtlsIdStr.length() == 0){
				dimRltnDtlsIdStr.append(dimVO.getDimRltnDtlsId());
			}else{
				dimRltnDtlsIdStr.append(",");
				dimRltnDtlsIdStr.append(dimVO.getDimRltnDtlsId());
			}
		}
		StringBuilder query = new StringBuilder();
		query.append("select dim_rltn_dtls_id from successor_rltn where succ_id in (");
		query.append("select succ_id from successor_dtls where phase_out_id in (");
		query.append(phaseOutIdStr);
		query.append("))");
		query.append(" and dim_rltn_dtls_id in (");
		query.append(dimRltnDtlsIdStr);
		query.append(")");
		query.append(" group by dim_rltn_dtls_id");
		// Relationships in use by any successor of these phase-outs, limited to the ones asked
		// for.
		List<Integer> succPhasedInRltnList = getJdbcTemplate().queryForList(query.toString(),Integer.class);
		for(DimensionRelationshipNodeVO dimVO: dimensionRelationships){
			if(!(succPhasedInRltnList.contains(dimVO.getDimRltnDtlsId()))){
				dimRltnNodeIdsToBeDeleted.add(dimVO.getDimRltnDtlsId());
			}else{
				validationVO.setValidate(false);
				ValidationDetailsVO detailsVO = new ValidationDetailsVO();
				detailsVO.setDimensionRelationshipNodeVO(dimVO);
				detailsVO.setDeleteFlag(true);
				details.add(detailsVO);
			}
		}
		
		if(dimRltnNodeIdsToBeDeleted.size() > 0){
			Criteria criteria = new Criteria();
			criteria.filterBy("phaseOutId",FilterCondition.IN, phaseOutIds.toArray());
			criteria.filterBy("relationshipId",FilterCondition.IN, dimRltnNodeIdsToBeDeleted.toArray());
			// Matches phase-out id IN and relationship id IN, so each allowed relationship is
			// removed from all given phase-outs at once.
			phaseOutRelationshipDao.delete(criteria);
		}		
		logger.info("end deleteSelectedFromPhaseOutRelationship method");
		return validationVO;
	}
	

	/**
	 * Delete phased out details and their phase out relationships for the selected list of the phase out ids.
	 * @param phaseOutIds
	 *           List of the phase out details to delete.
	 */
	@Override
	public void deletePhaseOutDetails(List<Integer> phaseOutIds) {
		// For each phase-out, its phase_out_rltn rows are removed with plain SQL first and the
		// detail row after, so no link row is left pointing at a deleted phase-out. Successor
		// details are not touched here.
		logger.info("start deletePhaseOutDetails method");
		Integer[] nodes = new Integer[phaseOutIds.size()];
		Integer[] array = phaseOutIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseOutId", FilterCondition.IN,
				array);
		List<ProductPhaseOutDetails> productPhaseOutDetails = getPhaseOutDetailsDao().select(criteria);
		for(ProductPhaseOutDetails phaseOutDetail: productPhaseOutDetails){
			getJdbcTemplate().execute(
					"delete from phase_out_rltn where phase_out_id = "
							+ phaseOutDetail.getPhaseOutId());
			logger.debug("Deleted phase out details are "+phaseOutDetail);
			phaseOutDetailsDao.delete(phaseOutDetail);
		}
		logger.info("end deletePhaseOutDetails method");
	}
	
	/**
	 * Fetches the phased out or successor relationships for the selected product
	 * @param successorVo
	 *            successorVo object containing details of the succ change and product details with phase in dt
	 * @param criteriaVo
	 *            CriteriaVo object containing the search and pagination details
	 * @return query StringBuilder query object of the query to be used to fetch the results
	 */
	@SuppressWarnings("unchecked")
	private StringBuilder queryToFetchPhasedOutOrSuccRltns(
			SuccessorVO successorVo, CriteriaVO criteriaVo) {
		// Builds the listing query for the successor screen; null means there is nothing to list.
		// With succPhaseInRltnFlag true, it lists the relationships of the selected successors,
		// minus the removed ones, plus the ones added. With the flag false, it lists the
		// relationships phased out in all the selected phase-outs that are not yet given to a
		// successor of these products.
		logger.info("start queryToFetchPhasedOutOrSuccRltns method");
		List<Dimension> dimensionNames = getDimensionNames();
		
		List<DimensionRelationshipNodeVO> addedPhasedOutRltnList = null;
		List<DimensionRelationshipNodeVO> removedSuccPhasedInRltns = null;
		List<SuccessorDetailsVO> successorDetailsVoList = null;
		List<Integer> succPhasedInRltnList = new ArrayList<Integer>();
		
		StringBuilder query = new StringBuilder();
		StringBuilder subQuery = new StringBuilder();
		int counter = 0;
		int phaseOutIdCounter = 0;
		StringBuilder succIdStr = new StringBuilder();
		StringBuilder phasedOutIdStr = new StringBuilder();
		StringBuilder succProdRkStr = new StringBuilder();
		boolean saveFlag = true;
		boolean succPhaseInRltnFlag = false;
		if(successorVo != null){
			addedPhasedOutRltnList = successorVo.getAddedPhasedOutRltnList();
			removedSuccPhasedInRltns = successorVo.getRemovedSuccPhaseInRltnList();
			successorDetailsVoList = successorVo.getSuccessorDetailsVoList();
			succPhaseInRltnFlag = successorVo.isSuccPhaseInRltnFlag();
		}
		
		// Sets remove repeated phase-out ids and successor product rks; the successor id list is
		// built without them.
		if(successorDetailsVoList != null && successorDetailsVoList.size() > 0){
			Set<Integer> phasedOutIdSet = new HashSet<Integer>();
			Set<Integer> succProdRkSet = new HashSet<Integer>();
			for(SuccessorDetailsVO successorDetailsVO : successorDetailsVoList){
				if(successorDetailsVO != null){
					if(successorDetailsVO.getSuccId() != null && successorDetailsVO.getSuccId() != 0){
						if(succIdStr.length()> 0){
							succIdStr.append(",");
						}
						succIdStr.append(successorDetailsVO.getSuccId());
						saveFlag = false;
					}
					if(successorDetailsVO.getPhaseOutId() != null && successorDetailsVO.getPhaseOutId() != 0){
						phasedOutIdSet.add(successorDetailsVO.getPhaseOutId());
					}
					if(successorDetailsVO.getSuccProdRk() != null && successorDetailsVO.getSuccProdRk() != 0){
						succProdRkSet.add(successorDetailsVO.getSuccProdRk());
					}					
				}
			}
			if(phasedOutIdSet.size() > 0){
				for(Integer phaseOutId : phasedOutIdSet){					
					if(phasedOutIdStr.length() > 0){
						phasedOutIdStr.append(",");
					}
					phasedOutIdStr.append(phaseOutId);
					// Counts the distinct phase-out ids; this is the group size that later HAVING
					// clauses require.
					phaseOutIdCounter++;
				}
			}
			if(succProdRkSet.size() > 0){
				for(Integer succProdRk : succProdRkSet){					
					if(succProdRkStr.length() > 0){
						succProdRkStr.append(",");
					}
					succProdRkStr.append(succProdRk);	
				}
			}
		}
		
		if(succPhaseInRltnFlag){
			if(saveFlag && addedPhasedOutRltnList.size() == 0){
				return null;
			}else{
				// For stored successors, it lists their relationships that appear as often as the
				// number of distinct phase-outs, minus the ones the user removed.
				if(!saveFlag){
					if(succIdStr.length() > 0){
						query = new StringBuilder();
						query.append("select dim_rltn_dtls_id from successor_rltn where SUCC_ID in (");
						query.append(succIdStr);
						query.append(")");
						if(removedSuccPhasedInRltns != null && removedSuccPhasedInRltns.size() > 0){
							counter=0;
							query.append(" and dim_rltn_dtls_id not in (");
							for(DimensionRelationshipNodeVO dimRltnId : removedSuccPhasedInRltns){
								query.append(dimRltnId.getDimRltnDtlsId());
								counter++;
								if(counter != removedSuccPhasedInRltns.size()){
									query.append(",");
								}
							}
							query.append(")");
						}						
						query.append(" group by DIM_RLTN_DTLS_ID having count(1) = ");
						query.append(phaseOutIdCounter);
						succPhasedInRltnList = getJdbcTemplate().queryForList(query.toString(),Integer.class);
					}
					if(succPhasedInRltnList.size() == 0 && addedPhasedOutRltnList.size() == 0){
						return null;
					}					
				}				
			}			
		}else{			
			// Successor-candidate listing: relationships already given to a successor of these
			// products under these phase-outs, minus the ones removed, are hidden from the result
			// below.
			query = new StringBuilder();
			query.append("select DIM_RLTN_DTLS_ID from successor_rltn where succ_id in (select succ_id from successor_dtls where phase_out_id in (");
			query.append(phasedOutIdStr);
			query.append(") and succ_prod_rk in ( ");
			query.append(succProdRkStr);
			query.append("))");
			if(removedSuccPhasedInRltns != null && removedSuccPhasedInRltns.size() > 0){
				counter=0;
				query.append(" and dim_rltn_dtls_id not in (");
				for(DimensionRelationshipNodeVO dimRltnId : removedSuccPhasedInRltns){
					query.append(dimRltnId.getDimRltnDtlsId());
					counter++;
					if(counter != removedSuccPhasedInRltns.size()){
						query.append(",");
					}
				}
				query.append(")");
			}
			succPhasedInRltnList = getJdbcTemplate().queryForList(query.toString(),Integer.class);
		}	

		// The base set is the relationships phased out in every selected phase-out.
		subQuery.append("select DIM_RLTN_DTLS_ID from phase_out_rltn where phase_out_id in (");
		subQuery.append(phasedOutIdStr);
		subQuery.append(")");
		subQuery.append(" group by DIM_RLTN_DTLS_ID having count(1) = ");
		subQuery.append(phaseOutIdCounter);
		
		// The successor listing keeps only the added and stored ids; the candidate listing removes
		// them. Added [40] and stored [41] give " AND DIM_RLTN_DTLS_ID IN (40,41)" in the first
		// case.
		if((addedPhasedOutRltnList != null && addedPhasedOutRltnList.size() > 0 ) || (succPhasedInRltnList.size()>0)){
			if(succPhaseInRltnFlag){
				subQuery.append(" AND DIM_RLTN_DTLS_ID IN (");
			}else{
				subQuery.append(" AND DIM_RLTN_DTLS_ID NOT IN (");
			}		
			counter = 0;	
			if(addedPhasedOutRltnList == null){
				addedPhasedOutRltnList = new ArrayList<DimensionRelationshipNodeVO>();
			}
			for(DimensionRelationshipNodeVO phaseOutRltn : addedPhasedOutRltnList){
				subQuery.append(phaseOutRltn.getDimRltnDtlsId());
				counter++;
				if (counter != addedPhasedOutRltnList.size()) {
					subQuery.append(",");
				}				
			}
			counter = 0;
			if(addedPhasedOutRltnList != null && addedPhasedOutRltnList.size() > 0 && succPhasedInRltnList.size() > 0){
				subQuery.append(",");
			}
			for(Integer phaseOutRltnId : succPhasedInRltnList){
				subQuery.append(phaseOutRltnId);
				counter++;
				if (counter != succPhasedInRltnList.size()) {
					subQuery.append(",");
				}				
			}
			subQuery.append(")");
		}
		
		query = new StringBuilder();
		counter = 0;
		// A null fetch-count flag is treated as false for the select; paging below needs the flag
		// set and false.
		if (successorVo.isFetchCountFlag() != null && successorVo.isFetchCountFlag()) {
			query.append("Select count(DISTINCT A.DIM_RLTN_DTLS_ID)");
		} else {
			query.append("Select DISTINCT A.DIM_RLTN_DTLS_ID,");
			for (Dimension dimension : dimensionNames) {
				query.append("A.");
				query.append(dimension.getPrimaryRkName());
				query.append(",");
				query.append("A");
				query.append(dimension.getId());
				query.append(".");
				query.append("CHILD_NM ");
				query.append("AS A");
				query.append(dimension.getId());
				query.append("CHILD_NM");
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(",");
				}
			}
			// View mode also selects share_pct. It then filters by the successor ids directly
			// through a join to successor_rltn instead of using the subquery. With DISTINCT, a
			// relationship with different shares for different successors returns once per
			// distinct share.
			if(successorVo.isViewFlag() != null && successorVo.isViewFlag() && succPhaseInRltnFlag){
				query.append(",B.share_pct");
			}
		}
		query.append(" FROM dim_rltn_dtls A ");
		for (Dimension dimension : dimensionNames) {
			query.append(" left join ");
			query.append("dim_hierarchy A");
			query.append(dimension.getId());
			query.append(" on A.");
			query.append(dimension.getPrimaryRkName());
			query.append("=A");
			query.append(dimension.getId());
			query.append(".CHILD_RK and ");
			query.append("A");
			query.append(dimension.getId());
			query.append(".DIM_RK=");
			query.append(dimension.getId());
			query.append(" ");
		}
		if(successorVo.isViewFlag() != null && successorVo.isViewFlag() && succPhaseInRltnFlag){
			query.append("left join successor_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID WHERE B.SUCC_ID IN ( ");
			query.append(succIdStr);
			query.append(")");			
		}else{
			query.append("where A.DIM_RLTN_DTLS_ID in (");
			query.append(subQuery);
			query.append(")");
		}
		
		counter = 0;		
		if (criteriaVo != null && criteriaVo.getSearchString() != null
				&& criteriaVo.getSearchString().trim().length() > 0) {
			query.append(buildSearchPartOfQuery(criteriaVo.getSearchString(),true));
		}		
		if (successorVo.isFetchCountFlag()!= null && !successorVo.isFetchCountFlag() && criteriaVo != null
				&& criteriaVo.getPageSize() != 0
				&& criteriaVo.getStartIndex() >= 0) {
			// Sorting by share_pct is allowed only on the successor listing, where B is joined.
			query.append(buildSortingPartOfQuery(criteriaVo, successorVo.isSuccPhaseInRltnFlag()));
			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());
		}		
		logger.info("end queryToFetchPhasedOutOrSuccRltns method");
		return query;
	}
	
	@Override
	public Integer fetchCountForPhasedOutOrSucctRltns(SuccessorVO successorVo, CriteriaVO criteriaVo){
		// Same as fetchCountForPhaseInOrPhaseOutRltns, but for the successor screen query.
		logger.info("start fetchCountForPhasedOutOrSucctRltns method");
		Integer rltnsCount = 0; 
		if(successorVo != null){
			criteriaVo.setPageSize(0);
			StringBuilder query = queryToFetchPhasedOutOrSuccRltns(successorVo,criteriaVo);
			logger.debug("Relationship count query is"+query);
			if(query != null){
				rltnsCount = getJdbcTemplate().queryForInt(query.toString());
			}
			logger.info("relationship count is "+rltnsCount);
		}
		logger.info("end fetchCountForPhasedOutOrSucctRltns method");
		return rltnsCount;
	}

	
	@Override
	@SuppressWarnings("unchecked")
	public DimensionRelationshipVO fetchPhasedOutOrSucctRltns(SuccessorVO successorVo, CriteriaVO criteriaVo) throws DDCFException{
		logger.info("start fetchPhasedOutOrSucctRltns method");
		if (successorVo == null) {
			return null;
		}
		boolean viewFlag = false;
		
		List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = new ArrayList<DimensionRelationshipNodeVO>();
		DimensionRelationshipVO dimRltnVo = new DimensionRelationshipVO();
		dimRltnVo.setNames(getDimensionNames());
		
		// The mapper reads share_pct only in view mode with the successor flag set, the only case
		// in which the query selects that column.
		if(successorVo.isViewFlag() != null && successorVo.isViewFlag() && successorVo.isSuccPhaseInRltnFlag() != null && successorVo.isSuccPhaseInRltnFlag()){
			viewFlag = true;
		}		
		StringBuilder query = queryToFetchPhasedOutOrSuccRltns(successorVo,criteriaVo);
		logger.debug("Relationship query is" + query);
		if (query != null) {
			dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(),
							new Object[] {},
							new DimensionLeafNodePhaseOutRowMapper(
									getDimensionNames(), viewFlag));
		}
		
		applyRowLevelSecurity(dimensionRelationshipNodes);
		dimRltnVo.setDimRelationships(dimensionRelationshipNodes);
		logger.info("end fetchPhasedOutOrSucctRltns method");
		return dimRltnVo;
	}
	
	/**
	 * Save a successor details along with successor relationships.
	 * @param successorVo
	 *            Successor details and relationships object. 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public SuccessorVO saveSuccDetailsAndRltns(SuccessorVO successorVo) throws DDCFException {
		// For each successor detail, it validates a copy of the added relationships against the
		// successor product. It creates the successor when something is left to link, and adds the
		// links. Removals are then applied to every stored successor. Successors without an id are
		// dropped from the returned list, and the others get fresh counts.
		logger.info("start saveSuccDetailsAndRltns method");
		List<SuccessorDetailsVO> succDetailVoList = null;
		ValidationVO validationVO = new ValidationVO();
		List<Integer> succIds = new ArrayList<Integer>();
		if(successorVo != null){
			succDetailVoList = successorVo.getSuccessorDetailsVoList();
			successorVo.setValidationVO(validationVO);
			validationVO.setValidate(true);
			List<ValidationDetailsVO> validationDtlVoList = new ArrayList<ValidationDetailsVO>();
			validationVO.setDetails(validationDtlVoList);
		}

		if(succDetailVoList != null && succDetailVoList.size() > 0){
			for(SuccessorDetailsVO succDtlVo : successorVo.getSuccessorDetailsVoList()){
				// A fresh copy per successor, because the checks below remove entries from it.
				List<DimensionRelationshipNodeVO> addedPhasedOutRltnList = new ArrayList<DimensionRelationshipNodeVO>(successorVo.getAddedPhasedOutRltnList());
				ProductPhaseInDetailsVO phaseInDtlVo = new ProductPhaseInDetailsVO();
				phaseInDtlVo.setProductRk(succDtlVo.getSuccProdRk());
				phaseInDtlVo.setProductName(succDtlVo.getSuccProdName());
				if(addedPhasedOutRltnList.size() > 0){
					// Relationships already phased in on the phase-in the successor will use are
					// not errors. They are taken out before validation and added back after.
					List<DimensionRelationshipNodeVO> succRltnsToBePhasedIn = isSuccPhaseInDateExist(succDtlVo,addedPhasedOutRltnList);
					addedPhasedOutRltnList.removeAll(succRltnsToBePhasedIn);
					if(addedPhasedOutRltnList.size() > 0){
						getValidRltnsToBePhasedIn(validationVO, addedPhasedOutRltnList, phaseInDtlVo);
					}
					addedPhasedOutRltnList.addAll(succRltnsToBePhasedIn);
				}
				// A new successor is saved only when at least one relationship will be linked to
				// it.
				if(succDtlVo != null && (succDtlVo.getSuccId() == null || succDtlVo.getSuccId() == 0)){
					if(addedPhasedOutRltnList.size() > 0){
						int succId = saveSuccDetail(succDtlVo);
						succDtlVo.setSuccId(succId);
					}
				}
				if(succDtlVo.getSuccId() != null && succDtlVo.getSuccId() != 0){
					succIds.add(succDtlVo.getSuccId());
				}
				if(addedPhasedOutRltnList.size() > 0){
					addSelectedToSuccRelationship(addedPhasedOutRltnList,Arrays.asList(succDtlVo));
				}
			}
		}
		if(succIds.size() > 0){
			if(successorVo.getRemovedSuccPhaseInRltnList() != null && successorVo.getRemovedSuccPhaseInRltnList().size() > 0){
				// The same removals apply to every stored successor in the list.
				deleteSelectedFromSuccRelationship(successorVo.getRemovedSuccPhaseInRltnList(), succIds);					
			}			
		}

		if(succDetailVoList !=null && succDetailVoList.size() > 0){
			Iterator<SuccessorDetailsVO> succDtlVoItr = succDetailVoList.iterator();
			while(succDtlVoItr.hasNext()){
				SuccessorDetailsVO succDetailsVO = succDtlVoItr.next();		
				if(succDetailsVO.getSuccId() != null && succDetailsVO.getSuccId() != 0){
					Criteria criteria = new Criteria();
					criteria.filterBy("succId", FilterCondition.EQUAL_TO,succDetailsVO.getSuccId());
					List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);
					if(succRltns != null){
						succDetailsVO.setCountSuccRelations(succRltns.size());
					}
				}else{
					// Successors still without an id were not saved, because nothing was linked,
					// so they are removed from the result.
					succDtlVoItr.remove();
				}
			}			
		}
		successorVo.setSuccessorDetailsVoList(succDetailVoList);
		logger.info("end saveSuccDetailsAndRltns method");
		return successorVo;
	}

	/*Returns the given relationships that are already phased in for the successor product on the successor phase in date*/
	private List<DimensionRelationshipNodeVO> isSuccPhaseInDateExist(SuccessorDetailsVO succDetailsVO,List<DimensionRelationshipNodeVO> addedPhasedOutRltnList) {
		// Returns the given relationships already linked to the successor product's phase-in on
		// the successor phase-in date; only the first such phase-in is checked. If no phase-in
		// exists, an empty list is returned.
		logger.info("start isSuccPhaseInDateExist method");
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseInDate", FilterCondition.EQUAL_TO,succDetailsVO.getSuccPhaseInDt());
		criteria.filterBy("productRk", FilterCondition.EQUAL_TO,succDetailsVO.getSuccProdRk());
		List<ProductPhaseInDetails> productPhaseInDetails = phaseInDetailsDao.select(criteria);
		List<DimensionRelationshipNodeVO> succRltnsToBePhasedIn = new ArrayList<DimensionRelationshipNodeVO>();
		if(productPhaseInDetails.size() > 0){
			List<Integer> dimRltnList = new ArrayList<Integer>();
			for(DimensionRelationshipNodeVO dimRltn : addedPhasedOutRltnList){
				dimRltnList.add(dimRltn.getDimRltnDtlsId());				
			}
			criteria = new Criteria();
			criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO,productPhaseInDetails.get(0).getPhaseInId());
			criteria.filterBy("relationshipId", FilterCondition.IN,dimRltnList.toArray());
			List<PhaseInRelationship> phaseInRltnList = phaseInRelationshipDao.select(criteria);
			for(PhaseInRelationship phaseInRelationship : phaseInRltnList){
				for(DimensionRelationshipNodeVO dimRltn : addedPhasedOutRltnList){
					if(phaseInRelationship.getRelationshipId().equals(dimRltn.getDimRltnDtlsId())){
						succRltnsToBePhasedIn.add(dimRltn);
						break;
					}
				}
			}
		}
		logger.info("end isSuccPhaseInDateExist method");
		return succRltnsToBePhasedIn;
	}
	
	/**
	 * Save a successor details.
	 * @param succDetailsVO
	 *            Successor details. 
	 */
	private Integer saveSuccDetail(SuccessorDetailsVO succDetailsVO) {
		// For a new successor, the phase-in of the successor product on the successor phase-in
		// date is found, or created with only date and product set. Its id is stored as the
		// successor phase-in id. A stored successor keeps its successor phase-in id.
		logger.info("start saveSuccDetail method");
		if(succDetailsVO.getSuccId()==null || (succDetailsVO.getSuccId() != null && succDetailsVO.getSuccId() == 0)){
			succDetailsVO.setSuccId(null);
			Criteria criteriaSuccPhaseIn = new Criteria();
			criteriaSuccPhaseIn.filterBy("productRk", FilterCondition.EQUAL_TO,succDetailsVO.getSuccProdRk());
			criteriaSuccPhaseIn.filterBy("phaseInDate", FilterCondition.EQUAL_TO,succDetailsVO.getSuccPhaseInDt());
			List<ProductPhaseInDetails> succPhaseInDetails = phaseInDetailsDao.select(criteriaSuccPhaseIn);
			if(succPhaseInDetails != null && succPhaseInDetails.size() != 0 ){
				succDetailsVO.setSuccPhaseInId(succPhaseInDetails.get(0).getPhaseInId());
			}else{
				ProductPhaseInDetails phaseInDetails = new ProductPhaseInDetails();
				phaseInDetails.setPhaseInDate(succDetailsVO.getSuccPhaseInDt());
				phaseInDetails.setProductRk(succDetailsVO.getSuccProdRk());
				// The id comes from the DAO's insert result, cast to Integer.
				Integer phaseInId = (Integer)phaseInDetailsDao.insert(phaseInDetails);
				succDetailsVO.setSuccPhaseInId(phaseInId);
			}			
		}
		SuccessorDetails succDetails = ((EntityVoConverter<SuccessorDetailsVO, SuccessorDetails>) new EntityVoConverter<SuccessorDetailsVO, SuccessorDetails>() {
			@Override
			public SuccessorDetails newObject() {
				return new SuccessorDetails();
			};
		}).convert(succDetailsVO);
		succDetailsDao.insertOrUpdate(succDetails);
		logger.debug("the saved succ details is "+succDetails);
		logger.info("end saveSuccDetail method");
		return succDetails.getSuccId();
	}
	
	/**
	 * Saves the successor relationships, and the phase in relationships of the successor products, for the given dimensional relationships.
	 * @param dimensionRelationships
	 *            Dimensional relationships for the chosen product successors.
	 * @param succDetailVoList
	 *            Successor details and relationships object. 
	 */
	private void addSelectedToSuccRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,List<SuccessorDetailsVO> succDetailVoList) throws DDCFException {
		// For each successor, it makes sure every relationship is linked to the successor's
		// phase-in, adds the successor links, and recomputes shares for those relationships.
		// succProdRk holds the previous successor's product, so a following successor of the same
		// product skips the phase-in step; its start value of 0 makes the first successor run it.
		logger.info("start addSelectedToSuccRelationship method");
		int succProdRk =0;
		for(SuccessorDetailsVO successorDetailsVO: succDetailVoList){
			List<SuccessorRelationship> succRltnsAdded = new ArrayList<SuccessorRelationship>();
			List<PhaseInRelationship> phaseInrltnsAdded = new ArrayList<PhaseInRelationship>();
			List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
			for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO: dimensionRelationships){
				if(succProdRk != successorDetailsVO.getSuccProdRk()){
					Criteria criteria = new Criteria();
					criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO,successorDetailsVO.getSuccPhaseInId());
					criteria.filterBy("relationshipId", FilterCondition.EQUAL_TO,dimensionRelationshipNodeVO.getDimRltnDtlsId());
					List<PhaseInRelationship> phaseInRltnList = phaseInRelationshipDao.select(criteria);
					// A missing phase-in link is created with no scaling and no act-like id; an
					// existing one has its act-like id cleared, and both go to the insert below.
					if(phaseInRltnList.size() == 0){
						PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
						phaseInRelationship.setScaling(null);
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						phaseInRelationship.setPhaseInId(successorDetailsVO.getSuccPhaseInId());
						phaseInrltnsAdded.add(phaseInRelationship);
					}else{
						PhaseInRelationship phaseInRelationship = phaseInRltnList.get(0);
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInrltnsAdded.add(phaseInRelationship);
					}
				}

				SuccessorRelationship succRelationship = new SuccessorRelationship();
				succRelationship.setSuccId(successorDetailsVO.getSuccId());
				succRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
				dimRltnNodeIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
				succRltnsAdded.add(succRelationship);
			}
			succProdRk = successorDetailsVO.getSuccProdRk();
			if(phaseInrltnsAdded.size() > 0){
				phaseInRelationshipDao.insert(phaseInrltnsAdded);
			}		
			if(succRltnsAdded.size() > 0){
				succRelationshipDao.insert(succRltnsAdded);
			}
			// Shares of the just-linked relationships are split evenly among all successors of
			// this successor's phase-out.
			calculateAndUpdateSharePercentageForGivenRelationships(successorDetailsVO.getSuccId(),dimRltnNodeIds);	
		}

		logger.info("end addSelectedToSuccRelationship method");
	}
	
	/**
	 * Removes the given dimensional relationships from the successor relationships of the given successors.
	 * @param dimensionRelationships
	 *            Dimensional relationships to be removed.
	 * @param succIds
	 *            Successor ids whose relationships are to be removed. 
	 */
	private void deleteSelectedFromSuccRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,List<Integer> succIds) {
		// For each successor, the given relationships are unlinked, and then their shares are
		// recomputed among the successors of its phase-out.
		logger.info("start deleteSelectedFromSuccRelationship method");
		List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
		for(DimensionRelationshipNodeVO dimRltnNode : dimensionRelationships){
			dimRltnNodeIds.add(dimRltnNode.getDimRltnDtlsId());
		}
		Integer[] nodes = new Integer[dimRltnNodeIds.size()];
		Integer[] array = dimRltnNodeIds.toArray(nodes);
		for(Integer succId: succIds){
			Criteria criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO,succId);
			criteria.filterBy("relationshipId", FilterCondition.IN,array);
			succRelationshipDao.delete(criteria);
			calculateAndUpdateSharePercentageForGivenRelationships(succId, dimRltnNodeIds);			
		}
		logger.info("end deleteSelectedFromSuccRelationship method");
	}
	
	/**
	 * Calculates the share percentage for the succ relationships.
	 * @param succId
	 *            Successor id for which the share percentage is to be calculated. 
	 * @param rltnIds
	 *            Dimensional relationships for the chosen product successors.
	 */
	@SuppressWarnings("unchecked")
	private void calculateAndUpdateSharePercentageForGivenRelationships(Integer succId,List<Integer> rltnIds) {
		// Finds every successor that shares a phase-out with succId, itself included, and groups
		// their links to the given relationships by relationship. Each group is then set to an
		// equal share of 1/size: a relationship linked to four successors gets 0.25 on each. Other
		// relationships, and shares entered by hand in other groups, are left alone. If succId no
		// longer exists, the subquery matches nothing and nothing changes.
		logger.info("start calculateAndUpdateSharePercentageForGivenRelationships method");
		if(rltnIds != null && rltnIds.size() > 0){
			Query query = succDetailsDao.getSessionFactory().getCurrentSession().createQuery("from SuccessorDetails A where A.phaseOutId = (Select B.phaseOutId from SuccessorDetails B where B.succId=:succId)");
			query.setParameter("succId", succId);
			List<SuccessorDetails> succdetails = (List<SuccessorDetails>) query.list();
			logger.debug("the hql query is "+query);
			logger.debug("the return list for predecessors is "+succdetails);
			List<Integer> succIds = new ArrayList<Integer>();
			for(SuccessorDetails succDetail : succdetails){
				succIds.add(succDetail.getSuccId());
			}
			if(succIds != null && succIds.size() > 0){
				Integer[] nodes = new Integer[succIds.size()];
				Integer[] array = succIds.toArray(nodes);
				Criteria criteria = new Criteria();
				criteria.filterBy("succId", FilterCondition.IN,array);
				List<SuccessorRelationship> succRltnsAffected = succRelationshipDao.select(criteria);
				Map<Integer, List<SuccessorRelationship>> map = new HashMap<Integer, List<SuccessorRelationship>>();
				for (SuccessorRelationship successorRelationship : succRltnsAffected) {
					if(rltnIds.contains(successorRelationship.getRelationshipId())){
						if(map.containsKey(successorRelationship.getRelationshipId())){
							List<SuccessorRelationship> list = map.get(successorRelationship.getRelationshipId());
							list.add(successorRelationship);
						}else{
							List<SuccessorRelationship> list = new ArrayList<SuccessorRelationship>();
							list.add(successorRelationship);
							map.put(successorRelationship.getRelationshipId(), list);
						}					
					}
				}
				// Each map entry holds at least one link, so the size check always passes and the
				// start value is always replaced.
				Float sharePercentage = 1f;
				for(Integer key : map.keySet()){
					List<SuccessorRelationship> succRltns = map.get(key);
					int size = succRltns.size();
					if(size != 0){
						sharePercentage = new Float(1f/size);
						for (SuccessorRelationship successorRelationship : succRltns) {
							successorRelationship.setSharePct(sharePercentage);
						}
						succRelationshipDao.updateAll(succRltns);
					}
				}
			}
		}
		logger.info("end calculateAndUpdateSharePercentageForGivenRelationships method");
	}

	/**
	 * Saves the share percentage which is entered by the user for the succ relationships.
	 * @param dimRltnNodes
	 *            Dimensional relationships whose share percentage is to be saved.
	 * @param sharePct
	 *            Share percentage to save.
	 * @param succIds
	 *            Successor ids whose relationships are to be updated.
	 */
	@Override
	public void saveSharePercentage(
			List<DimensionRelationshipNodeVO> dimRltnNodes, Float sharePct, List<Integer> succIds) {
		// Writes the given share onto each link between the given relationships and successors.
		// The other successors' shares are not rebalanced.
		logger.info("start saveSharePercentage method");
		List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
		for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRltnNodes) {
			dimRltnNodeIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
		}
		Integer[] nodes = new Integer[dimRltnNodeIds.size()];
		Integer[] array = dimRltnNodeIds.toArray(nodes);
		for (Integer succId : succIds) {
			Criteria criteria = new Criteria();
			criteria.filterBy("relationshipId", FilterCondition.IN, array);
			criteria.filterBy("succId", FilterCondition.EQUAL_TO,succId);
			List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);
			for(SuccessorRelationship successorRelationship : succRltns){
				successorRelationship.setSharePct(sharePct);
				logger.debug("Updating the share percentage for succ relationship is"+successorRelationship);
				succRelationshipDao.update(successorRelationship);
			}			
		}
		logger.info("end saveSharePercentage method");
	}
	
	/**
	 * Deletes a list of the successor details and there relationships.
	 * @param succIds
	 *            List of the successor ids which once to delete. 
	 */
	@Override
	public void deleteSuccDetails(List<Integer> succIds) {
		// Loads the successors, maps each to the others under its phase-out before anything is
		// deleted, and then deletes them one by one. After each delete, that successor's
		// relationship shares are recomputed through its siblings. A sibling that is itself
		// deleted makes no change, as calculateAndUpdateSharePercentageForGivenRelationships
		// explains.
		logger.info("start deleteSuccDetails method");
		Integer[] nodes = new Integer[succIds.size()];
		Integer[] array = succIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("succId", FilterCondition.IN,
				array);
		List<SuccessorDetails> succDetails = getSuccDetailsDao().select(criteria);
		Map<Integer,List<SuccessorDetails>> mapSuccDetails = new HashMap<Integer, List<SuccessorDetails>>();
		for (SuccessorDetails successorDetails : succDetails) {
			criteria = new Criteria();
			criteria.filterBy("phaseOutId",FilterCondition.EQUAL_TO,successorDetails.getPhaseOutId());
			criteria.filterBy("succId",FilterCondition.NOT_EQUAL_TO,successorDetails.getSuccId());
			List<SuccessorDetails> succForPhaseOut = getSuccDetailsDao().select(criteria);
			mapSuccDetails.put(successorDetails.getSuccId(),succForPhaseOut);
		}
		for(SuccessorDetails succDetail : succDetails){
			// The relationship ids are read before the delete, because they are needed for the
			// recomputation after it.
			List<SuccessorRelationship> succtRelationships = succDetail.getSucctRltns();
			List<Integer> succRltns = new ArrayList<Integer>();
			for (SuccessorRelationship successorRelationship : succtRelationships) {
				succRltns.add(successorRelationship.getRelationshipId());
			}
			succDetailsDao.delete(succDetail);
			
			List<SuccessorDetails> list = mapSuccDetails.get(succDetail.getSuccId());
			if(list != null){
				for (SuccessorDetails successorDetails : list) {
					calculateAndUpdateSharePercentageForGivenRelationships(successorDetails.getSuccId(),succRltns);
				}
			}				
		}

		logger.info("end deleteSuccDetails method");
	}

	/**
	 * Gets the names of the predecessor products of a given successor
	 * 
	 * @param succDtlVO
	 *            The successor details with the successor product and its phase in date.
	 */
	@Override
	public List<String> getPredecessorsForaGivenSuccessor(SuccessorDetailsVO succDtlVO) {
		// Returns hierarchy names, in dimension 1, of products that have a successor row for this
		// successor product and successor phase-in date. Both values are written into the SQL
		// text.
		logger.info("start getPredecessorsForaGivenSuccessor method");
		StringBuilder query = new StringBuilder();
		query.append("select child_nm from dim_hierarchy where dim_rk = 1 and child_rk in (select product_rk from successor_dtls where succ_prod_rk = ");
		query.append(succDtlVO.getSuccProdRk());
		query.append(" and succ_phase_in_dt = ");
		query.append(succDtlVO.getSuccPhaseInDt());
		query.append(")");
		logger.debug("query "+query.toString());
		List<String>  predecessorsProdRkList = getJdbcTemplate().queryForList(query.toString(), String.class);
		logger.info("end getPredecessorsForaGivenSuccessor method");
		return predecessorsProdRkList;
	}
	
	/**
	 * Gets the current succssors for the selected product
	 * 
	 * @param successorVo
	 *            SuccessorVo object containing the succ change and product details.
	 * @param criteriaVo
	 *            CriteriaVO object containing the search criteria and pagination details.  
	 */
	@Override
	public ProductDetailsVO fetchProductListForSuccessor(SuccessorVO successorVo, CriteriaVO criteriaVo) throws DDCFException {
		// The product list for the successor screen is reshaped the same way as the search
		// results.
		logger.info("start fetchProductListForSuccessor method");
		ProductDetailsVO productDtlVo = productSearchService.getProductListForSuccessor(successorVo,criteriaVo);
		convertProductDetailsTOPhaseIn(productDtlVo);
		logger.info("end fetchProductListForSuccessor method");
		return productDtlVo;
	}

	@Override
	public Integer fetchCountForProductListForSuccessor(SuccessorVO successorVo,
			CriteriaVO criteriaVo) throws DDCFException {
		// The count is the size of the full list, fetched with page size 0 on the caller's
		// criteria; that change stays on the object.
		logger.info("start fetchCountForProductListForSuccessor method");
		if(criteriaVo != null){
			criteriaVo.setPageSize(0);
		}
		ProductDetailsVO productDtlVo = productSearchService.getProductListForSuccessor(successorVo,criteriaVo);
		convertProductDetailsTOPhaseIn(productDtlVo);
		logger.info("end fetchCountForProductListForSuccessor method");
		return productDtlVo.getProductDetails().size();
	}
	
	/**
	 * Gets the Dimension Columns
	 * The method is used to get the Dimension columns names
	 *            
	 * @return Map<Integer,Dimension> (Dimension id the Dimension - rk column name map)
	 */
	
	private Map<Integer,Dimension> getDimensionColumns() {
		// Maps dimension id to Dimension for the product-succession dimensions only, the same
		// filter as getDimensionNamesForProdSucc. Each call queries again.
		logger.info("start getDimensionColumns method");
		Map<Integer,Dimension> dimMap = new HashMap<Integer, Dimension>();
		Criteria criteria = new Criteria();
		criteria.filterBy("id",
				FilterCondition.NOT_EQUAL_TO, PRODUCT_RK);
		criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
		criteria.filterBy("prodSuccInd", FilterCondition.EQUAL_TO, 1);
		List<Dimension> dimensions = dimensionDao.select(criteria);
		
		for (Dimension dimension : dimensions) {
			dimMap.put(dimension.getId(), dimension);
		}
		logger.info("end getDimensionColumns method");
		return dimMap;
	}
	
	/**
	 * Builds the search part of the query
	 *            
	 * @param searchStr
	 *            Search String for search criteria 
	 * @param isAllDimension
	 * 			true or false depending upon all dimension search criteria
	 */
	
	private StringBuilder buildSearchPartOfQuery(String searchStr, boolean isAllDimension) {
		// Escapes the search text for a LIKE pattern inside a quoted SQL literal. Backslash is
		// doubled first, so the backslashes added next are not doubled. % and _ become literal,
		// and a quote is doubled. "50%_x" becomes "50\%\_x". The text is uppercased and matched
		// anywhere in the name.
		logger.info("start buildSearchPartOfQuery method");
		StringBuilder query = new StringBuilder();
		searchStr = searchStr.replace("\\", "\\\\");
		searchStr = searchStr.replace("%", "\\%");
		searchStr = searchStr.replace("'", "''");
		searchStr = searchStr.replace("_", "\\_");
		// true matches any dimension's name through the A-prefixed aliases, joined with OR, which
		// needs the per-dimension joins. false matches the single child_nm column of a
		// dim_hierarchy query.
		if (isAllDimension) {
			List<Dimension> dimensionNames = getDimensionNames();
			int counter = 0;
			query.append(" and (");
			for (Dimension dimension : dimensionNames) {
				query.append("UPPER(A");
				query.append(dimension.getId());
				query.append(".CHILD_NM) LIKE '%");
				query.append(searchStr.toUpperCase());
				query.append("%'");
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(" OR ");
				} else {
					query.append(") ");
				}
			}
		} else {
			query.append(" and UPPER(child_nm) LIKE ");
			query.append("(");
			query.append("'%");
			query.append(searchStr.toUpperCase());
			query.append("%')");
		}
		logger.info("end buildSearchPartOfQuery method");
		return query;
	}
	
	/**
	 * Builds the sorting part of the query
	 *            
	 * @param criteriaVo
	 *            Criteria Vo with the sorting details
	 * @param succRelation
	 *            whether sorting by the share percentage of the successor relationships is allowed
	 */

	private String buildSortingPartOfQuery(CriteriaVO criteriaVo, boolean succRelation) {
		// Builds ORDER BY from the user's columns, or from every dimension's name in list order
		// when none are given. An order value of 1 means descending, and any other value uses the
		// default ascending order. Dimension 3 with order 1, then dimension 5 with order 0, give "
		// order by A3.CHILD_NM DESC ,A5.CHILD_NM".
		logger.info("start buildSortingPartOfQuery method");
		List<Dimension> dimensionNames = getDimensionNames();
		StringBuilder query = new StringBuilder();
		query.append(" order by ");
		int counter = 0;
		if (criteriaVo.isOrderByApplied()) {
			logger.debug("order by specified");
			List<OrderByVO> orderByColumnList = criteriaVo.getOrderByColumnList();
			for (OrderByVO orderByVO : orderByColumnList) {
				// sharePct sorts on B.share_pct only when B is joined, as the caller shows with
				// succRelation; otherwise an entry needs a non-zero dimension id to add anything.
				if(succRelation && orderByVO.getColumnName()!= null && orderByVO.getColumnName().equalsIgnoreCase("sharePct")){
					String staticColName = "share_pct";
					query.append("B.");
					query.append(staticColName);
					if (orderByVO.getOrder() == 1) {
						query.append(" DESC ");
					}
					counter++;
					if (counter != orderByColumnList.size()) {
						query.append(",");
					}
				}else{
					if (orderByVO.getDimId() != 0) {
						query.append("A");
						query.append(orderByVO.getDimId());
						query.append(".CHILD_NM");
						if (orderByVO.getOrder() == 1) {
							query.append(" DESC ");
						}
						counter++;
						if (counter != orderByColumnList.size()) {
							query.append(",");
						}
					}
				}
			}
		} else {
			logger.debug("applying default ordering");
			for (Dimension dimension : dimensionNames) {
				query.append("A");
				query.append(dimension.getId());
				query.append(".CHILD_NM ");
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(",");
				}
			}
		}
		logger.info("end buildSortingPartOfQuery method");
		return query.toString();
	}

	/*Checks whether the users are authorised to see the relationships for the given profiles*/
	private void applyRowLevelSecurity(
			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes) throws DDCFException {
		// Marks a row unauthorized if any of its member ids is not readable in its dimension. Rows
		// are kept, not removed. The permission map is built from getDimensionNames, the same list
		// the row mappers use for the leaves.
		logger.info("start applyRowLevelSecurity method");
		Map<Integer,List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
		populateMapChildLeafNodes(mapChildLeafNodes, getDimensionNames());
		for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
			dimensionRelationshipNodeVO.setAuthorized(true);
			List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
			for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
				Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
				List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);
				// The child id is boxed as a Long so it can equal the Long ids in the permission
				// list.
				if (!authorizedLeafNodesList.contains(new Long(dimensionLeafNodeVO.getChildId()))) {
					dimensionRelationshipNodeVO.setAuthorized(false);
				}
			}
		}
		logger.info("end applyRowLevelSecurity method");
	}

	/*Populate the map of dimension with its various nodes, which the user will be able to see*/
	private void populateMapChildLeafNodes(
			Map<Integer, List<Long>> mapChildLeafNodes, List<Dimension> dimensionNames) throws DDCFException {
		// Runs one max query and one security call per dimension on every call.
		logger.info("start populateMapChildLeafNodes method");
		for (Dimension dimension : dimensionNames) {
			int hierOrder = getJdbcTemplate().queryForInt("Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="+dimension.getId()+";");
			logger.debug("the max hier order for product rk is "+hierOrder);
			List<Long> nodeIdsForPermission = getRowLevelSecurityService().getNodeIdsForPermission(dimension.getId(),hierOrder, AuthorizationPermission.READ);
			mapChildLeafNodes.put(dimension.getId(), nodeIdsForPermission);
		}
		logger.info("end populateMapChildLeafNodes method");
	}
	
	/*Gets the count of the successor relationships*/
	private Integer getSuccRltnCount(Integer succId){
		Integer count = 0;
		Criteria criteria = new Criteria();
		criteria.filterBy("succId",FilterCondition.EQUAL_TO,succId);
		SelectExpression s = new SelectExpression();
		s.setCountField("succId");
		criteria.selectBy(s);
		List<?> ids = succRelationshipDao.select(criteria);
		if(ids != null && !ids.isEmpty()){
			Object value = ids.get(0);
			count = Integer.parseInt(value.toString());
		}
		return count;
	}
	
	/*Gets the count of the phase out relationships*/
	private Integer getPhaseOutRtlnCount(Integer phaseOutId){
		Integer count = 0;
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseOutId",FilterCondition.EQUAL_TO,phaseOutId);
		SelectExpression s = new SelectExpression();
		s.setCountField("phaseOutId");
		criteria.selectBy(s);
		List<?> ids = phaseOutRelationshipDao.select(criteria);
		if(ids != null && !ids.isEmpty()){
			Object value = ids.get(0);
			count = Integer.parseInt(value.toString());
		}
		return count;
	}
	
	/*Gets the count of the phase in relationships*/
	private Integer getPhaseInRltnCount(Integer phaseInId){
		Integer count = 0;
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseInId",FilterCondition.EQUAL_TO,phaseInId);
		SelectExpression s = new SelectExpression();
		s.setCountField("phaseInId");
		criteria.selectBy(s);
		List<?> ids = phaseInRelationshipDao.select(criteria);
		if(ids != null && !ids.isEmpty()){
			Object value = ids.get(0);
			count = Integer.parseInt(value.toString());
		}
		return count;
	}
	
	/**
	 * Maps rows from queryToFetchExistingPhaseInRltnsForProduct, reading the act-like id and
	 * scaling columns that only that query selects. For each dimension it reads the rk column and
	 * the A-prefixed name alias. JDBC getInt and getFloat return 0 for SQL NULL.
	 */
	private class DimensionLeafNodeRowMapper implements
	RowMapper<DimensionRelationshipNodeVO> {
		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public DimensionLeafNodeRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;		
		}

		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs,
				int rowNum) throws SQLException {
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
			dimensionRelationshipNodeVO.setDimRltnDtlsId(rs.getInt("DIM_RLTN_DTLS_ID"));
			dimensionRelationshipNodeVO.setActLikeDimRltnDtlsId(rs.getInt("ACT_LIKE_DIM_RLTN_DTLS_ID"));
			dimensionRelationshipNodeVO.setScaling(rs.getFloat("SCALING_FACTOR"));
			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();
			for (Dimension dimension : getDimensions()) {
				DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
				dimensionLeafNodeVO.setDimensionId(dimension.getId());
				dimensionLeafNodeVO.setChildId(rs.getInt(dimension
						.getPrimaryRkName()));
				dimensionLeafNodeVO.setNodeName(rs.getString("A"
						+ dimension.getId() + "CHILD_NM"));
				list.add(dimensionLeafNodeVO);
			}
			dimensionRelationshipNodeVO.setLeafNodes(list);
			return dimensionRelationshipNodeVO;
		}

	}
	
	/**
	 * Maps rows of the listing queries: the relationship id, plus one leaf per dimension with its
	 * member id and name. share_pct is read only when viewFlag is set, because only view-mode
	 * queries select it.
	 */
	private class DimensionLeafNodePhaseOutRowMapper implements
	RowMapper<DimensionRelationshipNodeVO> {
		private List<Dimension> dimensions;
		private boolean viewFlag;
		
		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public DimensionLeafNodePhaseOutRowMapper(List<Dimension> dimensionNames, boolean viewFlag) {
			dimensions = dimensionNames;
			this.viewFlag = viewFlag;
		}

		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs,
				int rowNum) throws SQLException {
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
			dimensionRelationshipNodeVO.setDimRltnDtlsId(rs.getInt("DIM_RLTN_DTLS_ID"));
			if(viewFlag){
				dimensionRelationshipNodeVO.setSharePercentage(rs.getFloat("share_pct"));
			}
			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();
			for (Dimension dimension : getDimensions()) {
				DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
				dimensionLeafNodeVO.setDimensionId(dimension.getId());
				dimensionLeafNodeVO.setChildId(rs.getInt(dimension
						.getPrimaryRkName()));
				dimensionLeafNodeVO.setNodeName(rs.getString("A"
						+ dimension.getId() + "CHILD_NM"));
				list.add(dimensionLeafNodeVO);
			}
			dimensionRelationshipNodeVO.setLeafNodes(list);
			return dimensionRelationshipNodeVO;
		}
	}
	
	/**
	 * Maps whole dim_rltn_dtls rows: the relationship id and each dimension's member id, with no
	 * names, since the query it serves has no hierarchy joins.
	 */
	private class DimensionLeafNodePhaseOutAllRowMapper implements
	RowMapper<DimensionRelationshipNodeVO> {
		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public DimensionLeafNodePhaseOutAllRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}

		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs,
				int rowNum) throws SQLException {
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
			dimensionRelationshipNodeVO.setDimRltnDtlsId(rs.getInt("DIM_RLTN_DTLS_ID"));
			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();
			for (Dimension dimension : getDimensions()) {
				DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
				dimensionLeafNodeVO.setDimensionId(dimension.getId());
				dimensionLeafNodeVO.setChildId(rs.getInt(dimension
						.getPrimaryRkName()));
				list.add(dimensionLeafNodeVO);
			}
			dimensionRelationshipNodeVO.setLeafNodes(list);
			return dimensionRelationshipNodeVO;
		}

	}

	/**
	 * Maps "select *" rows of dim_hierarchy to leaf nodes, reading the child, dimension, level,
	 * node, name and parent columns.
	 */
	private class DimensionLeafNodeVORowMapper implements
	RowMapper<DimensionLeafNodeVO> {		
		public DimensionLeafNodeVORowMapper() {
		}

		@Override
		public DimensionLeafNodeVO mapRow(ResultSet rs,
				int rowNum) throws SQLException {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setChildId(rs.getInt("child_rk"));
			dimensionLeafNodeVO.setDimensionId(rs.getInt("dim_rk"));
			dimensionLeafNodeVO.setLevelId(rs.getInt("hier_order_no"));
			dimensionLeafNodeVO.setNodeId(rs.getInt("node_rk"));			
			dimensionLeafNodeVO.setNodeName(rs.getString("child_nm"));
			dimensionLeafNodeVO.setParentNodeId(rs.getInt("parent_rk"));
			return dimensionLeafNodeVO;
		}
	}
	
	/**
	 * Maps rows that select only dimension rk columns, so it sets leaf nodes but no relationship
	 * id; callers rely on the missing id to have these combinations inserted later.
	 */
	private class DimensionRelationshipRowMapper implements
		RowMapper<DimensionRelationshipNodeVO> {
		private List<Dimension> dimensions;
		
		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public DimensionRelationshipRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}

		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs,
				int rowNum) throws SQLException {
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();			
			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();
			for (Dimension dimension : getDimensions()) {
				DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
				dimensionLeafNodeVO.setDimensionId(dimension.getId());
				dimensionLeafNodeVO.setChildId(rs.getInt(dimension
						.getPrimaryRkName()));
				list.add(dimensionLeafNodeVO);
			}
			dimensionRelationshipNodeVO.setLeafNodes(list);
			return dimensionRelationshipNodeVO;
		}

	}

}
