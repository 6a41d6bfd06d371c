/*
 * Answers row-level security lookups without checking the permission, which none of the three
 * methods reads: they return every dimension, every level of a dimension, or every hierarchy node
 * from a level, as long ids from the injected DimensionService. The service must be set through
 * the setter before any lookup. Core exceptions are wrapped in DDCFException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.entity.Level;
import com.ralnoro.sc.core.exception.MfgScCoreException;
import com.ralnoro.sc.core.service.DimensionService;

import java.util.ArrayList;
import java.util.List;

public class RowLevelSecurityServiceDummyImpl implements RowLevelSecurityService {

	private DimensionService dimensionService;
	
	public final DimensionService getDimensionService() {
		return dimensionService;
	}

	public final void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}

	@Override
	public List<Long> getDimensionIdsForPermission(AuthorizationPermission permission) throws DDCFException {
		try {
			List<Dimension> dims = getDimensionService().getDimensions();
			List<Long> dimIds = new ArrayList<Long>();
			for (Dimension d : dims) {
				// Each int id is widened to long to fit the List<Long> result; an empty dimension
				// list yields an empty list.
				dimIds.add((long) d.getId());
			}
			return dimIds;
		} catch (MfgScCoreException ex) {
			throw new DDCFException(ex);
		}		
	}

	@Override
	public List<Long> getLevelIdsForPermission(long dimensionId, AuthorizationPermission permission) throws DDCFException {
		try {
			// The long id is cast to int, so a value outside int range wraps, e.g. 4294967297
			// becomes 1.
			List<Level> levels = getDimensionService().getLevels((int) dimensionId);
			List<Long> levelIds = new ArrayList<Long>();
			for (Level l : levels) {
				levelIds.add((long) l.getLevelId());
			}
			return levelIds;
		} catch (MfgScCoreException ex) {
			throw new DDCFException(ex);
		}	
	}

	@Override
	public List<Long> getNodeIdsForPermission(long dimensionId, long fromLevelId, AuthorizationPermission permission) throws DDCFException {
		try {
			// Both ids are narrowed to int the same way before the hierarchy lookup.
			List<DimensionHierarchy> nodes = getDimensionService().getDimensionHierarchy((int) dimensionId, (int) fromLevelId);
			List<Long> nodeIds = new ArrayList<Long>();
			for (DimensionHierarchy node : nodes) {
				nodeIds.add((long) node.getNodeId());
			}
			return nodeIds;
		} catch (MfgScCoreException ex) {
			throw new DDCFException(ex);
		}	}

}
