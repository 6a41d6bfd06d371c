package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseInDetails;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionNameVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseOutDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Service for product phase-in, phase-out and successor records and the dimension relationships
 * attached to each. Every read and write goes through the injected DAOs below.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {

	
	
	private BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao;
	
	
	
	private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;
	
	
		
	private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;
	
	
	
	private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
	
	
	private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
	

	private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;
	
	
	
	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);
	
	
	/**
	 * Builds one INSERT for dim_rltn_dtls with one column per leaf node, in leafNodes order. The
	 * column name comes from the Dimension whose id equals the node's dimension id, and the value
	 * is the node's child id. For example, nodes (dim 2, child 10) and (dim 3, child 20) give
	 * "INSERT INTO dim_rltn_dtls (<rk of 2>,<rk of 3>) VALUES (10,20)".
	 */
	private StringBuilder generateInsertQuery(List<DimensionLeafNodeVO> leafNodes,List<Dimension> dimensionNames)
	{
		List<DimensionNameVO> list = new ArrayList<DimensionNameVO>();
		
		
				for (DimensionLeafNodeVO leafNode : leafNodes) {
					DimensionNameVO dimensionNameVO = new DimensionNameVO();
					dimensionNameVO.setDimId(leafNode.getDimensionId());
					dimensionNameVO.setChildId(leafNode.getChildId());
					for (Dimension dimensionName : dimensionNames) {
						// If several dimensions share the id, the last one in dimensionNames sets
						// the column name.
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
			// The counter keeps a comma off the end, so n entries give n-1 commas.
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
		// The validate flag is never reset. Once one phase-in fails, the deletes are skipped for
		// it and for every later phase-in.
		for (Integer phaseInId : phaseInIds) {
			Criteria criteriaForSuccPhaseIn = new Criteria();
			criteriaForSuccPhaseIn.filterBy("succPhaseInId", FilterCondition.EQUAL_TO, phaseInId);
			List<SuccessorDetails> succDetailsForPhaseInDt = succDetailsDao.select(criteriaForSuccPhaseIn);
			for (SuccessorDetails successorDetail : succDetailsForPhaseInDt) {
				List<SuccessorRelationship> succtRltns = successorDetail.getSucctRltns();
				for (SuccessorRelationship successorRelationship : succtRltns) {
					// Deletion is refused while a successor that was phased in from this phase-in
					// still uses one of the requested relationships. Only the first such
					// relationship per successor is reported.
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
						break;
					}
				}
			}
			// The delete lists and the successor map are declared outside the loop. Each deleteAll
			// call receives everything collected for the phase-ins processed so far.
			if(validationVO.getValidate()){
				
				Criteria criteria = new Criteria();
			criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
			List<ProductPhaseInDetails> select = phaseInDetailsDao.select(criteria);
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
					
					// The map key is the first successor's id, but the value gathers matching
					// relationship ids from all successors of this phase-out.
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
					// A phase-out with no successors puts a null key with an empty list.
					mapSuccIdWithRltnDtls.put(succId, set);
				}
				
			}
			logger.debug("The deleted phase in relationships are " + deletedPhaseInRltns);
			phaseInRelationshipDao.deleteAll(deletedPhaseInRltns);
			
			logger.debug("The deleted phase out relationships are " + deletedphaseOutRelationships);
			phaseOutRelationshipDao.deleteAll(deletedphaseOutRelationships);
			
			logger.debug("The deleted succ in relationships are " + deletedSuccRelationships);
			succRelationshipDao.deleteAll(deletedSuccRelationships);
			// This runs after the successor relationships are deleted, so it works on what
			// remains.
			for (Integer key  : mapSuccIdWithRltnDtls.keySet()) {
				
				calculateAndUpdateSharePercentageForGivenRelationships(key, mapSuccIdWithRltnDtls.get(key));
			}
		}
		}
		return validationVO;
	}
	
	
	
	@Override
	public ProductPhaseOutDetailsVO savePhaseOutDetails(ProductPhaseOutDetailsVO phaseOutDetailsVO, List<Integer> phaseInIds) {
		Integer count=0;
		
		// With no ids given, the method falls back to the VO's own phase-in id and takes the
		// single-product path.
		if(phaseInIds==null || phaseInIds.size()==0)
		{
			phaseInIds = new ArrayList<Integer>();
			phaseInIds.add(phaseOutDetailsVO.getPhaseInId());
		}

		List<Integer> phaseOutIds= new ArrayList<Integer>();
		for (Integer phaseInId : phaseInIds) {
			// The same VO is reused and mutated for every phase-in. After the loop its phaseInId
			// is the last one processed.
			phaseOutDetailsVO.setPhaseInId(phaseInId);
			// A temporary phase-in date of 0 is stored as null.
			if(phaseOutDetailsVO.getTempPhaseInDt()!=null && phaseOutDetailsVO.getTempPhaseInDt()==0)
				phaseOutDetailsVO.setTempPhaseInDt(null);
			if(phaseInIds.size()>1)
			{
				// For several products, the phase-out id is cleared so each phase-in gets its own
				// new record. The product rk comes from the first matching phase-in row, or null
				// if there is none.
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
			// count is assigned only when the relationship list is empty, so it ends up 0 on every
			// path.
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




	private Integer savePhaseOutDetail(ProductPhaseOutDetailsVO phaseOutDetailsVO) {
		
		EntityVoConverter<ProductPhaseOutDetailsVO, ProductPhaseOutDetails> entityVoConverter = new EntityVoConverter<ProductPhaseOutDetailsVO, ProductPhaseOutDetails>() {
			
			@Override
			public ProductPhaseOutDetails newObject() {

				return new ProductPhaseOutDetails();
			}
		};
		ProductPhaseOutDetails phaseOutDetails = entityVoConverter.convert(phaseOutDetailsVO);
		// The Boolean flag is persisted as 1 or 0.
		if(phaseOutDetailsVO.getTempPhaseOutInd())
			phaseOutDetails.setTempPhaseOutInd(1);
		else
			phaseOutDetails.setTempPhaseOutInd(0);
		phaseOutDetailsDao.insertOrUpdate(phaseOutDetails);
		logger.debug("the saved phase out details is " + phaseOutDetails);
		return phaseOutDetails.getPhaseOutId();
		
	}


	@Override
	public void deletePhaseOutDetails(List<Integer> phaseOutIds) {
		Integer [] nodes = new Integer [phaseOutIds.size()];
		Integer [] array = phaseOutIds.toArray(nodes);
		Criteria criteria = new Criteria();
		// Ids with no matching record are ignored.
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




	
	
	@Override
	public SuccessorDetailsVO saveSuccDetails(SuccessorDetailsVO succDetailsVO, List<Integer> phaseOutIds) {
		Integer count=0;
		// With no ids given, the method falls back to the VO's own phase-out id.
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
				succDetailsVO.setSuccId(null);
				Criteria criteriaSuccPhaseIn = new Criteria();
				criteriaSuccPhaseIn.filterBy("productRk", FilterCondition.EQUAL_TO, succDetailsVO.getSuccProdRk());
				// This filter uses the phase-in date as passed. Its 0-to-null conversion happens
				// further down.
				criteriaSuccPhaseIn.filterBy("phaseInDate", FilterCondition.EQUAL_TO, succDetailsVO.getSuccPhaseInDt());
				List<ProductPhaseInDetails> succPhaseInDetails = phaseInDetailsDao.select(criteriaSuccPhaseIn);
				if(succPhaseInDetails==null || succPhaseInDetails.size()==0)
				{
					ProductPhaseInDetails phaseInDetails = new ProductPhaseInDetails();
					phaseInDetails.setPhaseInDate(succDetailsVO.getSuccPhaseInDt());
					phaseInDetails.setProductRk(succDetailsVO.getSuccProdRk());
				   Integer phaseInId = (Integer) phaseInDetailsDao.insert(phaseInDetails);
				   succDetailsVO.setSuccPhaseInId(phaseInId);
				}else
				{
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
			// The successor row carries the product rk of the phase-out it belongs to.
			succDetailsVO.setProductRk(productRk);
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
				// As in savePhaseOutDetails, count stays 0 on every path.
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


	@Override
	public void deleteSuccDetails(List<Integer> succIds) {
		Integer [] nodes = new Integer [succIds.size()];
		Integer [] array = succIds.toArray(nodes);
		Criteria criteria = new Criteria();
		criteria.filterBy("succId",FilterCondition.IN,array);
		List<SuccessorDetails> succDetails = getSuccDetailsDao().select(criteria);
		// Sibling successors of the same phase-out are looked up before any delete takes place.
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
				// Relationship ids are read before the entity is deleted.
				succRltns.add(successorRelationship.getRelationshipId());
			}
			deleteSuccDetail(succDetail);
			List<SuccessorDetails> list = mapSuccDetails.get(succDetail.getSuccId());
			if(list!=null){
			for (SuccessorDetails successorDetails : list) {
				// Each remaining sibling is recalculated with the relationship ids of the deleted
				// successor.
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
		
		 // Excludes id 1, keeps only dimensions flagged with prodSuccInd = 1 that are not flagged
		 // quantitative, and sorts by orderDim.
		 Criteria criteria = new Criteria();
		 criteria.filterBy("id",FilterCondition.NOT_EQUAL_TO,1);
		 criteria.filterBy("prodSuccInd",FilterCondition.EQUAL_TO,1);
		 criteria.filterBy("quantitativeDimInd",FilterCondition.NOT_EQUAL_TO,1);
		 criteria.sortByAscending("orderDim");
	    return getDimensionDao().select(criteria);
	 
	}


	@Override
	public List<Dimension> getDimensionNames() {
		return getAllDimensionsExceptProduct();
	}

	
	




	
}
