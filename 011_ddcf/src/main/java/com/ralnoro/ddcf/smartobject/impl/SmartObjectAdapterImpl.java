/*
 * Connects forecast plans, forecast plan saves, FS projects and consensus plans to a
 * SmartObjectService, with every dependency injected through setters that must be called before
 * use. Inserts wrap an entity in a data populator and store it at a configured target location,
 * and deletes remove an object by smart type and name; both run under an admin user context built
 * on each call from environment properties. Authorized-id queries instead fetch under the current
 * thread's user context and turn each document URI into an integer id. The criteria methods feed
 * those ids into an "id" in-clause, and an empty fetch is replaced by the id -1 so the filter is
 * still applied.
 */
package com.ralnoro.ddcf.smartobject.impl;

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
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SmartObjectAdapterImpl implements SmartObjectAdapter {
	/**
	 * Every adapter method reaches this service through its getter.
	 */
	private SmartObjectService smartObjectService;
	/**
	 * Used for both forecast plans and forecast plan saves.
	 */
	private TargetLocation forecastPlanTargetLocation;
	private TargetLocation fsProjectTargetLocation;
	private TargetLocation consensusPlanTargetLocation;
	/**
	 * Read by getAdminUserContext for the keys server.admin.userid, secure.userid, secure.password
	 * and metadata.domain.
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


	private static Logger logger =  Logger.getLogger( SmartObjectAdapterImpl.class );
	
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
	
	public TargetLocation getConsensusPlanTargetLocation() {
		return consensusPlanTargetLocation;
	}

	public void setConsensusPlanTargetLocation(
			TargetLocation consensusPlanTargetLocation) {
		this.consensusPlanTargetLocation = consensusPlanTargetLocation;
	}

	@Override
	public void insertForecastPlanAsSmartObject(ForecastPlan forecastPlan)
			throws SmartObjectException {
		// The populator carries the plan's data, the target location says where it is stored, a
		// new CurrentRequestUserPermissionAssigner is passed as the permission assigner, and the
		// write runs under a freshly built admin context.
		getSmartObjectService().insert(new ForecastPlanSmartObjectDataPopulator(forecastPlan), 
				getForecastPlanTargetLocation(), 
				new CurrentRequestUserPermissionAssigner(),
				getAdminUserContext());
		
	}

	@Override
	public List<Integer> getAuthorizedForeastPlanIds() throws SmartObjectException {
		List<Integer> forecastPlanIds = new ArrayList<Integer>();
			try 
			{
				// The fetch runs under the user context held by ThreadLocalUtil for the current
				// thread rather than the admin context, narrowed by a TextTypeFetchFilter for the
				// forecast plan text type.
				List<? extends MetadataInterface> forecastPlanSmartObjects = getSmartObjectService().fetch(SmartType.FORECAST_PLAN.getSmartType(), 
								ThreadLocalUtil.getUserContext() , new TextTypeFetchFilter(SmartType.getTextType(SmartType.FORECAST_PLAN)));
				for(MetadataInterface metadataInterface: forecastPlanSmartObjects)
					{
						DocumentInterface document = (DocumentInterface) metadataInterface;
						// Each document URI must be a decimal integer string, e.g. "42" gives id
						// 42; a non-numeric URI or an object that is not a DocumentInterface
						// throws, and the catch below wraps it in SmartObjectException.
						forecastPlanIds.add(Integer.parseInt(document.getURI()));
					}
			}
			catch( Exception e )
			{
				throw new SmartObjectException( e );				
			}
		// Example: no fetched objects gives the list [-1], so getAuthorizedForecastPlansCriteria
		// builds the filter id in (-1) instead of skipping the filter.
		if (forecastPlanIds.size()==0){
			forecastPlanIds.add(new Integer(-1));// This has to be done because -1 returns nothing. Non existent returns all
			return forecastPlanIds;
		}
		return forecastPlanIds;
	}
	

	@Override
	public void deleteForecastPlanSmartObject(String forecastPlanName)
			throws SmartObjectException {
		// The name is handed to the service unchanged, with a new admin context for this call.
		getSmartObjectService().delete(SmartType.FORECAST_PLAN.getSmartType(), forecastPlanName,
				getAdminUserContext());
	}

	@Override
	public void insertFSProjectAsSmartObject(FSProject fsProject)
			throws SmartObjectException {
		getSmartObjectService().insert(new FSProjectSmartObjectDataPopulator(fsProject), 
				getFsProjectTargetLocation(), 
				new CurrentRequestUserPermissionAssigner(),
				getAdminUserContext());
		
	}

	@Override
	public List<Integer> getAuthorizedFSProjectIds() throws SmartObjectException {
		List<Integer> fsProjectIds = new ArrayList<Integer>();
			try 
			{
				List<? extends MetadataInterface> fsProjectSmartObjects = getSmartObjectService().fetch(SmartType.FS_PROJECT.getSmartType(), 
								ThreadLocalUtil.getUserContext() , new TextTypeFetchFilter(SmartType.getTextType(SmartType.FS_PROJECT)));
				for(MetadataInterface metadataInterface: fsProjectSmartObjects)
					{
						DocumentInterface document = (DocumentInterface) metadataInterface;
						// Same parsing rule as for forecast plans: the URI string is the numeric
						// id.
						fsProjectIds.add(Integer.parseInt(document.getURI()));
					}
			}
			catch( Exception e )
			{
				throw new SmartObjectException( e );				
			}
		if (fsProjectIds.size()==0){
			fsProjectIds.add(new Integer(-1));// This has to be done because -1 returns nothing. Non existent returns all
			return fsProjectIds;
		}
		return fsProjectIds;
	}

	@Override
	public void deleteFSProjectSmartObject(List<String > fsProjectNames)
			throws SmartObjectException {
		// Each name gets its own delete and its own freshly built admin context; an empty list
		// deletes nothing, and an exception on one name stops the loop with earlier deletions
		// already made.
		for (String fsProjectName: fsProjectNames)
			getSmartObjectService().delete(SmartType.FS_PROJECT.getSmartType(), fsProjectName,
				getAdminUserContext());
		
	}

	@Override
	public Criteria getAuthorizedForecastPlansCriteria() throws SmartObjectException {
		Object[] authorizedPlanIds = new Object[] {} ;
		try 
			{
				List<Integer> integerAuthorizedPlanIds = new ArrayList<Integer> ();
				// The returned list is never empty, because an empty fetch yields [-1].
				integerAuthorizedPlanIds = getAuthorizedForeastPlanIds();
				authorizedPlanIds = ConversionUtil.convertToObjectArray( integerAuthorizedPlanIds);
			} 
			catch (SmartObjectException e) 
			{
				// Logs the exception and then wraps it again, so the caller sees a
				// SmartObjectException whose cause is the one from the id fetch.
				logger.error(e);
				throw new SmartObjectException(e);
			}
		Criteria idCriteria = new Criteria();
		if(authorizedPlanIds.length > 0 )
		{
			idCriteria.filterByInClause("id", authorizedPlanIds);			
		}
		return idCriteria;
	}

	@Override
	public Criteria getAuthorizedFSProjectsCriteria() throws SmartObjectException {
		Object[] authorizedFSProjectIds = new Object[] {} ;
		try 
			{
				List<Integer> integerFSProjectIds = new ArrayList<Integer> ();
				integerFSProjectIds = getAuthorizedFSProjectIds();
				authorizedFSProjectIds = ConversionUtil.convertToObjectArray( integerFSProjectIds);
			} 
			catch (SmartObjectException e) 
			{
				// Unlike the forecast plan variant, each stack frame is logged on its own line and
				// the original exception is rethrown without wrapping.
				for( StackTraceElement stackTraceElement : e.getStackTrace()){
					logger.error(stackTraceElement.toString());
				}
				throw e;
			}
		Criteria idCriteria = new Criteria();
		if(authorizedFSProjectIds.length > 0 ){
			idCriteria.filterByInClause("id", authorizedFSProjectIds);
		}
		return idCriteria;
	}

	@Override
	public void insertForecastPlanSaveAsSmartObject(
			ForecastPlanSave forecastPlanSave) throws SmartObjectException {
		// Saves are stored at the forecast plan target location, not at a separate one.
		getSmartObjectService().insert(new ForecastPlanSaveSmartObjectDataPopulator(forecastPlanSave), 
				getForecastPlanTargetLocation(), 
				new CurrentRequestUserPermissionAssigner(),
				getAdminUserContext());
		
		
	}
	
    /**
     * Builds a context for the secure user from environment properties via createUserContext, then
     * passes that context with the name from server.admin.userid to the user service's getUser.
     * Any failure from getUser is rethrown as an unchecked RuntimeException, so callers that
     * declare SmartObjectException receive it in that form instead.
     */
    public UserContextInterface getAdminUserContext()
    {
        String adminUserName = getEnvironmentProperties().getProperty("server.admin.userid");
        String trustedUser = getEnvironmentProperties().getProperty("secure.userid");
        String trustedPW = getEnvironmentProperties().getProperty("secure.password");
        String authDomain = getEnvironmentProperties().getProperty("metadata.domain");
        UserContextInterface trustedUserContext = this.createUserContext( trustedUser, trustedPW, authDomain );
        try
        {
            return getUserService().getUser(trustedUserContext, adminUserName);
        }
        catch( Exception e )
        {
            throw new RuntimeException( e );
        }
    }

    /**
     * Any exception from newUser is wrapped in a RuntimeException; the arguments pass through
     * unchanged, so a property missing from environmentProperties arrives here as null.
     */
    public UserContextInterface createUserContext( String userId, String pwd, String domain )
    {
        try
        {
            return getUserService().newUser(userId, pwd, domain);
        }
        catch( Exception e )
        {
            throw new RuntimeException( e );
        }
    }


	@Override
	public void insertConsensusPlanAsSmartObject(ConsensusPlan consensusPlan)
			throws SmartObjectException {
		// Consensus plans use their own target location; the admin context is again built anew for
		// this call.
		getSmartObjectService().insert(new ConsensusPlanSmartObjectDataPopulator(consensusPlan), 
				getConsensusPlanTargetLocation(), 
				new CurrentRequestUserPermissionAssigner(),
				getAdminUserContext());
		
	}

	@Override
	public List<Integer> getAuthorizedConsensusPlanIds() throws SmartObjectException {
		List<Integer> consensusPlanIds = new ArrayList<Integer>();
			try 
			{
				// Same fetch pattern as the other id queries, here for the consensus plan type
				// under the current thread's user context.
				List<? extends MetadataInterface> consensusPlanSmartObjects = getSmartObjectService().fetch(SmartType.CONSENSUS_PLAN.getSmartType(), 
								ThreadLocalUtil.getUserContext() , new TextTypeFetchFilter(SmartType.getTextType(SmartType.CONSENSUS_PLAN)));
				for(MetadataInterface metadataInterface: consensusPlanSmartObjects)
					{
						DocumentInterface document = (DocumentInterface) metadataInterface;
						consensusPlanIds.add(Integer.parseInt(document.getURI()));
					}
			}
			catch( Exception e )
			{
				throw new SmartObjectException( e );				
			}
		if (consensusPlanIds.size()==0){
			consensusPlanIds.add(new Integer(-1));// This has to be done because -1 returns nothing. Non existent returns all
			return consensusPlanIds;
		}
		return consensusPlanIds;
	}

	@Override
	public void deleteConsensusPlanSmartObject( String consensusPlanName)
			throws SmartObjectException {
			// A single delete by name under a freshly built admin context.
			getSmartObjectService().delete(SmartType.CONSENSUS_PLAN.getSmartType(), consensusPlanName,
				getAdminUserContext());
		
	}

}
