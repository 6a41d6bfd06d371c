package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;

import java.util.List;

/**
 * Service returning the ids of the objects on which the current user
 * holds a given permission.
 * <p>
 * The objects ids are returned in three categories,
 * each of them being returned by a separate method;
 * dimensions, hierarchy levels and nodes.
 *
 */
public interface RowLevelSecurityService {

    /**
     * Get the ids of all dimensions for which a user is allowed
     * to perform the specified action.
     *
     * @param accessPermission
     *         Action to perform
     * @return list of ids of the dimensions
     *         on which the action can be performed
     */
    List<Long> getDimensionIdsForPermission(AuthorizationPermission accessPermission) throws DDCFException;

    /**
     * Get the ids of all levels for which a user is allowed
     * to perform the specified action.
     *
     * @param accessPermission
     *         Action to perform
     * @param dimensionId
     *         Id of dimensions to which levels belong
     * @return list of ids of the levels
     *         on which the action can be performed
     */
    List<Long> getLevelIdsForPermission(long dimensionId,
                                        AuthorizationPermission accessPermission) throws DDCFException;

    /**
     * Get the ids of all nodes for which a user is allowed
     * to perform the specified action.
     *
     * @param accessPermission
     *         Action to perform on the dimension node
     * @param dimensionId
     *         Id of the dimension to which the level belongs
     * @param levelId
     *         Id of the level to which nodes belong
     * @return list of ids of the nodes
     *         on which the action can be performed
     */
    List<Long> getNodeIdsForPermission(long dimensionId,
                                       long levelId,
                                       AuthorizationPermission accessPermission) throws DDCFException;
}
