package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete class to fetch flat list of users from a given group
 * 
 * 
 */
public class FetchUsersFromGroupAndItsMembers extends InfoServiceExecutorBase {

	/** List of PAM group names */
	private List<String> groupNamesList;

	/** List of users retrieved from information service */
	private List<IdentityInfo> users = new ArrayList<IdentityInfo>();

	/**
	 * set /get accessor
	 * 
	 * @param groupNamesList
	 */
	public void setGroupNames(List<String> groupNamesList) {
		this.groupNamesList = groupNamesList;
	}

	/**
	 * @return the users
	 */
	public List<IdentityInfo> getUsers() {
		return users;
	}

	/**
	 * @throws PAMException
	 */
	@Override
	public void doExecute() throws PAMException {
		try {
			// groupNamesList must be set before execute(); a null list fails here and is reported
			// as a PAMException. An empty list leaves users empty.
			for (String groupName : groupNamesList) {
				
				// The group is looked up through the logged-in user's repository on every pass,
				// not through the user or reposIfc fields set up by execute().
				IdentityGroupInterface pamUmbrellaGroup = PAMMetadataUtils
						.getGroup(groupName, PAMMetadataUtils
								.getUserFoundationRepository(PAMSpringBeanLocator
										.getPlatformServicesBean()
										.getLoggedInUserContext()));
				// Results are appended to users, which is never cleared, so running the same
				// instance twice keeps the first run's entries.
				PAMMetadataUtils.getUsersList(pamUmbrellaGroup, users, true);
			}
		} catch (Exception e) {
			// The first failing group stops the loop, and users keeps whatever earlier groups
			// added.
			throw new PAMException("Failed to fetch users from groups", e);
		}
	}
}
