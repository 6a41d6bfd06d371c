package com.ralnoro.sc.core.service;

import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.entity.Level;
import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.util.List;

/**
 * Provides operations on a Dimension.
 * 
 *
 */
public interface DimensionService {
/**
 * get the levels of a dimension.
 * 
 * @param parentDimId  Dimension identifier
 * @return the levels of the dimension
 * @throws MfgScCoreException
 */
    public List<Level> getLevels(int parentDimId) throws MfgScCoreException;
    
    /**
     * get a single level of a dimension.
     * 
     * @param parentDimId Dimension identifier
     * @param levelId
     * @return the level
     * @throws MfgScCoreException
     */
    public Level getLevel(int parentDimId, int levelId) throws MfgScCoreException;
    
    /**
     * get the levels of all dimensions.
     * 
     * @return all levels
     * @throws MfgScCoreException
     */
    public List<Level> getAllLevels() throws MfgScCoreException;

    /**
     * get the hierarchy nodes of a dimension.
     * 
     * @param parentDimId  Dimension identifier
     * 
     * @return the hierarchy nodes
     * @throws MfgScCoreException
     */
    public List<DimensionHierarchy> getDimensionHierarchy(int parentDimId) throws MfgScCoreException;
    
    /**
     * get the hierarchy nodes of a dimension at a level.
     * 
     * @param parentDimId  Dimension identifier
     * @param levelId
     * @return the hierarchy nodes
     * @throws MfgScCoreException
     */
    public List<DimensionHierarchy> getDimensionHierarchy(int parentDimId, int levelId) throws MfgScCoreException;
    
    /**
     * get the children of a hierarchy node.
     * 
     * @param dimensionId
     * @param levelId
     * @param nodeId
     * @return the child nodes
     * @throws MfgScCoreException
     */
    public List<DimensionHierarchy> getDimensionHierarchyChildren(int dimensionId, int levelId, int nodeId) throws MfgScCoreException;
    
    /**
     * get a list of leaf nodes with predecessors.
     * 
     * @param parentNodeIds
     * @param leafNodeIds
     * @return the leaf nodes
     * @throws MfgScCoreException
     */
    public List<DimensionHierarchy> getLeafNodesWithPredecessors(List<Integer> parentNodeIds, List<Integer> leafNodeIds) throws MfgScCoreException;
    
    /**
     * get the nodes below a parent node.
     * 
     * @param dimensionId
     * @param parentNodeId
     * @return the nodes
     * @throws MfgScCoreException
     */
    public List<DimensionHierarchy> getLeafNodes(int dimensionId, int parentNodeId) throws MfgScCoreException;
    
    /** get a list of leaf nodes with substitutes.
     * 
     * @param parentNodeIds
     * @param leafNodeIds
     * @return the leaf nodes
     * @throws MfgScCoreException
     */
    public List<DimensionHierarchy> getLeafNodesWithSubstitutes(List<Integer> parentNodeIds, List<Integer> leafNodeIds) throws MfgScCoreException;
    
    /**
     * get the dimension object
     * 
     * @param dimensionId
     * @return the dimension
     * @throws MfgScCoreException
     */
    public Dimension getDimension(int dimensionId) throws MfgScCoreException;
    
    /** 
     * get all the dimension objects.
     * @return all dimensions
     * @throws MfgScCoreException
     */
    public List<Dimension> getDimensions() throws MfgScCoreException;

}
