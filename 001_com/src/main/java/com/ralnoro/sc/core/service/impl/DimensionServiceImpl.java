/*
 * Answers dimension, level and hierarchy-node lookups through three injected DAOs, one per entity
 * type, each of which must be set before its methods are called. Most methods build an equality
 * Criteria and pass it to the matching DAO's select, or call selectAll, and return the list as the
 * DAO gives it. getDimension and getLevel instead take the first row and throw a message-less
 * MfgScCoreException when none match. The two id-list methods skip Criteria and run Hibernate
 * named queries inside a HibernateCallback, binding two id lists as parameters. Calls share no
 * state beyond the DAO references.
 */
package com.ralnoro.sc.core.service.impl;

import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.entity.Level;
import com.ralnoro.sc.core.exception.MfgScCoreException;
import com.ralnoro.sc.core.service.DimensionService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class DimensionServiceImpl implements DimensionService {
    /**
     * Serves every hierarchy query, including the two named-query methods, which reach the session
     * through this DAO's HibernateTemplate.
     */
    private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;
    private BaseHibernateDaoSupport<Level>              levelDao;
    private BaseHibernateDaoSupport<Dimension>          dimensionDao;
    /**
     * Only getLeafNodes writes to this logger, at debug level.
     */
    private Logger                                      logger = Logger.getLogger(DimensionServiceImpl.class);


    public BaseHibernateDaoSupport<DimensionHierarchy> getDimensionHierarchyDao() {
        return dimensionHierarchyDao;
    }

    /**
     * None of the DAOs is checked for null, so each must be injected before any method that uses
     * it is called.
     */
    public void setDimensionHierarchyDao(BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
        this.dimensionHierarchyDao = dimensionHierarchyDao;
    }

    public BaseHibernateDaoSupport<Level> getLevelDao() {
        return levelDao;
    }

    public void setLevelDao(BaseHibernateDaoSupport<Level> levelDao) {
        this.levelDao = levelDao;
    }

    public BaseHibernateDaoSupport<Dimension> getDimensionDao() {
        return dimensionDao;
    }

    public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
        this.dimensionDao = dimensionDao;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.sc.core.service.DimensionService#getDimensionHierarchy(int)
     */
    @Override
    public List<DimensionHierarchy> getDimensionHierarchy(int dimensionId) throws MfgScCoreException {
        // Returns all nodes of the dimension at every level, in whatever order the DAO returns
        // them.
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        return getDimensionHierarchyDao().select(criteria);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.sc.core.service.DimensionService#getLevels(int)
     */
    @Override
    public List<Level> getLevels(int parentDimId) throws MfgScCoreException {
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, parentDimId);
        // Unlike getAllLevels, this orders the result by levelId.
        criteria.getSortCriteria().andSortBy("levelId");
        return levelDao.select(criteria);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.sc.core.service.DimensionService#getAllLevels()
     */
    @Override
    public List<Level> getAllLevels() throws MfgScCoreException {
        // Applies no filter or sort and returns the levels of all dimensions in DAO order.
        return levelDao.selectAll();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.sc.core.service.DimensionService#getDimension(int)
     */
    @Override
    public Dimension getDimension(int dimId) throws MfgScCoreException {
        Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.EQUAL_TO, dimId);
        List<Dimension> dimensions = new ArrayList<Dimension>();
        dimensions = getDimensionDao().select(criteria);
        // Guards against both a null and an empty result; if several rows share the id, only the
        // first is returned. A missing dimension always surfaces as an exception, never as null.
        if(dimensions!= null && !dimensions.isEmpty()) {
            return dimensions.get(0);
        }
        throw new MfgScCoreException();
    }
    /* (non-Javadoc)
     * @see com.ralnoro.sc.core.service.DimensionService#getLevel(int, int)
     */
    @Override
    public Level getLevel(int dimensionId, int level) throws MfgScCoreException {
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("levelId", FilterCondition.EQUAL_TO, level);
        List<Level> levels = levelDao.select(criteria);
        // Uses the same first-row-or-throw rule as getDimension: a dimensionId and level pair with
        // no row throws instead of returning null.
        if(levels != null && !levels.isEmpty()) {
            return levels.get(0);
        }
        throw new MfgScCoreException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.sc.core.service.DimensionService#getDimensions()
     */
    @Override
    public List<Dimension> getDimensions() throws MfgScCoreException {
        // Returns all dimension rows, unfiltered.
        return getDimensionDao().selectAll();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.sc.core.service.DimensionService#getDimensionHierarchy(int, int)
     */
    @Override
    public List<DimensionHierarchy> getDimensionHierarchy(int parentDimId, int levelId) throws MfgScCoreException {
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, parentDimId);
        // Restricts the result to one level of one dimension; for example, dimension 4 and level 2
        // return only the level-2 rows of dimension 4.
        criteria.filterBy("levelId", FilterCondition.EQUAL_TO, levelId);
        return getDimensionHierarchyDao().select(criteria);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.sc.core.service.DimensionService#getDimensionHierarchyChildren(int, int, int)
     */
    @Override
    public List<DimensionHierarchy> getDimensionHierarchyChildren(int dimensionId, int levelId, int nodeId) throws MfgScCoreException {
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("levelId", FilterCondition.EQUAL_TO, levelId);
        // The filter matches the level stored on the child rows themselves together with their
        // parent id, so levelId must be the children's level rather than the parent node's.
        criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, nodeId);
        return getDimensionHierarchyDao().select(criteria);
    }


    @Override
	public List<DimensionHierarchy> getLeafNodesWithPredecessors(final List<Integer> parentNodeIds, final List<Integer> leafNodeIds) throws MfgScCoreException {
        // Runs the named query findLeafNodesWithPrecessors in a session from the DAO's
        // HibernateTemplate. The callback reads both final lists, so neither may be null.
        List<DimensionHierarchy> dimensionHierarchies =
            getDimensionHierarchyDao().getHibernateTemplate().executeFind(new HibernateCallback<List<DimensionHierarchy>>() {

                @Override
                public List<DimensionHierarchy> doInHibernate(Session session) throws HibernateException, SQLException {
                    Query q = session.getNamedQuery("findLeafNodesWithPrecessors");
                    // An empty list is bound as a single null INTEGER instead of as a list, so the
                    // query gets a value either way. For example, parentNodeIds [] binds parentIds
                    // to null, while [5, 7] binds both ids.
                    if(parentNodeIds.isEmpty()) {
                        q.setParameter("parentIds", null, Hibernate.INTEGER);
                    } else {
                        q.setParameterList("parentIds", parentNodeIds);
                    }
                    if(leafNodeIds.isEmpty()) {
                        q.setParameter("leafNodeIds", null, Hibernate.INTEGER);
                    } else {
                        q.setParameterList("leafNodeIds", leafNodeIds);
                    }
                    return q.list();
                }
            });

        return dimensionHierarchies;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.sc.core.service.DimensionService#getLeafNodes(int, int)
     */
    @Override
    public List<DimensionHierarchy> getLeafNodes(int dimensionId, int parentNodeId) throws MfgScCoreException {
        // Returns every node of the dimension whose parent is parentNodeId, at any level, whether
        // or not it is a leaf.
        logger.debug("dimesion id = " + dimensionId);
        logger.debug("parentNodeId  = "+parentNodeId);
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, parentNodeId);
        return getDimensionHierarchyDao().select(criteria);
    }

    @Override
	public List<DimensionHierarchy> getLeafNodesWithSubstitutes(final List<Integer> parentNodeIds, final List<Integer> leafNodeIds) throws MfgScCoreException {
        // Follows the same binding rules as getLeafNodesWithPredecessors but runs the named query
        // findLeafNodesWithSubstitutes.
        List<DimensionHierarchy> dimensionHierarchies =
                getDimensionHierarchyDao().getHibernateTemplate().executeFind(new HibernateCallback<List<DimensionHierarchy>>() {

                    @Override
                    public List<DimensionHierarchy> doInHibernate(Session session) throws HibernateException, SQLException {
                        Query q = session.getNamedQuery("findLeafNodesWithSubstitutes");
                        // As in the predecessor lookup, an empty list becomes a single null
                        // INTEGER parameter.
                        if(parentNodeIds.isEmpty()) {
                            q.setParameter("parentIds", null, Hibernate.INTEGER);
                        } else {
                            q.setParameterList("parentIds", parentNodeIds);
                        }
                        if(leafNodeIds.isEmpty()) {
                            q.setParameter("leafNodeIds", null, Hibernate.INTEGER);
                        } else {
                            q.setParameterList("leafNodeIds", leafNodeIds);
                        }
                        return q.list();
                    }
                });

            return dimensionHierarchies;
    }



}
