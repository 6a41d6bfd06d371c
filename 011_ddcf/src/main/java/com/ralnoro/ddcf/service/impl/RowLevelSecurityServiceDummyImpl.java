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

/**
 * Dummy implementation of Row Level Security Service. 
 * It returns all dimensions, levels and nodes without 
 * checking the given permission. 
 * 
 */

public class RowLevelSecurityServiceDummyImpl implements RowLevelSecurityService {
	private DimensionService dimensionService;

	public final DimensionService getDimensionService() {
		return dimensionService;
	}

	public final void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}

	/**
	 * Returns the ids of all Dimensions.
	 * 
	 * @param permission
	 *            - not used.
	 * @return - IDs of all dimensions.
	 * @throws DDCFException
	 */
	public List<Long> getDimensionIdsForPermission(AuthorizationPermission permission) throws DDCFException {
		try {
			// The permission is ignored and every dimension's id is returned. Service failures are
			// wrapped in DDCFException.
			List<Dimension> dimensions = getDimensionService().getDimensions();
			List<Long> ids = new ArrayList<Long>();
			for (Dimension dimension : dimensions) {
				ids.add(Long.valueOf(dimension.getId()));
			}
			return ids;
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Returns the ids of all levels of the given dimension.
	 * 
	 * @param dimensionId
	 *            - the dimensionId for which the levels are to be fetched.
	 * @param permission
	 *            - not used.
	 * @return - IDs of the levels.
	 * @throws DDCFException
	 */
	@Override
	public List<Long> getLevelIdsForPermission(long dimensionId,
			AuthorizationPermission permission) throws DDCFException {
		try {
			// The long id is narrowed to int, so values outside int range wrap. For example,
			// 4294967297L becomes 1.
			List<Level> levels = getDimensionService().getLevels((int)dimensionId);
			List<Long> ids = new ArrayList<Long>();
			for (Level level : levels) {
				ids.add(Long.valueOf(level.getLevelId()));
			}
			return ids;
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Returns the ids of the nodes of the given dimension starting at the given level.
	 * 
	 * @param dimensionId
	 *            - the dimension whose nodes are to be fetched.
	 * @param fromLevelId
	 *            - the level from which the nodes are fetched.
	 * @param permission
	 *            - not used.
	 * @return - IDs of the child nodes.
	 * @throws DDCFException
	 */
	@Override
	public List<Long> getNodeIdsForPermission(long dimensionId, long fromLevelId, AuthorizationPermission permission)
			throws DDCFException {
		try {
			// Both ids are narrowed to int the same way as in getLevelIdsForPermission.
			List<DimensionHierarchy> nodes = getDimensionService().getDimensionHierarchy((int)dimensionId, (int)fromLevelId);
			List<Long> ids = new ArrayList<Long>();
			for (DimensionHierarchy node : nodes) {
				// Each hierarchy row contributes its child id, so a child that appears in several
				// rows is listed more than once.
				ids.add(Long.valueOf(node.getChildId()));
			}
			return ids;
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}	}


	@Override
	//Not implemented; always returns null.
	public List<String> getIdsAssociatedWithUser() throws DDCFException{
		return null;
	}
}
