package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseInDetails;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.service.ProductSearchService;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseOutDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccProdSearchVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Builds phase-in, phase-out and successor VO trees for products, fills successor product names
 * from the dimension hierarchy, and saves and deletes phase-in rows. All collaborators are
 * supplied through setters.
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
	
	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;

	/**
	 * Service for row level security
	 */
	private RowLevelSecurityService rowLevelSecurityService;	

	private BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao;
	private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;
	private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;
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
	 * dimensionId value used when looking up successor product names in the dimension hierarchy.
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

	@Override
	public List<ProductPhaseInDetailsVO> getProductPhaseInDetails(Integer productRk) {
		Criteria criteria = new Criteria();
		criteria.filterBy("productRk", FilterCondition.EQUAL_TO, productRk);
		// An empty list is returned when the product has no phase-in rows.
		List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
		List<ProductPhaseInDetailsVO> phaseInDetailsVO = new ArrayList<ProductPhaseInDetailsVO>();
		List<Integer> succProdRks = new ArrayList<Integer>();
		for(ProductPhaseInDetails productPhaseInDetail:productPhaseInDetails) {
			// newObject supplies the instance that convert returns. A new converter is created for
			// each element.
			ProductPhaseInDetailsVO productPhaseInDetailsVO = 
					new EntityVoConverter<ProductPhaseInDetails, ProductPhaseInDetailsVO>() {
				@Override
				public ProductPhaseInDetailsVO newObject() {
					return new ProductPhaseInDetailsVO();
				}
			}.convert(productPhaseInDetail);
			// The phase-out and successor collections are iterated directly, so they must be
			// non-null. An empty list yields an empty VO list.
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
				// Only an indicator value of exactly 1 maps to true; 0, 2 or any other value maps
				// to false.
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
					// Duplicate successor rks are kept, so the IN array can repeat values.
					succProdRks.add(succProductRK);
					succDetailsVO.add(succDetailVO);
				}
				phaseOutDetailsVO.setSuccDetails(succDetailsVO);
				productPhaseOutDetailsVO.add(phaseOutDetailsVO);
			}
			productPhaseInDetailsVO.setProductPhaseOutDetails(productPhaseOutDetailsVO);
			phaseInDetailsVO.add(productPhaseInDetailsVO);
		}
		// Successor names are read with one query after all successors are gathered, rather than
		// one query per successor. The lookup is skipped when no successors were found, so an
		// empty IN array is never sent.
		Map<Integer,String> productNames = new HashMap<Integer,String>();
		if(succProdRks.size() > 0) {
			Integer[] nodes = new Integer[succProdRks.size()];
			Integer[] array = succProdRks.toArray(nodes);
			Criteria criteriaForProductName = new Criteria();
			criteriaForProductName.filterBy("childId", FilterCondition.IN, array);
			// PRODUCT_RK is used here as the dimensionId value, so only hierarchy rows of that
			// dimension supply names.
			criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, PRODUCT_RK);
			List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
			for(DimensionHierarchy dimensionHierarchy:dimHierarchy) {
				// If several rows share a childId, the last one read wins.
				productNames.put(dimensionHierarchy.getChildId(),dimensionHierarchy.getNodeName());
			}
			for(ProductPhaseInDetailsVO phaseInDetail:phaseInDetailsVO) {
				List<ProductPhaseOutDetailsVO> productPhaseOutDetails = phaseInDetail.getProductPhaseOutDetails();
				if(productPhaseOutDetails!= null) {
					for(ProductPhaseOutDetailsVO productPhaseOutDetail:productPhaseOutDetails) {
						List<SuccessorDetailsVO> succDetails = productPhaseOutDetail.getSuccDetails();
						for(SuccessorDetailsVO successorDetail:succDetails) {
							// A successor with no matching hierarchy row keeps whatever name
							// convert gave it.
							if(productNames.get(successorDetail.getSuccProdRk())!=null) {
								successorDetail.setSuccProdName(productNames.get(successorDetail.getSuccProdRk()));
							}							
						}
					}
				}				
			}
		}
		logger.debug("the product phase in details vo is " + productPhaseInDetails);
		return phaseInDetailsVO;
	}

	@Override
	public List<SuccProdSearchVO> getLifecycleDetailsForProducts(List<SuccProdSearchVO> prodSearchVOs) {
		List<Integer> succProdRks = new ArrayList<Integer>();
		// Each product gets its own phase-in query. Successor rks are pooled across all products
		// so names are still resolved in a single lookup.
		for(SuccProdSearchVO succProdSearch:prodSearchVOs) {
			Criteria criteria = new Criteria();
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
			// Results are attached to the caller's objects, so every input has a non-null phase-in
			// list by the time the name loop runs.
			succProdSearch.setPhaseInDetails(phaseInDetailsVO);
		}
		Map<Integer,String> productNames = new HashMap<Integer,String>();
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
		
		// Returns the same list that was passed in, with its elements changed in place.
		return prodSearchVOs;
	}

	@Override
	public List<Integer> getPhaseInIdsForDates(Integer phaseInDate, List<Integer> productRks) {
		// Matches rows with the given phase-in date whose productRk is any of productRks. An empty
		// list is returned when nothing matches.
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
	
	@Override
	public List<Integer> getPhaseOutIdsForDates(Integer phaseOutDate,List<Integer> phaseInIds) {
		// Matches phase-out rows with the given date whose phaseInId is any of phaseInIds.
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

	@Override
	public List<Integer> getSuccIdsForDates(SuccessorDetailsVO succDetails, List<Integer> phaseOutIds) {
		// Only the successor product and phase-in date are taken from succDetails. Rows must also
		// belong to one of phaseOutIds.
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
	 * Saves one phase-in per product from a single VO. Returns that VO with the collected phase-in
	 * ids and a relationship count.
	 */
	@Override
	public ProductPhaseInDetailsVO savePhaseInDetails(ProductPhaseInDetailsVO phaseInDetailsVO,
			List<Integer> productRks) {
		Integer count = 0;
		List<Integer> phaseInIds = new ArrayList<Integer>();		
		for(Integer productRk:productRks) {
			// The caller's VO is reused for every product, so after the loop its productRk holds
			// the last product in the list.
			phaseInDetailsVO.setProductRk(productRk);
			// A phase-in id of 0 is cleared to null, so it is handled the same as a VO with no id,
			// both by the successor check and by insertOrUpdate.
			if(phaseInDetailsVO.getPhaseInId()!= null && phaseInDetailsVO.getPhaseInId() == 0) {
				phaseInDetailsVO.setPhaseInId(null);
			}
			Integer phaseInId = savePhaseInDetail(phaseInDetailsVO);
			// A result of -1 means the phase-in was not saved because a successor refers to it.
			// Since count is reassigned on every pass, the final value reflects the last product:
			// for products [A, B], if A is refused and B is saved, count ends at 0.
			if(phaseInId != -1) {
				phaseInIds.add(phaseInId);
				logger.debug("The new added phase in id is " + phaseInId);
				phaseInIds.add(phaseInId);
				// With more than one product, count is 0 and no relationships are looked up. The
				// lookup below runs only for a single product.
				if(productRks != null && productRks.size()>1) {
					count = 0;
					logger.debug("savePhaseInDetails: the input products are multiple..so count is 0");
				}else {							
					// The saved id is written back so the caller receives it and the relationship
					// query below filters on it.
					phaseInDetailsVO.setPhaseInId(phaseInId);
					Criteria criteria = new Criteria();
					criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInDetailsVO.getPhaseInId());
					List<ProductPhaseInDetails> select = phaseInDetailsDao.select(criteria);
					for(ProductPhaseInDetails productPhaseInDetails:select) {
						List<PhaseInRelationship> phaseInRltns = productPhaseInDetails.getPhaseInRltns();
						if(phaseInRltns != null && phaseInRltns.size() == 0) {
							count = phaseInRltns.size();
							logger.debug("savePhaseInDetails: the input product is single and the count is " + count);
						}				
					}
				}
			}else {
				count = -1;
			}
		}
		// count is -1 when the last product's phase-in was refused.
		phaseInDetailsVO.setCountPhaseInRelations(count);		
		phaseInDetailsVO.setPhaseInIds(phaseInIds);
		return phaseInDetailsVO;
	}
		
	/**
	 * Returns the id read from the entity after insertOrUpdate, or -1 when the save is refused.
	 */
	private Integer savePhaseInDetail(ProductPhaseInDetailsVO phaseInDetailsVO) {
		// an existing phase-in that is referenced by a successor is not saved
		if(phaseInDetailsVO.getPhaseInId() != null) {
			Criteria criteriaForSuccPhaseIn = new Criteria();
			criteriaForSuccPhaseIn.filterBy("succPhaseInId", FilterCondition.EQUAL_TO, phaseInDetailsVO.getPhaseInId());
			List<SuccessorDetails> succDetailsForPhaseInDt = succDetailsDao.select(criteriaForSuccPhaseIn);
			// A null result from select is handled the same as no referencing successors.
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
		phaseInDetailsDao.insertOrUpdate(phaseInDetails);
		logger.debug("the input phase in details is " + phaseInDetails);
		return phaseInDetails.getPhaseInId();
	}
	

	@Override
	public void deletePhaseInDetails(List<Integer> phaseInIds) {
		// Loads every phase-in whose id is in phaseInIds. Ids with no row are ignored.
		Integer[] nodes = new Integer[phaseInIds.size()];
		Integer[] array = phaseInIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("phaseInId", FilterCondition.IN, array);
		List<ProductPhaseInDetails> productPhaseInDetails = getPhaseInDetailsDao().select(criteria);
		for(ProductPhaseInDetails phaseInDetail:productPhaseInDetails) {
			phaseInDetail.getPhaseInRltns();
			// For each phase-in in turn, successors that use it are handled before the phase-in
			// itself is deleted.
			deleteSuccWherePhaseInIdsUsed(phaseInDetail);
			deletePhaseInDetail(phaseInDetail);
		}
	}

}
