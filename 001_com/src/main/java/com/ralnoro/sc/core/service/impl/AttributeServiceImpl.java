/*
 * Implements the attribute lookups by building an equality Criteria on dimension, node and level
 * and handing it to an injected DAO. The two methods differ only in the commonAttributeInd value
 * they filter on, 1 or 0, so between them they split a node's attributes into two disjoint sets.
 * The DAO must be set through setAttributeDao before either lookup runs. Each returned row is
 * printed to standard output before the list goes back to the caller.
 */
package com.ralnoro.sc.core.service.impl;

import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.NodeAttribute;
import com.ralnoro.sc.core.service.AttributeService;

import java.util.List;

public class AttributeServiceImpl implements AttributeService {
    private BaseHibernateDaoSupport<NodeAttribute> attributeDao;

    /**
     * Flag values matched against commonAttributeInd; rows holding any other value are returned by
     * neither lookup.
     */
    private static final int COMMON_ATTRIBUTE   = 1;
    private static final int SPECIFIC_ATTRIBUTE = 0;

    /**
	 * @return the attributeDao
	 */
	public BaseHibernateDaoSupport<NodeAttribute> getAttributeDao() {
		return attributeDao;
	}

	/**
	 * @param attributeDao the attributeDao to set
	 */
	public void setAttributeDao(BaseHibernateDaoSupport<NodeAttribute> attributeDao) {
		this.attributeDao = attributeDao;
	}


  
    /* (non-Javadoc)
     * @see com.ralnoro.sc.core.service.AttributeService#getCommonAttribute(int, int, int)
     */
    public List<NodeAttribute> getCommonAttribute(int dimensionId, int levelId, int nodeId) {
        System.out.println("AttributeServiceImpl.getCommonAttribute():for dimensionId:" + dimensionId + " levelId:" + levelId + " nodeId:" + nodeId);
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        criteria.filterBy("levelId", FilterCondition.EQUAL_TO, levelId);
        criteria.filterBy("commonAttributeInd", FilterCondition.EQUAL_TO, COMMON_ATTRIBUTE);
        List<NodeAttribute> list = null;
        // The result must be non-null, because the loop below iterates it without a check.
        list = attributeDao.select(criteria);

     
         for (NodeAttribute nodeAttribute : list) {
             System.out.println("AttributeServiceImpl.getCommonAttribute()" + nodeAttribute.toString());
         }
        return list;
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.sc.core.service.AttributeService#getNodeAttribute(int, int, int)
     */
    public List<NodeAttribute> getNodeAttribute(int dimensionId, int levelId, int nodeId) {
        // Mirrors getCommonAttribute except for the flag value 0 and the missing entry log line.
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        criteria.filterBy("levelId", FilterCondition.EQUAL_TO, levelId);
        criteria.filterBy("commonAttributeInd", FilterCondition.EQUAL_TO, SPECIFIC_ATTRIBUTE);
        List<NodeAttribute> list = null;
        list = attributeDao.select(criteria);

        for (NodeAttribute nodeAttribute : list) {
            System.out.println("AttributeServiceImpl.getCommonAttribute()" + nodeAttribute.toString());
        }
        return list;
    }
}
