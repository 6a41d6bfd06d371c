/*
 * Manages product lifecycle data: phase-ins, the phase-outs under each phase-in, and the successor
 * details under each phase-out, each linked to rows of the dim_rltn_dtls relationship table
 * through phase_in_rltn, phase_out_rltn and successor_rltn. Entity reads and writes go through
 * Hibernate DAOs, while the paged relationship grids, bulk adds and bulk deletes build SQL text
 * for a JdbcTemplate. The dimension list from getDimensionNames fixes the column order of every
 * generated query and the order of every leaf-node list, so leaf nodes line up by position across
 * methods. Row-level security lists decide which rows count as authorized. Successor share
 * percentages are recalculated after most additions and removals of successor relationships.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseInDetails;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.entity.SuggestedDimension;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.service.ProductSearchService;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionNameVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.PhaseOutRelationshipVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseOutDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccProdSearchVO;
import com.ralnoro.ddcf.uimodel.SuccRelationshipVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * The service keeps no per-request state in fields; everything it needs arrives through the
 * injected DAOs, services and JdbcTemplate. The deselect methods and the purge read the caller's
 * identity from ThreadLocalUtil at call time. Nested row-mapper classes turn JDBC rows into VOs,
 * and each mapper reads exactly the columns its matching query builder selects.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {
	/**
	 * JDBC Template attribute
	 */
	private JdbcTemplate jdbcTemplate;

	/**
	 * Attribute with getters and setters of type BaseHibernateDaoSupport for
	 * DimensionDao.
	 */
	private BaseHibernateDaoSupport<Dimension> dimensionDao;
	
	/**
	 * Hierarchy DAO used to look up node names by childId together with dimensionId, and whose
	 * Hibernate session runs the HQL in getAllDimensionValues. Several methods resolve product
	 * names through it, so it must be injected before any read method runs.
	 */
	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;

	/**
	 * Service for row level security
	 */
	private RowLevelSecurityService rowLevelSecurityService;	

	/**
	 * The entity DAOs follow the data chain: a phase-in owns phase-out details, reached through
	 * getProductPhaseOutDetails, and each phase-out owns successor details, reached through
	 * getSuccDetails. Every level also has its own relationship DAO, whose rows point at
	 * dim_rltn_dtls ids through relationshipId.
	 */
	private BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao;
	private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;
	private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;
	/**
	 * Relationship rows carry more than the link itself. They hold a deselect indicator and the
	 * name of the user who set it, and successor relationships also carry a share percentage. The
	 * toggle, purge and bulk methods all read and write those columns.
	 */
	private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
	private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
	private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;
	
	/**
	 * Service for product search
	 */
	private ProductSearchService productSearchService;
	
	
	
	/**
	 * Log4j logger object
	 */
	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);
	
	/**
	 * Dimension id used when resolving successor product names from dim_hierarchy.
	 * getAllDimensionsExceptProduct filters out this same id, 1, so the relationship tables never
	 * carry a column for it.
	 */
	public static final int PRODUCT_RK = 1;



	/**
	 * @return the jdbcTemplate
	 */
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/**
	 * @param jdbcTemplate
	 *            the jdbcTemplate to set
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * @return the dimensionDao
	 */
	public BaseHibernateDaoSupport<Dimension> getDimensionDao() {
		return dimensionDao;
	}

	/**
	 * @param dimensionDao
	 *            the dimensionDao to set
	 */
	public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
		this.dimensionDao = dimensionDao;
	}

	/**
	 * @return the phaseInDetailsDao
	 */
	public BaseHibernateDaoSupport<ProductPhaseInDetails> getPhaseInDetailsDao() {
		return phaseInDetailsDao;
	}

	/**
	 * @param phaseInDetailsDao the phaseInDetailsDao to set
	 */
	public void setPhaseInDetailsDao(BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao) {
		this.phaseInDetailsDao = phaseInDetailsDao;
	}

	/**
	 * @return the dimensionHierarchyDao
	 */
	public BaseHibernateDaoSupport<DimensionHierarchy> getDimensionHierarchyDao() {
		return dimensionHierarchyDao;
	}

	/**
	 * @param dimensionHierarchyDao the dimensionHierarchyDao to set
	 */
	public void setDimensionHierarchyDao(BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
		this.dimensionHierarchyDao = dimensionHierarchyDao;
	}

	/**
	 * @return the rowLevelSecurityService
	 */
	public RowLevelSecurityService getRowLevelSecurityService() {
		return rowLevelSecurityService;
	}

	/**
	 * @param rowLevelSecurityService the rowLevelSecurityService to set
	 */
	public void setRowLevelSecurityService(RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}

	/**
	 * @return the phaseOutDetailsDao
	 */
	public BaseHibernateDaoSupport<ProductPhaseOutDetails> getPhaseOutDetailsDao() {
		return phaseOutDetailsDao;
	}

	/**
	 * @param phaseOutDetailsDao the phaseOutDetailsDao to set
	 */
	public void setPhaseOutDetailsDao(BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao) {
		this.phaseOutDetailsDao = phaseOutDetailsDao;
	}

	/**
	 * @return the succDetailsDao
	 */
	public BaseHibernateDaoSupport<SuccessorDetails> getSuccDetailsDao() {
		return succDetailsDao;
	}

	/**
	 * @param succDetailsDao the succDetailsDao to set
	 */
	public void setSuccDetailsDao(BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao) {
		this.succDetailsDao = succDetailsDao;
	}

	/**
	 * @param phaseInRelationshipDao the phaseInRelationshipDao to set
	 */
	public void setPhaseInRelationshipDao(BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao) {
		this.phaseInRelationshipDao = phaseInRelationshipDao;
	}

	/**
	 * @param phaseOutRelationshipDao the phaseOutRelationshipDao to set
	 */
	public void setPhaseOutRelationshipDao(BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao) {
		this.phaseOutRelationshipDao = phaseOutRelationshipDao;
	}
	
	/**
	 * @return the succRelationshipDao
	 */
	public BaseHibernateDaoSupport<SuccessorRelationship> getSuccRelationshipDao() {
		return succRelationshipDao;
	}

	/**
	 * @param succRelationshipDao the succRelationshipDao to set
	 */
	public void setSuccRelationshipDao(BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao) {
		this.succRelationshipDao = succRelationshipDao;
	}
	
	/**
	 * @param productSearchService the productSearchService to set
	 */
	public void setProductSearchService(ProductSearchService productSearchService) {
		this.productSearchService = productSearchService;
	}

	/**
	 * Loads every phase-in of one product and converts the entity tree to VOs in three nested
	 * levels: phase-in, its phase-out details, and their successor details. Successor product ids
	 * are gathered along the way, so that names can be filled in with one hierarchy query after
	 * the walk instead of one query per successor.
	 */
	@Override
	public List<ProductPhaseInDetailsVO> getProductPhaseInDetails(Integer productRk) {
		Criteria criteria = new Criteria();
		criteria.filterBy("productRk", FilterCondition.EQUAL_TO, productRk);
		List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
		List<ProductPhaseInDetailsVO> phaseInDetailsVO = new ArrayList<ProductPhaseInDetailsVO>();
		List<Integer> succProdRks = new ArrayList<Integer>();
		for(ProductPhaseInDetails productPhaseInDetail:productPhaseInDetails) {
			ProductPhaseInDetailsVO productPhaseInDetailsVO = 
					new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
				@Override
				public ProductPhaseInDetailsVO newObject() {
					return new ProductPhaseInDetailsVO();
				}
			}.convert(productPhaseInDetail);
			List<ProductPhaseOutDetails> productPhaseOutDetails = productPhaseInDetail.getProductPhaseOutDetails();
			List<ProductPhaseOutDetailsVO> productPhaseOutDetailsVO = new ArrayList<ProductPhaseOutDetailsVO>();
			for(ProductPhaseOutDetails productPhaseOutDetail:productPhaseOutDetails) {
				ProductPhaseOutDetailsVO phaseOutDetailsVO =
						new EntityVoConverter<ProductPhaseOutDetails, ProductPhaseOutDetailsVO>() {
					@Override
					public ProductPhaseOutDetailsVO newObject() {
						return new ProductPhaseOutDetailsVO();
					}
				}.convert(productPhaseOutDetail);
				// The entity stores the temporary phase-out flag as a number. Only the value 1
				// turns into true in the VO; every other value reads as false.
				if(productPhaseOutDetail.getTempPhaseOutInd() == 1) {
					phaseOutDetailsVO.setTempPhaseOutInd(true);
				}else {
					phaseOutDetailsVO.setTempPhaseOutInd(false);
				}
				List<SuccessorDetails> succDetails = productPhaseOutDetail.getSuccDetails();
				List<SuccessorDetailsVO> succDetailsVO = new ArrayList<SuccessorDetailsVO>();
				for(SuccessorDetails successorDetail:succDetails) {
					SuccessorDetailsVO succDetailVO = 
							new EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>() {
						@Override
						public SuccessorDetailsVO newObject() {
							return new SuccessorDetailsVO();
						}
					}.convert(successorDetail);
					Integer succProductRK = succDetailVO.getSuccProdRk();
					// Successor ids are collected from every phase-out of every phase-in, so the
					// same id can appear several times in this list.
					succProdRks.add(succProductRK);
					succDetailsVO.add(succDetailVO);
				}
				phaseOutDetailsVO.setSuccDetails(succDetailsVO);
				productPhaseOutDetailsVO.add(phaseOutDetailsVO);
			}
			productPhaseInDetailsVO.setProductPhaseOutDetails(productPhaseOutDetailsVO);
			phaseInDetailsVO.add(productPhaseInDetailsVO);
		}
		Map<Integer,String> productNames = new HashMap<Integer,String>();
		// The name lookup is skipped when no successor exists. Because of that, an empty array
		// never reaches the IN filter.
		if(succProdRks.size() > 0) {
			Integer[] nodes = new Integer[succProdRks.size()];
			Integer[] array = succProdRks.toArray(nodes);
			Criteria criteriaForProductName = new Criteria();
			criteriaForProductName.filterBy("childId", FilterCondition.IN, array);
			// Restricting the lookup to dimension PRODUCT_RK keeps a childId that also exists in
			// another dimension from supplying the wrong name.
			criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, PRODUCT_RK);
			List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
			for(DimensionHierarchy dimensionHierarchy:dimHierarchy) {
				// When several hierarchy rows share a childId, the last row read wins the map
				// entry.
				productNames.put(dimensionHierarchy.getChildId(),dimensionHierarchy.getNodeName());
			}
			// Second pass over the VOs built above. A successor whose id found no hierarchy row
			// keeps whatever name the converter copied from the entity.
			for(ProductPhaseInDetailsVO phaseInDetail:phaseInDetailsVO) {
				List<ProductPhaseOutDetailsVO> productPhaseOutDetails = phaseInDetail.getProductPhaseOutDetails();
				if(productPhaseOutDetails!= null) {
					for(ProductPhaseOutDetailsVO productPhaseOutDetail:productPhaseOutDetails) {
						List<SuccessorDetailsVO> succDetails = productPhaseOutDetail.getSuccDetails();
						for(SuccessorDetailsVO successorDetail:succDetails) {
							if(productNames.get(successorDetail.getSuccProdRk())!=null) {
								successorDetail.setSuccProdName(productNames.get(successorDetail.getSuccProdRk()));
							}							
						}
					}
				}				
			}
		}
		// The entity list is logged here, not the converted VOs.
		logger.debug("the product phase in details vo is " + productPhaseInDetails);
		return phaseInDetailsVO;
	}

	/**
	 * Performs the same conversion as getProductPhaseInDetails, but once per search row. Each
	 * row's phase-in list is attached to that row in place, and successor names for all rows are
	 * then resolved with a single hierarchy query. The method returns the same list it received,
	 * now filled in.
	 */
	@Override
	public List<SuccProdSearchVO> getLifecycleDetailsForProducts(List<SuccProdSearchVO> prodSearchVOs) {
		List<Integer> succProdRks = new ArrayList<Integer>();
		for(SuccProdSearchVO succProdSearch:prodSearchVOs) {
			Criteria criteria = new Criteria();
			// One DAO select runs per input row, so the number of queries grows with the size of
			// the search result.
			criteria.filterBy("productRk", FilterCondition.EQUAL_TO, succProdSearch.getProductRk());
			List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
			List<ProductPhaseInDetailsVO> phaseInDetailsVO = new ArrayList<ProductPhaseInDetailsVO>();
			
			for(ProductPhaseInDetails productPhaseInDetail:productPhaseInDetails) {
				ProductPhaseInDetailsVO productPhaseInDetailsVO = 
						new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
					@Override
					public ProductPhaseInDetailsVO newObject() {
						return new ProductPhaseInDetailsVO();
					}
				}.convert(productPhaseInDetail);
				List<ProductPhaseOutDetails> productPhaseOutDetails = productPhaseInDetail.getProductPhaseOutDetails();
				List<ProductPhaseOutDetailsVO> productPhaseOutDetailsVO = new ArrayList<ProductPhaseOutDetailsVO>();
				for(ProductPhaseOutDetails productPhaseOutDetail:productPhaseOutDetails) {
					ProductPhaseOutDetailsVO phaseOutDetailsVO =
							new EntityVoConverter<ProductPhaseOutDetails, ProductPhaseOutDetailsVO>() {
						@Override
						public ProductPhaseOutDetailsVO newObject() {
							return new ProductPhaseOutDetailsVO();
						}
					}.convert(productPhaseOutDetail);
					if(productPhaseOutDetail.getTempPhaseOutInd() == 1) {
						phaseOutDetailsVO.setTempPhaseOutInd(true);
					}else {
						phaseOutDetailsVO.setTempPhaseOutInd(false);
					}
					List<SuccessorDetails> succDetails = productPhaseOutDetail.getSuccDetails();
					List<SuccessorDetailsVO> succDetailsVO = new ArrayList<SuccessorDetailsVO>();
					for(SuccessorDetails successorDetail:succDetails) {
						SuccessorDetailsVO succDetailVO = 
								new EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>() {
							@Override
							public SuccessorDetailsVO newObject() {
								return new SuccessorDetailsVO();
							}
						}.convert(successorDetail);
						Integer succProductRK = succDetailVO.getSuccProdRk();
						succProdRks.add(succProductRK);
						succDetailsVO.add(succDetailVO);
					}
					phaseOutDetailsVO.setSuccDetails(succDetailsVO);
					productPhaseOutDetailsVO.add(phaseOutDetailsVO);
				}
				productPhaseInDetailsVO.setProductPhaseOutDetails(productPhaseOutDetailsVO);
				phaseInDetailsVO.add(productPhaseInDetailsVO);
			}
			logger.debug("the product phase in details vo is " + productPhaseInDetails);
			// Because this always assigns a list, possibly an empty one, the name pass below can
			// iterate getPhaseInDetails for every row without a null check.
			succProdSearch.setPhaseInDetails(phaseInDetailsVO);
		}
		Map<Integer,String> productNames = new HashMap<Integer,String>();
		// One name lookup covers the successors of every search row. As in the single-product
		// method, it only runs when at least one successor was found.
		if(succProdRks.size() > 0) {
			Integer[] nodes = new Integer[succProdRks.size()];
			Integer[] array = succProdRks.toArray(nodes);
			Criteria criteriaForProductName = new Criteria();
			criteriaForProductName.filterBy("childId", FilterCondition.IN, array);
			criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, PRODUCT_RK);
			List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
			for(DimensionHierarchy dimensionHierarchy:dimHierarchy) {
				productNames.put(dimensionHierarchy.getChildId(),dimensionHierarchy.getNodeName());
			}
			for(SuccProdSearchVO succProdSearch:prodSearchVOs) {
				// The VOs are updated in place, so the names show up in the list that is returned.
				for(ProductPhaseInDetailsVO phaseInDetail:succProdSearch.getPhaseInDetails()) {
					List<ProductPhaseOutDetailsVO> productPhaseOutDetails = phaseInDetail.getProductPhaseOutDetails();
					if(productPhaseOutDetails!= null) {
						for(ProductPhaseOutDetailsVO productPhaseOutDetail:productPhaseOutDetails) {
							List<SuccessorDetailsVO> succDetails = productPhaseOutDetail.getSuccDetails();
							for(SuccessorDetailsVO successorDetail:succDetails) {
								if(productNames.get(successorDetail.getSuccProdRk())!=null) {
									successorDetail.setSuccProdName(productNames.get(successorDetail.getSuccProdRk()));
								}							
							}
						}
					}				
				}
			}			
		}
		
		return prodSearchVOs;
	}

	/**
	 * First step of a drill-down chain. It returns the phase-in ids of the given products whose
	 * stored phaseInDate equals the given value. Dates are compared as Integers, so callers must
	 * pass the stored numeric form. getPhaseOutIdsForDates and getSuccIdsForDates then narrow
	 * these ids further.
	 */
	@Override
	public List<Integer> getPhaseInIdsForDates(Integer phaseInDate, List<Integer> productRks) {
		Integer[] nodes = new Integer[productRks.size()];
		Integer[] array = productRks.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseInDate", FilterCondition.EQUAL_TO, phaseInDate);
		criteria.filterBy("productRk", FilterCondition.IN, array);
		List<ProductPhaseInDetails> phaseInDetails = phaseInDetailsDao.select(criteria);
		List<Integer> phaseInIds = new ArrayList<Integer>();
		for(ProductPhaseInDetails productPhaseInDetails:phaseInDetails) {
			phaseInIds.add(productPhaseInDetails.getPhaseInId());		
		}
		return phaseInIds;
	}
	
	/**
	 * Second step of the chain: it keeps the phase-out ids that belong to the phase-in ids from
	 * getPhaseInIdsForDates and match the phase-out date exactly.
	 */
	@Override
	public List<Integer> getPhaseOutIdsForDates(Integer phaseOutDate,List<Integer> phaseInIds) {
		Integer[] nodes = new Integer[phaseInIds.size()];
		Integer[] array = phaseInIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseOutDt", FilterCondition.EQUAL_TO, phaseOutDate);
		criteria.filterBy("phaseInId", FilterCondition.IN, array);
		List<ProductPhaseOutDetails> select = phaseOutDetailsDao.select(criteria);
		List<Integer> phaseOutIds = new ArrayList<Integer>();
		for(ProductPhaseOutDetails productPhaseOutDetails:select) {
			phaseOutIds.add(productPhaseOutDetails.getPhaseOutId());		
		}
		return phaseOutIds;
	}

	/**
	 * Third step of the chain. It returns the successor ids under those phase-outs that match both
	 * the successor product and its successor phase-in date taken from the VO.
	 */
	@Override
	public List<Integer> getSuccIdsForDates(SuccessorDetailsVO succDetails, List<Integer> phaseOutIds) {
		Integer[] nodes = new Integer[phaseOutIds.size()];
		Integer[] array = phaseOutIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("succProdRk", FilterCondition.EQUAL_TO, succDetails.getSuccProdRk());
		criteria.filterBy("succPhaseInDt", FilterCondition.EQUAL_TO, succDetails.getSuccPhaseInDt());
		criteria.filterBy("phaseOutId", FilterCondition.IN, array);
		List<SuccessorDetails> select = succDetailsDao.select(criteria);
		List<Integer> succIds = new ArrayList<Integer>();
		for(SuccessorDetails succDetail:select) {
			succIds.add(succDetail.getSuccId());		
		}
		return succIds;
	}

	/**
	 * Saves one phase-in per product, reusing the same VO and overwriting its productRk on each
	 * pass. The returned VO carries the last product, the list of ids saved, and a count. With a
	 * single product the count is the number of relationships stored for the saved phase-in. With
	 * several products it is reset to 0. A save refused by savePhaseInDetail sets it to -1.
	 */
	@Override
	public ProductPhaseInDetailsVO savePhaseInDetails(ProductPhaseInDetailsVO phaseInDetailsVO,
			List<Integer> productRks) {
		Integer count = 0;
		List<Integer> phaseInIds = new ArrayList<Integer>();		
		for(Integer productRk:productRks) {
			phaseInDetailsVO.setProductRk(productRk);
			// A phase-in id of 0 from the client is treated as "no id". Nulling it makes
			// savePhaseInDetail skip its successor check and hands the entity to the DAO without
			// an id.
			if(phaseInDetailsVO.getPhaseInId()!= null && phaseInDetailsVO.getPhaseInId() == 0) {
				phaseInDetailsVO.setPhaseInId(null);
			}
			Integer phaseInId = savePhaseInDetail(phaseInDetailsVO);
			if(phaseInId != -1) {
				phaseInIds.add(phaseInId);
				logger.debug("The new added phase in id is " + phaseInId);
				// With several products the VO's phaseInId is not replaced by the saved id. Every
				// product is therefore saved with the id the caller supplied, which is null for
				// new records.
				if(productRks != null && productRks.size()>1) {
					count = 0;
					logger.debug("savePhaseInDetails: the input products are multiple..so count is 0");
				}else {							
					// Single product: the saved id is written back to the VO, and the record is
					// re-read so the count reflects the relationships already linked to it.
					phaseInDetailsVO.setPhaseInId(phaseInId);
					Criteria criteria = new Criteria();
					criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInDetailsVO.getPhaseInId());
					List<ProductPhaseInDetails> select = phaseInDetailsDao.select(criteria);
					for(ProductPhaseInDetails productPhaseInDetails:select) {
						List<PhaseInRelationship> phaseInRltns = productPhaseInDetails.getPhaseInRltns();
						if(phaseInRltns != null) {
							count = phaseInRltns.size();
							logger.debug("savePhaseInDetails: the input product is single and the count is " + count);
						}				
					}
				}
			}else {
				// -1 reports a save that was refused because a successor references this phase-in.
				// A later product in the loop can overwrite this value.
				count = -1;
			}
		}
		phaseInDetailsVO.setCountPhaseInRelations(count);		
		phaseInDetailsVO.setPhaseInIds(phaseInIds);
		return phaseInDetailsVO;
	}
		
	/**
	 * Returns the saved phase-in id, or -1 without saving anything. The VO is converted into a
	 * fresh entity, so the id produced by the save is read from that entity and not from the VO.
	 */
	private Integer savePhaseInDetail(ProductPhaseInDetailsVO phaseInDetailsVO) {
		// an existing phase-in that is referenced by a successor is not saved
		if(phaseInDetailsVO.getPhaseInId() != null) {
			Criteria criteriaForSuccPhaseIn = new Criteria();
			criteriaForSuccPhaseIn.filterBy("succPhaseInId", FilterCondition.EQUAL_TO, phaseInDetailsVO.getPhaseInId());
			List<SuccessorDetails> succDetailsForPhaseInDt = succDetailsDao.select(criteriaForSuccPhaseIn);
			if(succDetailsForPhaseInDt != null && succDetailsForPhaseInDt.size() >0) {
				return -1;
			}
		}		
		ProductPhaseInDetails phaseInDetails = new EntityVoConverter<ProductPhaseInDetailsVO, ProductPhaseInDetails>() {
			@Override
			public ProductPhaseInDetails newObject() {
				return new ProductPhaseInDetails();
			}
		}.convert(phaseInDetailsVO);
		// The id returned below is read from this entity after the DAO call, so it reflects what
		// insertOrUpdate left on it.
		phaseInDetailsDao.insertOrUpdate(phaseInDetails);
		logger.debug("the input phase in details is " + phaseInDetails);
		return phaseInDetails.getPhaseInId();
	}
	

	/**
	 * Loads the selected phase-ins with one IN query and deletes them one at a time. Before each
	 * delete, the successor details that point at that phase-in through succPhaseInId are removed,
	 * and shares are recalculated for the successors left under the same phase-outs.
	 */
	@Override
	public void deletePhaseInDetails(List<Integer> phaseInIds) {
		Integer[] nodes = new Integer[phaseInIds.size()];
		Integer[] array = phaseInIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseInId", FilterCondition.IN, array);
		List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
		for(ProductPhaseInDetails phaseInDetail:productPhaseInDetails) {
			phaseInDetail.getPhaseInRltns();
			deleteSuccWherePhaseInIdsUsed(phaseInDetail);
			deletePhaseInDetail(phaseInDetail);
		}
	}

	/**
	 * Deletes the successor details that use the given phase in id and recalculates
	 * the share percentages of the remaining successors of the same phase out.
	 * 
	 * @param phaseInDetails
	 */
	private void deleteSuccWherePhaseInIdsUsed(
			ProductPhaseInDetails phaseInDetails) {
		// Finds the successor details whose succPhaseInId is this phase-in. They are deleted
		// before any sibling list is read, so the siblings fetched below exclude them.
		Criteria criteria = new Criteria();
		criteria.filterBy("succPhaseInId", FilterCondition.EQUAL_TO, phaseInDetails.getPhaseInId());
		List<SuccessorDetails> succDetails = getSuccDetailsDao().select(criteria);
		getSuccDetailsDao().deleteAll(succDetails);
		
		// Maps each deleted successor id to the other successors of the same phase-out. Every list
		// is gathered before any recalculation runs.
		Map<Integer, List<SuccessorDetails>> mapSuccDetails = new HashMap<Integer, List<SuccessorDetails>>();
		
		for(SuccessorDetails successorDetails : succDetails){
			criteria = new Criteria();
			criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, successorDetails.getPhaseOutId());
			criteria.filterBy("succId", FilterCondition.NOT_EQUAL_TO, successorDetails.getSuccId());
			List<SuccessorDetails> succForPhaseOut = getSuccDetailsDao().select(criteria);
			mapSuccDetails.put(successorDetails.getSuccId(), succForPhaseOut);
		}
		
		for(SuccessorDetails succDetail : succDetails){
			// Relationship ids are read from the deleted entity still held in memory. Only those
			// relationships need new shares, because the others did not change.
			List<SuccessorRelationship> succtRelationships = succDetail.getSucctRltns();
			List<Integer> succRltns = new ArrayList<Integer>();
			for(SuccessorRelationship successorRelationship : succtRelationships){
				succRltns.add(successorRelationship.getRelationshipId());
			}
			List<SuccessorDetails> list = mapSuccDetails.get(succDetail.getSuccId());
			// Recalculation runs once per sibling. Each call already covers every successor of
			// that phase-out, so repeated calls write the same values again.
			if(list != null)
				for(SuccessorDetails successorDetails : list){
					calculateAndUpdateSharePercentageForGivenRelationships(successorDetails.getSuccId(), succRltns);
				}
		}
		
	}

	/**
	 * This method will delete the phaseInDetails
	 * @param phaseInDetails
	 */
	private void deletePhaseInDetail(ProductPhaseInDetails phaseInDetails) {
		logger.debug("Deleted phase in details"+phaseInDetails);
		phaseInDetailsDao.delete(phaseInDetails);
		
	}

	/**
	 * Validates and saves a batch of phase-in relationships for each phase-in id.
	 * getListWithAllDims first expands the input into one row per concrete combination, which is
	 * then checked for duplicates and for act-like sets equal to the row itself. Each combination
	 * is matched against dim_rltn_dtls; matches reuse the existing id and the rest are inserted. A
	 * phase_in_rltn row is written unless the product already holds that relationship. Problems
	 * are collected in the returned ValidationVO, and valid rows are saved even when others fail.
	 */
	@Override
	public ValidationVO savePhaseInRelationships(
			List<DimensionRelationshipNodeVO> inputDimNodeVO1,
			List<Integer> phaseInIds,
			int prodRk)
			throws DDCFException {
		// After this expansion every row has one leaf node per dimension, in dimension-list order,
		// with no gaps unless suggestions could not be found. When no suggestions are found, a
		// DDCFException ends the save before any write.
		List<DimensionRelationshipNodeVO> inputDimNodeVO = getListWithAllDims(inputDimNodeVO1);
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		{
			Set<DimensionRelationshipNodeVO> dimNodes = new HashSet<DimensionRelationshipNodeVO>();
			for(int i=0;i<inputDimNodeVO.size();i++){
				// A NaN scaling sent by the client is stored as null instead of as a number.
				if(Float.isNaN(inputDimNodeVO.get(i).getScaling().floatValue())){
					inputDimNodeVO.get(i).setScaling(null);
				}
				List<DimensionLeafNodeVO> leafNodes = inputDimNodeVO.get(i).getLeafNodes();
				Set<DimensionLeafNodeVO> setLeafNodes = new HashSet<DimensionLeafNodeVO>(leafNodes);
				Set<DimensionLeafNodeVO> setActLikeNodes = new HashSet<DimensionLeafNodeVO>();
				if(inputDimNodeVO.get(i).getActLikeNodes()!=null){
					setActLikeNodes = new HashSet<DimensionLeafNodeVO>(inputDimNodeVO.get(i).getActLikeNodes());
					
				}
				// An act-like set equal to the row's own leaf nodes is rejected. The row is
				// reported with actLikeSameFlag and its act-like list is emptied, but the row
				// itself still goes on to be saved without act-like data.
				if(setLeafNodes.equals(setActLikeNodes)){
					validationVO.setValidate(false);
					ValidationDetailsVO detailsVO = new ValidationDetailsVO();
					detailsVO.setActLikeSameFlag(true);
					detailsVO.setDimensionRelationshipNodeVO(inputDimNodeVO.get(i));
					details.add(detailsVO);
					inputDimNodeVO.get(i).setActLikeNodes(new ArrayList<DimensionLeafNodeVO>());
				}
				// HashSet.add returns false when a row equal to one already seen is added, with
				// equality decided by DimensionRelationshipNodeVO.equals. The duplicate is
				// reported, and only the first copy continues.
				Boolean returnType = dimNodes.add(inputDimNodeVO.get(i));
				if(!returnType){
					validationVO.setValidate(false);
					ValidationDetailsVO detailsVO = new ValidationDetailsVO();
					detailsVO.setDuplicateRecordsEntered(true);
					detailsVO.setDimensionRelationshipNodeVO(inputDimNodeVO.get(i));
					details.add(detailsVO);
				}
			}
			// The order of dimNodeVO follows the HashSet, not the input order. Reports and inserts
			// below therefore follow set order.
			List<DimensionRelationshipNodeVO> dimNodeVO = new ArrayList<DimensionRelationshipNodeVO>(dimNodes);
			validationVO.setDetails(details);
			// Collects, per dimension id, every child id used by any leaf or act-like node; these
			// become IN lists in one lookup query. Example: rows (d2=5, d3=8) and (d2=6, d3=9)
			// give d2 IN (5,6) and d3 IN (8,9). That also returns rows like (5,9), so the exact
			// matches are found afterwards by set comparison.
			Map<Integer, Set<Integer>> mapDimNodePairs = new HashMap<Integer, Set<Integer>>();
			for(DimensionRelationshipNodeVO dimRltn : dimNodeVO){
				List<DimensionLeafNodeVO> leafNodes = dimRltn.getLeafNodes();
				for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
					if(mapDimNodePairs.containsKey(dimensionLeafNodeVO.getDimensionId())){
						Set<Integer> set = mapDimNodePairs.get(dimensionLeafNodeVO.getDimensionId());
						set.add(dimensionLeafNodeVO.getChildId());
					}else{
						Set<Integer> hashSet = new HashSet<Integer>();
						hashSet.add(dimensionLeafNodeVO.getChildId());
						mapDimNodePairs.put(dimensionLeafNodeVO.getDimensionId(), hashSet );
					}
				}
				List<DimensionLeafNodeVO> actLikeNodes = dimRltn.getActLikeNodes();
				if(actLikeNodes !=null)
					for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodes){
						if(mapDimNodePairs.containsKey(dimensionLeafNodeVO.getDimensionId())){
							Set<Integer> set = mapDimNodePairs.get(dimensionLeafNodeVO.getDimensionId());
							set.add(dimensionLeafNodeVO.getChildId());
						}else{
							Set<Integer> hashSet = new HashSet<Integer>();
							hashSet.add(dimensionLeafNodeVO.getChildId());
							mapDimNodePairs.put(dimensionLeafNodeVO.getDimensionId(), hashSet );
						}
					}
			}
			// The lookup, the matching and the inserts are all repeated for every phase-in id, so
			// the same combination is matched once per phase-in.
			for(Integer phaseInId : phaseInIds){
				Integer productRk = null;
				// Nothing is written for a phase-in when no input rows survived the checks above.
				if(dimNodeVO !=null && dimNodeVO.size()>0){
					List<Dimension> dimensionNames = getDimensionNames();
					// Each dimension present in the map gets one IN condition on its primary rk
					// column, with the values comma-separated. Because getListWithAllDims gave
					// every row a node for every dimension, each dimension normally has an entry
					// here.
					StringBuilder query = new StringBuilder("Select * from  dim_rltn_dtls A where ");
					Integer counter = 0;
					Integer setCounter = 0;
					for(Dimension dimension : dimensionNames){
						Set<Integer> setDimvalues = mapDimNodePairs.get(dimension.getId());
						if(setDimvalues!=null){
							query.append(" A.");
							query.append(dimension.getPrimaryRkName());
							query.append(" IN (");
							setCounter = 0;
							for(Integer dimValues : setDimvalues){
								query.append(dimValues);
								if(++setCounter!=setDimvalues.size()){
									query.append(",");
								}
							}
							query.append(")");
							if(++counter!=dimensionNames.size()){
								query.append(" and ");
							}
						}
					}
					logger.debug("The query for validating saved nodes is "+query);
					// DimensionLeafNodePhaseOutAllRowMapper reads only the id and the child id of
					// each dimension column. That is all the set comparisons below need.
					List<DimensionRelationshipNodeVO> dimensionRelationshipsExisting = getJdbcTemplate().query(query.toString(), new Object[]{}, new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));
					List<DimensionRelationshipNodeVO> exisitngDimRltns = new ArrayList<DimensionRelationshipNodeVO>();
					List<PhaseInRelationship> phaseInRelationships = new ArrayList<PhaseInRelationship>();
					List<Integer> existingDimRltnsId = new ArrayList<Integer>();
					List<DimensionRelationshipNodeVO> newlyAddedRltns = new ArrayList<DimensionRelationshipNodeVO>();
					List<DimensionRelationshipNodeVO> newlyAddedActLikeRltns = new ArrayList<DimensionRelationshipNodeVO>();
					for(DimensionRelationshipNodeVO dimRltn : dimNodeVO){
						Boolean existing = false;
						// Matching is by set equality of leaf nodes, so it depends on
						// DimensionLeafNodeVO.equals and hashCode. When a match is found, the
						// existing dim_rltn_dtls id is copied onto the input row.
						Set<DimensionLeafNodeVO> dimSetInput = new HashSet<DimensionLeafNodeVO>(dimRltn.getLeafNodes());
						for(DimensionRelationshipNodeVO dimRltnNodeVO : dimensionRelationshipsExisting){
							List<DimensionLeafNodeVO> leafNodes = dimRltnNodeVO.getLeafNodes();
							Set<DimensionLeafNodeVO> dimSetExisitng = new HashSet<DimensionLeafNodeVO>(leafNodes);
							if(dimSetExisitng.equals(dimSetInput)){
								dimRltn.setDimRltnDtlsId(dimRltnNodeVO.getDimRltnDtlsId());
								existing = true;
								break;
							}
						}
						if(existing){
							exisitngDimRltns.add(dimRltn);
						}else{
							newlyAddedRltns.add(dimRltn);
						}
						// The flag is reused for the act-like search, which is independent of the
						// leaf match. A row whose act-like combination is not yet in the table is
						// queued in newlyAddedActLikeRltns.
						existing = false;
						if(dimRltn.getActLikeNodes()!=null && dimRltn.getActLikeNodes().size()!=0){
							Set<DimensionLeafNodeVO> dimSetInputActLike = new HashSet<DimensionLeafNodeVO>(dimRltn.getActLikeNodes());
							for(DimensionRelationshipNodeVO dimRltnNodeVO : dimensionRelationshipsExisting){
								List<DimensionLeafNodeVO> leafNodes = dimRltnNodeVO.getLeafNodes();
								Set<DimensionLeafNodeVO> dimSetExisitng = new HashSet<DimensionLeafNodeVO>(leafNodes);
								if(dimSetExisitng.equals(dimSetInputActLike)){
									dimRltn.setActLikeDimRltnDtlsId(dimRltnNodeVO.getDimRltnDtlsId());
									existing = true;
									break;
								}
							}
							if(!existing){
								newlyAddedActLikeRltns.add(dimRltn);
							}
						}
					}
					// Pairs each new leaf combination with the new act-like combinations identical
					// to it, so one insert can serve both. The key row and every row in its list
					// then receive the same generated id.
					Map<DimensionRelationshipNodeVO, List<DimensionRelationshipNodeVO>> newActLikeNodesSame = new HashMap<DimensionRelationshipNodeVO, List<DimensionRelationshipNodeVO>>();
					for(int i=0;i<newlyAddedRltns.size();i++){
						DimensionRelationshipNodeVO dimensionRelationshipNodeVO = newlyAddedRltns.get(i);
						Set<DimensionLeafNodeVO> dimLeafNodes = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getLeafNodes());
						for(int j=0;j<newlyAddedActLikeRltns.size();j++){
							Set<DimensionLeafNodeVO> setActLikeNode = new HashSet<DimensionLeafNodeVO>(newlyAddedActLikeRltns.get(j).getActLikeNodes());
							if(dimLeafNodes.equals(setActLikeNode)){
								if(newActLikeNodesSame.containsKey(dimensionRelationshipNodeVO)){
									List<DimensionRelationshipNodeVO> list = newActLikeNodesSame.get(dimensionRelationshipNodeVO);
									list.add(newlyAddedActLikeRltns.get(j));
								}else{
									List<DimensionRelationshipNodeVO> newActLikeList = new ArrayList<DimensionRelationshipNodeVO>();
									newActLikeList.add(newlyAddedActLikeRltns.get(j));
									newActLikeNodesSame.put(dimensionRelationshipNodeVO, newActLikeList);
								}
							}
						}
					}
					// Shared by all pairings of this phase-in; it is reassigned by each insert
					// below.
					Integer generatedId = null;
					for(final DimensionRelationshipNodeVO newlyAddedNodes : newActLikeNodesSame.keySet()){
						List<DimensionRelationshipNodeVO> actLikeSimilarList = newActLikeNodesSame.get(newlyAddedNodes);
						Iterator similarIterator = actLikeSimilarList.iterator();
						if(similarIterator.hasNext()){ 
							DimensionRelationshipNodeVO actLikeNodes = (DimensionRelationshipNodeVO) similarIterator.next();
							// The insert takes its columns from the first matching row's act-like
							// nodes. By construction these equal the key row's leaf nodes.
							final StringBuilder queryInsertion = generateInsertQuery(actLikeNodes.getActLikeNodes(), dimensionNames);
							KeyHolder keyHolder = new GeneratedKeyHolder();
							getJdbcTemplate().update(new PreparedStatementCreator() {
								
								@Override
								public PreparedStatement createPreparedStatement(Connection connection)
										throws SQLException {

									PreparedStatement ps = connection.prepareStatement(queryInsertion.toString(),Statement.RETURN_GENERATED_KEYS);
									return ps;
								}
							}, keyHolder);
							// Drivers report generated keys differently. If the key list has a
							// DIM_RLTN_DTLS_ID entry, that value is used; otherwise
							// KeyHolder.getKey supplies the single generated key.
							List<Map<String, Object>> keyList = keyHolder.getKeyList();
							Boolean getKey = false;
							for(Map<String, Object> map : keyList){
								if(map.containsKey("DIM_RLTN_DTLS_ID")){
									generatedId = ((Number) map.get("DIM_RLTN_DTLS_ID")).intValue();
									getKey = true;
								}
							}
							if(!getKey)
							generatedId = keyHolder.getKey().intValue();
						}
						newlyAddedNodes.setDimRltnDtlsId(generatedId);
						for(DimensionRelationshipNodeVO actLikeNodes : actLikeSimilarList){
							actLikeNodes.setDimRltnDtlsId(generatedId);
						}
					}
					// Resolves the product of this phase-in and collects all of that product's
					// phase-in ids. A relationship attached to any phase-in of the same product
					// then counts as already present, not only one attached to this phase-in.
					Criteria criteriaForProductRk = new Criteria();
					criteriaForProductRk.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
					List<ProductPhaseInDetails> select = phaseInDetailsDao.select(criteriaForProductRk);
					List<Integer> allPhaseInIds = new ArrayList<Integer>();
					Iterator selectIterator = select.iterator();
					if(selectIterator.hasNext()){
						ProductPhaseInDetails productPhaseInDetails = (ProductPhaseInDetails) selectIterator.next();
						productRk = productPhaseInDetails.getProductRk();
						Criteria criteriaForAllPhaseIns = new Criteria();
						criteriaForAllPhaseIns.filterBy("productRk", FilterCondition.EQUAL_TO, productPhaseInDetails.getProductRk());
						List<ProductPhaseInDetails> allPhaseInsForProduct = phaseInDetailsDao.select(criteriaForAllPhaseIns);
						for(ProductPhaseInDetails productPhaseInDetail : allPhaseInsForProduct ){
							allPhaseInIds.add(productPhaseInDetail.getPhaseInId());
						}
					}
					Integer[] nodes = new Integer[allPhaseInIds.size()];
					nodes = allPhaseInIds.toArray(nodes);
					Criteria criteria = new Criteria();
					criteria.filterBy("phaseInId", FilterCondition.IN, nodes);
					List<PhaseInRelationship> phaseInRelations = phaseInRelationshipDao.select(criteria);
					for(PhaseInRelationship phaseInRelationship : phaseInRelations){
						existingDimRltnsId.add(phaseInRelationship.getRelationshipId());
					}
					// An existing combination is attached only when no phase-in of the same
					// product already has that relationship id. Otherwise the row is reported with
					// addFlag, together with the product's name when it can be resolved.
					for(DimensionRelationshipNodeVO exisitnDimNodes : exisitngDimRltns){
						if(!existingDimRltnsId.contains(exisitnDimNodes.getDimRltnDtlsId())){
							PhaseInRelationship inRelationship = new PhaseInRelationship();
							inRelationship.setPhaseInId(phaseInId);
							inRelationship.setRelationshipId(exisitnDimNodes.getDimRltnDtlsId());
							inRelationship.setScaling(exisitnDimNodes.getScaling());
							if(exisitnDimNodes.getActLikeNodes()!=null && exisitnDimNodes.getActLikeNodes().size()>0){
								// Act-like rows are checked against the product's own phase-in
								// relationships. prodRk here is the method argument, not the
								// productRk looked up above.
								boolean isValidActLikeRlnship = validateActLikeRlnship(exisitnDimNodes, prodRk);
								if(!isValidActLikeRlnship){
									validationVO.setValidate(false);
									ValidationDetailsVO detailsVO = new ValidationDetailsVO();
									detailsVO.setInvalidActLikeRelationship(true);
									detailsVO.setDimensionRelationshipNodeVO(exisitnDimNodes);
									details.add(detailsVO);
								}else{
									// A null or 0 act-like id both mean the act-like combination
									// has no id yet. compareActLikeWithNewlyAddedRecords then
									// reuses one or inserts one and returns its id.
									if(exisitnDimNodes.getActLikeDimRltnDtlsId()==null || exisitnDimNodes.getActLikeDimRltnDtlsId()==0){
										Integer newlyAddedId = compareActLikeWithNewlyAddedRecords(exisitnDimNodes.getActLikeNodes(), newlyAddedRltns, dimensionNames, exisitngDimRltns);
										exisitnDimNodes.setActLikeDimRltnDtlsId(newlyAddedId);
										inRelationship.setActLikeDimRltnDtlsId(newlyAddedId);
									}else{
										inRelationship.setActLikeDimRltnDtlsId(exisitnDimNodes.getActLikeDimRltnDtlsId());
									}
								}
							}
							phaseInRelationships.add(inRelationship);
						}else{
							validationVO.setValidate(false);
							ValidationDetailsVO detailsVO = new ValidationDetailsVO();
							detailsVO.setAddFlag(true);
							// productRk is only set when the phase-in was found above. The name
							// lookup uses dimension id 1, the same value as PRODUCT_RK.
							if(productRk!=null){
								Criteria criteriaForProductName = new Criteria();
								criteriaForProductName.filterBy("childId", FilterCondition.EQUAL_TO, productRk);
								criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, 1);
								List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
								Iterator hierarchyIterator = dimHierarchy.iterator();
								if(hierarchyIterator.hasNext()){
									DimensionHierarchy dimensionHierarchy = (DimensionHierarchy)  hierarchyIterator.next();
									detailsVO.setProductName(dimensionHierarchy.getNodeName());
								}
							}
							detailsVO.setDimensionRelationshipNodeVO(exisitnDimNodes);
							details.add(detailsVO);
						}
					}
					logger.debug("Inserting the phase in relationships "+phaseInRelationships);
					// Relationships for existing combinations are inserted as one batch per
					// phase-in, before any new combination is inserted.
					phaseInRelationshipDao.insert(phaseInRelationships);
					List<PhaseInRelationship> newPhaseinRltns = new ArrayList<PhaseInRelationship>();
					// First pass: resolves act-like ids for new rows, so that the second pass can
					// attach them. With null as the existing list,
					// compareActLikeWithNewlyAddedRecords inserts a fresh dim_rltn_dtls row on
					// every call. If that row equals another new row's leaf set, the other row
					// receives the id and is not inserted again.
					for(DimensionRelationshipNodeVO dimRltns : newlyAddedRltns){
						if(dimRltns.getActLikeNodes()!=null && dimRltns.getActLikeNodes().size()>0){
							if(dimRltns.getActLikeDimRltnDtlsId()==null || dimRltns.getActLikeDimRltnDtlsId()==0){
								Integer compareActLikeWithNewlyAddedRecords = compareActLikeWithNewlyAddedRecords(dimRltns.getActLikeNodes(), newlyAddedRltns, dimensionNames, null);
								dimRltns.setActLikeDimRltnDtlsId(compareActLikeWithNewlyAddedRecords);
							}
						}
					}
					for(DimensionRelationshipNodeVO dimRltns : newlyAddedRltns){
						 generatedId = null;
						 // A new row may already carry an id, set by the act-like pairing or by
						 // compareActLikeWithNewlyAddedRecords. Such rows reuse that id instead of
						 // inserting a second copy of the combination.
						 if(dimRltns.getDimRltnDtlsId()!=null && dimRltns.getDimRltnDtlsId()!=0){
							 generatedId = dimRltns.getDimRltnDtlsId();
						 }else{
							 List<DimensionLeafNodeVO> leafNodes = dimRltns.getLeafNodes();
							 final StringBuilder queryInsertion = generateInsertQuery(leafNodes, dimensionNames);
							 KeyHolder keyHolder = new GeneratedKeyHolder();
							 getJdbcTemplate().update(new PreparedStatementCreator() {
									
									@Override
									public PreparedStatement createPreparedStatement(Connection connection)
											throws SQLException {

										PreparedStatement ps = connection.prepareStatement(queryInsertion.toString(),Statement.RETURN_GENERATED_KEYS);
										return ps;
									}
								}, keyHolder);
								List<Map<String, Object>> keyList = keyHolder.getKeyList();
								Boolean getKey = false;
								for(Map<String, Object> map : keyList){
									if(map.containsKey("DIM_RLTN_DTLS_ID")){
										generatedId = ((Number) map.get("DIM_RLTN_DTLS_ID")).intValue();
										getKey = true;
									}
								}
								if(!getKey)
								generatedId = keyHolder.getKey().intValue();
						 }
						
						PhaseInRelationship inRelationship = new PhaseInRelationship();
						inRelationship.setRelationshipId(generatedId.intValue());
						inRelationship.setPhaseInId(phaseInId);
						inRelationship.setScaling(dimRltns.getScaling());
						// An invalid act-like combination is reported, but the relationship is
						// still saved, only without an act-like id. The existing-row path above
						// behaves the same way.
						if(dimRltns.getActLikeNodes()!=null && dimRltns.getActLikeNodes().size()>0){
							boolean isValidActLikeRlnship = validateActLikeRlnship(dimRltns, prodRk);
							if(!isValidActLikeRlnship){
								validationVO.setValidate(false);
								ValidationDetailsVO detailsVO = new ValidationDetailsVO();
								detailsVO.setInvalidActLikeRelationship(true);
								detailsVO.setDimensionRelationshipNodeVO(dimRltns);
								details.add(detailsVO);
							}else if(dimRltns.getActLikeDimRltnDtlsId()!=null && dimRltns.getActLikeDimRltnDtlsId()!=0){
								inRelationship.setActLikeDimRltnDtlsId(dimRltns.getActLikeDimRltnDtlsId());
							}
						}
						newPhaseinRltns.add(inRelationship);
					}
					logger.debug("Inserting the new phase in relationships "+newPhaseinRltns);
					// Second batch insert for this phase-in. It holds the relationships to
					// combinations that were new before this call.
					phaseInRelationshipDao.insert(newPhaseinRltns);
				}
			}
		}
		return validationVO;
	}

    /**
     * Normalizes and expands the input rows. First, every row and act-like list gets exactly one
     * node per dimension, in getDimensionNames order, with placeholder nodes (null childId) for
     * dimensions left out. Next, each row that still has a gap is expanded by getSuggestedList
     * into concrete combinations taken from existing dim_rltn_dtls rows: first backward toward the
     * first dimension, then forward to the last. Finally, each combination becomes a new
     * DimensionRelationshipNodeVO with the original scaling and its own copy of the act-like
     * nodes.
     */
    private List<DimensionRelationshipNodeVO> getListWithAllDims(List<DimensionRelationshipNodeVO> inputDimNodeVO) throws DDCFException {
        // This method provides with a list which contains all the dimensions repititvely with null values.
        List<Dimension> dimensionNames = getDimensionNames();
        //Looping through the input relationship list
        for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : inputDimNodeVO){
            List<DimensionLeafNodeVO> leafNodes  = dimensionRelationshipNodeVO.getLeafNodes();
            List<DimensionLeafNodeVO> updatedLeafNodes =  new ArrayList<DimensionLeafNodeVO>();
            for(Dimension dimension:dimensionNames){
                Boolean present = false;
                //looping through the leaf nodes for a record for a dimension id
                for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
                    // Only the first leaf node per dimension is kept; any extra node for the same
                    // dimension is dropped.
                    if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                        updatedLeafNodes.add(dimensionLeafNodeVO);
                        present = true;
                        break;
                    }
                }
                //if the current node is not present in the leaf node list then we add a new node with only dimension id.
                if(!present){
                    DimensionLeafNodeVO dimensionLeafNodeVO =  new DimensionLeafNodeVO();
                    dimensionLeafNodeVO.setDimensionId(dimension.getId());
                    dimensionLeafNodeVO.setNodeId(null);
                    dimensionLeafNodeVO.setNodeName(null);
                    dimensionLeafNodeVO.setChildId(null);
                    updatedLeafNodes.add(dimensionLeafNodeVO);
                }
            }
            dimensionRelationshipNodeVO.setLeafNodes(updatedLeafNodes);
            List<DimensionLeafNodeVO> actLikeNodes = dimensionRelationshipNodeVO.getActLikeNodes();
            if(actLikeNodes != null && actLikeNodes.size() >0){
                List<DimensionLeafNodeVO> updatedActLikeNodes =  new ArrayList<DimensionLeafNodeVO>();
                for(Dimension dimension:dimensionNames){
                    Boolean present = false;
                    //looping through the act-like nodes for a record for a dimension id
                    for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodes){
                        if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                            updatedActLikeNodes.add(dimensionLeafNodeVO);
                            present = true;
                            break;
                        }
                    }
                    //if the current node is not present in the act-like node list then we add a new node with only dimension id.
                    if(!present){
                        DimensionLeafNodeVO dimensionLeafNodeVO =  new DimensionLeafNodeVO();
                        dimensionLeafNodeVO.setDimensionId(dimension.getId());
                        dimensionLeafNodeVO.setNodeId(null);
                        dimensionLeafNodeVO.setNodeName(null);
                        dimensionLeafNodeVO.setChildId(null);
                        updatedActLikeNodes.add(dimensionLeafNodeVO);
                    }
                }
                dimensionRelationshipNodeVO.setActLikeNodes(updatedActLikeNodes);
            }
        }
        // Expansion phase. From here on, leaf lists hold one node per dimension in list order,
        // which the position-based maps below rely on.
        List<DimensionRelationshipNodeVO> updatedNewDimRelationships = new ArrayList<DimensionRelationshipNodeVO>();
        for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : inputDimNodeVO){
            DimensionLeafNodeVO currentLeafNodeVO = null;
            DimensionLeafNodeVO previousLeafNodeVO = null;
            DimensionLeafNodeVO nextLeafNodeVO = null;
            List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
            Boolean nullValuePresent = false;
            // Rows without any gap skip all suggestion work and are passed through unchanged.
            for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
                if(dimensionLeafNodeVO.getChildId() == null){
                    nullValuePresent = true;
                    break;
                }
            }
            List<List<DimensionLeafNodeVO>> finalDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
            if(nullValuePresent){
                // mapLocValues indexes nodes by position and mapLocValuesDim by dimension id.
                // Positions match the dimension list because of the padding above.
                // mapSuggestedDims caches suggestion lookups across both passes of this row.
                Map<Integer,DimensionLeafNodeVO> mapLocValues = new HashMap<Integer, DimensionLeafNodeVO>();
                Map<Integer,DimensionLeafNodeVO> mapLocValuesDim = new HashMap<Integer, DimensionLeafNodeVO>();
                Map<SuggestedDimension,List<DimensionLeafNodeVO>> mapSuggestedDims = new HashMap<SuggestedDimension, List<DimensionLeafNodeVO>>();
                int size = 0;
                for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
                    mapLocValues.put(size,dimensionLeafNodeVO);
                    mapLocValuesDim.put(dimensionLeafNodeVO.getDimensionId(), dimensionLeafNodeVO);
                    size++;
                }

                List<List<DimensionLeafNodeVO>> newDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
                List<List<DimensionLeafNodeVO>> forwardDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
                // Backward pass. It runs only when position 0 is a gap. It starts at the first
                // filled position, and every earlier position is then a gap that the backward walk
                // fills. Example with dimensions d1, d2, d3 and child ids (null, 5, null): i=1 is
                // filled and d1 is empty, so suggestions for d1 given d2=5 are explored.
                for(int i=0; i < size; i++) {
                    if(i == 0 && mapLocValues.get(i).getChildId() != null)
                        break;
                    if(mapLocValues.get(i).getChildId() != null){
                        currentLeafNodeVO = mapLocValues.get(i);
                        if((i-1) >= 0 && mapLocValues.get(i-1).getChildId() == null){
                            previousLeafNodeVO = mapLocValues.get(i-1);
                            Stack<DimensionLeafNodeVO> stack = new Stack<DimensionLeafNodeVO>();
                            stack.push(currentLeafNodeVO);
                            getSuggestedList(newDimRelationships, previousLeafNodeVO, currentLeafNodeVO, dimensionNames, false, stack, mapLocValuesDim,true,mapSuggestedDims);
                            break;
                        }
                    }
                }

                // With no backward expansion, the padded leaf list itself goes on to the forward
                // pass.
                if(newDimRelationships.size() == 0){
                    forwardDimRelationships.add(dimensionRelationshipNodeVO.getLeafNodes());
                }else{
                    // final list of leaf nodes which can have repetitive records having null value.
                    List<List<DimensionLeafNodeVO>> masterLeafNodes = new ArrayList<List<DimensionLeafNodeVO>>();
                    // Backward results cover only positions up to the starting node. The remaining
                    // positions are filled with copies of the row's original nodes. These may
                    // still be gaps, which the forward pass then handles.
                    for(List<DimensionLeafNodeVO> list  : newDimRelationships){
                        List<DimensionLeafNodeVO> updatedLeafNodes =  new ArrayList<DimensionLeafNodeVO>();
                        for(Dimension dimension:dimensionNames){
                            Boolean present = false;
                            //looping through the leaf nodes for a record for a dimension id
                            for(DimensionLeafNodeVO dimensionLeafNodeVO : list){
                                if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                                    updatedLeafNodes.add(dimensionLeafNodeVO);
                                    present = true;
                                    break;
                                }
                            }
                            //if the current node is not present in the leaf node list then we add a copy of the original node for that dimension.
                            if(!present){
                                DimensionLeafNodeVO dimensionLeafNode = mapLocValuesDim.get(dimension.getId());
                                DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
                                dimensionLeafNodeVO.setDimensionId(dimensionLeafNode.getDimensionId());
                                dimensionLeafNodeVO.setNodeId(dimensionLeafNode.getNodeId());
                                dimensionLeafNodeVO.setNodeName(dimensionLeafNode.getNodeName());
                                dimensionLeafNodeVO.setChildId(dimensionLeafNode.getChildId());
                                updatedLeafNodes.add(dimensionLeafNodeVO);
                            }
                        }
                        masterLeafNodes.add(updatedLeafNodes);
                    }
                    forwardDimRelationships = masterLeafNodes;
                }
                // Cleaning up all the variables to be reused.
                mapLocValues = new HashMap<Integer, DimensionLeafNodeVO>();
                mapLocValuesDim = new HashMap<Integer, DimensionLeafNodeVO>();

                // Forward pass, run per combination: nodes are pushed from the start until the
                // next position is a gap, and then getSuggestedList fills that gap and every later
                // one. The stack is shared with that recursive call, which pops what it pushes.
                for(List<DimensionLeafNodeVO> list : forwardDimRelationships){
                    List<List<DimensionLeafNodeVO>> finalForwardDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
                    size = 0;
                    for(DimensionLeafNodeVO dimensionLeafNodeVO : list){
                        mapLocValues.put(size,dimensionLeafNodeVO);
                        mapLocValuesDim.put(dimensionLeafNodeVO.getDimensionId(), dimensionLeafNodeVO);
                        size ++;
                    }

                    Stack<DimensionLeafNodeVO> stack = new Stack<DimensionLeafNodeVO>();
                    for(int i=0; i < size; i++) {
                        currentLeafNodeVO = mapLocValues.get(i);
                        stack.push(currentLeafNodeVO);
                        if(mapLocValues.get(i+1) != null && mapLocValues.get(i+1).getChildId() == null){
                            nextLeafNodeVO = mapLocValues.get(i+1);
                            getSuggestedList(finalForwardDimRelationships, nextLeafNodeVO, currentLeafNodeVO, dimensionNames, true, stack, mapLocValuesDim,true,mapSuggestedDims);
                            break;
                        }

                    }
                    // A combination in which the forward pass found nothing to fill is kept as is.
                    if(finalForwardDimRelationships.size() == 0){
                        finalDimRelationships.add(list);
                    }else{
                        finalDimRelationships.addAll(finalForwardDimRelationships);
                    }
                }

            }else{
                finalDimRelationships.add(leafNodes);
            }
            // Converting the initial LeafNode list to DimensionRelationshipNodeVO
            List<DimensionRelationshipNodeVO> newRelationshipNodeVOs =  new ArrayList<DimensionRelationshipNodeVO>();
            // Each combination becomes its own row. Scaling is shared, and the act-like nodes are
            // copied per row so that no two rows share a mutable list.
            for(List<DimensionLeafNodeVO> list : finalDimRelationships){
                DimensionRelationshipNodeVO dimensionRelationshipNode =  new DimensionRelationshipNodeVO();
                dimensionRelationshipNode.setScaling( dimensionRelationshipNodeVO.getScaling());
                dimensionRelationshipNode.setLeafNodes(list);
                if(dimensionRelationshipNodeVO.getActLikeNodes()!=null && dimensionRelationshipNodeVO.getActLikeNodes().size() > 0){
                    copyActLikeNodes(dimensionRelationshipNodeVO.getActLikeNodes(),dimensionRelationshipNode);
                }
                newRelationshipNodeVOs.add(dimensionRelationshipNode);
            }
            updatedNewDimRelationships.addAll(newRelationshipNodeVOs);
        }
        return updatedNewDimRelationships;
    }

     //This method copies the ActLike relationship from the original list to the new relationship node
    private void copyActLikeNodes(List<DimensionLeafNodeVO> actLikeNodes,DimensionRelationshipNodeVO newDimensionRelationshipNode){
        List<DimensionLeafNodeVO> leafNodes = newDimensionRelationshipNode.getLeafNodes();
        List<DimensionLeafNodeVO> cloneActLikeNodes = new ArrayList<DimensionLeafNodeVO>();
        for(DimensionLeafNodeVO actLikeNode : actLikeNodes){
            DimensionLeafNodeVO cloneActLikeNode = new DimensionLeafNodeVO();
            for(DimensionLeafNodeVO dimensionLeafNode : leafNodes){
                if(dimensionLeafNode.getDimensionId().equals(actLikeNode.getDimensionId())){
                    cloneActLikeNode.setDimensionId(actLikeNode.getDimensionId());
                    // An act-like node without a child id takes the child id and name of the new
                    // row's leaf node in the same dimension. Example: leaf (d1=5, d2=7) with
                    // act-like (d1=9, d2=null) gives act-like (9, 7).
                    if(actLikeNode.getChildId() == null){
                        cloneActLikeNode.setChildId(dimensionLeafNode.getChildId());
                        cloneActLikeNode.setNodeName(dimensionLeafNode.getNodeName());
                    }else{
                        cloneActLikeNode.setChildId(actLikeNode.getChildId());
                        cloneActLikeNode.setNodeName(actLikeNode.getNodeName());

                    }
                    break;
                }
            }
            // A clone whose dimension has no leaf node in the row is still added, with every field
            // unset.
            cloneActLikeNodes.add(cloneActLikeNode);
        }
        newDimensionRelationshipNode.setActLikeNodes(cloneActLikeNodes);
    }

    //Method to get the suggested cube combinations
    private void getSuggestedList(List<List<DimensionLeafNodeVO>> updatedRelationships, DimensionLeafNodeVO nextSuggestedDimId,DimensionLeafNodeVO currentLeafNodeVO, List<Dimension> dimensionNames,Boolean forward,Stack<DimensionLeafNodeVO> stack,Map<Integer, DimensionLeafNodeVO> mapLocValuesDim, Boolean callSuggested, Map<SuggestedDimension,List<DimensionLeafNodeVO>> suggestedDims) throws DDCFException {
        // leafNodes holds only the current node. It is the filter passed to
        // getSuggestedDimensionValues, so suggestions depend on this one neighbour and not on the
        // whole row.
        List<DimensionLeafNodeVO> leafNodes = new ArrayList<DimensionLeafNodeVO>();
        leafNodes.add(currentLeafNodeVO);
        List<DimensionLeafNodeVO> suggestedDimensionValues = new ArrayList<DimensionLeafNodeVO>();
        // When callSuggested is true, candidate values are looked up for the gap dimension. When
        // it is false, the next dimension is already filled, and that fixed node is the only
        // candidate carried forward.
        if(callSuggested){
            // Results are cached per pair of gap dimension and current node, for one input row.
            // SuggestedDimension's equality decides which lookups count as cache hits.
            SuggestedDimension key = new SuggestedDimension();
            key.setDimId(nextSuggestedDimId.getDimensionId());
            key.setDimLeafNode(currentLeafNodeVO);
            if(suggestedDims.containsKey(key)){
                suggestedDimensionValues = suggestedDims.get(key);
            }else{
                suggestedDimensionValues = getSuggestedDimensionValues(nextSuggestedDimId.getDimensionId(), leafNodes);
                suggestedDims.put(key, suggestedDimensionValues);
            }
            // A gap with no candidate aborts the whole save with SUGGESTED_VALUES_NOT_FOUND,
            // naming the dimension id and the current node's name.
            if ( suggestedDimensionValues == null || suggestedDimensionValues.size() == 0) {
                throw new DDCFException(DDCFException.ErrorCode.SUGGESTED_VALUES_NOT_FOUND, "Cannot find suggested values for dimension id as "+nextSuggestedDimId.getDimensionId()+" and node name as "+currentLeafNodeVO.getNodeName());
            }
        }else{
            suggestedDimensionValues.add(nextSuggestedDimId);
        }
        // Backward direction. Each candidate is pushed onto the stack. Unless it sits in the first
        // dimension, the previous dimension's node is explored recursively with the candidate as
        // the new current node. Reaching the first dimension records the stack as one combination,
        // then pops the candidate.
        if(!forward){
            for(DimensionLeafNodeVO dimensionLeafNodeVO : suggestedDimensionValues){
                stack.push(dimensionLeafNodeVO);
                if(!checkFirstDimReached(dimensionNames,dimensionLeafNodeVO)){
                    Dimension checkPreviousDimIdPresent = checkPreviousDimIdPresent(dimensionNames, dimensionLeafNodeVO);
                    if(checkPreviousDimIdPresent != null){
                        if(mapLocValuesDim.get(checkPreviousDimIdPresent.getId()) != null){
                            getSuggestedList(updatedRelationships,mapLocValuesDim.get(checkPreviousDimIdPresent.getId()),dimensionLeafNodeVO, dimensionNames, false, stack,mapLocValuesDim,true,suggestedDims);
                        }else{
                            // Reached only when the row map has no node for the previous
                            // dimension. The combination built so far is recorded as it stands.
                            updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                            stack.pop();
                        }
                    }
                    stack.pop();
                }else {
                    updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                    stack.pop();
                }
            }

        }else{
            // Forward direction. Each candidate is pushed onto the stack. While later dimensions
            // remain, the next one is explored: suggestions are requested only when that node is
            // still a gap, and a filled node is carried through unchanged. After the last
            // dimension, the stack holds a full combination and is recorded.
            for(DimensionLeafNodeVO dimensionLeafNodeVO : suggestedDimensionValues){
                stack.push(dimensionLeafNodeVO);
                if(!checkLastDimReached(dimensionNames,dimensionLeafNodeVO)){
                    Dimension checkNextDimIdPresent = checkNextDimIdPresent(dimensionNames, dimensionLeafNodeVO);
                    if(checkNextDimIdPresent != null){
                        if(mapLocValuesDim.get(checkNextDimIdPresent.getId()).getChildId() == null){
                            getSuggestedList(updatedRelationships, mapLocValuesDim.get(checkNextDimIdPresent.getId()), dimensionLeafNodeVO, dimensionNames, true, stack, mapLocValuesDim,true,suggestedDims);
                        }else{
                            getSuggestedList(updatedRelationships,mapLocValuesDim.get(checkNextDimIdPresent.getId()),dimensionLeafNodeVO, dimensionNames, true, stack,mapLocValuesDim,false,suggestedDims);
                        }
                    }else{
                        updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                        stack.pop();
                    }

                }else {
                    updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                    stack.pop();
                }
            }
            // Removes the node the caller pushed just before this call. Together with the pops
            // inside the loop, this keeps the shared stack balanced across candidates.
            stack.pop();
        }
    }

    /**
     * Returns the dimension after the node's dimension in list order. It returns null when the
     * node's dimension is the last one or is not in the list.
     */
    private Dimension checkNextDimIdPresent(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        Boolean present = false;
        Dimension nextDim = null;
        for(Dimension dimension : dimensionNames){
            if(present){
                nextDim = dimension;
                break;
            }
            if(currentLeafNodeVO.getDimensionId().equals(dimension.getId()))
                present= true;
        }
        return nextDim;
    }

    /**
     * Returns the dimension before the node's dimension. previousDim is assigned before the match
     * test, so a match at index 0 returns null. If nothing matches, the loop runs to the end and
     * the second-to-last dimension is returned.
     */
    private Dimension checkPreviousDimIdPresent(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        Dimension previousDim = null;
        int i =0;
        for(Dimension dimension : dimensionNames){
            if(i != 0)
                previousDim = dimensionNames.get(i-1);
            i++;
            if(currentLeafNodeVO.getDimensionId().equals(dimension.getId())){
                break;
            }
        }
        return previousDim;
    }

    /**
     * True when the node belongs to the last dimension in list order. The list must not be empty,
     * because its last element is read directly.
     */
    private Boolean checkLastDimReached(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        if(dimensionNames.get(dimensionNames.size()-1).getId() == currentLeafNodeVO.getDimensionId()){
           return true;
        }
        return false;

    }

    /**
     * Performs the same test for the first dimension. An empty list returns false instead of
     * reading an element.
     */
    private Boolean checkFirstDimReached(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        if(dimensionNames.size() > 0){
            if(dimensionNames.get(0).getId() == currentLeafNodeVO.getDimensionId()){
                return true;
            }
            return false;
        }else
            return false;

    }

    /**
     * Copies the stack into a combination ordered by the dimension list. Stack iterates from the
     * bottom, so for each dimension the node nearest the bottom wins. Dimensions with no node on
     * the stack are left out, and callers fill those in afterwards.
     */
    private void updateCrossSectionalRelationshipsStack(List<List<DimensionLeafNodeVO>> updatedRelationships, Stack<DimensionLeafNodeVO> stack, List<Dimension> dimensionNames){

           List<DimensionLeafNodeVO> newRelationships = new ArrayList<DimensionLeafNodeVO>();
           for(Dimension dimension :dimensionNames){
               for(DimensionLeafNodeVO dimensionLeafNodeVO : stack){
                   if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                       newRelationships.add(dimensionLeafNodeVO);
                       break;
                   }
               }
           }
           updatedRelationships.add(newRelationships);
    }

    //This method compares the actLike records with newly added relationships and returns the new/existing dimRltnId
    private Integer compareActLikeWithNewlyAddedRecords(List<DimensionLeafNodeVO> actLikeNodes, List<DimensionRelationshipNodeVO> newlyAddedRltns, List<Dimension>  dimensions, List<DimensionRelationshipNodeVO> exisitngDimRltns){
        // The act-like nodes become a set so that they can be compared with leaf sets regardless
        // of order.
        Set<DimensionLeafNodeVO> actLikeNodesSet = new HashSet<DimensionLeafNodeVO>(actLikeNodes);
        Long newlyAddedId = null;
        Boolean matchingRecordFound = false;
        DimensionRelationshipNodeVO matchedDimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
        // Looks for a new row whose leaf combination equals the act-like combination. When several
        // match, the last one wins; it receives the resolved id below, so it is not inserted a
        // second time.
        for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : newlyAddedRltns){
            Set<DimensionLeafNodeVO> setNewlyAddedRltns = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getLeafNodes());
            if(actLikeNodesSet.equals(setNewlyAddedRltns)){
                matchingRecordFound = true;
                matchedDimensionRelationshipNodeVO = dimensionRelationshipNodeVO;
            }
        }
        Boolean newlyAddedIdPresent  =  false;
        // Reuse path: an existing row that already holds an act-like id and an equal act-like list
        // lends that id. The comparison uses List.equals, so node order matters here. A null list
        // skips this path, and the combination is always inserted.
        if(exisitngDimRltns != null){
            for(DimensionRelationshipNodeVO dimRelationshipNodeVO : exisitngDimRltns){
                if(dimRelationshipNodeVO.getActLikeDimRltnDtlsId() != null){
                    if(dimRelationshipNodeVO.getActLikeNodes().equals(actLikeNodes)){
                        newlyAddedId = dimRelationshipNodeVO.getActLikeDimRltnDtlsId().longValue();
                        newlyAddedIdPresent = true;
                        break;
                    }
                }
            }
        }
        // Otherwise a new dim_rltn_dtls row is inserted for the act-like combination, and its
        // generated key is read in the same way as elsewhere in this class.
        if(!newlyAddedIdPresent){
            final StringBuilder queryInsertion = generateInsertQuery(actLikeNodes, dimensions);
            logger.debug("The query for insertiong into dim_rltn_dtls table is"+queryInsertion);
            final KeyHolder keyHolder = new GeneratedKeyHolder(); //holds the generated key..
            getJdbcTemplate().update(
                    new PreparedStatementCreator() {
                        public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                            PreparedStatement ps =
                                    connection.prepareStatement(queryInsertion.toString(), Statement.RETURN_GENERATED_KEYS);

                            return ps;
                        }
                    },
                    keyHolder);
            newlyAddedId = null;
            List<Map<String, Object>> keyList = keyHolder.getKeyList();
            Boolean getKey = false;
            for(Map<String,Object> map : keyList){
                if(map.containsKey("DIM_RLTN_DTLS_ID")){
                    newlyAddedId = ((Number)map.get("DIM_RLTN_DTLS_ID")).longValue();
                    getKey = true;
                }
            }
            if(!getKey)
                newlyAddedId = keyHolder.getKey().longValue();
        }
        // The matched new row takes this id as its own dim_rltn_dtls id, which is how
        // savePhaseInRelationships knows to reuse it instead of inserting.
        if(matchingRecordFound){
            matchedDimensionRelationshipNodeVO.setDimRltnDtlsId(newlyAddedId.intValue());
        }
        return newlyAddedId.intValue();
    }

	/**
	 * Builds an INSERT into dim_rltn_dtls with one column per leaf node in leaf order. Child ids
	 * are written as literals, and each column name is the matching dimension's primary rk name.
	 * Example: nodes (d2=5, d3=null) mapped to columns P and Q give INSERT INTO dim_rltn_dtls
	 * (P,Q) VALUES (5,null).
	 */
	private StringBuilder generateInsertQuery(List<DimensionLeafNodeVO> leafNodes,List<Dimension> dimensionNames)
	{
		List<DimensionNameVO> list = new ArrayList<DimensionNameVO>();
		
		
				for (DimensionLeafNodeVO leafNode : leafNodes) {
					DimensionNameVO dimensionNameVO = new DimensionNameVO();
					dimensionNameVO.setDimId(leafNode.getDimensionId());
					dimensionNameVO.setChildId(leafNode.getChildId());
					for (Dimension dimensionName : dimensionNames) {
						if(dimensionName.getId() == leafNode.getDimensionId().intValue()){
							dimensionNameVO.setDimColumnName(dimensionName.getPrimaryRkName());
						}
					}
					list.add(dimensionNameVO);
				}
		
		int counter =0;
		StringBuilder query = new StringBuilder("INSERT INTO dim_rltn_dtls ("); 
		for (DimensionNameVO dimensionName : list) {
			query.append(dimensionName.getDimColumnName());
			counter ++;
			if(counter != list.size()){
				query.append(",");
			}
		}
		query.append(")");
		query.append(" VALUES (");
		counter = 0;
		for (DimensionNameVO dimensionName : list) {
			counter ++;
			query.append(dimensionName.getChildId());
			
			if(counter != list.size()){
				query.append(",");
			}
		}
		query.append(")");
		return query;
	}
	

	/**
	 * This method deletes the phase in relationships
	 */
	@Override
	public ValidationVO deletePhaseInRelationships(List<DimensionRelationshipNodeVO> dimNodeVO, List<Integer> phaseInIds) {
		// Collects the dim_rltn_dtls ids the caller asked to remove. Every level below is filtered
		// against this list.
		List<Integer> dimRltnDtlsId = new ArrayList<Integer>();
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		for (DimensionRelationshipNodeVO dimVO : dimNodeVO) {
			dimRltnDtlsId.add(dimVO.getDimRltnDtlsId());
		}
		// Delete phaseInRelationship
		List<PhaseInRelationship> deletedPhaseInRltns = new ArrayList<PhaseInRelationship>();
		List<PhaseOutRelationship> deletedphaseOutRelationships = new ArrayList<PhaseOutRelationship>();
		List<SuccessorRelationship> deletedSuccRelationships = new ArrayList<SuccessorRelationship>();
		List<ValidationDetailsVO> details  = new ArrayList<ValidationDetailsVO>();
		validationVO.setDetails(details);
		Map<Integer, List<Integer>> mapSuccIdWithRltnDtls = new HashMap<Integer, List<Integer>>();	
		// For each phase-in: if any successor that uses it as its successor phase-in holds one of
		// these relationships, that relationship is reported with deleteFlag and validation fails.
		// Once false, the flag stays false for the remaining phase-ins, so nothing further is
		// deleted.
		for (Integer phaseInId : phaseInIds) {
			Criteria criteriaForSuccPhaseIn = new Criteria();
			criteriaForSuccPhaseIn.filterBy("succPhaseInId", FilterCondition.EQUAL_TO, phaseInId);
			List<SuccessorDetails> succDetailsForPhaseInDt = succDetailsDao.select(criteriaForSuccPhaseIn);
			for (SuccessorDetails successorDetail : succDetailsForPhaseInDt) {
				List<SuccessorRelationship> succtRltns = successorDetail.getSucctRltns();
				for (SuccessorRelationship successorRelationship : succtRltns) {
					if(dimRltnDtlsId.contains(successorRelationship.getRelationshipId()))
					{
						validationVO.setValidate(false);
						ValidationDetailsVO detailsVO = new ValidationDetailsVO();
						detailsVO.setDeleteFlag(true);
						for (DimensionRelationshipNodeVO dimVO : dimNodeVO) {
							if(dimVO.getDimRltnDtlsId().equals(successorRelationship.getRelationshipId()))
							{
								detailsVO.setDimensionRelationshipNodeVO(dimVO);
								details.add(detailsVO);
								break;
							}
						}
						// Only the first matching relationship of each successor is reported.
						break;
					}
				}
			}
			// The delete lists and the successor map are declared outside the loop and cleared
			// after each phase-in, so each deleteAll call receives only this phase-in's rows.
			if(validationVO.getValidate()){
				
				Criteria criteria = new Criteria();
			criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
			List<ProductPhaseInDetails> select = phaseInDetailsDao.select(criteria);
			// Deletion cascades down the chain: matching phase-in relationships, then matching
			// phase-out relationships of every phase-out of this phase-in, then matching successor
			// relationships of every successor of those phase-outs.
			for (ProductPhaseInDetails productPhaseInDetails : select) {
				List<PhaseInRelationship> phaseInRltns = productPhaseInDetails.getPhaseInRltns();
				for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
					if(dimRltnDtlsId.contains(phaseInRelationship.getRelationshipId()))
					{
						deletedPhaseInRltns.add(phaseInRelationship);
						
					}
				}
				List<ProductPhaseOutDetails> productPhaseOutDetails = productPhaseInDetails.getProductPhaseOutDetails();
				for (ProductPhaseOutDetails productPhaseOutDetail : productPhaseOutDetails) {
					List<PhaseOutRelationship> phaseOutRltns = productPhaseOutDetail.getPhaseOutRltns();
					for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
						if(dimRltnDtlsId.contains(phaseOutRelationship.getRelationshipId()))
						{
							deletedphaseOutRelationships.add(phaseOutRelationship);
						}
					}
					List<SuccessorDetails> succDetails = productPhaseOutDetail.getSuccDetails();
					
					// The first successor of the phase-out stands for all of them, because the
					// recalculation covers every successor of that phase-out. A phase-out without
					// successors maps a null key to an empty list, which the recalculation
					// ignores.
					Integer succId = null;
					for (SuccessorDetails succDetail : succDetails) {
						succId = succDetail.getSuccId();
						break;
					}
					
					List<Integer> set = new ArrayList<Integer>();
					for (SuccessorDetails succDetail : succDetails) {
						List<SuccessorRelationship> succtRltns = succDetail.getSucctRltns();
						for (SuccessorRelationship successorRelationship : succtRltns) {
							if(dimRltnDtlsId.contains(successorRelationship.getRelationshipId()))
							{
								set.add(successorRelationship.getRelationshipId());
								deletedSuccRelationships.add(successorRelationship);
								
							}
						}
					}
					mapSuccIdWithRltnDtls.put(succId, set);
				}
				
			}
			// These deletes run for every phase-in, but the lists only hold rows when validation
			// has succeeded so far.
			logger.debug("The deleted phase in relationships are " + deletedPhaseInRltns);
			phaseInRelationshipDao.deleteAll(deletedPhaseInRltns);
			
			logger.debug("The deleted phase out relationships are " + deletedphaseOutRelationships);
			phaseOutRelationshipDao.deleteAll(deletedphaseOutRelationships);
			
			logger.debug("The deleted succ in relationships are " + deletedSuccRelationships);
			succRelationshipDao.deleteAll(deletedSuccRelationships);
			for (Integer key  : mapSuccIdWithRltnDtls.keySet()) {
				
				// Shares are recalculated only after the successor relationships are deleted, so
				// the per-relationship counts exclude the removed rows.
				calculateAndUpdateSharePercentageForGivenRelationships(key, mapSuccIdWithRltnDtls.get(key));
			}
			deletedPhaseInRltns.clear();
			deletedphaseOutRelationships.clear();
			deletedSuccRelationships.clear();
			mapSuccIdWithRltnDtls.clear();
		}
		}
		return validationVO;
	}
	
	
	
	/**
	 * Saves one phase-out per phase-in id, reusing the same VO and overwriting its phaseInId each
	 * pass. A null or empty list falls back to the VO's own phase-in id. With several phase-ins,
	 * every record is new and takes its phase-in's product. With one phase-in, an id of 0 means
	 * new and the product is looked up, while any other id is saved as given. The returned VO
	 * carries the collected ids and a count.
	 */
	@Override
	public ProductPhaseOutDetailsVO savePhaseOutDetails(ProductPhaseOutDetailsVO phaseOutDetailsVO, List<Integer> phaseInIds) {
		Integer count=0;
		
		if(phaseInIds==null || phaseInIds.size()==0)
		{
			phaseInIds = new ArrayList<Integer>();
			phaseInIds.add(phaseOutDetailsVO.getPhaseInId());
		}

		List<Integer> phaseOutIds= new ArrayList<Integer>();
		for (Integer phaseInId : phaseInIds) {
			phaseOutDetailsVO.setPhaseInId(phaseInId);
			// A temporary phase-in date of 0 is stored as null.
			if(phaseOutDetailsVO.getTempPhaseInDt()!=null && phaseOutDetailsVO.getTempPhaseInDt()==0)
				phaseOutDetailsVO.setTempPhaseInDt(null);
			// Forcing a null id gives each phase-in its own new phase-out, even when the caller
			// passed an id.
			if(phaseInIds.size()>1)
			{
				phaseOutDetailsVO.setPhaseOutId(null);
				
				//in case of multi product phase out
				Criteria criteriaForPhaseIn = new Criteria();
				criteriaForPhaseIn.filterBy("phaseInId", FilterCondition.EQUAL_TO,phaseInId);
				List<ProductPhaseInDetails> phaseInDetails = getPhaseInDetailsDao().select(criteriaForPhaseIn);
				Integer productRk = null;
				for (ProductPhaseInDetails productPhaseInDetails : phaseInDetails) {
					productRk = productPhaseInDetails.getProductRk();
					break;
				}
				phaseOutDetailsVO.setProductRk(productRk);
			}else
				if(phaseOutDetailsVO.getPhaseOutId()!=null && phaseOutDetailsVO.getPhaseOutId()==0)
			{
				phaseOutDetailsVO.setPhaseOutId(null);
				
				//in case of single product phase out
				Criteria criteriaForPhaseIn = new Criteria();
				criteriaForPhaseIn.filterBy("phaseInId", FilterCondition.EQUAL_TO,phaseInId);
				List<ProductPhaseInDetails> phaseInDetails = getPhaseInDetailsDao().select(criteriaForPhaseIn);
				Integer productRk = null;
				for (ProductPhaseInDetails productPhaseInDetails : phaseInDetails) {
					productRk = productPhaseInDetails.getProductRk();
					break;
				}
				phaseOutDetailsVO.setProductRk(productRk);
			}
			
			Integer phaseOutId = savePhaseOutDetail(phaseOutDetailsVO);
			logger.debug("The new added phase out id is " + phaseOutId);
			phaseOutIds.add(phaseOutId);
			if(phaseInIds != null && phaseInIds.size() > 1)
			{
				count = 0;
				logger.debug("savePhaseOutDetails: the input products are multiple..so count is 0");
			}
			else
			{
			// In case of product
			phaseOutDetailsVO.setPhaseOutId(phaseOutId);
			Criteria criteria = new Criteria();
			criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO,phaseOutDetailsVO.getPhaseOutId());
			List<ProductPhaseOutDetails> select = phaseOutDetailsDao.select(criteria);
			for (ProductPhaseOutDetails productPhaseOutDetails : select) {
				List<PhaseOutRelationship> phaseOutRltns = productPhaseOutDetails.getPhaseOutRltns();
				if(phaseOutRltns != null && phaseOutRltns.size() == 0)
				{
					count = phaseOutRltns.size();
					logger.debug("savePhaseOutDetails: the input product is single and the count is " + count);
				}
			}
			}
		
		}
		phaseOutDetailsVO.setCountPhaseOutRelations(count);
		phaseOutDetailsVO.setPhaseOutIds(phaseOutIds);
		return phaseOutDetailsVO;
	}




	/**
	 * Converts the VO into a new entity and maps the Boolean temporary flag to the numeric column:
	 * true becomes 1 and false becomes 0. getTempPhaseOutInd is unboxed, so the VO must carry a
	 * non-null flag. Returns the id read from the entity after the save.
	 */
	private Integer savePhaseOutDetail(ProductPhaseOutDetailsVO phaseOutDetailsVO) {
		
		EntityVoConverter<ProductPhaseOutDetailsVO, ProductPhaseOutDetails> entityVoConverter = new EntityVoConverter<ProductPhaseOutDetailsVO, ProductPhaseOutDetails>() {
			
			@Override
			public ProductPhaseOutDetails newObject() {

				return new ProductPhaseOutDetails();
			}
		};
		ProductPhaseOutDetails phaseOutDetails = entityVoConverter.convert(phaseOutDetailsVO);
		if(phaseOutDetailsVO.getTempPhaseOutInd())
			phaseOutDetails.setTempPhaseOutInd(1);
		else
			phaseOutDetails.setTempPhaseOutInd(0);
		phaseOutDetailsDao.insertOrUpdate(phaseOutDetails);
		logger.debug("the saved phase out details is " + phaseOutDetails);
		return phaseOutDetails.getPhaseOutId();
		
	}


	/**
	 * Loads the chosen phase-outs with one IN query and deletes them one at a time through the
	 * DAO.
	 */
	@Override
	public void deletePhaseOutDetails(List<Integer> phaseOutIds) {
		Integer [] nodes = new Integer [phaseOutIds.size()];
		Integer [] array = phaseOutIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseOutId",FilterCondition.IN,array);
		List<ProductPhaseOutDetails> productPhaseOutDetails = getPhaseOutDetailsDao().select(criteria);
	 
		for (ProductPhaseOutDetails phaseOutDetail : productPhaseOutDetails) {
			List<PhaseOutRelationship> phaseOutRelationships = phaseOutDetail.getPhaseOutRltns();
			logger.debug("Deleted phase out details are " + phaseOutDetail);
			deletePhaseOutDetail(phaseOutDetail);
		}
	}
	
	private void deletePhaseOutDetail(ProductPhaseOutDetails phaseOutDetails) {
		phaseOutDetailsDao.delete(phaseOutDetails);
	}




	
	
	/**
	 * Saves one successor detail per phase-out id, reusing the same VO, and falls back to the VO's
	 * own phase-out id when the list is empty. For a new successor, the successor product needs a
	 * phase-in on the successor phase-in date; when none exists, a bare phase-in is inserted and
	 * its id is stored on the successor. The product of each phase-out is copied onto the
	 * successor before saving.
	 */
	@Override
	public SuccessorDetailsVO saveSuccDetails(SuccessorDetailsVO succDetailsVO, List<Integer> phaseOutIds) {
		Integer count=0;
		if(phaseOutIds==null || phaseOutIds.size()==0)
		{
			phaseOutIds = new ArrayList<Integer>();
			phaseOutIds.add(succDetailsVO.getPhaseOutId());
		}
		
		List<Integer> succIds = new ArrayList<Integer>();
		for(Integer phaseOutId : phaseOutIds) 
		{
			succDetailsVO.setPhaseOutId(phaseOutId);
			// to check if this sucProd exists as product in phaseIn data.
			// also to pass the phaseIn Id for the successor
			if(succDetailsVO.getSuccId()!=null && succDetailsVO.getSuccId()==0)
			{
				// Only the first pass sees the 0 id, because it is nulled here. Later passes reuse
				// the succPhaseInId found in this pass and, with a null id, are saved as new
				// records as well.
				succDetailsVO.setSuccId(null);
				Criteria criteriaSuccPhaseIn = new Criteria();
				criteriaSuccPhaseIn.filterBy("productRk", FilterCondition.EQUAL_TO, succDetailsVO.getSuccProdRk());
				criteriaSuccPhaseIn.filterBy("phaseInDate", FilterCondition.EQUAL_TO, succDetailsVO.getSuccPhaseInDt());
				List<ProductPhaseInDetails> succPhaseInDetails = phaseInDetailsDao.select(criteriaSuccPhaseIn);
				if(succPhaseInDetails==null || succPhaseInDetails.size()==0)
				{
					ProductPhaseInDetails phaseInDetails = new ProductPhaseInDetails();
					phaseInDetails.setPhaseInDate(succDetailsVO.getSuccPhaseInDt());
					phaseInDetails.setProductRk(succDetailsVO.getSuccProdRk());
				   // The value returned by insert is used directly as the new phase-in id.
				   Integer phaseInId = (Integer) phaseInDetailsDao.insert(phaseInDetails);
				   succDetailsVO.setSuccPhaseInId(phaseInId);
				}else
				{
					// When several phase-ins match the product and date, the first one is used.
					succDetailsVO.setSuccPhaseInId(succPhaseInDetails.get(0).getPhaseInId());
				}
			}

			Criteria criteria = new Criteria();
			criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
			List<ProductPhaseOutDetails> phaseOutDetails = getPhaseOutDetailsDao().select(criteria);
			Integer productRk = null;
			for (ProductPhaseOutDetails productPhaseOutDetails : phaseOutDetails) {
				productRk = productPhaseOutDetails.getProductRk();
				break;
			}
			succDetailsVO.setProductRk(productRk);
			// A successor phase-in date of 0 is stored as null. This happens after the lookup
			// above, which therefore searched with 0.
			if(succDetailsVO.getSuccPhaseInDt()!=null && succDetailsVO.getSuccPhaseInDt()==0)
				succDetailsVO.setSuccPhaseInDt(null);
			Integer succId = saveSuccDetail(succDetailsVO);
			succIds.add(succId);
			logger.debug("The new added succ out id is " + succId);
			if(phaseOutIds != null && phaseOutIds.size() > 1)
			{
				count = 0;
				logger.debug("saveSuccDetails: the input products are multiple..so count is 0");
			}
			else
			{
				
			// In case of product
			succDetailsVO.setSuccId(succId);
			criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO, succDetailsVO.getSuccId());
			List<SuccessorDetails> select = succDetailsDao.select(criteria);
			for (SuccessorDetails succDetails : select) {
				List<SuccessorRelationship> succRltns = succDetails.getSucctRltns();
				if(succRltns != null && succRltns.size() == 0)
				{
					count = succRltns.size();
					logger.debug("saveSuccDetails: the input product is single and the count is " + count);
				}
			}
			}
		
		}
		succDetailsVO.setCountSuccRelations(count);
		succDetailsVO.setSuccIds(succIds);
		return succDetailsVO;
		
		
		
	}

	
	/**
	 * Converts the VO into a new entity, saves it, and returns the id read back from that entity.
	 */
	private Integer saveSuccDetail(SuccessorDetailsVO succDetailsVO) {
		
		EntityVoConverter<SuccessorDetailsVO, SuccessorDetails> entityVoConverter = new EntityVoConverter<SuccessorDetailsVO, SuccessorDetails>() {
			
			@Override
			public SuccessorDetails newObject() {

				return new SuccessorDetails();
			}
		};
		SuccessorDetails succDetails = entityVoConverter.convert(succDetailsVO);
		succDetailsDao.insertOrUpdate(succDetails);
		logger.debug("the saved succ details is " + succDetails);
		return succDetails.getSuccId();
		
	}


	/**
	 * Deletes the chosen successor details, then recalculates shares for the other successors of
	 * the same phase-out. The recalculation is limited to the relationships the deleted successor
	 * held. Sibling lists for every successor are gathered before the first delete.
	 */
	@Override
	public void deleteSuccDetails(List<Integer> succIds) {
		Integer [] nodes = new Integer [succIds.size()];
		Integer [] array = succIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("succId",FilterCondition.IN,array);
		List<SuccessorDetails> succDetails = getSuccDetailsDao().select(criteria);
		Map<Integer, List<SuccessorDetails>> mapSuccDetails  = new HashMap<Integer, List<SuccessorDetails>>();
		for (SuccessorDetails successorDetails : succDetails) {
			criteria = new Criteria();
			criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, successorDetails.getPhaseOutId());
			criteria.filterBy("succId", FilterCondition.NOT_EQUAL_TO,successorDetails.getSuccId());
			List<SuccessorDetails> succForPhaseOut = getSuccDetailsDao().select(criteria);
			mapSuccDetails .put(successorDetails.getSuccId(), succForPhaseOut);
		}
		for (SuccessorDetails succDetail : succDetails) {
			List<SuccessorRelationship> succtRelationships = succDetail.getSucctRltns();
			List<Integer> succRltns = new ArrayList<Integer>();
			for (SuccessorRelationship successorRelationship : succtRelationships) {
				succRltns.add(successorRelationship.getRelationshipId());
			}
			// Relationship ids were read from this entity above, before it is deleted.
			deleteSuccDetail(succDetail);
			List<SuccessorDetails> list = mapSuccDetails.get(succDetail.getSuccId());
			if(list!=null){
			for (SuccessorDetails successorDetails : list) {
				calculateAndUpdateSharePercentageForGivenRelationships(successorDetails.getSuccId(), succRltns);
			}
			}
		}
	}
	
	private void deleteSuccDetail(SuccessorDetails succDetails) {
		succDetailsDao.delete(succDetails);
		
	}


	//Getting non-quantitative Dimension Fields other than product that are flagged for successors
	
	@Override
	public List<Dimension> getDimensionNamesForProdSucc() {
		
		 // Differs from getAllDimensionsExceptProduct only by the extra prodSuccInd filter. Its
		 // result is therefore a subset of that list, in the same orderDim order.
		 Criteria criteria = new Criteria();
		 criteria.filterBy("id",FilterCondition.NOT_EQUAL_TO,1);
		 criteria.filterBy("prodSuccInd",FilterCondition.EQUAL_TO,1);
		 criteria.filterBy("quantitativeDimInd",FilterCondition.NOT_EQUAL_TO,1);
		 criteria.sortByAscending("orderDim");
	    return getDimensionDao().select(criteria);
	 
	}


	/**
	 * Every dynamic query and every row mapper in this class uses this list. Its orderDim order
	 * fixes both the column order and the leaf-node order, so callers must use it consistently.
	 */
	@Override
	public List<Dimension> getDimensionNames() {
		return getAllDimensionsExceptProduct();
	}

	/**
	 * Returns one page of named relationship rows. With one phase-in, the phase-in query is paged
	 * directly, and each row also carries its act-like id and scaling. With several, only the
	 * relationships common to all of them are kept, and a second query pages those by id. A row is
	 * marked authorized only when every leaf child id is in the user's readable list for its
	 * dimension.
	 */
	@Override
	public DimensionRelationshipVO getPaginatedPhaseInRelationshipDetails(
			CriteriaVO criteriaVo, List<Integer> phaseInIds)
			throws DDCFException {
		DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
			List<Dimension> dimensionNames = getDimensionNames();
			dimensionRelationshipVO.setNames(dimensionNames);
			if (phaseInIds != null && phaseInIds.size() == 1) {
			StringBuilder query = getQueryForPhaseInDetails(criteriaVo, phaseInIds.get(0),dimensionNames);
			// Page size and start index are appended as literal numbers. Example: page size 20 and
			// start index 40 give LIMIT 20 OFFSET 40, which returns rows 41 to 60 of the ordered
			// result.
			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());
			logger.debug("The paginated phase in relationship query is" + query);
			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(), new Object[0],
							new DimensionLeafNodeRowMapper(dimensionNames));
			Map<Integer,List<Long>> mapChildLeafNodes=new HashMap<Integer,List<Long>>();
			populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
			for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO:dimensionRelationshipNodes){
				dimensionRelationshipNodeVO.setAuthorized(true);
				List<DimensionLeafNodeVO> leafNodes=dimensionRelationshipNodeVO.getLeafNodes();
				for(DimensionLeafNodeVO dimensionLeafNodeVO:leafNodes){
					Integer dimensionId=dimensionLeafNodeVO.getDimensionId();
					List<Long> authorizedLeafNodesList=mapChildLeafNodes.get(dimensionId);
					// rs.getInt returns 0 for a SQL NULL child column, so the child id is never
					// null here; 0 is looked up like any other id.
					if(!authorizedLeafNodesList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId().intValue()))){
						dimensionRelationshipNodeVO.setAuthorized(false);
					}
				}
			}
			dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
			} else {
				// With several phase-ins the intersection is computed first. Its own rows are not
				// returned; only their ids feed the paged query.
				dimensionRelationshipVO = getAllResultsForMultiplePhaseInIds(criteriaVo, phaseInIds);
				// The follow-up query is built only for a non-empty intersection, which keeps an
				// empty IN list out of the SQL.
				if(dimensionRelationshipVO.getDimRelationships().size()>0){
					StringBuilder query = getQueryForMultipleDimRltns(criteriaVo, dimensionRelationshipVO.getDimRelationships(),dimensionNames);
					query.append(" LIMIT ");
					query.append(criteriaVo.getPageSize());
					query.append(" OFFSET ");
					query.append(criteriaVo.getStartIndex());
					logger.debug("The paginated phase in relationship query is"	+ query);
					List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
							.query(query.toString(), new Object[0],	new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
					Map<Integer,List<Long>> mapChildLeafNodes=new HashMap<Integer,List<Long>>();
					populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
					for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO:dimensionRelationshipNodes){
						dimensionRelationshipNodeVO.setAuthorized(true);
						List<DimensionLeafNodeVO> leafNodes=dimensionRelationshipNodeVO.getLeafNodes();
						for(DimensionLeafNodeVO dimensionLeafNodeVO:leafNodes){
							Integer dimensionId=dimensionLeafNodeVO.getDimensionId();
							List<Long> authorizedLeafNodesList=mapChildLeafNodes.get(dimensionId);
							if(!authorizedLeafNodesList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId().intValue()))){
								dimensionRelationshipNodeVO.setAuthorized(false);
							}
						}
					}
					dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
				}

			}
		return dimensionRelationshipVO;
	}

	/**
	 * Builds the phase-in relationship SQL. dim_rltn_dtls is aliased A, and each dimension gets
	 * its own left join to dim_hierarchy, aliased A followed by the dimension id and matched on
	 * both CHILD_RK and DIM_RK. Example: dimension 3 with rk column R adds A.R,A3.CHILD_NM AS
	 * A3CHILD_NM, the alias the row mappers read. phase_in_rltn B supplies the act-like id and
	 * scaling, and phase_in_dtls C restricts the rows to the given phase-in.
	 */
	private StringBuilder getQueryForPhaseInDetails(CriteriaVO criteriaVo, Integer phaseInId, List<Dimension> dimensionNames) {
		StringBuilder query = new StringBuilder(
				"Select A.DIM_RLTN_DTLS_ID,B.ACT_LIKE_DIM_RLTN_DTLS_ID,B.SCALING_FACTOR,");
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
			query.append("dim_hierarchy ");
			query.append("A");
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
		query.append("left join phase_in_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID left join phase_in_dtls C on C.PHASE_IN_ID=B.PHASE_IN_ID WHERE C.PHASE_IN_ID= ");
		query.append(phaseInId);
		counter=0;
		// The search text is placed inside a quoted LIKE pattern. Backslashes are doubled first so
		// the later escapes are not doubled again, % and _ are escaped, quotes are doubled, and
		// the text is upper-cased to match UPPER on the names. Example: 50%_a'b becomes
		// 50\%\_A''B. A row matches when any dimension's name contains the text.
		if (criteriaVo.getSearchString() != null&& criteriaVo.getSearchString().trim().length() > 0) {
			String searchByName = criteriaVo.getSearchString();
			searchByName = searchByName.replace("\\", "\\\\");
			searchByName = searchByName.replace("%", "\\%");
			searchByName = searchByName.replace("'", "''");
			searchByName = searchByName.replace("_", "\\_");
			query.append(" and (");
			for (Dimension dimension : dimensionNames) {
				query.append("UPPER(");
				query.append("A");
				query.append(dimension.getId());
				query.append(".CHILD_NM) LIKE '%");
				query.append(searchByName.toUpperCase());
				query.append("%'");
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(" OR ");
				}
				else{
					query.append(") ");
				}
			}
		}
		query.append(" order by ");
		counter=0;
		// A requested sort lists A<dimId>.CHILD_NM for each entry, adding DESC when order is 1 and
		// otherwise sorting ascending. The entries are appended in the order the client sent them.
		if(criteriaVo.isOrderByApplied()){
			logger.debug("order by specified");
			List<OrderByVO> orderByColumnList = criteriaVo.getOrderByColumnList();
			for(OrderByVO orderByVO:orderByColumnList){
				query.append("A");
				query.append(orderByVO.getDimId());
				query.append(".CHILD_NM");
				if(orderByVO.getOrder() == 1){
					query.append(" DESC ");
				}
				counter++;
				if(counter != orderByColumnList.size()){
					query.append(",");
				}
			}
		}
		else{
			// Default sort uses every dimension's name, in dimension-list order.
			logger.debug("applying default ordering");
			//default ordering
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
		return query;
	}
	
	/**
	 * For each dimension, stores the node ids the user may read at that dimension's deepest level,
	 * taken as its largest HIER_ORDER_NO in dim_hierarchy. Every dimension in the list gets an
	 * entry, which callers rely on when they look up a leaf's dimension without a null check.
	 */
	private void populateMapChildLeafNodes(Map<Integer, List<Long>> mapChildLeafNodes,	List<Dimension> dimensionNames) throws DDCFException {
		int hierOrder;
		for (Dimension dimension : dimensionNames) {
			// get the leaf level (max hierarchy order) of the dimension
			hierOrder = getJdbcTemplate().queryForInt(
					"Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="
							+ dimension.getId() + ";");
			logger.debug("the max hier order for product rk is " + hierOrder);

			// The readable ids come back as Longs, which is why callers box child ids to Long
			// before calling contains.
			List<Long> nodeIdsForPermission = getRowLevelSecurityService()
					.getNodeIdsForPermission(dimension.getId(), hierOrder,
							AuthorizationPermission.READ);
			mapChildLeafNodes.put(dimension.getId(), nodeIdsForPermission);
		}
		
	}
	/**
	 * Counts the rows the paged method would show by running the same query without LIMIT and
	 * counting the mapped rows in memory. One phase-in uses the single query; any other number of
	 * ids counts the intersection instead.
	 */
	@Override
	public Integer getCountForPaginatedPhaseInRelationshipDetails(
			CriteriaVO criteriaVo, List<Integer> phaseInIds){
		// query to be fired to get the count
		Integer count = 0;
		DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
		List<Dimension> dimensionNames = getDimensionNames();
		dimensionRelationshipVO.setNames(dimensionNames);
		if (phaseInIds != null && phaseInIds.size() == 1) {
			StringBuilder query = getQueryForPhaseInDetails(criteriaVo, phaseInIds.get(0),dimensionNames);
			logger.debug("The query for count is " + query);
			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(), new Object[0],
							new DimensionLeafNodeRowMapper(dimensionNames));

			count = dimensionRelationshipNodes.size();
			
			logger.debug("The count for phase in relationship is " + count);
		} else {
			//fetch the count for the phase in relationships
			count = getCountForPaginatedResultsForMultiplePhaseIn(criteriaVo, phaseInIds);
		}
		return count;
	}
	
	/**
	 * Maps a phase-in query row to a relationship VO with its act-like id, its scaling, and one
	 * named leaf node per dimension, in the order of its list. rs.getInt and rs.getFloat return 0
	 * for SQL NULL, so a row without an act-like id or scaling comes back with 0 rather than null.
	 */
	private class DimensionLeafNodeRowMapper implements
		RowMapper<DimensionRelationshipNodeVO> {

	    private List<Dimension> dimensions;

	    public List<Dimension> getDimensions() {
		return dimensions;
	    }

	    public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	    }

	    public DimensionLeafNodeRowMapper(List<Dimension> dimensionNames) {
		dimensions = dimensionNames;
	    }

	    @Override
	    public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
		    throws SQLException {

		DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			.getInt("DIM_RLTN_DTLS_ID"));

		dimensionRelationshipNodeVO.setActLikeDimRltnDtlsId(rs.getInt("ACT_LIKE_DIM_RLTN_DTLS_ID"));
                    dimensionRelationshipNodeVO.setScaling(rs.getFloat("SCALING_FACTOR"));
			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		for (Dimension dimension : getDimensions()) {
		    DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
		    dimensionLeafNodeVO.setDimensionId(dimension.getId());
		    dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
		    dimensionLeafNodeVO.setNodeName(rs.getString("A"
			    + dimension.getId() + "CHILD_NM"));
		    list.add(dimensionLeafNodeVO);
		}
		dimensionRelationshipNodeVO.setLeafNodes(list);

		return dimensionRelationshipNodeVO;
	    }

	}

	/**
	 * Maps a dim_rltn_dtls row to leaf nodes named with the dimension's display name rather than a
	 * node name, because the query in validateActLikeRlnship joins no hierarchy. The comparison
	 * done there depends on DimensionLeafNodeVO.equals.
	 */
	private class DimensionPhaseInRowMapper implements
		RowMapper<DimensionRelationshipNodeVO> {

	    private List<Dimension> dimensions;

	    public List<Dimension> getDimensions() {
		return dimensions;
	    }

	    public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	    }

	    public DimensionPhaseInRowMapper(List<Dimension> dimensionNames) {
		dimensions = dimensionNames;
	    }

	    @Override
	    public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
		    throws SQLException {

		DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			.getInt("DIM_RLTN_DTLS_ID"));

		List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		for (Dimension dimension : getDimensions()) {
		    DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
		    dimensionLeafNodeVO.setDimensionId(dimension.getId());
		    dimensionLeafNodeVO.setNodeName(dimension.getDisplayName());
		    dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
		    list.add(dimensionLeafNodeVO);
		}
		dimensionRelationshipNodeVO.setLeafNodes(list);

		return dimensionRelationshipNodeVO;
	    }

	}
	
	/**
	 * Maps a row to its id plus one named leaf node per dimension. It serves every query that
	 * selects A<id>CHILD_NM aliases, including phase-in queries, whose act-like and scaling
	 * columns it ignores.
	 */
	private class DimensionLeafNodePhaseOutRowMapper implements RowMapper<DimensionRelationshipNodeVO> {

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodePhaseOutRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			dimensionLeafNodeVO.setNodeName(rs.getString("A"
					+ dimension.getId() + "CHILD_NM"));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);

			return dimensionRelationshipNodeVO;
		}

	}
	/**
	 * Maps only the id and the child ids, leaving names unset. It serves queries on dim_rltn_dtls
	 * alone, which select no name columns.
	 */
	private class DimensionLeafNodePhaseOutAllRowMapper implements RowMapper<DimensionRelationshipNodeVO>{

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodePhaseOutAllRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);

			return dimensionRelationshipNodeVO;
		}

	}
	
	/**
	 * Maps a phase_out_rltn row joined to dim_rltn_dtls. The phase-out row's own link is read from
	 * PHASE_OUT_DIM_RLTN_DTLS_ID, and the joined row's id from DIM_RLTN_DTLS_ID, which is 0 when
	 * the left join found no row.
	 */
	private class DimensionLeafNodePhaseOutDimRltnsRowMapper implements RowMapper<PhaseOutRelationshipVO>{

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodePhaseOutDimRltnsRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public PhaseOutRelationshipVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			PhaseOutRelationshipVO phaseOutRelationshipVO= new PhaseOutRelationshipVO();
			phaseOutRelationshipVO.setDimRltnDtlsId(rs.getInt("PHASE_OUT_DIM_RLTN_DTLS_ID"));
			phaseOutRelationshipVO.setDeselectInd(rs.getInt("DESELECT_IND"));
			phaseOutRelationshipVO.setUserId(rs.getString("USER_ID"));
			phaseOutRelationshipVO.setPhaseOutId(rs.getInt("PHASE_OUT_ID"));
			phaseOutRelationshipVO.setPhaseOutRltnId(rs.getInt("PHASE_OUT_RLTN_ID"));
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);
		    phaseOutRelationshipVO.setDimRelationship(dimensionRelationshipNodeVO);

			return phaseOutRelationshipVO;
		}

	}
	
	/**
	 * Same shape for successor_rltn rows. The VO's relationship id is taken from DIM_RLTN_DTLS_ID,
	 * the joined dim_rltn_dtls column, and not from the SUCC_DIM_RLTN_DTLS_ID alias the callers
	 * also select.
	 */
	private class DimensionLeafNodeSuccDimRltnRowMapper implements RowMapper<SuccRelationshipVO>{

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodeSuccDimRltnRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public SuccRelationshipVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			SuccRelationshipVO succRelationshipVO= new SuccRelationshipVO();
			succRelationshipVO.setDimRltnDtlsId(rs.getInt("DIM_RLTN_DTLS_ID"));
			succRelationshipVO.setSuccId(rs.getInt("SUCC_ID"));
			succRelationshipVO.setSuccRltnId(rs.getInt("SUCC_RLTN_ID"));
			succRelationshipVO.setDeselectInd(rs.getInt("DESELECT_IND"));
			succRelationshipVO.setUserId(rs.getString("USER_ID"));
			succRelationshipVO.setSuccRltnId(rs.getInt("SUCC_RLTN_ID"));
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);
		    succRelationshipVO.setDimRelationship(dimensionRelationshipNodeVO);

			return succRelationshipVO;
		}

	}
	
	/**
	 * Maps rows of a SELECT * join of successor_rltn with successor_dtls to bare
	 * SuccessorRelationship entities that carry the relationship, row and successor ids.
	 */
	private class DimensionLeafNodeSuccDimRltnsRowMapper implements RowMapper<SuccessorRelationship>{
		@Override
		public SuccessorRelationship mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			SuccessorRelationship succRelationship= new SuccessorRelationship();
			succRelationship.setRelationshipId(rs.getInt("DIM_RLTN_DTLS_ID"));
			succRelationship.setSuccRltnId(rs.getInt("SUCC_RLTN_ID"));
			succRelationship.setSuccId(rs.getInt("SUCC_ID"));
			return succRelationship;
		}
	}

	/*
	 * Class for implementation of the Product Lifecycle Service methods
	 */
    /**
     * The method is used to execute a SQL query to get the list of suggested values
     */
    @Override
    public List<DimensionLeafNodeVO> getSuggestedDimensionValues(Integer dimId, List<DimensionLeafNodeVO> leafNodes) throws DDCFException {
        // Results are filtered twice: by the other dimensions' values in dim_rltn_dtls, then by
        // what the user may read at the target dimension's deepest level.
        logger.debug("the suggested dim values input dim id is " + dimId);
        // get a map of dimension and primary rk names as columns
        Map<Integer, Dimension> dimensionColumns = getDimensionColumns();
        // List to return
        List<DimensionLeafNodeVO> dimensionValues = new ArrayList<DimensionLeafNodeVO>();
        // fill up the column values list of specified nodes
        Map<String, Integer> columnValues = new HashMap<String, Integer>();
        // if leaf nodes are specified, fill up column/value pairs
        if (leafNodes != null && leafNodes.size() > 0) {
            // to fill up where condition
            for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                // except the its own table column
                if(!dimId.equals(dimensionLeafNodeVO.getDimensionId())){
                    // Each other dimension's column is fixed to the node's child id. A second node
                    // for the same dimension overwrites the first. The target dimension's own node
                    // is skipped, so a row's current value never limits its own suggestions.
                    String columnName = dimensionColumns.get(dimensionLeafNodeVO.getDimensionId()).getPrimaryRkName();
                    columnValues.put(columnName, dimensionLeafNodeVO.getChildId());
                }
            }
            // When only the target dimension was given, no filter remains, and every readable
            // value of the dimension is returned through the else branch below.
            String selectColumnName = dimensionColumns.get(dimId).getPrimaryRkName();
            // check if the column/value pair is empty.If not empty then execute query
            if (columnValues.keySet() != null && columnValues.keySet().size() > 0) {
                // query to get the distinct ids from the relationship table
                StringBuilder query = new StringBuilder("Select distinct " + selectColumnName + " from dim_rltn_dtls where ");
                // Example: target column T with filters P=5 and Q=7 builds Select distinct T from
                // dim_rltn_dtls where P='5' and Q='7'. The values are quoted as text literals, and
                // HashMap iteration decides the order of the conditions.
                int i = 0;
                for (String columnName : columnValues.keySet()) {
                    if (i != 0)
                        query.append(" and ");
                    Integer columnValue = columnValues.get(columnName);
                    query.append(columnName);
                    query.append("=");
                    query.append("'");
                    query.append(columnValue);
                    query.append("'");
                    i++;
                }
                // list to store the ids
                List<Integer> listColumnValues = new ArrayList<Integer>();
                logger.debug("the query for suggested dim values is " + query);
                // execute the query
                List<Map<String, Object>> queryForList = getJdbcTemplate().queryForList(query.toString());
                for (Map<String, Object> row : queryForList) {
                    // the id column may come back as BigDecimal or as Integer
                    try{
                        listColumnValues.add(((BigDecimal) row.get(selectColumnName)).intValue());
                    }
                    catch(ClassCastException e){
                        listColumnValues.add(((Integer) row.get(selectColumnName)).intValue());
                    }
                }
                logger.debug("the output ids for the suggested query is " + listColumnValues);
                
                // Readable ids are requested for the target dimension's largest HIER_ORDER_NO. Any
                // suggestion outside that list is dropped.
                int hierOrder = getJdbcTemplate().queryForInt("Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="+dimId+";");
                logger.debug("the max hier order is "+hierOrder);
                List<Long> availableNodeIds = getRowLevelSecurityService().getNodeIdsForPermission(dimId.intValue(), hierOrder, AuthorizationPermission.READ);
                logger.debug("the available node ids is "+availableNodeIds);
                // keep only the ids readable by the current user
                List<Integer> finalColumnValues = new ArrayList<Integer>();
                for (Integer columnValue : listColumnValues) {
                    // Wrapping the int as a Long makes contains compare Long with Long; an Integer
                    // would never equal a Long element.
                    if(availableNodeIds.contains(new Long(columnValue))){
                        finalColumnValues.add(columnValue);
                    }
                }
                
                logger.debug("the final column  ids is "+finalColumnValues);
                // fill up the dimension hierarchy list with names from the db
                if (finalColumnValues.size() > 0) {
                    // Names come from dim_hierarchy rows of the target dimension, so the returned
                    // order is the order in which the DAO returns them.
                    Integer[] nodes = new Integer[finalColumnValues.size()];
                    Integer[] array = finalColumnValues.toArray(nodes);
                    Criteria criteriaForProductName = new Criteria();
                    criteriaForProductName.filterBy("childId", FilterCondition.IN, array);
                    criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimId);
                    List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
                    for (DimensionHierarchy dimensionHierarchy : dimHierarchy) {
                        DimensionLeafNodeVO leafNode = new DimensionLeafNodeVO();
                        leafNode.setDimensionId(dimId);
                        leafNode.setChildId(dimensionHierarchy.getChildId());
                        leafNode.setNodeId(dimensionHierarchy.getNodeId());
                        leafNode.setNodeName(dimensionHierarchy.getNodeName());
                        dimensionValues.add(leafNode);
                    }
                }
            }
            else{
                logger.debug("as the input leaf nodes is 0 getting all the values");
                dimensionValues= getAllDimensionValues(dimId);
            }
        }
        else{
            logger.debug("as the input leaf nodes is 0 getting all the values");
            dimensionValues= getAllDimensionValues(dimId);
        }
        return dimensionValues;
    }

    /**
     * The method is used to get all the dimension values for a dimension
     */
    @Override
    public List<DimensionLeafNodeVO> getAllDimensionValues(Integer dimId) throws DDCFException {
        // HQL on the current Hibernate session selects the dimension's nodes at its highest
        // levelId, sorted by node name; nodes the user cannot read are removed afterwards.
        Query query = getDimensionHierarchyDao().getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createQuery("from DimensionHierarchy dh where dh.dimensionId= :dimId and dh.levelId = (select max(dh.levelId) from dh where dimensionId=:dimId) order by nodeName");
        // The same named parameter is bound in both the outer query and the subquery.
        query.setParameter("dimId", new Integer(dimId));
        logger.debug("the  query for getAllDimensi3onValues  is " + query);
        List<DimensionHierarchy> list = (List<DimensionHierarchy>) query.list();
        // the readable node ids are looked up for the level of the first node only
        List<Long> availableNodeIds = new ArrayList<Long>();
        int levelId=0;
        for (DimensionHierarchy dimensionHierarchy : list) {
             levelId = dimensionHierarchy.getLevelId();
            availableNodeIds = getRowLevelSecurityService().getNodeIdsForPermission(dimId.intValue(), levelId, AuthorizationPermission.READ);
            break;
        }
        logger.debug("the output ids for the all dim values is " + list);
        logger.debug("the available node ids for RLS is " + availableNodeIds);
        List<DimensionLeafNodeVO> dimensionLeafNodes = new ArrayList<DimensionLeafNodeVO>();
        for (DimensionHierarchy dimensionHierarchy : list) {
            // The cast makes contains test a Long. An empty query result leaves availableNodeIds
            // empty, and the method returns an empty list.
            if(availableNodeIds.contains((long)dimensionHierarchy.getChildId())){
                DimensionLeafNodeVO leafNode = new DimensionLeafNodeVO();
                leafNode.setDimensionId(dimId);
                leafNode.setChildId(dimensionHierarchy.getChildId());
                leafNode.setNodeId(dimensionHierarchy.getNodeId());
                leafNode.setNodeName(dimensionHierarchy.getNodeName());
                dimensionLeafNodes.add(leafNode);
            }
        }
        return dimensionLeafNodes;
    }
    

    /**
     * Method to return the list of all dimensions except product
     */
    private List<Dimension> getAllDimensionsExceptProduct() {
        // Dimension 1 and every quantitative dimension are excluded. Sorting by orderDim gives
        // every caller the same column order.
        Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.NOT_EQUAL_TO, 1);
        criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
        criteria.sortByAscending("orderDim");
        List<Dimension> dimensions = getDimensionDao().select(criteria);
        return dimensions;
    }

    /**
     * Method to get the Dimension with its primary Rkname to form the table columns
     */
    private Map<Integer, Dimension> getDimensionColumns() {
        // Keyed by dimension id for column-name lookups. It is not sorted, because only lookups by
        // key are made.
        Map<Integer, Dimension> dimMap = new HashMap<Integer, Dimension>();
        // fetch only the qualitative dimensions other than id 1
        Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.NOT_EQUAL_TO, 1);
        criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
        // get all the dimensions list
        List<Dimension> dimensions = dimensionDao.select(criteria);
        for (Dimension dimension : dimensions) {
            dimMap.put(dimension.getId(), dimension);
        }
        return dimMap;
    }

    /**
     * The method is used to get the getPredecessorsForThe given Successor/product rk
     */
    @Override
    public List<ProductPhaseInDetailsVO> getPredecessorsForaGivenSuccessor(Integer succProdRk) {
        // Finds the distinct products that have any phase-out with a successor detail for
        // succProdRk, walking the mapped associations from phase-in to phase-out to successor in
        // HQL. One VO per product is returned, with only its name, from dimension 1 of
        // dim_hierarchy, and its id set.
        Query query = phaseInDetailsDao.getSessionFactory().getCurrentSession().createQuery("select distinct A.productRk from ProductPhaseInDetails as A left join A.productPhaseOutDetails as B  left join B.succDetails as C where C.succProdRk=:succProdRk");
        query.setParameter("succProdRk", succProdRk);
        List<Integer> list = (List<Integer>) query.list();
        logger.debug("the hql query is " + query);
        logger.debug("the return list for predecessors is " + list);
        List<ProductPhaseInDetailsVO> productPhaseInDetails = new ArrayList<ProductPhaseInDetailsVO>();
        if (list.size() > 0) {
            Integer[] nodes = new Integer[list.size()];
            Integer[] array = list.toArray(nodes);
            Criteria criteriaForProductName = new Criteria();
            criteriaForProductName.filterBy("childId", FilterCondition.IN, array);
            criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, 1);
            List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
            for (DimensionHierarchy dimensionHierarchy : dimHierarchy) {
                ProductPhaseInDetailsVO phaseInDetailsVO = new ProductPhaseInDetailsVO();
                phaseInDetailsVO.setProductName(dimensionHierarchy.getNodeName());
                phaseInDetailsVO.setProductId(dimensionHierarchy.getChildId());
                productPhaseInDetails.add(phaseInDetailsVO);
            }
        }
        logger.debug("the return list for predecessors VO is " + productPhaseInDetails);

        return productPhaseInDetails;
    }
    
    /**
     * The method is used to deselect the eligible relationships in phase out page
     */
    @Override
    public ValidationVO deselectEligibleRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> dimensionRelationships, Integer phaseOutId) throws RemoteException, DDCFException {
        Integer phaseInId=null;
        // Eligible rows on the phase-out page are the phase-in's relationships, so their deselect
        // flags live in phase_in_rltn. The phase-out's phase-in is therefore looked up first.
        Criteria criteria = new Criteria();
        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
        List<ProductPhaseOutDetails> select = phaseOutDetailsDao.select(criteria);

        for (ProductPhaseOutDetails productPhaseOutDetails : select) {
            phaseInId = productPhaseOutDetails.getPhaseInId();
            break;
        }

        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();
        // Maps each relationship id to the client's row, so that an error can return the row as
        // the user saw it.
        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();
        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }
        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);

        criteria = new Criteria();
        criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao.select(criteria);

        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
            // a relationship deselected by another user cannot be toggled
            if ((phaseInRelationship.getUserId() != null) && (phaseInRelationship.getDeselectInd() != null) && (!phaseInRelationship.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName())) && (phaseInRelationship.getDeselectInd().intValue() == 1)) {
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                // The reported userId is the current user's name, not the name stored on the
                // blocking row.
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(phaseInRelationship.getRelationshipId()));
                list.add(detailsVO);
            }
            else {
                // Otherwise the flag is toggled: 1 becomes 0, and anything else, null included,
                // becomes 1. The current user is recorded either way. Example: a row set to 1 by
                // user x returns to 0 when x selects it again.
                if ((phaseInRelationship.getDeselectInd() != null) && (phaseInRelationship.getDeselectInd().intValue() == 1)) {
                    phaseInRelationship.setDeselectInd(new Integer(0));
                    phaseInRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
                else {
                    phaseInRelationship.setDeselectInd(new Integer(1));
                    phaseInRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }
        // Updates are all-or-nothing: a single blocked row means updateAll is not called for any
        // of the selected rows.
        if (!errorFlag) {
            validationVO.setValidate(true);
            validationVO.setDetails(list);

            phaseInRelationshipDao.updateAll(phaseInRltns);
        }
        else {
            validationVO.setDetails(list);
        }
        return validationVO;
    }
    
    /**
     * The method is used to deselect the existing relationships in phase out page
     */
    @Override
    public ValidationVO deselectExistingRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> dimensionRelationships, Integer phaseOutId) throws RemoteException, DDCFException {

        // Same toggle as the eligible variant, applied to the phase_out_rltn rows of the phase-out
        // itself, so no phase-in lookup is needed.
        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();
        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();
        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }
        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);

        Criteria criteria = new Criteria();
        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
            // a relationship deselected by another user cannot be toggled
            if ((phaseOutRelationship.getUserId() != null) && (phaseOutRelationship.getDeselectInd() != null) && (!phaseOutRelationship.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName())) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(phaseOutRelationship.getRelationshipId()));
                list.add(detailsVO);
            }
            else {
                if ((phaseOutRelationship.getDeselectInd() != null) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                    phaseOutRelationship.setDeselectInd(new Integer(0));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
                else {
                    phaseOutRelationship.setDeselectInd(new Integer(1));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }
        if (!errorFlag) {
            validationVO.setValidate(true);
            validationVO.setDetails(list);

            phaseOutRelationshipDao.updateAll(phaseOutRltns);
        }
        else {
            validationVO.setDetails(list);
        }
        return validationVO;
    }
    
    /**
     * The method is used to deselect the existing relationships in succ page
     */
    @Override
    public ValidationVO deselectEligibleRelationshipInSucc(List<DimensionRelationshipNodeVO> dimensionRelationships, Integer succId) throws RemoteException, DDCFException {

        // Eligible rows on the successor page are the phase-out's relationships. The successor's
        // phase-out id is looked up, and the flags in phase_out_rltn are toggled.
        Integer phaseOutId=null;
        Criteria criteria = new Criteria();
        criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
        List<SuccessorDetails> select = succDetailsDao.select(criteria);

        for (SuccessorDetails succDetail : select) {
            phaseOutId = succDetail.getPhaseOutId();
            break;
        }

        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();
        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();
        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }
        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);

        criteria = new Criteria();
        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
            // a relationship deselected by another user cannot be toggled
            if ((phaseOutRelationship.getUserId() != null) && (phaseOutRelationship.getDeselectInd() != null) && (!phaseOutRelationship.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName())) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(phaseOutRelationship.getRelationshipId()));
                list.add(detailsVO);
            }
            else {
                if ((phaseOutRelationship.getDeselectInd() != null) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                    phaseOutRelationship.setDeselectInd(new Integer(0));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
                else {
                    phaseOutRelationship.setDeselectInd(new Integer(1));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }
        if (!errorFlag) {
            validationVO.setValidate(true);
            validationVO.setDetails(list);

            phaseOutRelationshipDao.updateAll(phaseOutRltns);
        }
        else {
            validationVO.setDetails(list);
        }
        return validationVO;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.ddcf.service.ProductLifecycleService#deselectExistingRelationshipInSucc(java.util.List,
     * java.lang.Integer)
     */
    @Override
    public ValidationVO deselectExistingRelationshipInSucc(
            List<DimensionRelationshipNodeVO> dimensionRelationships, Integer succId) throws RemoteException,
            DDCFException {

        // Toggles the successor's own successor_rltn rows with the same blocking rule and the same
        // all-or-nothing save as the other three deselect methods.
        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();

        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();

        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }

        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);
        Criteria criteria = new Criteria();
        criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);
        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (SuccessorRelationship succRelationship : succRltns) {
            if (succRelationship.getUserId() != null
                    && succRelationship.getDeselectInd() != null
                    && !succRelationship.getUserId().equalsIgnoreCase(
                            ThreadLocalUtil.getLoggedInUser().getName())
                    && succRelationship.getDeselectInd().intValue() == 1) {
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(succRelationship
                        .getRelationshipId()));
                list.add(detailsVO);
            } else {
                if (succRelationship.getDeselectInd() != null
                        && succRelationship.getDeselectInd().intValue() == 1) {
                    succRelationship.setDeselectInd(0);
                    succRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                } else {
                    succRelationship.setDeselectInd(1);
                    succRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }

        validationVO.setDetails(list);
        if (!errorFlag) {
            validationVO.setValidate(true);
            succRelationshipDao.updateAll(succRltns);
        }

        return validationVO;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.ddcf.service.ProductLifecycleService#updateAndFetchPaginatedPhaseOutRelationshipDetails(com
     * .sas.ddcf.uimodel.CriteriaVO, java.util.List, java.lang.Boolean)
     */
    @Override
    public DimensionRelationshipVO updateAndFetchPaginatedPhaseOutRelationshipDetails(
            CriteriaVO criteriaVo, List<Integer> phaseOutIds, Boolean deleteDeselectFlag)
            throws DDCFException, RemoteException {
        // Returns one page of phase-out relationship rows. For one phase-out: optionally clears
        // the user's deselect flags, pages getQueryForPhaseOut, and marks rows selected when
        // phase_out_rltn already links them. The user's deselect flag is copied from phase_in_rltn
        // for selectedRecords 1 or from phase_out_rltn for 2. With 1, rows already claimed by a
        // later temporary phase-out of the same phase-in are dropped. Several phase-outs use the
        // intersection and get only authorization flags.
        Integer phaseOutId = null;
        if (phaseOutIds != null && phaseOutIds.size() > 0) {
            phaseOutId = phaseOutIds.get(0);
        }
        DimensionRelationshipVO dimensionRelationshipVO = null;

        List<Dimension> dimensionNames = getDimensionNames();

        if (phaseOutIds.size() == 1) {
            // The purge resets every deselect flag the user set in all three relationship tables
            // before the page is read.
            if (deleteDeselectFlag) {
                purgeDeselectValuesInAllTablesForUserId();
            }
            dimensionRelationshipVO = new DimensionRelationshipVO();
            dimensionRelationshipVO.setNames(dimensionNames);
            if (phaseOutId != null) {
                StringBuilder query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
                query.append(" LIMIT ");
                query.append(criteriaVo.getPageSize());
                query.append(" OFFSET ");
                query.append(criteriaVo.getStartIndex());
                logger.debug("The paginated phase out relationship query is" + query);
                // The inner-class mapper is created bound to this service instance, with the
                // dimension list used to build the query.
                List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                        .query(query.toString(), new Object[] {},
                                this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

                // Check for authorization of leaf nodes
                Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<>();
                // Readable leaf ids per dimension, used for the authorized flag at the end of this
                // branch.
                populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);

                // Fetch the phase out relationships for setting the selected flag
                Criteria criteria = new Criteria();
                criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
                List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

                List<Integer> dimRltnIds = new ArrayList<>();
                for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
                    dimRltnIds.add(phaseOutRelationship.getRelationshipId());
                }
                // For phase In fetch
                if (criteriaVo.getSelectedRecords().intValue() == 1) {
                    // Rows whose phase-in relationship this user deselected show that flag on the
                    // eligible tab.
                    List<Integer> dimRltnPhaseInIds = new ArrayList<>();
                    for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                        dimRltnPhaseInIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    }

                    if (dimRltnPhaseInIds.size() > 0) {// Skip when there are no relationships

                        Integer[] nodes = new Integer[dimRltnPhaseInIds.size()];
                        Integer[] relationshipsIdsArray = dimRltnPhaseInIds.toArray(nodes);
                        criteria = new Criteria();
                        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);

                        List<ProductPhaseOutDetails> select = phaseOutDetailsDao.select(criteria);
                        Integer phaseInId = null;
                        Integer phaseOutDt = null;
                        for (ProductPhaseOutDetails productPhaseOutDetails : select) {
                            phaseInId = productPhaseOutDetails.getPhaseInId();
                            phaseOutDt = productPhaseOutDetails.getPhaseOutDt();
                            break;
                        }

                        // Without a phase-in, neither the flags nor the temporary phase-out filter
                        // can be applied, and the page is returned as queried.
                        if (phaseInId != null) {
                            criteria = new Criteria();
                            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
                            criteria.filterBy("relationshipId", FilterCondition.IN,
                                    relationshipsIdsArray);
                            criteria.filterBy("userId", FilterCondition.EQUAL_TO,
                                    ThreadLocalUtil.getLoggedInUser().getName());
                            List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao
                                    .select(criteria);
                            Map<Integer, PhaseInRelationship> mapPhaseInRltns = new HashMap<>();

                            for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
                                mapPhaseInRltns.put(phaseInRelationship.getRelationshipId(),
                                        phaseInRelationship);
                            }

                            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                                PhaseInRelationship phaseInRelationship = mapPhaseInRltns
                                        .get(dimensionRelationshipNodeVO.getDimRltnDtlsId());

                                if (phaseInRelationship != null) {
                                    dimensionRelationshipNodeVO
                                    .setDeselectInd(phaseInRelationship
                                            .getDeselectInd());

                                }

                            }
                            // Find the phase out details of this phase in whose temp_phase_out_ind == 1
                            // and whose temp phase in date is after the phase out date
                            criteria = new Criteria();
                            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
                            criteria.filterBy("tempPhaseOutInd",
                                    FilterCondition.EQUAL_TO, new Integer(1));
                            criteria.filterBy("tempPhaseInDt",
                                    FilterCondition.GREATER_THAN, phaseOutDt);
                            List<ProductPhaseOutDetails> applicablePhaseOutDetails = phaseOutDetailsDao
                                    .select(criteria);

                            if (applicablePhaseOutDetails != null
                                    && !applicablePhaseOutDetails.isEmpty()) {
                                Set<Integer> applicablePhaseOutIds = new HashSet<Integer>();

                                for (ProductPhaseOutDetails details : applicablePhaseOutDetails) {
                                    applicablePhaseOutIds.add(details.getPhaseOutId());
                                }

                                // Find the list of relationship ids whose phaseoutids matches in
                                // here
                                criteria = new Criteria();
                                criteria.filterBy("phaseOutId", FilterCondition.IN,
                                        applicablePhaseOutIds
                                        .toArray(new Integer[applicablePhaseOutIds.size()]));
                                criteria.filterBy("relationshipId", FilterCondition.IN,
                                        relationshipsIdsArray);
                                List<PhaseOutRelationship> applicablePhaseOutRelationshipsList = phaseOutRelationshipDao
                                        .select(criteria);

                                if (applicablePhaseOutRelationshipsList != null
                                        && !applicablePhaseOutRelationshipsList.isEmpty()) {
                                    // Rows already linked to such a temporary phase-out are
                                    // removed from the page itself, so a page can come back
                                    // shorter than the page size.
                                    for (PhaseOutRelationship phaseOutRelationship : applicablePhaseOutRelationshipsList) {
                                        Iterator<DimensionRelationshipNodeVO> iter = dimensionRelationshipNodes
                                                .iterator();

                                        while (iter.hasNext()) {
                                            DimensionRelationshipNodeVO dimRltnVo = iter.next();
                                            // Boxed ids are compared with equals, and only the
                                            // first row with a given id is removed.
                                            if (phaseOutRelationship.getRelationshipId().equals(
                                                    dimRltnVo.getDimRltnDtlsId())) {
                                                iter.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (criteriaVo.getSelectedRecords().intValue() == 2) {

                    // For phase Out fetch
                    List<Integer> dimRltnPhaseOutIds = new ArrayList<>();
                    for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                        dimRltnPhaseOutIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    }
                    if (dimRltnPhaseOutIds.size() > 0) {// Skip when there are no relationships
                        Integer[] nodes = new Integer[dimRltnPhaseOutIds.size()];
                        Integer[] array = dimRltnPhaseOutIds.toArray(nodes);
                        criteria = new Criteria();
                        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
                        criteria.filterBy("relationshipId", FilterCondition.IN, array);
                        criteria.filterBy("userId", FilterCondition.EQUAL_TO,
                                ThreadLocalUtil.getLoggedInUser().getName());

                        List<PhaseOutRelationship> phaseOutRltnsUser = phaseOutRelationshipDao
                                .select(criteria);
                        Map<Integer, PhaseOutRelationship> mapPhaseOutRltns = new HashMap<>();

                        for (PhaseOutRelationship phaseOutRelationship : phaseOutRltnsUser) {
                            mapPhaseOutRltns.put(phaseOutRelationship.getRelationshipId(),
                                    phaseOutRelationship);
                        }

                        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                            PhaseOutRelationship phaseOutRelationship = mapPhaseOutRltns
                                    .get(dimensionRelationshipNodeVO.getDimRltnDtlsId());

                            if (phaseOutRelationship != null) {
                                dimensionRelationshipNodeVO.setDeselectInd(phaseOutRelationship
                                        .getDeselectInd());
                            }
                        }
                    }
                }

                // selected means the relationship is already in this phase-out. authorized is
                // cleared by any leaf whose child id the user cannot read.
                for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                    dimensionRelationshipNodeVO.setAuthorized(true);

                    if (dimRltnIds.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId())) {
                        dimensionRelationshipNodeVO.setSelected(true);
                    } else {
                        dimensionRelationshipNodeVO.setSelected(false);
                    }
                    List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();

                    for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                        Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
                        List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);

                        // The cast boxes the child id to Long to match the readable list's
                        // elements.
                        if (!authorizedLeafNodesList.contains((long) dimensionLeafNodeVO
                                .getChildId().intValue())) {
                            dimensionRelationshipNodeVO.setAuthorized(false);
                        }
                    }
                }
                dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
            }
        } else {
            // With several phase-outs the intersection uses the criteria's selectedRecords, and
            // the follow-up page query selects the intersection's ids.
            dimensionRelationshipVO = getAllResultsForMultiplePhaseOuts(criteriaVo, phaseOutIds);

            if (dimensionRelationshipVO.getDimRelationships().size() > 0) {

                StringBuilder query = getQueryForMultipleDimRltns(criteriaVo,
                        dimensionRelationshipVO.getDimRelationships(), dimensionNames);
                query.append(" LIMIT ");
                query.append(criteriaVo.getPageSize());
                query.append(" OFFSET ");
                query.append(criteriaVo.getStartIndex());
                logger.debug("The paginated phase out relationship query is" + query);
                List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                        .query(query.toString(), new Object[] {},
                                this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

                // Check for authorization of leaf nodes
                Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<>();
                populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);

                for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                    dimensionRelationshipNodeVO.setAuthorized(true);
                    List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();

                    for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                        Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
                        List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);

                        if (!authorizedLeafNodesList.contains((long) dimensionLeafNodeVO
                                .getChildId().intValue())) {
                            dimensionRelationshipNodeVO.setAuthorized(false);
                        }
                    }
                }
                dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
            }
        }

        return dimensionRelationshipVO;
    }

    /**
     * This method resets all records with deselectInd as 1 for the current logged in user in all tables.
     */
    private void purgeDeselectValuesInAllTablesForUserId() {
        try {
            Criteria criteria = new Criteria();
            criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil
                    .getLoggedInUser().getName());
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            // Both the flag and the user name are cleared, so any user may toggle the rows again.
            List<PhaseInRelationship> select = phaseInRelationshipDao.select(criteria);
            for (PhaseInRelationship phaseInRelationship : select) {
                phaseInRelationship.setDeselectInd(0);
                phaseInRelationship.setUserId(null);
            }
            phaseInRelationshipDao.updateAll(select);

            criteria = new Criteria();
            criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil
                    .getLoggedInUser().getName());
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            List<PhaseOutRelationship> phaseOutRelations = phaseOutRelationshipDao.select(criteria);
            for (PhaseOutRelationship phaseOutRelation : phaseOutRelations) {
                phaseOutRelation.setDeselectInd(0);
                phaseOutRelation.setUserId(null);
            }
            phaseOutRelationshipDao.updateAll(phaseOutRelations);

            criteria = new Criteria();
            criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil
                    .getLoggedInUser().getName());
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            List<SuccessorRelationship> succRelations = succRelationshipDao.select(criteria);
            for (SuccessorRelationship succRelation : succRelations) {
                succRelation.setDeselectInd(0);
                succRelation.setUserId(null);
            }
            succRelationshipDao.updateAll(succRelations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (DDCFException e) {
            e.printStackTrace();
        }
    }

    /**
     * This gets intersection of all phase out details for different phaseOutIds
     *
     * @param criteriaVo
     * @param phaseOutIds
     * @return
     */
    private DimensionRelationshipVO getAllResultsForMultiplePhaseOuts(CriteriaVO criteriaVo,
            List<Integer> phaseOutIds) {
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();

        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<>();

        for (Integer phaseOutId : phaseOutIds) {
            // The dimension list is reloaded for each phase-out; the last one loaded is the one
            // left on the returned VO.
            List<Dimension> dimensionNames = getDimensionNames();

            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
            logger.debug("The paginated phase out relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] {},
                            this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }

        // Got all the phase out details for all phase outs
        if (dimensionRelationshipNodesList.size() > 1) {
            // Intersects in place on the first list: retainAll keeps the rows that
            // DimensionRelationshipNodeVO.equals finds in each other list, and i=0 compares the
            // first list with itself. Example: ids {1,2,3}, {2,3} and {3,4} leave {3}.
            int counter = dimensionRelationshipNodesList.size();

            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0).retainAll(dimensionRelationshipNodesList.get(i));
            }
        }

        // An empty phase-out list leaves the relationship list unset on the returned VO.
        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodesList.get(0));
        }

        return dimensionRelationshipVO;

    }

    /**
     * This gets intersection of all successor details for different succ Ids
     *
     * @param criteriaVo
     * @param succDetails
     * @return
     */
    private DimensionRelationshipVO getAllResultsForMultipleSucc(CriteriaVO criteriaVo,
            List<SuccessorDetailsVO> succDetails) {
        // Same intersection for successors, with one getQueryForSuccRelationship query per
        // successor detail. The first list is read unconditionally, so the detail list must not be
        // empty.
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();

        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<>();

        for (SuccessorDetailsVO succDetail : succDetails) {
            List<Dimension> dimensionNames = getDimensionNames();

            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = getQueryForSuccRelationship(criteriaVo, succDetail.getSuccId(),
                    succDetail.getPhaseOutId(), dimensionNames);
            logger.debug("The  succ relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] {},
                            this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }

        // Got all the successor details for all successors
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();

            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0).retainAll(dimensionRelationshipNodesList.get(i));
            }
        }

        // The first list now holds the intersection; it becomes the result.
        dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodesList.get(0));

        return dimensionRelationshipVO;

    }

    /**
     * Accepts a sort dimension only when its id, turned into a string, equals some listed
     * dimension's id as a string, so Integer, Long and String ids all compare. Callers skip
     * unknown ids, so only ids of listed dimensions reach the ORDER BY text.
     */
    private static boolean isKnownDimension(Object dimId, List<Dimension> dimensionNames) {
        for (Dimension dimension : dimensionNames) {
            if (String.valueOf(dimension.getId()).equals(String.valueOf(dimId))) {
                return true;
            }
        }
        return false;
    }
    /**
     * This method returns the count for paginated results of dimension
     * relationship details if multiple phase out ids are provided and only
     * common dimension relationship details will be returned
     * 
     * @param criteriaVo
     * @param phaseOutIds
     * @return Integer
     */
	@SuppressWarnings("unchecked")
    private Integer getCountForPaginatedResultsForMultiplePhaseOuts(
            CriteriaVO criteriaVo, List<Integer> phaseOutIds) {
        // Runs the unpaged phase-out query for each id and returns the size of the intersection.
        // Counting happens in memory, so every matching row of every phase-out is loaded.
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
        for (Integer phaseOutId : phaseOutIds) {
            List<Dimension> dimensionNames = getDimensionNames();
            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = null;
            query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
            logger.debug("The paginated phase out relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] { },
                            new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();
            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0)
                        .retainAll(dimensionRelationshipNodesList.get(i));
            }
        }
        Integer count = new Integer(0);
        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO
                    .setDimRelationships(dimensionRelationshipNodesList.get(0));
            count = dimensionRelationshipNodesList.get(0).size();
        }
        return count;
    }

    /**
     * This method returns the count for paginated results of dimension
     * relationship details if multiple successor ids are provided and only
     * common dimension relationship details will be returned
     * 
     * @param criteriaVo
     * @param succdetails
     * @return Integer
     */
	@SuppressWarnings("unchecked")
    private Integer getCountForPaginatedResultsForMultipleSucc(
            CriteriaVO criteriaVo, List<SuccessorDetailsVO> succdetails) {
        // Successor counterpart of the phase-out count: one unpaged successor query per detail,
        // intersected in place, with the size of the first list returned.
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
        for (SuccessorDetailsVO succDetail : succdetails) {
            List<Dimension> dimensionNames = getDimensionNames();
            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = null;
            query = getQueryForSuccRelationship(criteriaVo,
                    succDetail.getSuccId(), succDetail.getPhaseOutId(),
                    dimensionNames);
            logger.debug("The paginated succ relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] { },
                            new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();
            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0)
                        .retainAll(dimensionRelationshipNodesList.get(i));
            }
        }
        Integer count = new Integer(0);
        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO
                    .setDimRelationships(dimensionRelationshipNodesList.get(0));
            count = dimensionRelationshipNodesList.get(0).size();
        }
        return count;
    }

    /**
     * This method returns the count for paginated results of dimension
     * relationship details if multiple phase in ids are provided and only
     * common dimension relationship details will be returned
     * 
     * @param criteriaVo
     * @param phaseInIds
     * @return Integer
     */
	@SuppressWarnings("unchecked")
    private Integer getCountForPaginatedResultsForMultiplePhaseIn(
            CriteriaVO criteriaVo, List<Integer> phaseInIds) {
        // Phase-in counterpart. The phase-in query is mapped with
        // DimensionLeafNodePhaseOutRowMapper, which reads only ids and names, so intersection
        // equality does not involve act-like or scaling values.
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
        for (Integer phaseInId : phaseInIds) {
            List<Dimension> dimensionNames = getDimensionNames();
            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = null;
            query = getQueryForPhaseInDetails(criteriaVo, phaseInId,
                    dimensionNames);
            logger.debug("The paginated phase in relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] { },
                            new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();
            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0)
                        .retainAll(dimensionRelationshipNodesList.get(i));
            }
        }
        Integer count = 0;
        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO
                    .setDimRelationships(dimensionRelationshipNodesList.get(0));
            count = dimensionRelationshipNodesList.get(0).size();
        }
        return count;
    }

    /**
     * This method returns the query to fetch the multiple dimension
     * relationship details
     * 
     * @param criteriaVo
     * @param nodes
     * @param dimensionNames
     * @return StringBuilder
     */
    private StringBuilder getQueryForMultipleDimRltns(CriteriaVO criteriaVo,
            List<DimensionRelationshipNodeVO> nodes,
            List<Dimension> dimensionNames) {
        StringBuilder query = new StringBuilder();
        // An empty node list returns an empty builder. Every caller checks the list first, because
        // appending LIMIT to an empty builder would not be a query.
        if (nodes.size() > 0) {
            query.append("Select A.DIM_RLTN_DTLS_ID,");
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
            /* where dim_rltn_dtls_id in (A,B,C) */
            counter = 0;
            // The ids form a literal IN list, and the closing parenthesis is written after the
            // last id, so a non-empty list is required. Example: ids 4 and 9 give in (4,9).
            query.append("where dim_rltn_dtls_id in (");
            for (DimensionRelationshipNodeVO node : nodes) {
                query.append(node.getDimRltnDtlsId());
                counter++;
                if (counter != nodes.size()) {
                    query.append(",");
                } else {
                    query.append(")");
                }
            }
            counter = 0;
            if (criteriaVo.getSearchString() != null
                    && criteriaVo.getSearchString().trim().length() > 0) {
                String searchByName = criteriaVo.getSearchString();
                searchByName = searchByName.replace("\\", "\\\\");
                searchByName = searchByName.replace("%", "\\%");
                searchByName = searchByName.replace("'", "''");
                searchByName = searchByName.replace("_", "\\_");
                query.append(" and (");
                for (Dimension dimension : dimensionNames) {
                    query.append("UPPER(A");
                    query.append(dimension.getId());
                    query.append(".CHILD_NM) LIKE '%");
                    query.append(searchByName.toUpperCase());
                    query.append("%'");
                    counter++;
                    if (counter != dimensionNames.size()) {
                        query.append(" OR ");
                    } else {
                        query.append(") ");
                    }
                }
            }
            query.append(" order by ");
            counter = 0;
            // Unknown dimensions are skipped, and a comma is written only before the second and
            // later accepted columns, so skipped entries leave no empty slots.
            if (criteriaVo.isOrderByApplied()) {
                logger.debug("order by specified");
                List<OrderByVO> orderByColumnList = criteriaVo
                        .getOrderByColumnList();
                for (OrderByVO orderByVO : orderByColumnList) {
                    if (!isKnownDimension(orderByVO.getDimId(), dimensionNames)) {
                        continue;
                    }
                    if (counter > 0) {
                        query.append(",");
                    }
                    query.append("A");
                    query.append(orderByVO.getDimId());
                    query.append(".CHILD_NM");
                    if (orderByVO.getOrder() == 1) {
                        query.append(" DESC ");
                    }
                    counter++;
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
        }
        return query;
    }

    /**
     * This method returns the query to fetch the phase out details
     * relationships
     * 
     * @param criteriaVo
     * @param phaseOutId
     * @param dimensionNames
     * @return StringBuilder
     */
    private StringBuilder getQueryForPhaseOut(CriteriaVO criteriaVo,
            Integer phaseOutId, List<Dimension> dimensionNames) {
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
        // selectedRecords 0 or 1 reads the eligible set: relationships of the phase-in that owns
        // this phase-out, reached through phase_in_rltn B, phase_in_dtls C and phase_out_dtls D.
        // Any other value reads the rows already in phase_out_rltn for this phase-out.
        if (criteriaVo.getSelectedRecords().intValue() == 0
                || criteriaVo.getSelectedRecords().intValue() == 1) {
            query.append(
                    "left join phase_in_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID left join phase_in_dtls C on C.PHASE_IN_ID=B.PHASE_IN_ID"
                            + "  left join phase_out_dtls D on D.PHASE_IN_ID=C.PHASE_IN_ID WHERE D.PHASE_OUT_ID= ");
            query.append(phaseOutId);

        } else {
            query.append(
                    "left join phase_out_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID WHERE B.PHASE_OUT_ID= ");
            query.append(phaseOutId);
        }
        
        /*
         * In case on not selected tab we need to exclude the dim rltn ids from
         * main table which also exists in phase out rltn table for the current
         * phase out id , since deleting a row from phase out rltn table has its
         * own implication w.r.t to current phase out details screen
         */
        if (criteriaVo.getSelectedRecords().intValue()  == 1){
            query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM " +
            		"phase_out_rltn where PHASE_OUT_ID="+phaseOutId+")");
        }

        counter = 0;

        if (criteriaVo.getSearchString() != null
                && criteriaVo.getSearchString().trim().length() > 0) {
            String searchByName = criteriaVo.getSearchString();
            searchByName = searchByName.replace("\\", "\\\\");
            searchByName = searchByName.replace("%", "\\%");
            searchByName = searchByName.replace("'", "''");
            searchByName = searchByName.replace("_", "\\_");
            query.append(" and (");
            for (Dimension dimension : dimensionNames) {
                query.append("UPPER(A");
                query.append(dimension.getId());
                query.append(".CHILD_NM) LIKE '%");
                query.append(searchByName.toUpperCase());
                query.append("%'");
                counter++;
                if (counter != dimensionNames.size()) {
                    query.append(" OR ");
                } else {
                    query.append(") ");
                }
            }
        }
        query.append(" order by ");
        counter = 0;
        if (criteriaVo.isOrderByApplied()) {
            logger.debug("order by specified");
            List<OrderByVO> orderByColumnList = criteriaVo
                    .getOrderByColumnList();
            for (OrderByVO orderByVO : orderByColumnList) {
                if (!isKnownDimension(orderByVO.getDimId(), dimensionNames)) {
                    continue;
                }
                if (counter > 0) {
                    query.append(",");
                }
                query.append("A");
                query.append(orderByVO.getDimId());
                query.append(".CHILD_NM");
                if (orderByVO.getOrder() == 1) {
                    query.append(" DESC ");
                }
                counter++;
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
        return query;
    }

    /**
     * This method fetches the count for paginated phase out relationship
     * details
     * 
     * @param criteriaVo
     * @param phaseOutIds
     * @return the count
     */
    @Override
	@SuppressWarnings("unchecked")
    public Integer getCountForPaginatedPhaseOutRelationshipDetails(
            CriteriaVO criteriaVo, List<Integer> phaseOutIds) {
        List<Dimension> dimensionNames = getDimensionNames();
        List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = new ArrayList<DimensionRelationshipNodeVO>();
        Criteria criteria = null;
        StringBuilder query;
        Integer phaseOutId = null;
        Integer count = 0;
        if(phaseOutIds != null && phaseOutIds.size() > 0){
        	phaseOutId = phaseOutIds.get(0);
        }
        // Mirrors the single phase-out path of updateAndFetchPaginatedPhaseOutRelationshipDetails,
        // including removal of rows claimed by a later temporary phase-out, so the count matches
        // what that page lists.
        if (phaseOutIds.size() == 1) {
        	if( phaseOutId != null) {
        		query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
        		logger.debug("The paginated phase out relationship query for count is" + query);
        		dimensionRelationshipNodes = getJdbcTemplate().query(query.toString(), new Object[] {},
        		        new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

        		/*
        		 * In the selected tab the archived dimension relationship nodes
        		 * are shown as de-selected
        		 */

        		if (criteriaVo.getSelectedRecords().intValue() == 1) {

        		    /*
        		     * run a loop on the dimension get relation ids to fetch the
        		     * deleted dimension relation ids from phase_in_rltn
        		     */
        		    List<Integer> dimRltnPhaseInIds = new ArrayList<Integer>();

        		    for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {

        		        dimRltnPhaseInIds.add(dimensionRelationshipNodeVO
        		                .getDimRltnDtlsId());
        		    }

        		    if (dimRltnPhaseInIds.size() > 0) {
        		        Integer[] nodes = new Integer[dimRltnPhaseInIds.size()];
        		        Integer[] relationshipsIdsArray = dimRltnPhaseInIds.toArray(nodes);
        		        /* Getting the phase In details of the current phase out */
        		        criteria = new Criteria();
        		        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO,
        		                phaseOutId);
        		        List<ProductPhaseOutDetails> select = phaseOutDetailsDao
        		                .select(criteria);

        		        Integer phaseInId = null, phaseOutDt = null;
        		        for (ProductPhaseOutDetails productPhaseOutDetails : select) {
        		            phaseInId = productPhaseOutDetails.getPhaseInId();
        		            phaseOutDt = productPhaseOutDetails.getPhaseOutDt();
        		            break;
        		        }
        		        if (phaseInId != null) {

        		            criteria = new Criteria();
        		            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO,
        		                    phaseInId);
        		            criteria.filterBy("relationshipId", FilterCondition.IN,
        		                    relationshipsIdsArray);
        		            // If the user cannot be read, the error is printed and the select runs
        		            // without the user filter.
        		            try {
        						criteria.filterBy("userId", FilterCondition.EQUAL_TO,
        						      ThreadLocalUtil.getLoggedInUser().getName());
        					} catch (RemoteException e) {
        						e.printStackTrace();
        					} catch (DDCFException e) {
        						e.printStackTrace();
        					}

        		            List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao
        		                    .select(criteria);

        		            Map<Integer, PhaseInRelationship> mapPhaseInRltns = new HashMap<Integer, PhaseInRelationship>();
        		            /*
        		             * create the objects and complete them with values from
        		             * phase In rltn table
        		             */
        		            for (PhaseInRelationship phaseInRelationship : phaseInRltns) {

        		                mapPhaseInRltns.put(
        		                        phaseInRelationship.getRelationshipId(),
        		                        phaseInRelationship);
        		            }
        		            /* fill the dimension relationship vos */
        		            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
        		                PhaseInRelationship phaseInRelationship = mapPhaseInRltns
        		                        .get(dimensionRelationshipNodeVO
        		                                .getDimRltnDtlsId());
        		                if (phaseInRelationship != null) {
        		                    dimensionRelationshipNodeVO
        		                            .setDeselectInd(phaseInRelationship
        		                                    .getDeselectInd());
        		                }
        		            }
        		            criteria = new Criteria();
        		            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO,
        		                    phaseInId);
        		            criteria.filterBy("tempPhaseOutInd",
        		                    FilterCondition.EQUAL_TO, Integer.valueOf(1));
        		            criteria.filterBy("tempPhaseInDt",
        		                    FilterCondition.GREATER_THAN, phaseOutDt);
        		            List<ProductPhaseOutDetails> applicablePhaseOutDetails = phaseOutDetailsDao
        		                    .select(criteria);

        		            if (applicablePhaseOutDetails != null
        		                    && !applicablePhaseOutDetails.isEmpty()) {
        		                Set<Integer> applicablePhaseOutIds = new HashSet<Integer>();
        		                for (ProductPhaseOutDetails details : applicablePhaseOutDetails) {
        		                    applicablePhaseOutIds.add(details.getPhaseOutId());
        		                }

        		                criteria = new Criteria();
        		                criteria.filterBy(
        		                        "phaseOutId",
        		                        FilterCondition.IN,
        		                        applicablePhaseOutIds
        		                                .toArray(new Integer[applicablePhaseOutIds
        		                                        .size()]));
        		                criteria.filterBy("relationshipId",
        		                        FilterCondition.IN, relationshipsIdsArray);
        		                List<PhaseOutRelationship> applicablePhaseOutRelationshipsList = phaseOutRelationshipDao
        		                        .select(criteria);

        		                if (applicablePhaseOutRelationshipsList != null
        		                        && !applicablePhaseOutRelationshipsList.isEmpty()) {
        		                    for (PhaseOutRelationship phaseOutRelationship : applicablePhaseOutRelationshipsList) {
        		                        for (Iterator<DimensionRelationshipNodeVO> iter = dimensionRelationshipNodes
        		                                .iterator(); iter.hasNext();) {
        		                            DimensionRelationshipNodeVO dimRltnVo = iter
        		                                    .next();
        		                            if (phaseOutRelationship
        		                                    .getRelationshipId().equals(
        		                                            dimRltnVo
        		                                                    .getDimRltnDtlsId())) {
        		                                iter.remove();
        		                                break;
        		                            }
        		                        }
        		                    }
        		                }

        		            }

        		            count = Integer.valueOf(
        		                    dimensionRelationshipNodes.size()).intValue();
        		        }
        		    }
        		}
        		// The final count is the row total after any removals above, overriding the
        		// earlier assignment.
        		count = Integer.valueOf(dimensionRelationshipNodes.size())
        		        .intValue();
        	}
            logger.debug("The count for paginated phase out relationship details are " + count);
        } else {
            count = getCountForPaginatedResultsForMultiplePhaseOuts(criteriaVo,
                    phaseOutIds);
        }
        return count;
    }



    /**
     * This method fetches the dimension relation details for the act like
     * dimension relationship id
     * 
     * @param actLikeDimRltnId
     * @return the leaf nodes of the act like dimension relationship
     */
    @Override
    public List<DimensionLeafNodeVO> viewActLikeDimensions(
            Integer actLikeDimRltnId) {
        // Uses the same select and joins as the other builders, filtered to one dim_rltn_dtls id.
        // Returns that row's named leaf nodes, or an empty list when the id is not found.
        List<Dimension> dimensionNames = getDimensionNames();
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
        query.append(" WHERE A.DIM_RLTN_DTLS_ID=");
        query.append(actLikeDimRltnId);
        List<DimensionLeafNodeVO> leafNodes = new ArrayList<DimensionLeafNodeVO>();
        logger.debug("The query for act like is" + query);
        List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                .query(query.toString(), new Object[] {},
                        new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
        if (dimensionRelationshipNodes != null
                && dimensionRelationshipNodes.size() > 0) {
            DimensionRelationshipNodeVO dimensionRelationshipNodeVO = dimensionRelationshipNodes
                    .get(0);
            leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
        }
        return leafNodes;
    }

	/* saving act like values to the DB. Use the two-hop path to find if the selected act like values are in DB or not.
	 * If present, then just set the id in the Phase in Relationship table, if not, then insert that entry into the Dim Rltn dtls and get the
	 * generated id and insert that id as a foreign key into the Phase in Relationship entity table.
	 */
	@Override
	public ValidationVO saveActLikeDimensions(DimensionRelationshipNodeVO dimensionRelationshipNodeVO,
			List<Integer> phaseInIds,Integer productRk) {

		// Validation starts true and is switched off by the first failing check; details carry the
		// offending row back to the caller.
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		validationVO.setDetails(details);
		List<Dimension> dimensionNames = getDimensionNames();

		//If act like nodes are missing for some dimensions, add them with null values so there is one act like node per dimension.
		List<DimensionLeafNodeVO> actLikeNodesInput = dimensionRelationshipNodeVO.getActLikeNodes();

		if(actLikeNodesInput != null && actLikeNodesInput.size() > 0){
			List<DimensionLeafNodeVO> updatedActLikeNodes = new ArrayList<DimensionLeafNodeVO>();

			for(Dimension dimension : dimensionNames){
				Boolean present = false;
				for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodesInput)
					if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
						updatedActLikeNodes.add(dimensionLeafNodeVO);
						present = true;
						break;
					}
				if(!present){
					DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
					dimensionLeafNodeVO.setDimensionId(dimension.getId());
					dimensionLeafNodeVO.setNodeId(null);
					dimensionLeafNodeVO.setNodeName(null);
					dimensionLeafNodeVO.setChildId(null);
					updatedActLikeNodes.add(dimensionLeafNodeVO);
				}
			}
			dimensionRelationshipNodeVO.setActLikeNodes(updatedActLikeNodes);
		}

		List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();

		//Iterate through the list of act like nodes and get the child names of  the nodes.
		List<DimensionLeafNodeVO> cloneActLikeNodes = new ArrayList<DimensionLeafNodeVO>();
		// A placeholder takes the child id and name of the row's own leaf in that dimension, so
		// the act-like set ends up fully specified. copyActLikeNodes applies the same rule.
		if(dimensionRelationshipNodeVO.getActLikeNodes() != null){
			for(DimensionLeafNodeVO actLikeNode : dimensionRelationshipNodeVO.getActLikeNodes()){
				DimensionLeafNodeVO cloneActLikeNode = new DimensionLeafNodeVO();
				for(DimensionLeafNodeVO dimensionLeafNode : leafNodes){
					if(dimensionLeafNode.getDimensionId().equals(actLikeNode.getDimensionId())){
						cloneActLikeNode.setDimensionId(actLikeNode.getDimensionId());
						if(actLikeNode.getChildId() == null){
							cloneActLikeNode.setChildId(dimensionLeafNode.getChildId());
							cloneActLikeNode.setNodeName(dimensionLeafNode.getNodeName());
						} else {
							cloneActLikeNode.setChildId(actLikeNode.getChildId());
							cloneActLikeNode.setNodeName(actLikeNode.getNodeName());
						}
						break;
					}
				}
				cloneActLikeNodes.add(cloneActLikeNode);
			}
		}
		// A null act-like list becomes an empty one here; below, an empty list is the signal to
		// clear the stored act-like link.
		dimensionRelationshipNodeVO.setActLikeNodes(cloneActLikeNodes);

		Set<DimensionLeafNodeVO> setLeafNodes = new HashSet<DimensionLeafNodeVO>(leafNodes);
		Set<DimensionLeafNodeVO> setActLikeNodes = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getActLikeNodes());

		// The act-like set is valid when it equals the leaf set of some phase-in relationship of
		// productRk. Only non-empty sets are rejected for failing this test.
		boolean isValidActLikeRlnship  = validateActLikeRlnship(dimensionRelationshipNodeVO,  productRk); 

		// An act-like set identical to the row's own leaf nodes is rejected first, before validity
		// is considered.
		if(setLeafNodes.equals(setActLikeNodes)){
			validationVO.setValidate(false);
			ValidationDetailsVO detailsVO = new ValidationDetailsVO();
			detailsVO.setActLikeSameFlag(true);
			detailsVO.setDimensionRelationshipNodeVO(dimensionRelationshipNodeVO);
			details.add(detailsVO);

		} else if(!isValidActLikeRlnship  && dimensionRelationshipNodeVO.getActLikeNodes().size()>0){
			validationVO.setValidate(false);
			ValidationDetailsVO detailsVO = new ValidationDetailsVO();
			detailsVO.setInvalidActLikeRelationship(true);
			detailsVO.setDimensionRelationshipNodeVO(dimensionRelationshipNodeVO);
			details.add(detailsVO);
		}

		else{
			// Each phase-in gets the same act-like link. Only the phase_in_rltn rows linking that
			// phase-in to this relationship are updated.
			for(Integer phaseInId : phaseInIds){
				//Get the Phase In relationship rows that match the phase in id and relationship id.
				Criteria criteria = new Criteria();
				criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
				criteria.filterBy("relationshipId", FilterCondition.EQUAL_TO, dimensionRelationshipNodeVO.getDimRltnDtlsId());
				List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao.select(criteria);

				//If nodes are not null then proceed, else set the act like rltn dim relationship id to null.
				if(dimensionRelationshipNodeVO.getActLikeNodes() == null || dimensionRelationshipNodeVO.getActLikeNodes().size() == 0){
					for(PhaseInRelationship phaseInRelationship : phaseInRltns){
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInRelationship.setScaling(null);
						phaseInRelationshipDao.update(phaseInRelationship);
					}

					continue;

				}

				//Form a query of the following format : Select * from  dim_rltn_dtls A where A.XXX = XXX and A.XXX1 = XXX1 and A.XXX2 = XXX2
				List<DimensionLeafNodeVO> actLikeNodes = dimensionRelationshipNodeVO.getActLikeNodes();

				//Map dimension and node pairs
				Map<Integer, Integer> mapDimNodePairs = new HashMap<Integer, Integer>();
				for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodes){
					mapDimNodePairs.put(dimensionLeafNodeVO.getDimensionId(), dimensionLeafNodeVO.getChildId());
				}

				//Form the Query 
				StringBuilder query = new StringBuilder("Select * from  dim_rltn_dtls A where ");

				Integer counter = 0;
				//Append a condition for each dimension column
				for(Dimension dimension : dimensionNames){
					// Every dimension gets an equality condition, unlike the IN lists in
					// savePhaseInRelationships, so the result holds only rows with this exact
					// combination.
					query.append(" A.");
					query.append(dimension.getPrimaryRkName());
					query.append(" = ");
					Integer setDimvalues = mapDimNodePairs.get(dimension.getId());
					query.append(setDimvalues);

					//Increment the counter
					counter++;

					//Append end of query
					if(counter != dimensionNames.size()){
						query.append(" and ");
					}
				}

				logger.debug("The query for validating saved nodes is " + query);

				// The act-like combination is looked up once per phase-in; an insert made for an
				// earlier phase-in is found here on later passes.
				List<DimensionRelationshipNodeVO> dimensionRelationshipsExisting = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
						.query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));

				Integer generatedId = null;

				//If there are rows with the same set of dimensions then take the Id of the last row and insert that as the dim_rltn_dtls_id foreign key into the phase_in_rltn.
				if(dimensionRelationshipsExisting != null && dimensionRelationshipsExisting.size() != 0 ){
					for(DimensionRelationshipNodeVO dimensionRelationshipNode : dimensionRelationshipsExisting){
						generatedId = dimensionRelationshipNode.getDimRltnDtlsId();
					}
				} else {
					//Prepare the insert statement
					final StringBuilder queryInsertion = generateInsertQuery(actLikeNodes, dimensionNames);

					//Insert the new act like row in the dim_rltn_dtls and get back the generated key Id for this act like row. This will be
					//inserted into the phase in rltn table. In effect, here we have formed a two-hop mapping between the phase_in_id and
					//the successor and predecessor set of dimensions.
					KeyHolder keyHolder = new GeneratedKeyHolder();
					getJdbcTemplate().update(
							new PreparedStatementCreator() {
								public PreparedStatement createPreparedStatement(Connection connection) throws SQLException 
								{
									//Set Return Generated Keys to true
									PreparedStatement ps = connection.prepareStatement(queryInsertion.toString(), Statement.RETURN_GENERATED_KEYS );
									return ps;
								}
							}, keyHolder);

					List<Map<String, Object>> keyList = keyHolder.getKeyList();

					//If the generated keys contain DIM_RLTN_DTLS_ID, get its value.
					Boolean getKey = false;

					for(Map<String, Object> map : keyList){
						if(map.containsKey("DIM_RLTN_DTLS_ID")){
							generatedId = ((Number) map.get("DIM_RLTN_DTLS_ID")).intValue();
							getKey = true;
						}
					}
					//If key not obtained, then get the value of the key obtained by the keyholder.getKey() method.
					if(!getKey){
						generatedId = keyHolder.getKey().intValue();
					}
				}

				//Iterate through entries in the phaseInRltns and insert the generated Id there. 
				for(PhaseInRelationship phaseInRelationship : phaseInRltns){
					// Act-like id and scaling are written to every matching phase_in_rltn row of
					// the phase-in. When the relationship is not linked to this phase-in, nothing
					// is updated, although an act-like row may already have been inserted.
					phaseInRelationship.setActLikeDimRltnDtlsId(generatedId);
					phaseInRelationship.setScaling(dimensionRelationshipNodeVO.getScaling());
					phaseInRelationshipDao.update(phaseInRelationship);
				}
			}
		}

		return validationVO;
	}

	/**
	 * Loads every dim_rltn_dtls row linked through phase_in_rltn to any phase-in of productRk, and
	 * returns true as soon as one row's leaf set equals the act-like set. A null act-like list
	 * compares as an empty set.
	 */
	private boolean validateActLikeRlnship(DimensionRelationshipNodeVO dimensionRelationshipNodeVO, int productRk) {
		List<Dimension> dimensionNames = getDimensionNames();
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		validationVO.setDetails(details);
		StringBuilder query = new StringBuilder("Select * from dim_rltn_dtls where dim_rltn_dtls_id IN("
				+ "Select dim_rltn_dtls_id FROM phase_in_rltn WHERE phase_in_id IN (SELECT phase_in_id from phase_in_dtls where product_rk=");

		// productRk is appended as a number literal inside the nested subqueries. Example: 7 gives
		// product_rk=7)).
		query.append(productRk);

		query.append("))");

		logger.debug("The validateGeneratedId query is" + query);

		List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
				.query(query.toString(), new Object[] {}, new DimensionPhaseInRowMapper(dimensionNames));

		//The act like relationship is valid if it matches the leaf nodes of an existing phase in relationship of the product
		for(int i = 0;i<dimensionRelationshipNodes.size();i++){
			List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodes.get(i).getLeafNodes();
			Set<DimensionLeafNodeVO> setLeafNodes = new HashSet<DimensionLeafNodeVO>(leafNodes);
			Set<DimensionLeafNodeVO> setInputNodes = new HashSet<DimensionLeafNodeVO>();
			if(dimensionRelationshipNodeVO.getActLikeNodes() != null) 
				setInputNodes = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getActLikeNodes());
			if(setLeafNodes.equals(setInputNodes)){
				return true;
			}
		}

		return false;
	}

	/* Get the paginated relationship rows for the selected successor details, with the selected, share percentage,
	 * deselect and authorized flags set on each row.
	 */
	@Override
	public DimensionRelationshipVO updateAndFetchPaginatedSuccRelationshipDetails(CriteriaVO criteriaVo,
			List<SuccessorDetailsVO> succDetails, Boolean deleteDeselectFlag)
					throws DDCFException, RemoteException {
		Integer succId = null; 
		Integer phaseOutId = null;

		// The first successor detail supplies both the successor id and its phase-out id for the
		// single-successor path.
		if(succDetails != null && succDetails.size() > 0){
			succId = succDetails.get(0).getSuccId();
			phaseOutId = succDetails.get(0).getPhaseOutId();
		} 

		DimensionRelationshipVO dimensionRelationshipVO  = new DimensionRelationshipVO();

		List<Dimension> dimensionNames = getDimensionNames();

		dimensionRelationshipVO.setNames(dimensionNames);

		// One successor: a paged query, the user's deselect flags and each row's stored share.
		// Several: the intersection paged by id, with the authorized flag only.
		if(succDetails.size() == 1){

			if(deleteDeselectFlag){

				//Purge all deselection values
				purgeDeselectValuesInAllTablesForUserId();
			}

			StringBuilder query = getQueryForSuccRelationship(criteriaVo, succId,  phaseOutId,  dimensionNames);

			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());

			logger.debug("The paginated succ relationship query is" + query);

			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
					.query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

			//Map to store values of leaf nodes that are part of the authorized locations
			Map<Integer,List<Long>> mapChildLeafNodes = new HashMap<Integer,List<Long>>();

			populateMapChildLeafNodes(mapChildLeafNodes,dimensionNames);

			//Get the existing successor relationships for this successor id.
			Criteria criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
			List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);

			// Maps each relationship id to the successor's own relationship. Its share percentage
			// is shown for the rows already selected.
			Map<Integer,SuccessorRelationship> dimRltnIds = new HashMap<Integer,SuccessorRelationship>();

			for(SuccessorRelationship successorRelationship : succRltns){
				dimRltnIds.put(successorRelationship.getRelationshipId(),successorRelationship);
			}

			//If the selected records are phase out records, then add the deselect indicator of the user's phase out relationships to those records.
			//If the selected records are successor records, then add the deselect indicator of the user's successor relationships.
			if(criteriaVo.getSelectedRecords() == 1){
				List<Integer> dimRltnPhaseOutIds = new ArrayList<Integer>();
				for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
					dimRltnPhaseOutIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
				}
				if(dimRltnPhaseOutIds.size() > 0){
					Integer[] nodes = new Integer[dimRltnPhaseOutIds.size()];
					Integer[] array = dimRltnPhaseOutIds.toArray(nodes);
					if(phaseOutId != null){
						criteria = new Criteria();
						criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
						criteria.filterBy("relationshipId", FilterCondition.IN, array);
						criteria.filterBy("userId", FilterCondition.EQUAL_TO,ThreadLocalUtil.getLoggedInUser().getName());
						List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

						//Map the phase out relationships by relationship id
						Map<Integer, PhaseOutRelationship> mapPhaseOutRltns = new HashMap<Integer, PhaseOutRelationship>();

						for(PhaseOutRelationship phaseOutRelationship : phaseOutRltns){
							mapPhaseOutRltns.put(phaseOutRelationship.getRelationshipId(),phaseOutRelationship);
						}
						for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
							PhaseOutRelationship phaseOutRelationship = mapPhaseOutRltns.get(dimensionRelationshipNodeVO.getDimRltnDtlsId());
							if(phaseOutRelationship != null){
								dimensionRelationshipNodeVO.setDeselectInd(phaseOutRelationship.getDeselectInd());
							}
						}
					}
				}
			} else if(criteriaVo.getSelectedRecords() == 2){
				//Get the dim rltn id and get the succ relationships for them and add them to the dim relationship node VO
				List<Integer> dimRltnSuccIds = new ArrayList<Integer>();
				for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
					dimRltnSuccIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
				}
				if(dimRltnSuccIds.size() > 0){
					Integer[] nodes = new Integer[dimRltnSuccIds.size()];
					Integer[] array = dimRltnSuccIds.toArray(nodes);
					criteria = new Criteria();
					criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
					criteria.filterBy("relationshipId", FilterCondition.IN, array);
					criteria.filterBy("userId", FilterCondition.EQUAL_TO,ThreadLocalUtil.getLoggedInUser().getName());
					List<SuccessorRelationship> succRltnsUser = succRelationshipDao.select(criteria);

					//Map the successor relationships by relationship id
					Map<Integer, SuccessorRelationship> mapSuccRltns = new HashMap<Integer, SuccessorRelationship>();

					for(SuccessorRelationship succRelationship : succRltnsUser){
						mapSuccRltns.put(succRelationship.getRelationshipId(),succRelationship);
					}

					for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
						SuccessorRelationship succRelationship = mapSuccRltns.get(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						if(succRelationship != null){
							dimensionRelationshipNodeVO.setDeselectInd(succRelationship.getDeselectInd());
						}
					}
				}

			}

			for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
				dimensionRelationshipNodeVO.setAuthorized(true);

				//Check whether user succ relationships are already available
				if(dimRltnIds.containsKey(dimensionRelationshipNodeVO.getDimRltnDtlsId())){
					// Only rows already linked to the successor carry a share; the others keep the
					// VO's default.
					dimensionRelationshipNodeVO.setSharePercentage(dimRltnIds.get(dimensionRelationshipNodeVO.getDimRltnDtlsId()).getSharePct());
					dimensionRelationshipNodeVO.setSelected(true);
				} else {
					dimensionRelationshipNodeVO.setSelected(false);
				}

				List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
				for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
					Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
					List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);
					// longValue matches the Long elements of the readable list.
					if(!(authorizedLeafNodesList.contains(dimensionLeafNodeVO.getChildId().longValue()))){
						dimensionRelationshipNodeVO.setAuthorized(false);
					}
				}
			}

			dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);

		} else {

			//Collect the dim rltn values of all the selected successors
			dimensionRelationshipVO = getAllResultsForMultipleSucc(criteriaVo, succDetails);

			//Fetch the paginated rows for the collected relationships
			if(dimensionRelationshipVO.getDimRelationships().size() > 0){
				StringBuilder query = getQueryForMultipleDimRltns(criteriaVo, dimensionRelationshipVO.getDimRelationships() ,dimensionNames);

				query.append(" LIMIT ");
				query.append(criteriaVo.getPageSize());
				query.append(" OFFSET ");
				query.append(criteriaVo.getStartIndex());

				logger.debug("The paginated succ out relationship query is" + query);

				List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
						.query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

				//Map to store values of leaf nodes that are part of the authorized locations
				Map<Integer,List<Long>> mapChildLeafNodes = new HashMap<Integer,List<Long>>();

				populateMapChildLeafNodes(mapChildLeafNodes,dimensionNames);

				for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
					dimensionRelationshipNodeVO.setAuthorized(true);
					List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
					for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
						Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
						List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);
						if(!(authorizedLeafNodesList.contains(dimensionLeafNodeVO.getChildId().longValue()))){
							dimensionRelationshipNodeVO.setAuthorized(false);
						}
					}
				}

				dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
			}

		}

		return dimensionRelationshipVO;

	}

    /*
     * selectedRecords 2 reads the successor's relationships; any other value reads the phase-out's
     * relationships, where 1 also leaves out those already on the successor.
     */
    private StringBuilder getQueryForSuccRelationship(CriteriaVO criteriaVo, Integer succId, Integer phaseOutId,
        List<Dimension> dimensionNames) {
        // DISTINCT collapses repeats when the joined table holds a relationship more than once for
        // the given id.
        StringBuilder query = new StringBuilder("Select DISTINCT A.DIM_RLTN_DTLS_ID,");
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
        // share_pct is selected only when B is successor_rltn. Sorting by it below is offered only
        // in that same case.
        if (criteriaVo.getSelectedRecords() == 2) {
            query.append(",B.share_pct");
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

        // With 0 or 1, phase_out_rltn B for the phase-out supplies the rows; with 2,
        // successor_rltn B for the successor does.
        if (criteriaVo.getSelectedRecords() == 0 || criteriaVo.getSelectedRecords() == 1) {
            query.append("left join phase_out_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID  WHERE B.PHASE_OUT_ID= ");
            query.append(phaseOutId);
        } else {
            query.append("left join successor_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID WHERE B.SUCC_ID= ");
            query.append(succId);
        }

        if (criteriaVo.getSelectedRecords() == 1) {
            query.append(
                " and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM successor_rltn where SUCC_ID=");
            query.append(succId);
            query.append(")");
        }

        counter = 0;
        if (criteriaVo.getSearchString() != null && criteriaVo.getSearchString().trim().length() > 0) {
            String searchByName = criteriaVo.getSearchString();
            searchByName = searchByName.replace("\\", "\\\\");
            searchByName = searchByName.replace("%", "\\%");
            searchByName = searchByName.replace("'", "''");
            searchByName = searchByName.replace("_", "\\_");
            query.append(" and (");
            for (Dimension dimension : dimensionNames) {
                query.append("UPPER(A");
                query.append(dimension.getId());
                query.append(".CHILD_NM) LIKE '%");
                query.append(searchByName.toUpperCase());
                query.append("%'");
                counter++;
                if (counter != dimensionNames.size()) {
                    query.append(" OR ");
                } else {
                    query.append(") ");
                }
            }
        }
        query.append(" order by ");
        counter = 0;

        if (criteriaVo.isOrderByApplied()) {
            logger.debug("order by specified");
            List<OrderByVO> orderByColumnList = criteriaVo.getOrderByColumnList();
            for (OrderByVO orderByVO : orderByColumnList) {
                // A column name is honoured only on successor rows, and only sharePct maps to a
                // column, B.share_pct.
                if (orderByVO.getColumnName() != null && criteriaVo.getSelectedRecords() == 2) {
                    String staticColName = getColumnName(orderByVO.getColumnName());
                    if (staticColName == "share_pct") {
                        if (counter > 0) {
                            query.append(",");
                        }
                        query.append("B.");
                        query.append(staticColName);
                        counter++;
                    }
                    if (orderByVO.getOrder() == 1) {
                        query.append(" DESC ");
                    }
                } else if (orderByVO.getDimId() != 0) {
                    if (counter > 0) {
                        query.append(",");
                    }
                    query.append("A");
                    query.append(orderByVO.getDimId());
                    query.append(".CHILD_NM");
                    if (orderByVO.getOrder() == 1) {
                        query.append(" DESC ");
                    }
                    counter++;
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

        return query;
    }

    /**
     * Maps the client's sharePct field name, in any case, to its column. Anything else yields the
     * empty string, which the caller does not append.
     */
    private String getColumnName(String columnName) {
        String columns = "";
        if (columnName.equalsIgnoreCase("sharePct")) {
            columns = "share_pct";
        }
        return columns;
    }

    /**
     * Counts the rows of the unpaged successor query for exactly one detail; any other number of
     * details counts the intersection instead.
     */
    @Override
    public Integer getCountForPaginatedSuccRelationshipDetails(CriteriaVO criteriaVo, List<SuccessorDetailsVO> succDetails) {
        Integer count = 0;
        List<Dimension> dimensionNames = getDimensionNames();


        if (succDetails != null && succDetails.size() == 1) {
            StringBuilder query = getQueryForSuccRelationship(criteriaVo, succDetails.get(0).getSuccId(),
                succDetails.get(0).getPhaseOutId(), dimensionNames);
            logger.debug("The paginated succ relationship query for count is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate().query(query.toString(),
                new Object[0], new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            count = dimensionRelationshipNodes.size();
        } else {
            count = getCountForPaginatedResultsForMultipleSucc(criteriaVo, succDetails);
        }
        logger.debug("The count for pagainted succ relationships is" + count);
        return count;

    }


    /**
     * Takes the user's saved search results, rebuilds the successor search list from them, and
     * removes every product whose rk is in prodRkList from both lists.
     */
    @Override
    public ProductDetailsVO getSearchResultsForUserWithPhaseInDetails(List<Integer> prodRkList) throws DDCFException {
        ProductDetailsVO searchResultsForUser = productSearchService.getSearchResultsForUser();
        convertProductDetailsTOPhaseIn(searchResultsForUser);
        List<ProductPhaseInDetailsVO> productDetailsList = searchResultsForUser.getProductDetails();
        List<SuccProdSearchVO> succProductDetailsList = searchResultsForUser.getSuccProductSearchResults();

        // The removal compares int values, and Iterator.remove removes the current product from
        // the list itself.
        Iterator<ProductPhaseInDetailsVO> iter = productDetailsList.iterator();
        while (iter.hasNext()) {
            ProductPhaseInDetailsVO product = iter.next();
            for (int prodRk : prodRkList) {
                if (product.getProductRk().intValue() == prodRk) {
                    iter.remove();
                }
            }
        }

        Iterator<SuccProdSearchVO> succIter = succProductDetailsList.iterator();
        while (succIter.hasNext()) {
            SuccProdSearchVO product = succIter.next();
            for (int prodRk : prodRkList) {
                if (product.getProductRk().intValue() == prodRk) {
                    succIter.remove();
                }
            }
        }

        return searchResultsForUser;
    }

    /**
     * Replaces the successor search list with one entry per product, copying name and rk and
     * starting with an empty phase-in list. A null product list yields an empty successor list.
     */
    private void convertProductDetailsTOPhaseIn(ProductDetailsVO searchResultsForUser) {
        List<ProductPhaseInDetailsVO> productDetails = searchResultsForUser.getProductDetails();
        List<SuccProdSearchVO> prodSearchVOs = new ArrayList<SuccProdSearchVO>();

        if (productDetails != null) {
            for (ProductPhaseInDetailsVO productPhaseInDetailVO : productDetails) {
                SuccProdSearchVO prodSearchVO = new SuccProdSearchVO();
                prodSearchVO.setProductName(productPhaseInDetailVO.getProductName());
                prodSearchVO.setProductRk(productPhaseInDetailVO.getProductRk());
                prodSearchVO.setPhaseInDetails(new ArrayList<>());
                prodSearchVOs.add(prodSearchVO);
            }
        }
        searchResultsForUser.setSuccProductSearchResults(prodSearchVOs);
    }

    /**
     * Applies the same filtering to a fresh search, whose criteria the search service may save
     * when saveSearchCriteria is set.
     */
    @Override
    public ProductDetailsVO getProductSearchResultsWithPhaseIn(List<Integer> prodRkList,
        ProductSearchCriteriaVO searchCriteria, Boolean saveSearchCriteria) throws DDCFException {
        ProductDetailsVO productSearch = productSearchService.productSearch(searchCriteria, saveSearchCriteria);
        convertProductDetailsTOPhaseIn(productSearch);
        List<ProductPhaseInDetailsVO> productDetailsList = productSearch.getProductDetails();
        List<SuccProdSearchVO> succProductDetailsList = productSearch.getSuccProductSearchResults();

        Iterator<ProductPhaseInDetailsVO> iter = productDetailsList.iterator();
        while (iter.hasNext()) {
            ProductPhaseInDetailsVO product = iter.next();
            for (int prodRk : prodRkList) {
                if (product.getProductRk().intValue() == prodRk) {
                    iter.remove();
                }
            }
        }

        Iterator<SuccProdSearchVO> succIter = succProductDetailsList.iterator();
        while (succIter.hasNext()) {
            SuccProdSearchVO product = succIter.next();
            for (int prodRk : prodRkList) {
                if (product.getProductRk().intValue() == prodRk) {
                    succIter.remove();
                }
            }
        }
        return productSearch;
    }

    /**
     * For each phase-out, links the selected relationships that are not yet linked. Rows already
     * stored are skipped, so selecting them again adds nothing.
     */
    @Override
    public void addSelectedToPhaseOutRelationship(List<DimensionRelationshipNodeVO> dimensionRelationships, List<Integer> phaseOutIds) {
        for (Integer phaseOutId : phaseOutIds) {
            Criteria criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);

            List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);
            List<Integer> alreadyAddedPhaseOutRltns = new ArrayList<Integer>();
            for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
                alreadyAddedPhaseOutRltns.add(phaseOutRelationship.getRelationshipId());
            }
            List<PhaseOutRelationship> phaseOutRltnsAdded = new ArrayList<PhaseOutRelationship>();
            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
                // Membership is tested against the ids read at the start of this phase-out's pass.
                if (!alreadyAddedPhaseOutRltns.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId())) {
                    PhaseOutRelationship outRelationship = new PhaseOutRelationship();
                    outRelationship.setPhaseOutId(phaseOutId);
                    outRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    phaseOutRltnsAdded.add(outRelationship);
                }
            }
            logger.debug("The phase out relationships to be added are " + phaseOutRltnsAdded);
            phaseOutRelationshipDao.insert(phaseOutRltnsAdded);
        }
    }




    /**
     * Removes the relationships from each phase-out, then from every successor of that phase-out,
     * and recalculates shares for the affected relationships.
     */
    @Override
    public void deleteSelectedFromPhaseOutRelationship(List<DimensionRelationshipNodeVO> dimensionRelationships,
        List<Integer> phaseOutIds) {
        List<Integer> dimRltnNodeIds = new ArrayList<Integer>();

        for (DimensionRelationshipNodeVO dimRltnNode : dimensionRelationships) {
            dimRltnNodeIds.add(dimRltnNode.getDimRltnDtlsId());
        }

        Integer[] nodes = new Integer[dimRltnNodeIds.size()];
        Integer[] array = dimRltnNodeIds.toArray(nodes);

        for (Integer phaseOutId : phaseOutIds) {
            Criteria criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
            criteria.filterBy("relationshipId", FilterCondition.IN, array);
            phaseOutRelationshipDao.delete(criteria);

            criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
            List<SuccessorDetails> succDetails = succDetailsDao.select(criteria);
            // succId survives across successors of the phase-out. Once it is set, later successors
            // with no removed relationship still trigger a recalculation, which covers the whole
            // phase-out anyway.
            Integer succId = null;
            for (SuccessorDetails successorDetails : succDetails) {
                List<SuccessorRelationship> succtRltns = successorDetails.getSucctRltns();
                List<SuccessorRelationship> deletedSuccRelationships = new ArrayList<SuccessorRelationship>();
                for (SuccessorRelationship successorRelationship : succtRltns) {
                    if (dimRltnNodeIds.contains(successorRelationship.getRelationshipId())) {
                        deletedSuccRelationships.add(successorRelationship);
                        succId = successorRelationship.getSuccId();
                    }
                }
                succRelationshipDao.deleteAll(deletedSuccRelationships);
                if (succId != null) {
                    // The recalculation receives all selected ids. Ids that no successor holds any
                    // more form no group and cause no update.
                    calculateAndUpdateSharePercentageForGivenRelationships(succId, dimRltnNodeIds);
                }
            }
        }
    }

    /**
     * Adds every eligible relationship the user can read. For one phase-out, that is the rows
     * linked to its phase-in, minus those already in this phase-out and minus the user's
     * deselected phase-in rows. For several, the intersection from addAllToMulitplePhaseOuts is
     * added to each phase-out.
     */
    @Override
    public void addAllToPhaseOutRelationship(List<Integer> phaseOutIds) throws DDCFException {
        List<Dimension> dimensionNames = getDimensionNames();
        if (phaseOutIds.size() == 1) {

            Integer phaseInId = null;
            Criteria criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutIds.get(0));
            List<ProductPhaseOutDetails> phaseOutDetails = phaseOutDetailsDao.select(criteria);
            Iterator<ProductPhaseOutDetails> phaseOutDetailsIter = phaseOutDetails.iterator();
            if (phaseOutDetailsIter.hasNext()) {
                ProductPhaseOutDetails productPhaseOutDetails = phaseOutDetailsIter.next();
                phaseInId = productPhaseOutDetails.getPhaseInId();
            }

            criteria = new Criteria();
            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
            // If the user cannot be read, the user filter is left out, and deselected rows of
            // every user are then excluded.
            try {
                criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil.getLoggedInUser().getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            List<PhaseInRelationship> phaseinRltns = phaseInRelationshipDao.select(criteria);

            StringBuilder query = new StringBuilder("Select A.DIM_RLTN_DTLS_ID,");
            int counter = 0;
            for (Dimension dimension : dimensionNames) {
                query.append("A.");
                query.append(dimension.getPrimaryRkName());
                counter++;
                if (counter != dimensionNames.size()) {
                    query.append(",");
                }
            }
            query.append(" from dim_rltn_dtls A");
            query.append(
                " left join phase_in_rltn B  on A.DIM_RLTN_DTLS_ID=B.DIM_RLTN_DTLS_ID left join phase_in_dtls C on C.phase_in_id=B.phase_in_id left join phase_out_dtls D on D.phase_in_id=C.phase_in_id  WHERE D.PHASE_OUT_ID=");
            query.append(phaseOutIds.get(0));
            query.append(
                " and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM phase_out_rltn where PHASE_OUT_ID=");
            query.append(phaseOutIds.get(0));
            query.append(")");

            int counterRltn = 0;
            // The user's deselected relationship ids are excluded through a literal NOT IN list,
            // which is written only when there are any.
            if (phaseinRltns.size() > 0) {
                query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (");
                for (PhaseInRelationship phaseInRltn : phaseinRltns) {
                    query.append(phaseInRltn.getRelationshipId());
                    counterRltn++;
                    if (counterRltn != phaseinRltns.size()) {
                        query.append(",");
                    }
                }
                query.append(")");
            }

            logger.debug("The query for add all to phase out is " + query);
            List<DimensionRelationshipNodeVO> dimRelationshipNodes = getJdbcTemplate().query(query.toString(),
                new Object[0], new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));

            Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
            populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);

            List<PhaseOutRelationship> phaseOutRltns = new ArrayList<PhaseOutRelationship>();
            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {
                List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
                Boolean authorized = true;
                for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                    List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
                    // A dimension without a readable list places no restriction; only a listed
                    // dimension can block a row.
                    if (authorizedList != null) {
                        if (!authorizedList.contains((long) dimensionLeafNodeVO.getChildId().intValue())) {
                            authorized = false;
                        }
                    }
                }
                if (authorized) {
                    PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
                    phaseOutRelationship.setPhaseOutId(phaseOutIds.get(0));
                    phaseOutRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    phaseOutRltns.add(phaseOutRelationship);
                }
            }
            logger.debug("The phase out relationships inserted are " + phaseOutRltns);
            phaseOutRelationshipDao.insert(phaseOutRltns);
        } else {
            // The intersection is computed once, and each phase-out then receives the authorized
            // rows of that same intersection.
            List<DimensionRelationshipNodeVO> dimRelationshipNodes = addAllToMulitplePhaseOuts(phaseOutIds);
            int counter = phaseOutIds.size();
            for (int i = 0; i < counter; i++) {
                Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
                populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
                List<PhaseOutRelationship> phaseOutRltns = new ArrayList<PhaseOutRelationship>();

                for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {
                    List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
                    Boolean authorized = true;
                    for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                        List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
                        if (authorizedList != null) {
                            if (!authorizedList.contains((long) dimensionLeafNodeVO.getChildId().intValue())) {
                                authorized = false;
                            }
                        }
                    }
                    if (authorized) {
                        PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
                        phaseOutRelationship.setPhaseOutId(phaseOutIds.get(i));
                        phaseOutRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                        phaseOutRltns.add(phaseOutRelationship);
                    }
                }
                logger.debug("The phase out relationships inserted are " + phaseOutRltns);
                phaseOutRelationshipDao.insert(phaseOutRltns);
            }
        }
    }

    /**
     * selectedRecords 1 makes getQueryForPhaseOut return the eligible rows not yet in each
     * phase-out, so the intersection is what every phase-out still lacks. Deselect flags are not
     * consulted on this path.
     */
    public List<DimensionRelationshipNodeVO> addAllToMulitplePhaseOuts(List<Integer> phaseOutIds) throws DDCFException {
        CriteriaVO criteriaVO = new CriteriaVO();
        criteriaVO.setSelectedRecords(1);
        DimensionRelationshipVO allResultsForMultiplePhaseOuts = getAllResultsForMultiplePhaseOuts(criteriaVO,
            phaseOutIds);
        return allResultsForMultiplePhaseOuts.getDimRelationships();
    }

	/**
	 * Removes every phase-out relationship the user may remove. For one phase-out, rows the user
	 * can read in every dimension and has not deselected are deleted, followed by successor
	 * relationships with those ids. For several, only relationships present in all phase-outs
	 * qualify, deselect flags are not consulted, and successor rows are deleted per phase-out by
	 * id.
	 */
	@Override
	public void deleteAllFromPhaseOutRelationship(List<Integer> phaseOutIds)
			throws DDCFException, RemoteException {

		List<PhaseOutRelationshipVO> phaseOutRltns = new ArrayList<PhaseOutRelationshipVO>();
		List<Dimension> dimensionNames = getDimensionNames();

		if (phaseOutIds.size() == 1) {
			StringBuilder query = new StringBuilder(
					"Select A.PHASE_OUT_RLTN_ID,A.PHASE_OUT_ID,A.DESELECT_IND,A.USER_ID,A.DIM_RLTN_DTLS_ID AS PHASE_OUT_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
			int counter = 0;
			for (Dimension dimension : dimensionNames) {
				query.append("B.").append(dimension.getPrimaryRkName());
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(",");
				}
			}
			query.append(
					" from phase_out_rltn A "
							+ "left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.PHASE_OUT_ID=")
					.append(phaseOutIds.get(0));
			logger.debug("The query for deleting all from phase out relationship is "
					+ query);
			phaseOutRltns = getJdbcTemplate().query(query.toString(),
					new Object[] {}, new DimensionLeafNodePhaseOutDimRltnsRowMapper(
							dimensionNames));
			Map<Integer, List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildNodes, dimensionNames);

			List<PhaseOutRelationship> auhtorizedPhaseOutRelationships = new ArrayList<PhaseOutRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();
			for (PhaseOutRelationshipVO phaseOutRelationshipVO : phaseOutRltns) {
				if ((phaseOutRelationshipVO.getDimRelationship() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getDimRltnDtlsId() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getLeafNodes() != null)) {
					List<DimensionLeafNodeVO> leafNodes = phaseOutRelationshipVO
							.getDimRelationship().getLeafNodes();
					Boolean authorized = true;
					for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
						List<Long> list = mapChildNodes.get(dimensionLeafNodeVO
								.getDimensionId());
						if (!(list.contains(dimensionLeafNodeVO.getChildId()
								.longValue()))) {
							authorized = false;
							break;
						}
					}
					Boolean deselect = true;
					// A row the current user deselected, with flag 1, is kept; rows deselected by
					// other users are deleted.
					if ((phaseOutRelationshipVO.getDeselectInd() == 1)
							&& (phaseOutRelationshipVO.getUserId()
									.equalsIgnoreCase(ThreadLocalUtil
											.getLoggedInUser().getName()))) {
						deselect = false;
					}
					if (authorized && deselect) {
						authorizedDimRltnIds.add(phaseOutRelationshipVO
								.getDimRelationship().getDimRltnDtlsId());
						PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
						phaseOutRelationship
								.setPhaseOutId(phaseOutRelationshipVO
										.getPhaseOutId());
						phaseOutRelationship
								.setPhaseOutRltnId(phaseOutRelationshipVO
										.getPhaseOutRltnId());
						phaseOutRelationship.setRelationshipId(phaseOutRelationshipVO
								.getDimRltnDtlsId());
						auhtorizedPhaseOutRelationships
								.add(phaseOutRelationship);
					}
				}
			}
			logger.debug("The authorized phase out relationships are to be deleted "
					+ auhtorizedPhaseOutRelationships);
			phaseOutRelationshipDao.deleteAll(auhtorizedPhaseOutRelationships);
			// The successor query loads every successor relationship of the phase-out; filtering
			// to the deleted ids happens in memory.
			for (Integer phaseOutId : phaseOutIds) {
				StringBuilder queryForSucc = new StringBuilder(
						"Select * from successor_rltn A left join successor_dtls B on A.succ_id=B.succ_id where B.phase_out_id =");
				queryForSucc.append(phaseOutId);
				List<SuccessorRelationship> succRelationships = getJdbcTemplate()
						.query(queryForSucc.toString(), new Object[] {},
								new DimensionLeafNodeSuccDimRltnsRowMapper());
				logger.debug("The query for deleting all from succ relationship is "
						+ queryForSucc);
				List<SuccessorRelationship> authorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
				for (SuccessorRelationship successorRelationship : succRelationships) {
					if (authorizedDimRltnIds
							.contains(successorRelationship.getRelationshipId())) {
						authorizedSuccRelationships
								.add(successorRelationship);
					}
				}
				logger.debug("The authorized succ relationships are to be deleted "
						+ authorizedSuccRelationships);
				succRelationshipDao.deleteAll(authorizedSuccRelationships);
			}

		} else {

			List<List<PhaseOutRelationshipVO>> phaseOutRltnsIntersection = new ArrayList<List<PhaseOutRelationshipVO>>();

			for (Integer phaseOutId : phaseOutIds) {
				StringBuilder query = new StringBuilder(
						"Select A.PHASE_OUT_RLTN_ID,A.USER_ID,A.DESELECT_IND,A.PHASE_OUT_ID,A.DIM_RLTN_DTLS_ID AS PHASE_OUT_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
				int counter = 0;
				for (Dimension dimension : dimensionNames) {
					query.append("B.").append(dimension.getPrimaryRkName());
					counter++;
					if (counter != dimensionNames.size()) {
						query.append(",");
					}
				}
				query.append(
						" from phase_out_rltn A "
								+ "left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.PHASE_OUT_ID=")
						.append(phaseOutId);
				logger.debug("The query for deleting all from phase out relationship is "
						+ query);
				phaseOutRltns = getJdbcTemplate().query(query.toString(),
						new Object[] {}, new DimensionLeafNodePhaseOutDimRltnsRowMapper(
								dimensionNames));
				phaseOutRltnsIntersection.add(phaseOutRltns);
			}

			// Groups the rows of all phase-outs by relationship id, so an id present in every
			// phase-out collects one row per phase-out. Example: with three phase-outs, an id seen
			// in only two has a list of size 2 and is skipped.
			Map<Integer, List<PhaseOutRelationshipVO>> mapPhaseOutRltns = new HashMap<Integer, List<PhaseOutRelationshipVO>>();
			// making a map of dim relationship Ids and PhaseOutRltnVOs
			for (List<PhaseOutRelationshipVO> list : phaseOutRltnsIntersection) {
				for (PhaseOutRelationshipVO phaseOutRelationshipVO : list) {
					if (mapPhaseOutRltns.containsKey(phaseOutRelationshipVO
							.getDimRltnDtlsId())) {
						List<PhaseOutRelationshipVO> listPhaseOuts = mapPhaseOutRltns
								.get(phaseOutRelationshipVO.getDimRltnDtlsId());
						listPhaseOuts.add(phaseOutRelationshipVO);
					} else {
						List<PhaseOutRelationshipVO> phaseOutMap = new ArrayList<PhaseOutRelationshipVO>();
						phaseOutMap.add(phaseOutRelationshipVO);
						mapPhaseOutRltns.put(
								phaseOutRelationshipVO.getDimRltnDtlsId(),
								phaseOutMap);
					}
				}
			}
			// taking the intersection of the map list and if the list size is
			// the same as phase_out_ids length
			// adding it to the list for the intersection of phase out rltns for
			// all phase outids

			List<PhaseOutRelationshipVO> phaseOutRltnsInt = new ArrayList<PhaseOutRelationshipVO>();
			for (Integer key : mapPhaseOutRltns.keySet()) {
				List<PhaseOutRelationshipVO> list = mapPhaseOutRltns.get(key);
				// The size test expects each phase-out to list a relationship at most once.
				if (list.size() == phaseOutIds.size()) {
					for (PhaseOutRelationshipVO phaseOutRelationshipVO : list) {
						phaseOutRltnsInt.add(phaseOutRelationshipVO);
					}
				}
			}

			// Will check if there is a leaf node in the permission details child
			// nodes
			Map<Integer, List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildNodes, dimensionNames);

			List<PhaseOutRelationship> auhtorizedPhaseOutRelationships = new ArrayList<PhaseOutRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();
			for (PhaseOutRelationshipVO phaseOutRelationshipVO : phaseOutRltnsInt) {
				if ((phaseOutRelationshipVO.getDimRelationship() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getDimRltnDtlsId() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getLeafNodes() != null)) {
					List<DimensionLeafNodeVO> leafNodes = phaseOutRelationshipVO
							.getDimRelationship().getLeafNodes();
					Boolean authorized = true;
					for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
						List<Long> list = mapChildNodes.get(dimensionLeafNodeVO
								.getDimensionId());
						if (!(list.contains(dimensionLeafNodeVO.getChildId()
								.longValue()))) {
							authorized = false;
							break;
						}
					}
					if (authorized) {
						authorizedDimRltnIds.add(phaseOutRelationshipVO
								.getDimRelationship().getDimRltnDtlsId());
						PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
						phaseOutRelationship
								.setPhaseOutId(phaseOutRelationshipVO
										.getPhaseOutId());
						phaseOutRelationship
								.setPhaseOutRltnId(phaseOutRelationshipVO
										.getPhaseOutRltnId());
						phaseOutRelationship.setRelationshipId(phaseOutRelationshipVO
								.getDimRltnDtlsId());
						auhtorizedPhaseOutRelationships
								.add(phaseOutRelationship);
					}
				}
			}
			logger.debug("The authorized phase out relationships are to be deleted "
					+ auhtorizedPhaseOutRelationships);
			phaseOutRelationshipDao.deleteAll(auhtorizedPhaseOutRelationships);
			for (Integer phaseOutId : phaseOutIds) {
				// The successor query filters by the deleted ids in SQL, and this size check keeps
				// that IN list non-empty.
				if (auhtorizedPhaseOutRelationships.size() > 0) {
					StringBuilder queryForSucc = new StringBuilder(
							"Select * from successor_rltn A left join successor_dtls B on A.succ_id=B.succ_id where B.phase_out_id =");
					queryForSucc.append(phaseOutId).append(
							" and A. DIM_RLTN_DTLS_ID IN (");
					int counter = 0;
					for (PhaseOutRelationship phaseOutRelationship : auhtorizedPhaseOutRelationships) {
						queryForSucc.append(phaseOutRelationship
								.getRelationshipId());
						counter++;
						if (counter < auhtorizedPhaseOutRelationships.size()) {
							queryForSucc.append(",");
						}
					}
					queryForSucc.append(")");
					List<SuccessorRelationship> succRelationships = getJdbcTemplate()
							.query(queryForSucc.toString(), new Object[] {},
									new DimensionLeafNodeSuccDimRltnsRowMapper());
					logger.debug("The query for deleting all from succ relationship is "
							+ queryForSucc);
					List<SuccessorRelationship> authorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
					for (SuccessorRelationship successorRelationship : succRelationships) {
						if (authorizedDimRltnIds
								.contains(successorRelationship
										.getRelationshipId())) {
							authorizedSuccRelationships
									.add(successorRelationship);
						}
					}
					logger.debug("The authorized succ relationships are to be deleted "
							+ authorizedSuccRelationships);
					succRelationshipDao.deleteAll(authorizedSuccRelationships);
				}
			}
		}
	}

	/**
	 * For each successor, links the selected relationships it does not yet hold. Each one is also
	 * linked to the successor's own phase-in (succPhaseInId) when that phase-in lacks it. Shares
	 * are then recalculated for the newly added ids.
	 */
	@Override
	public void addSelectedToSuccRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,
			List<Integer> succIds) {

		for (Integer succId : succIds) {
			Criteria criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
			List<SuccessorRelationship> succRltns = succRelationshipDao
					.select(criteria);
			Criteria criteriaForSuccProd = new Criteria();
			criteriaForSuccProd.filterBy("succId", FilterCondition.EQUAL_TO,
					succId);
			List<SuccessorDetails> succDetails = succDetailsDao
					.select(criteriaForSuccProd);
			SuccessorDetails succDetail = null;
			if (succDetails != null && (succDetails.size() > 0)) {
				succDetail = succDetails.get(0);
			}
			List<PhaseInRelationship> phaseInRltns = new ArrayList<PhaseInRelationship>();
			List<Integer> alreadyAddedPhaseInRltns = new ArrayList<Integer>();
			// Without a successor detail, its phase-in is unknown, and the list of phase-in links
			// already present stays empty.
			if (succDetail != null) {
				Criteria criteriaForPhaseInProd = new Criteria();
				criteriaForPhaseInProd.filterBy("phaseInId",
						FilterCondition.EQUAL_TO, succDetail.getSuccPhaseInId());
				phaseInRltns = phaseInRelationshipDao
						.select(criteriaForPhaseInProd);
			}
			for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
				alreadyAddedPhaseInRltns.add(phaseInRelationship
						.getRelationshipId());
			}
			List<Integer> alreadyAddedSuccRltns = new ArrayList<Integer>();
			for (SuccessorRelationship succRelationship : succRltns) {
				alreadyAddedSuccRltns.add(succRelationship.getRelationshipId());
			}
			List<SuccessorRelationship> succRltnsAdded = new ArrayList<SuccessorRelationship>();
			List<PhaseInRelationship> phaseInrltnsAdded = new ArrayList<PhaseInRelationship>();
			List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
			for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
				// Relationships the successor already holds are skipped entirely; the phase-in
				// check applies only to the new ones.
				if (!(alreadyAddedSuccRltns.contains(dimensionRelationshipNodeVO
						.getDimRltnDtlsId()))) {
					if (!(alreadyAddedPhaseInRltns
							.contains(dimensionRelationshipNodeVO
									.getDimRltnDtlsId()))) {
						PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
						phaseInRelationship.setScaling(null);
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInRelationship.setRelationshipId(dimensionRelationshipNodeVO
								.getDimRltnDtlsId());
						phaseInRelationship.setPhaseInId(succDetail
								.getSuccPhaseInId());
						phaseInrltnsAdded.add(phaseInRelationship);
					}
					SuccessorRelationship succRelationship = new SuccessorRelationship();
					succRelationship.setSuccId(succId);
					succRelationship
							.setRelationshipId(dimensionRelationshipNodeVO
									.getDimRltnDtlsId());
					dimRltnNodeIds.add(dimensionRelationshipNodeVO
							.getDimRltnDtlsId());
					succRltnsAdded.add(succRelationship);
				}
			}

			// Phase-in links are inserted before successor links, then shares are recalculated for
			// the ids just added.
			phaseInRelationshipDao.insert(phaseInrltnsAdded);
			succRelationshipDao.insert(succRltnsAdded);
			// Calculate the share percent for all the successor relationships
			// once
			// the addition is done
			calculateAndUpdateSharePercentageForGivenRelationships(succId,
					dimRltnNodeIds);
		}
	}

	/**
	 * Intersection of the phase-in relationship rows of every id, using
	 * DimensionRelationshipNodeVO.equals. The first list is read unconditionally, so the id list
	 * must not be empty.
	 */
	private DimensionRelationshipVO getAllResultsForMultiplePhaseInIds(
			CriteriaVO criteriaVo, List<Integer> phaseInIds) {
		DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
		List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
		for (Integer phaseInId : phaseInIds) {
			List<Dimension> dimensionNames = getDimensionNames();
			dimensionRelationshipVO.setNames(dimensionNames);
			StringBuilder query = getQueryForPhaseInDetails(criteriaVo,
					phaseInId, dimensionNames);
			logger.debug("The  phase in  relationship query is" + query);
			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(), new Object[] {},
							new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
			dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
		}

		// finding the intersection of the phase in relationship nodes and
		// keeping only those nodes
		if (dimensionRelationshipNodesList.size() > 1) {
			int counter = dimensionRelationshipNodesList.size();
			for (Integer i = 0; i < counter; i++) {
				dimensionRelationshipNodesList.get(0).retainAll(
						dimensionRelationshipNodesList.get(i));
			}
		}
		dimensionRelationshipVO
				.setDimRelationships(dimensionRelationshipNodesList.get(0));
		return dimensionRelationshipVO;
	}

	public void addSuccToPhaseInDetails() {
	}

	/**
	 * Deletes the selected relationships from each successor with one criteria delete, then
	 * recalculates those relationships' shares across the successor's phase-out.
	 */
	@Override
	public void deleteSelectedFromSuccRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,
			List<Integer> succIds) {

		List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
		for (DimensionRelationshipNodeVO dimRltnNode : dimensionRelationships) {
			dimRltnNodeIds.add(dimRltnNode.getDimRltnDtlsId());
		}
		Integer[] nodes = new Integer[dimRltnNodeIds.size()];
		Integer[] array = dimRltnNodeIds.toArray(nodes);
		for (Integer succId : succIds) {
			Criteria criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
			criteria.filterBy("relationshipId", FilterCondition.IN, array);
			succRelationshipDao.delete(criteria);
			// Calculate the share percent for all the successor relationships
			// once
			// the deletion is done
			calculateAndUpdateSharePercentageForGivenRelationships(succId,
					dimRltnNodeIds);
		}
	}

	/*
	 * This method takes in the successor id and the list of relationship Ids
	 * for which share percentage has to be calculated again. For every
	 * relationship taken , the predecessors of the corresponding phase out of
	 * the given succ id are retrieved and their corresponding successor
	 * relationships are retrieved. The share percentage is calculated based on
	 * the number of succ relationships with the given relationship Id and set
	 * and updated
	 */

	private void calculateAndUpdateSharePercentageForGivenRelationships(
			Integer succId, List<Integer> rltnIds) {
		if (rltnIds != null && rltnIds.size() > 0) {
			// HQL selects every successor detail whose phase-out equals that of succId, the given
			// successor included.
			Query query = succDetailsDao
					.getSessionFactory()
					.getCurrentSession()
					.createQuery(
							"from SuccessorDetails A where A.phaseOutId = (Select B.phaseOutId from SuccessorDetails B where B.succId=:succId)");
			query.setParameter("succId", succId);
			List<SuccessorDetails> succdetails = query.list();
			logger.debug("the hql query is " + query);
			logger.debug("the return list for predecessors is " + succdetails);

			List<Integer> succIds = new ArrayList<Integer>();
			for (SuccessorDetails succDetail : succdetails) {
				succIds.add(succDetail.getSuccId());
			}
			if (succIds != null && succIds.size() > 0) {
				Integer[] nodes = new Integer[succIds.size()];
				Integer[] array = succIds.toArray(nodes);
				Criteria criteria = new Criteria();
				criteria.filterBy("succId", FilterCondition.IN, array);
				List<SuccessorRelationship> succRltnsAffected = succRelationshipDao
						.select(criteria);
				Map<Integer, List<SuccessorRelationship>> map = new HashMap<Integer, List<SuccessorRelationship>>();
				for (SuccessorRelationship successorRelationship : succRltnsAffected) {
					// Groups the phase-out's successor relationships by relationship id, keeping
					// only the ids asked for.
					if (rltnIds.contains(successorRelationship
							.getRelationshipId())) {
						if (map.containsKey(successorRelationship
								.getRelationshipId())) {
							List<SuccessorRelationship> list = map
									.get(successorRelationship
											.getRelationshipId());
							list.add(successorRelationship);
						} else {
							List<SuccessorRelationship> list = new ArrayList<SuccessorRelationship>();
							list.add(successorRelationship);
							map.put(successorRelationship.getRelationshipId(),
									list);
						}
					}
				}
				// Each relationship's share is split evenly among the successors that hold it,
				// 1/size per row. Example: three successors holding relationship 42 each get about
				// 0.3333; after one is removed, the other two get 0.5.
				Float sharePercentage = 1f;
				for (Integer key : map.keySet()) {
					List<SuccessorRelationship> succRltns = map.get(key);
					int size = succRltns.size();
					if (size != 0) {
						sharePercentage = new Float(1.0f / size);
						for (SuccessorRelationship successorRelationship : succRltns) {
							successorRelationship.setSharePct(sharePercentage);
						}
						succRelationshipDao.updateAll(succRltns);
					}
				}

			}
		}
	}

	/**
	 * Adds every readable phase-out relationship that the successor lacks and the user has not
	 * deselected, linking each to the successor's phase-in when missing, then recalculates shares.
	 * With several successors, the intersection from addAllToMulitpleSucc is applied to each
	 * successor in turn.
	 */
	@Override
	public void addAllToSuccRelationship(List<Integer> succIds) throws DDCFException {

		List<Dimension> dimensionNames = getDimensionNames();
		
		if(succIds.size()==1)
		{
			//Get Phase out id for succid
			Integer phaseOutId = null; 
			Criteria criteria = new Criteria();
			criteria.filterBy("succId",FilterCondition.EQUAL_TO,succIds.get(0));
			List<SuccessorDetails> select = succDetailsDao.select(criteria);		
			// When several details match, the last one's phase-out is used.
			for (SuccessorDetails successorDetails : select) {
				phaseOutId = successorDetails.getPhaseOutId();
			}
			//Get Phase out releationship for phase out id
			criteria = new Criteria();
			criteria.filterBy("phaseOutId",FilterCondition.EQUAL_TO,phaseOutId);
			// If the user cannot be read, the user filter is left out, so phase-out rows
			// deselected by any user are excluded.
			try {
				criteria.filterBy("userId",FilterCondition.EQUAL_TO,ThreadLocalUtil.getLoggedInUser().getName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			criteria.filterBy("deselectInd",FilterCondition.EQUAL_TO,1);
			List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);
			
			//Get the dimension relationships by joining with phase out releationship table for phase out id
			StringBuilder query =  new StringBuilder("Select DISTINCT A.DIM_RLTN_DTLS_ID,");
			int counter=0;
			for (Dimension dimension : dimensionNames) {
				query.append("A."+dimension.getPrimaryRkName());
				counter++;
				if(counter!=dimensionNames.size())
				{
					query.append(",");
				}
			}
			query.append(" from dim_rltn_dtls A");
			query.append(" left join phase_out_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID  WHERE B.PHASE_OUT_ID= ");
			query.append(phaseOutId);
					
			query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM successor_rltn where SUCC_ID=");
			query.append(succIds.get(0));
			query.append(")");
			int counterRltn=0;
			// The deselected phase-out relationship ids are excluded through a literal NOT IN
			// list, written only when there are any.
			if(phaseOutRltns.size()>0)
			{
				query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (");
				for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
					query.append(phaseOutRelationship.getRelationshipId());
					counterRltn++;
					if(counterRltn!=phaseOutRltns.size())
					{
						query.append(",");
					}
				}
				query.append(")");
			}
			logger.debug("The query for adding all to the succ relationships is" + query);
			List<DimensionRelationshipNodeVO> dimRelationshipNodes = getJdbcTemplate().query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));
			//Get the phase in releationships already present for the phase in id of succ
			List<PhaseInRelationship> phaseInRltns = new ArrayList<PhaseInRelationship>();
			List<Integer> alreadyAddedPhaseInRltns = new ArrayList<Integer>();
			
			if(select!=null && select.size()>0)
			{
				Criteria criteriaForPhaseInProd = new Criteria();
				criteriaForPhaseInProd.filterBy("phaseInId",FilterCondition.EQUAL_TO,select.get(0).getSuccPhaseInId());
				phaseInRltns = phaseInRelationshipDao.select(criteriaForPhaseInProd);
			}
			for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
				alreadyAddedPhaseInRltns.add(phaseInRelationship.getRelationshipId());
			}

			
			Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
			
			//Insert for succ id and all releationships
			List<SuccessorRelationship> succRltns = new ArrayList<SuccessorRelationship>();
			List<PhaseInRelationship> phaseInRltnsAdded = new ArrayList<PhaseInRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();
			for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {
				
				List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
				Boolean authorized=true;
				for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
					List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
					if(authorizedList!=null)
					{
						if(!authorizedList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId())))
						{
							authorized = false;
						}
					}
				}
				if(authorized)
				{
					// A phase-in link is added only when the successor's phase-in lacks it; the
					// successor link is added either way.
					if(!alreadyAddedPhaseInRltns.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId()))
					{
						//Insert into phase_in_rltn
						PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
						phaseInRelationship.setScaling(null);
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						phaseInRelationship.setPhaseInId(select.get(0).getSuccPhaseInId());
						phaseInRltnsAdded.add(phaseInRelationship);
					}
				
					SuccessorRelationship succRelationship = new SuccessorRelationship();
					succRelationship.setSuccId(succIds.get(0));
					succRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
					authorizedDimRltnIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
					succRltns.add(succRelationship);
				}
			}
			logger.debug("Inserting the succ relationships "+succRltns);
			phaseInRelationshipDao.insert(phaseInRltnsAdded);
			succRelationshipDao.insert(succRltns);
			calculateAndUpdateSharePercentageForGivenRelationships(succIds.get(0),authorizedDimRltnIds);
		}
		else
		{
			//Fetch All successors from succ details and perform above actions on all succs
			Integer[] nodes = new Integer[succIds.size()];
			Integer[] array = succIds.toArray(nodes);
			Criteria criteria = new Criteria();
			criteria.filterBy("succId",FilterCondition.IN,array);
			List<SuccessorDetails> select = succDetailsDao.select(criteria);
			
			List<SuccessorDetailsVO> succDetailsVO = new ArrayList<SuccessorDetailsVO>();
			
			for (SuccessorDetails successorDetail : select) {
				SuccessorDetailsVO succDetailVO = new EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>() {
					@Override
					public SuccessorDetailsVO newObject() {
						return new SuccessorDetailsVO();
					}
				}.convert(successorDetail);
				succDetailsVO.add(succDetailVO);
			}
			List<DimensionRelationshipNodeVO> dimRelationshipNodes = addAllToMulitpleSucc(succDetailsVO);
					
			// Iterates over the loaded detail entities, which can be fewer than succIds when some
			// ids have no detail row.
			int counter = select.size();
			for (int i = 0; i < counter; i++) {
				
				List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();

				Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
				populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
				
				List<SuccessorRelationship> succRltns = new ArrayList<SuccessorRelationship>();
				List<PhaseInRelationship> phaseInRltnsAdded = new ArrayList<PhaseInRelationship>();

				for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {

					List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
					Boolean authorized=true;
					for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
						List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
						if(authorizedList!=null)
						{
							if(!authorizedList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId())))
							{
								authorized = false;
							}
						}
					}
					
					List<PhaseInRelationship> phaseInRltns = new ArrayList<PhaseInRelationship>();
					List<Integer> alreadyAddedPhaseInRltns = new ArrayList<Integer>();
					
					if(select!=null && select.size()>0)
					{
						Criteria criteriaForPhaseInProd = new Criteria();
						criteriaForPhaseInProd.filterBy("phaseInId",FilterCondition.EQUAL_TO,select.get(i).getSuccPhaseInId());
						phaseInRltns = phaseInRelationshipDao.select(criteriaForPhaseInProd);
					}
					for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
						alreadyAddedPhaseInRltns.add(phaseInRelationship.getRelationshipId());
					}

					
					if(authorized)
					{
						if(!alreadyAddedPhaseInRltns.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId()))
						{
							//Insert into phase_in_rltn
							PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
							phaseInRelationship.setScaling(null);
							phaseInRelationship.setActLikeDimRltnDtlsId(null);
							phaseInRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
							phaseInRelationship.setPhaseInId(select.get(i).getSuccPhaseInId());
							phaseInRltnsAdded.add(phaseInRelationship);
						}
						
						SuccessorRelationship succRelationship = new SuccessorRelationship();
						succRelationship.setSuccId(select.get(i).getSuccId());
						succRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						authorizedDimRltnIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						succRltns.add(succRelationship);
					}
				}
				logger.debug("The succ relationships inserted are "+succRltns);
				phaseInRelationshipDao.insert(phaseInRltnsAdded);
				succRelationshipDao.insert(succRltns);
				calculateAndUpdateSharePercentageForGivenRelationships(select.get(i).getSuccId(),authorizedDimRltnIds);
			}
		}
	
	}
	/**
	 * selectedRecords 1 asks for each successor's phase-out relationships that it does not yet
	 * hold, and the intersection of those sets is returned.
	 */
	public List<DimensionRelationshipNodeVO> addAllToMulitpleSucc(List<SuccessorDetailsVO> succDetailsVO) throws DDCFException {
		CriteriaVO criteriaVO = new CriteriaVO();
		criteriaVO.setSelectedRecords(1);
		DimensionRelationshipVO allResultsForMultipleSucc = getAllResultsForMultipleSucc(criteriaVO, succDetailsVO);
		return allResultsForMultipleSucc.getDimRelationships();
	}
	
	@Override
	public void deleteAllFromSuccRelationship(List<Integer> succIds) throws DDCFException, RemoteException {
		// Names are not needed for deletion; only the child ids are read, for the authorization
		// test.
		List<Dimension> dimensionNames = getDimensionNames();
		List<SuccRelationshipVO> succRelationships = new ArrayList<SuccRelationshipVO>();
		//Join the succ relationships with the dimension relationships and delete those whose
		//leaf nodes are all within the hierarchy level of the user
		
		if(succIds.size()==1)
		{
			//Get all dim relationship with above rltns and then retrieve the names from the dimension relationship
				StringBuilder query =  new StringBuilder("Select A.SUCC_RLTN_ID,A.SUCC_ID,A.USER_ID,A.DESELECT_IND,A.DIM_RLTN_DTLS_ID AS SUCC_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
				int counter=0;
				for (Dimension dimension : dimensionNames) {
					query.append("B."+dimension.getPrimaryRkName());
					counter++;
					if(counter!=dimensionNames.size())
					{
						query.append(",");
					}
				}
				query.append(" from successor_rltn A left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.SUCC_ID=");
				query.append(succIds.get(0));
				
				logger.debug("the query for deleting all from succ relationship is " + query);
				succRelationships = getJdbcTemplate().query(query.toString(), new Object[] {}, new DimensionLeafNodeSuccDimRltnRowMapper(dimensionNames));
				
				Map<Integer,List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
				populateMapChildLeafNodes(mapChildNodes, dimensionNames);
				List<SuccessorRelationship> auhtorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
				List<Integer> authorizedDimRltnIds = new ArrayList<Integer>(); 
				for (SuccRelationshipVO succRelationshipVO : succRelationships) {
					if(succRelationshipVO.getDimRelationship()!=null && succRelationshipVO.getDimRelationship().getDimRltnDtlsId()!=null)
					{
						if(succRelationshipVO.getDimRelationship().getLeafNodes()!=null)
						{
							List<DimensionLeafNodeVO> leafNodes = succRelationshipVO.getDimRelationship().getLeafNodes();
							Boolean authorized=true;
							for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
								
								List<Long> list = mapChildNodes.get(dimensionLeafNodeVO.getDimensionId());
								if(!(list.contains(Long.valueOf(dimensionLeafNodeVO.getChildId()))))
								{
									authorized = false;
									break;
								}
							}
							Boolean deselect=true;
							// A row the current user deselected is kept; rows deselected by other
							// users are deleted.
							if(succRelationshipVO.getDeselectInd()==1)
							{
								if(succRelationshipVO.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName()))
								{
									deselect=false;
								}
							}
							if(authorized && deselect)
							{
								authorizedDimRltnIds.add(succRelationshipVO.getDimRelationship().getDimRltnDtlsId());
								SuccessorRelationship succRelationship = new SuccessorRelationship();
								succRelationship.setSuccId(succRelationshipVO.getSuccId());
								succRelationship.setSuccRltnId(succRelationshipVO.getSuccRltnId());
								succRelationship.setRelationshipId(succRelationshipVO.getDimRltnDtlsId());
								auhtorizedSuccRelationships.add(succRelationship);
							}
							
						}
						
					}
				}
				logger.debug("Deleting the successor relationships "+auhtorizedSuccRelationships);
				succRelationshipDao.deleteAll(auhtorizedSuccRelationships);
				calculateAndUpdateSharePercentageForGivenRelationships(succIds.get(0),authorizedDimRltnIds);

		}
		else
		{
			List<List<SuccRelationshipVO>> succRelationshipsIntersection = new ArrayList<List<SuccRelationshipVO>>();
			
			for (Integer succId: succIds) {
				StringBuilder query =  new StringBuilder("Select A.SUCC_RLTN_ID,A.SUCC_ID,A.DESELECT_IND,A.USER_ID,A.DIM_RLTN_DTLS_ID AS SUCC_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
				int counter=0;
				for (Dimension dimension : dimensionNames) {
					query.append("B."+dimension.getPrimaryRkName());
					counter++;
					if(counter!=dimensionNames.size())
					{
						query.append(",");
					}
				}
				query.append(" from successor_rltn A left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.SUCC_ID=");
				query.append(succId);
				
				logger.debug("the query for deleting all from succ relationship is " + query);
				List<SuccRelationshipVO> succRelationships1 = getJdbcTemplate().query(query.toString(), new Object[] {}, new DimensionLeafNodeSuccDimRltnRowMapper(dimensionNames));
				succRelationshipsIntersection.add(succRelationships1);
			}
			
			// Groups rows by relationship id across successors. Only ids present for every
			// successor are deleted, and deselect flags are not consulted on this path.
			Map<Integer,List<SuccRelationshipVO>> mapSuccRltns = new HashMap<Integer,List<SuccRelationshipVO>>();
			for (List<SuccRelationshipVO> list : succRelationshipsIntersection) {
				for (SuccRelationshipVO succRelationshipVO : list) {
					
					if(mapSuccRltns.containsKey(succRelationshipVO.getDimRltnDtlsId()))
					{
						List<SuccRelationshipVO> listSuccs = mapSuccRltns.get(succRelationshipVO.getDimRltnDtlsId());
						listSuccs.add(succRelationshipVO);
					}
					else
					{
						List<SuccRelationshipVO> succMap = new ArrayList<SuccRelationshipVO>();
						succMap.add(succRelationshipVO);
						mapSuccRltns.put(succRelationshipVO.getDimRltnDtlsId(), succMap);
					}
					
				}
			}
			//Keep only the relationships shared by all the successors
			for (Integer key : mapSuccRltns.keySet()) {
				List<SuccRelationshipVO> list = mapSuccRltns.get(key);
				// The size test expects each successor to list a relationship at most once.
				if(list.size()==succIds.size())
				{
					for (SuccRelationshipVO succRelationship : list) {
						succRelationships.add(succRelationship);
					}
				}
			}
			Map<Integer,List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildNodes, dimensionNames);
			List<SuccessorRelationship> auhtorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>(); 
			for (SuccRelationshipVO succRelationshipVO : succRelationships) {
				if(succRelationshipVO.getDimRelationship()!=null && succRelationshipVO.getDimRelationship().getDimRltnDtlsId()!=null)
				{
					if(succRelationshipVO.getDimRelationship().getLeafNodes()!=null)
					{
						List<DimensionLeafNodeVO> leafNodes = succRelationshipVO.getDimRelationship().getLeafNodes();
						Boolean authorized=true;
						for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {

							List<Long> list = mapChildNodes.get(dimensionLeafNodeVO.getDimensionId());
							if(!(list.contains(Long.valueOf(dimensionLeafNodeVO.getChildId()))))
							{
								authorized = false;
								break;
							}
						}
						if(authorized)
						{
							authorizedDimRltnIds.add(succRelationshipVO.getDimRelationship().getDimRltnDtlsId());
							SuccessorRelationship succRelationship = new SuccessorRelationship();
							succRelationship.setSuccId(succRelationshipVO.getSuccId());
							succRelationship.setSuccRltnId(succRelationshipVO.getSuccRltnId());
							succRelationship.setRelationshipId(succRelationshipVO.getDimRltnDtlsId());
							auhtorizedSuccRelationships.add(succRelationship);
						}
					}
				}
			}
			logger.debug("Deleting the successor relationships "+auhtorizedSuccRelationships);
			succRelationshipDao.deleteAll(auhtorizedSuccRelationships);
			// Shares are recalculated for each successor's phase-out after the single batch
			// delete.
			for (Integer succId : succIds) {
				calculateAndUpdateSharePercentageForGivenRelationships(succId,authorizedDimRltnIds);
			}
		}
	}
	/**
	 * Overwrites the share of the chosen relationships on each successor with the same value, one
	 * update per row. The other successors' shares are not recalculated here.
	 */
	@Override
	public void saveSharePercentage(List<DimensionRelationshipNodeVO> dimRltnNodes, Float sharePct, List<Integer> succIds) {
		List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
		for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRltnNodes) {
			dimRltnNodeIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
		}
		Integer[] nodes = new Integer[dimRltnNodeIds.size()];
		Integer[] array = dimRltnNodeIds.toArray(nodes);
		
		for (Integer succId : succIds) {
			Criteria criteria = new Criteria();
			criteria.filterBy("relationshipId",FilterCondition.IN,array);
			criteria.filterBy("succId",FilterCondition.EQUAL_TO,succId);
			List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);
			for (SuccessorRelationship successorRelationship : succRltns) {
				successorRelationship.setSharePct(sharePct);
				logger.debug("Updating the share percentage for succ relationship is"+successorRelationship);
				succRelationshipDao.update(successorRelationship);
			}
		}
	}


}
