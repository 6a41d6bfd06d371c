/*
 * Implements the adapter on top of a SmartObjectService, which is injected through a setter along
 * with two target locations: one for forecast plans and saves, one for forecast studio projects.
 * Inserts wrap an entity in a data populator that stores its id as the document URI and a text
 * type tag; plan and save inserts also grant the requesting user read access. Id lookups fetch
 * Document smart objects for the current user, keep those with the matching text type and parse
 * each URI back to an integer. The criteria methods turn those ids into an in-clause filter on
 * "id".
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.ddcf.smartobject.SmartObjectAdapter;
import com.ralnoro.ddcf.util.ConversionUtil;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.smartobject.SmartObjectService;
import com.ralnoro.mfg.core.smartobject.TargetLocation;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SmartObjectAdapterImpl implements SmartObjectAdapter{
    
    /**
     * Must be set before any insert, fetch or delete runs, since every operation goes through it.
     */
    private SmartObjectService smartObjectService;
    
    /**
     * Shared by forecast plan inserts and forecast plan save inserts.
     */
    private TargetLocation forecastPlanTargetLocation;
    
    private TargetLocation fsProjectTargetLocation;
    
    private static Logger logger = Logger.getLogger(SmartObjectAdapterImpl.class);
    
    public SmartObjectService getSmartObjectService()
    {
        return smartObjectService;
    }

    public void setSmartObjectService(SmartObjectService smartObjectService)
    {
        this.smartObjectService = smartObjectService;
    }
    
    public TargetLocation getForecastPlanTargetLocation()
    {
        return forecastPlanTargetLocation;
    }

    public void setForecastPlanTargetLocation(TargetLocation forecastPlanTargetLocation)
    {
        this.forecastPlanTargetLocation = forecastPlanTargetLocation;
    }
    

    /**
     * @return the fsProjectTargetLocation
     */
    public TargetLocation getFsProjectTargetLocation() {
        return fsProjectTargetLocation;
    }

    /**
     * @param fsProjectTargetLocation the fsProjectTargetLocation to set
     */
    public void setFsProjectTargetLocation(TargetLocation fsProjectTargetLocation) {
        this.fsProjectTargetLocation = fsProjectTargetLocation;
    }

    public  void insertForecastPlanAsSmartObject(ForecastPlan forecastPlan) throws SmartObjectException
    {
        // The permission assigner reads the user from the calling thread's context, so this should
        // be called on the thread serving that user's request.
        getSmartObjectService().insert(new ForecastPlanSmartObjectDataPopulator(forecastPlan),getForecastPlanTargetLocation(), new CurrentRequestUserPermissionAssigner());
    }
    
    public List<Integer> getAuthorizedForeastPlanIds() throws SmartObjectException
    {
        // The fetch sits outside the try, so its SmartObjectException propagates as is; only the
        // cast and parse below are wrapped.
        List<? extends MetadataInterface> forecastPlanSmartObjects = getSmartObjectService().fetch(SmartType.FORECAST_PLAN.getSmartType(), ThreadLocalUtil.getUserContext(),
                new TextTypeFetchFilter(SmartType.getTextType(SmartType.FORECAST_PLAN)));

        List<Integer> forecastPlanIds = new ArrayList<Integer>();
        
        try
        {
            for(MetadataInterface metadataInterface:forecastPlanSmartObjects)
            {
                DocumentInterface document = (DocumentInterface) metadataInterface;
                // The URI holds the id written by the populator, so "42" parses to 42. A
                // non-numeric URI throws NumberFormatException, which is rethrown as
                // SmartObjectException.
                forecastPlanIds.add(Integer.parseInt(document.getURI()));
            }

            return forecastPlanIds;

        }catch(Exception e){
            throw new SmartObjectException(e);
        }
    }
    
    public void deleteForecastPlanSmartObject(String forecastPlanName) throws SmartObjectException
    {
        // Deletes by name, not by id, within the Document smart type.
        getSmartObjectService().delete(SmartType.FORECAST_PLAN.getSmartType(), forecastPlanName);
    }
    
    public  void insertFSProjectAsSmartObject(FSProject fsProject) throws SmartObjectException
    {
        // Uses the service's two-argument insert, with no permission assigner, unlike the forecast
        // plan and save inserts.
        getSmartObjectService().insert(new FSProjectSmartObjectDataPopulator(fsProject),getFsProjectTargetLocation());
    }
    
    public List<Integer> getAuthorizedFSProjectIds() throws SmartObjectException
    {
        List<? extends MetadataInterface> fsProjectSmartObjects = getSmartObjectService().fetch(SmartType.FS_PROJECT.getSmartType(), ThreadLocalUtil.getUserContext(),
                new TextTypeFetchFilter(SmartType.getTextType(SmartType.FS_PROJECT)));

        List<Integer> fsProjectIds = new ArrayList<Integer>();
        
        try
        {
            for(MetadataInterface metadataInterface:fsProjectSmartObjects)
            {
            	DocumentInterface document = (DocumentInterface) metadataInterface;
            	// Same URI-to-int parse as for plans; a failed cast or parse is wrapped in
            	// SmartObjectException.
            	fsProjectIds.add(Integer.parseInt(document.getURI()));
            }

            return fsProjectIds;

        }catch(Exception e){
            throw new SmartObjectException(e);
        }
    }
    
    public void deleteFSProjectSmartObject(List<String> fsProjectNames) throws SmartObjectException
    {
    	// Names are deleted one at a time. If one delete throws, the remaining names are skipped
    	// and earlier deletes stay done. A null list throws NullPointerException.
    	for(String fsProjectName : fsProjectNames)
    	{
    		getSmartObjectService().delete(SmartType.FS_PROJECT.getSmartType(), fsProjectName);
    	}
    }
    
  /**
   * Return the criteria object containing authorized forecast plan ids
   * 
   */
    @Override
    public Criteria getAuthorizedForecastPlansCriteria() throws SmartObjectException 
    {
    	 Object[] authorizedPlanIds = new Object[0];
    	 
         try {
         	 
         	 List<Integer> integerAuthorizedPlanIds = new ArrayList<Integer>();
         	 integerAuthorizedPlanIds = getAuthorizedForeastPlanIds();
 			
 			 // Gives the Object[] form that filterByInClause takes.
 			 authorizedPlanIds = ConversionUtil.convertToObjectArray(integerAuthorizedPlanIds);
 			
 		} catch (SmartObjectException e) 
 		{
 			// The failure is logged here and then rethrown, wrapped in a new SmartObjectException.
 			logger.error(e);
 			throw new SmartObjectException(e);
 		} 
    	
        
        Criteria idCriteria = new Criteria();
        // Builds an in-clause filter on the "id" field from the authorized ids; for example, ids 3
        // and 7 give a criteria matching plans with id 3 or 7.
        idCriteria.filterByInClause("id", authorizedPlanIds);
        
        return idCriteria;
    	
        
        
	}
    
    /**
     * Return the criteria object containing authorized forecast studio project ids
     * 
     */
     @Override
     public Criteria getAuthorizedFSProjectsCriteria() throws SmartObjectException 
     {
		Object[] authorizedFSProjectIds = new Object[0];

		try {
			
			List<Integer> integerFSProjectIds = new ArrayList<Integer>();
			integerFSProjectIds = getAuthorizedFSProjectIds();
			
			authorizedFSProjectIds = ConversionUtil.convertToObjectArray(integerFSProjectIds);

		} catch (SmartObjectException e) {
			// Unlike the forecast plan variant, this also prints the stack trace before logging
			// and rethrowing.
			e.printStackTrace();
			logger.error(e);
			throw new SmartObjectException(e);
		}

			Criteria idCriteria = new Criteria();
			// Same in-clause filter on "id", here holding forecast studio project ids.
			idCriteria.filterByInClause("id", authorizedFSProjectIds);

			return idCriteria;

	}

	@Override
	public void insertForecastPlanSaveAsSmartObject(ForecastPlanSave forecastPlanSave) throws SmartObjectException {
		// Saves go to the forecast plan target location and, through their populator, carry the
		// forecast plan text type.
		getSmartObjectService().insert(new ForecastPlanSaveSmartObjectDataPopulator(forecastPlanSave),getForecastPlanTargetLocation(), new CurrentRequestUserPermissionAssigner());
		
	}

}
