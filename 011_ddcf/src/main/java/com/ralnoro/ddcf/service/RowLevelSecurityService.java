package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;

import java.util.List;

/**
 * RowLevelSecurityService interface declares all the services for RLS.
 * 
 *
 */
public interface RowLevelSecurityService {
	
	/**
	 * 
	 * @param authorizationPermission 
	 * @return List of dimension numeric identifiers
	 * @throws DDCFException
	 */
	List<Long> getDimensionIdsForPermission(AuthorizationPermission authorizationPermission) throws DDCFException;

	/**
	 * 
	 * @param dimensionId
	 * @param authorizationPermission
	 * @return List of level numeric identifiers for the specified dimension
	 * @throws DDCFException
	 */
	List<Long> getLevelIdsForPermission(long dimensionId, AuthorizationPermission authorizationPermission) throws DDCFException;

	/**
	 * 
	 * @param dimensionId
	 * @param levelNumber
	 * @param authorizationPermission
	 * @return List of value identifiers for the specified dimension and level
	 * @throws DDCFException
	 */
	List<Long> getNodeIdsForPermission(long dimensionId, long levelNumber,
			AuthorizationPermission authorizationPermission) throws DDCFException;

	/**
	 * @return List of authorization attribute values for the user.
	 * @throws DDCFException
	 */
	List<String> getIdsAssociatedWithUser() throws DDCFException;

}
