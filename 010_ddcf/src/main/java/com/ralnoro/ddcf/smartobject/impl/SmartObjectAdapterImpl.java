/*
 * Connects the entity layer to the smart object service. Each insert wraps an entity in the
 * populator for its kind and sends it to a configured target location; each delete removes an
 * object of the matching smart type by name. Writes run under an administrator user context that
 * getAdminUserContext rebuilds from the environment properties on every call. Id lookups instead
 * fetch under the current thread's user context, so their results follow whoever is making the
 * request. The lookups keep only objects of the requested text type, read numeric ids from
 * document URIs, and feed the criteria methods that build id IN filters. Collaborators are
 * injected through setters and must be set before the operations that use them.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.analytics.metadata.smartobj.ReportingCollectionInterface;
import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.ddcf.util.ConversionUtil;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.smartobject.SmartObjectService;
import com.ralnoro.mfg.core.smartobject.TargetLocation;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SmartObjectAdapterImpl implements SmartObjectAdapter {
	private SmartObjectService smartObjectService;
	/**
	 * Destination for forecast plans and also for saved forecast plans.
	 */
	private TargetLocation forecastPlanTargetLocation;
	private TargetLocation fsProjectTargetLocation;
	/**
	 * Destination for consensus plans only.
	 */
	private TargetLocation consensusPlanTargetLocation;
	/**
	 * Holds the admin user id, the credentials and metadata domain used to look that user up; it
	 * is read again on each getAdminUserContext call.
	 */
	private Properties environmentProperties;
	private UserServiceInterface userService;	
	public Properties getEnvironmentProperties() {
		return environmentProperties;
	}
	public void setEnvironmentProperties(Properties environmentProperties) {
		this.environmentProperties = environmentProperties;
	}
	public UserServiceInterface getUserService() {
		return userService;
	}
	public void setUserService(UserServiceInterface userService) {
		this.userService = userService;
	}

	private static Logger logger = Logger
	.getLogger(SmartObjectAdapterImpl.class);
	public SmartObjectService getSmartObjectService() {
		return smartObjectService;
	}
	public void setSmartObjectService(SmartObjectService smartObjectService) {
		this.smartObjectService = smartObjectService;
	}
	public TargetLocation getForecastPlanTargetLocation() {
		return forecastPlanTargetLocation;
	}
	public void setForecastPlanTargetLocation(
			TargetLocation forecastPlanTargetLocation) {
		this.forecastPlanTargetLocation = forecastPlanTargetLocation;
	}
	public TargetLocation getFsProjectTargetLocation() {
		return fsProjectTargetLocation;
	}
	public void setFsProjectTargetLocation(TargetLocation fsProjectTargetLocation) {
		this.fsProjectTargetLocation = fsProjectTargetLocation;
	}
	public void insertForecastPlanAsSmartObject(ForecastPlan forecastPlan)
	throws SmartObjectException {
		// Each insert looks up the admin context anew, so a failure there surfaces as a
		// RuntimeException rather than a SmartObjectException.
		getSmartObjectService()
		.insert(new ForecastPlanSmartObjectDataPopulator(forecastPlan),
				getForecastPlanTargetLocation(),
				new CurrentRequestUserPermissionAssigner(),getAdminUserContext());
	}

	public List<Integer> getAuthorizedForeastPlanIds()
	throws SmartObjectException {
		List<Integer> forecastPlanIds = new ArrayList<Integer>();
		try {
			// Fetches the Document smart objects visible to the current thread's user and keeps
			// those whose text type is FP.
			List<? extends MetadataInterface> forecastPlanSmartObjects = getSmartObjectService()
			.fetch(SmartType.FORECAST_PLAN.getSmartType(),
					ThreadLocalUtil.getUserContext(),
					new TextTypeFetchFilter(SmartType
							.getTextType(SmartType.FORECAST_PLAN)));
			for (Iterator<? extends MetadataInterface> iterator = forecastPlanSmartObjects
					.iterator(); iterator.hasNext();) {
				DocumentInterface document = (DocumentInterface) iterator
				.next();
				// Each URI must be a decimal integer. A non-numeric URI throws
				// NumberFormatException, which the catch below wraps into a SmartObjectException
				// along with any other failure, such as an object that is not a DocumentInterface,
				// so one such object fails the whole lookup.
				forecastPlanIds.add(Integer.parseInt(document.getURI()));
			}
		} catch (Exception e) {
			throw new SmartObjectException(e);
		}
		// An empty list would leave the id criteria unfiltered, so an id that matches nothing is used
		if (forecastPlanIds.size() == 0) {
			forecastPlanIds.add(new Integer(-1));
		} else {
			return forecastPlanIds;
		}
		return forecastPlanIds;
	}

	/**
	 * Deletes by name under the admin context fetched for this call.
	 */
	public void deleteForecastPlanSmartObject(String forecastPlanName)
	throws SmartObjectException {
		getSmartObjectService().delete(SmartType.FORECAST_PLAN.getSmartType(), 
				forecastPlanName,getAdminUserContext());
	}

	public void insertFSProjectAsSmartObject(FSProject fsProject)
	throws SmartObjectException {
		// Same insert path as forecast plans, with the FS project populator and target location.
		getSmartObjectService().insert(
				new FSProjectSmartObjectDataPopulator(fsProject),
				getFsProjectTargetLocation(),new CurrentRequestUserPermissionAssigner(),getAdminUserContext());
	}

	public List<Integer> getAuthorizedFSProjectIds()
	throws SmartObjectException {
		List<Integer> fsProjectIds = new ArrayList<Integer>();
		try {
			// Same flow as the forecast plan lookup, with text type FSP.
			List<? extends MetadataInterface> fsProjectSmartObjects = getSmartObjectService()
			.fetch(SmartType.FS_PROJECT.getSmartType(),
					ThreadLocalUtil.getUserContext(), new TextTypeFetchFilter(SmartType.getTextType(SmartType.FS_PROJECT)));
			for (Iterator<? extends MetadataInterface> iterator = fsProjectSmartObjects
					.iterator(); iterator.hasNext();) {
				DocumentInterface document = (DocumentInterface) iterator
				.next();
				fsProjectIds.add(Integer.parseInt(document.getURI()));
			}
		} catch (Exception e) {
			throw new SmartObjectException(e);
		}
		// An empty list would leave the id criteria unfiltered, so an id that matches nothing is used
		if (fsProjectIds.size() == 0){
			fsProjectIds.add(new Integer (-1));
		}
		else{
			return fsProjectIds;
		}
		return fsProjectIds;
	}

	public void deleteFSProjectSmartObject(List<String> fsProjectNames)
	throws SmartObjectException {
		// Each name triggers its own delete and its own admin context lookup. If one throws, the
		// loop stops and names already processed stay deleted; a null list throws before any
		// delete.
		for (String fsProjectName : fsProjectNames) {
			getSmartObjectService().delete(SmartType.FS_PROJECT.getSmartType(),
					fsProjectName,getAdminUserContext());
		}
	}

	public Criteria getAuthorizedForecastPlansCriteria()
	throws SmartObjectException {
		// A user with no authorized plans gets the id list [-1] from the lookup, so the IN clause
		// is still added, on an id that matches nothing.
		Object[] authorizedPlanIds = new Object[] {};
		try {
			List<Integer> integerAuthorizedPlanIds = new ArrayList<Integer>();
			integerAuthorizedPlanIds = getAuthorizedForeastPlanIds();
			authorizedPlanIds = ConversionUtil
			.convertToObjectArray(integerAuthorizedPlanIds);
		} catch (SmartObjectException e) {
			// Logs the failure and then wraps it, so callers see a SmartObjectException whose
			// cause is the lookup's own SmartObjectException.
			logger.error(e);
			throw new SmartObjectException(e);
		}

		Criteria idCriteria = new Criteria();
		if (authorizedPlanIds.length > 0) {
			idCriteria.filterByInClause("id", authorizedPlanIds);
		}
		return idCriteria;
	}

	public Criteria getAuthorizedFSProjectsCriteria()
	throws SmartObjectException {
		Object[] authorizedFSProjectIds = new Object[] {};
		try {
			List<Integer> integerFSProjectIds = new ArrayList<Integer>();
			integerFSProjectIds = getAuthorizedFSProjectIds();
			authorizedFSProjectIds = ConversionUtil
			.convertToObjectArray(integerFSProjectIds);
		} catch (SmartObjectException e) {
			// Logs each frame of the lookup's stack trace as its own error line, then rethrows the
			// same exception without wrapping it.
			StackTraceElement[] traceElements = e.getStackTrace();
			for (StackTraceElement stackTraceElement : traceElements) {
				logger.error(stackTraceElement.toString());
			}
			throw e;
		}

		Criteria idCriteria = new Criteria();
		if (authorizedFSProjectIds.length > 0) {
			idCriteria.filterByInClause("id", authorizedFSProjectIds);
		}
		return idCriteria;
	}
	/**
	 * Uses the forecast plan target location, so saves and plans go to one place; only the
	 * populator is specific to saves.
	 */
	public void insertForecastPlanSaveAsSmartObject(ForecastPlanSave forecastPlan) throws SmartObjectException {
		getSmartObjectService()
		.insert(new ForecastPlanSaveSmartObjectDataPopulator(forecastPlan),
				getForecastPlanTargetLocation(),
				new CurrentRequestUserPermissionAssigner(),getAdminUserContext());
	}
	/**
	 * Finds the admin in two steps. First it creates a user context from the secure.userid,
	 * secure.password and metadata.domain properties; then it uses that context to fetch the user
	 * named by server.admin.userid. Any exception from the fetch is rethrown unchecked as a
	 * RuntimeException.
	 */
	public UserContextInterface getAdminUserContext(){
		String adminUserName = getEnvironmentProperties().getProperty("server.admin.userid");
		String trustedUser = getEnvironmentProperties().getProperty("secure.userid");
		String trustedPW = getEnvironmentProperties().getProperty("secure.password");
		String authDomain = getEnvironmentProperties().getProperty("metadata.domain");
		UserContextInterface trustedUserContext = createUserContext(trustedUser, trustedPW, authDomain);
		try {
			return getUserService().getUser(trustedUserContext, adminUserName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Any exception from newUser is rethrown wrapped in a RuntimeException, so callers need no
	 * checked handling.
	 */
	public UserContextInterface createUserContext(String userId,String pwd,String domain){
		try {
			return getUserService().newUser(userId,pwd,domain);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public TargetLocation getConsensusPlanTargetLocation() {
		return consensusPlanTargetLocation;
	}
	public void setConsensusPlanTargetLocation(
			TargetLocation consensusPlanTargetLocation) {
		this.consensusPlanTargetLocation = consensusPlanTargetLocation;
	}	
	/**
	 * Unlike saved forecast plans, consensus plans go to their own target location.
	 */
	public void insertConsensusPlanAsSmartObject(ConsensusPlan consensusPlan)
	throws SmartObjectException {
		getSmartObjectService()
		.insert(new ConsensusPlanSmartObjectDataPopulator(consensusPlan),
				getConsensusPlanTargetLocation(),
				new CurrentRequestUserPermissionAssigner(),getAdminUserContext());
	}	
	public List<Integer> getAuthorizedConsensusPlanIds()
	throws SmartObjectException {
		List<Integer> consensusPlanIds = new ArrayList<Integer>();
		try {
			List<? extends MetadataInterface> consensusPlanSmartObjects = getSmartObjectService()
			.fetch(SmartType.CONSENSUS_PLAN.getSmartType(),
					ThreadLocalUtil.getUserContext(),
					new TextTypeFetchFilter(SmartType
							.getTextType(SmartType.CONSENSUS_PLAN)));
			for (Iterator<? extends MetadataInterface> iterator = consensusPlanSmartObjects
					.iterator(); iterator.hasNext();) {
				DocumentInterface document = (DocumentInterface) iterator
				.next();
				consensusPlanIds.add(Integer.parseInt(document.getURI()));
			}
		} catch (Exception e) {
			throw new SmartObjectException(e);
		}
		// As in the other integer id lookups, an empty result becomes the single id -1, so this
		// method never returns an empty list.
		if (consensusPlanIds.size() == 0) {
			consensusPlanIds.add(new Integer(-1));
		} else {
			return consensusPlanIds;
		}
		return consensusPlanIds;
	}
	public void deleteConsensusPlanSmartObject(String consensusPlanName)
			throws SmartObjectException {
		getSmartObjectService().delete(SmartType.CONSENSUS_PLAN.getSmartType(), 
				consensusPlanName,getAdminUserContext());		
	}
	/**
	 * Fetches ReportingCollection objects with text type RC under the current thread's user
	 * context. Unlike the integer lookups, it adds no placeholder, so it may return an empty list.
	 */
	public List<String> getAuthorizedReportingCollectionIds() throws SmartObjectException {
		List<String> reportingCollectionIds = new ArrayList<String>();
		try {
			List<? extends MetadataInterface> consensusPlanSmartObjects = getSmartObjectService()
			.fetch(SmartType.REPORTING_COLLECTION.getSmartType(),
					ThreadLocalUtil.getUserContext(),
					new TextTypeFetchFilter(SmartType
							.getTextType(SmartType.REPORTING_COLLECTION)));			
			for (Iterator<? extends MetadataInterface> iterator = consensusPlanSmartObjects
					.iterator(); iterator.hasNext();) {
				MetadataInterface metadataInterface = iterator.next();
				// Objects that are not ReportingCollectionInterface are skipped rather than cast,
				// and each kept database key is added as a string without parsing.
				if(metadataInterface instanceof ReportingCollectionInterface){
					ReportingCollectionInterface document = (ReportingCollectionInterface) metadataInterface;
					reportingCollectionIds.add(document.getDatabaseKey());	
				}

			}
		} catch (Exception e) {
			throw new SmartObjectException(e);
		}
		return reportingCollectionIds;
	}	

}
