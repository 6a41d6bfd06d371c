/*
 * Declares attribute lookups for one dimension, level and node, split into common and
 * node-specific sets. Either lookup may throw MfgScCoreException.
 */
package com.ralnoro.sc.core.service;

import com.ralnoro.sc.core.entity.NodeAttribute;
import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.util.List;

public interface AttributeService {
    
    public List<NodeAttribute> getCommonAttribute(int dimensionId, int levelId, int nodeId) throws MfgScCoreException;
    
    public List<NodeAttribute> getNodeAttribute(int dimensionId, int levelId, int nodeId) throws MfgScCoreException;
}
