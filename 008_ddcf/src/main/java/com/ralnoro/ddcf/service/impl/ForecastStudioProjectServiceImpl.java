/*
 * Manages forecast studio projects through Hibernate DAOs and SAS stored procedures: it creates,
 * lists, promotes, refreshes and deletes projects, and reads their model results, mixed dimension
 * hierarchy and model information. Write paths follow one pattern. They persist rows first (a
 * project with status 0, promote rows, or operation rows tagged with a code), then update project
 * status and modification date where needed, and finally run the matching stored procedure. Create
 * and delete take credentials from UserPrivateCredentialUtil using the thread's user context, and
 * delete also asks the lock service whether any project is in use. Project-scoped reads store the
 * project id through ThreadLocalUtil.setTablePostfixId before querying. The model result read
 * joins date-sorted summaries to event and independent variable rows that are fetched once and
 * matched by date.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.FSModelInformation;
import com.ralnoro.ddcf.entity.FSPForecastModelResultEventSummary;
import com.ralnoro.ddcf.entity.FSPForecastModelResultIndepVarSummary;
import com.ralnoro.ddcf.entity.FSPForecastModelResultSummary;
import com.ralnoro.ddcf.entity.FSPMixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.FSProjectAnalysisNode;
import com.ralnoro.ddcf.entity.FSProjectOperation;
import com.ralnoro.ddcf.entity.FSProjectPromote;
import com.ralnoro.ddcf.entity.ForecastInterval;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.exception.DDCFException.ErrorCode;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.smartobject.SmartObjectAdapter;
import com.ralnoro.ddcf.uimodel.AnalyzeFSProjectInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectPromoteInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultEventSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultIndepVarSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.util.ConversionUtil;
import com.ralnoro.ddcf.util.ObjectLockingTypeEnum;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;
import com.ralnoro.mfg.core.smartobject.SmartObjectException;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.usercredential.UserPrivateCredentialUtil;
import com.ralnoro.mfg.core.usercredential.UserPrivateCredentialUtil.UserPrivateCredential;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ForecastStudioProjectServiceImpl implements ForecastStudioProjectService {

	/**
	 * Static and shared by every instance; most public methods log Start and End markers at debug
	 * level around their DAO and procedure calls.
	 */
	private static Logger logger = Logger.getLogger(ForecastStudioProjectServiceImpl.class);
	
	/**
	 *  A hibernate dao reference to interact with forecast studio projects.
	 */
	private BaseHibernateDaoSupport<FSProject> forecastStudioProjectDao;
	/**
	 *  A hibernate dao reference to interact with forecast studio project operations.
	 */
	private BaseHibernateDaoSupport<FSProjectOperation> fsProjectOperationDao;
	/**
	 *  A hibernate dao reference to interact with forecast studio project promote entries.
	 */
	private BaseHibernateDaoSupport<FSProjectPromote> fsProjectPromoteDao;
	/**
	 * A stored procedure reference to execute the project create procedure.
	 */
	private SasStoredProcedure createFSProjectProcedure;
	/**
	 *  A stored procedure reference to execute the project refresh procedure.
	 */
	private SasStoredProcedure refreshFSProjectProcedure;
		/**
	 * A stored procedure reference to execute the project delete procedure.
	 */
	private SasStoredProcedure deleteFSProjectProcedure;
	/**
	 *  A stored procedure reference to execute the project promote procedure.
	 */
	private SasStoredProcedure promoteFSProjectProcedure;
	/**
	 *  A hibernate dao reference to interact with the mixed dimension hierarchy.
	 */
	private BaseHibernateDaoSupport<FSPMixedDimensionHierarchy> fspMixedDimensionHierarchyDao;
	/**
	 *  A hibernate dao reference to interact with model result summaries.
	 */
	private BaseHibernateDaoSupport<FSPForecastModelResultSummary> fspForecastModelResultSummaryDao;
	/**
	 *  A hibernate dao reference to interact with model result event summaries.
	 */
	private BaseHibernateDaoSupport<FSPForecastModelResultEventSummary> fspForecastModelResultEventSummaryDao;
	/**
	 *  A hibernate dao reference to interact with model result independent variable summaries.
	 */
	private BaseHibernateDaoSupport<FSPForecastModelResultIndepVarSummary> fspForecastModelResultIndepVarSummaryDao;
	/**
	 *  A hibernate dao reference to get forecast interval periodicity.
	 */
	private BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao;
	/**
	 *  A hibernate dao reference to interact with model information.
	 */
	private BaseHibernateDaoSupport<FSModelInformation> fsmodelInformationDao;
	/**
	 *  A hibernate dao reference to interact with KPIs.
	 */
	private BaseHibernateDaoSupport<KPI> kpiDao;
	/**
	 *  A hibernate dao reference to interact with forecast plan summaries.
	 */
	private BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao;
	
	/**
	 * A reference to smart object adapter to provide RBAC support in smart objects.
	 */
	private SmartObjectAdapter smartObjectAdapter;
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getForecastStudioProjectDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSProject> getForecastStudioProjectDao() {
		// The accessors below only hold references. Service methods reach some of them through the
		// getters (KPI, smart object adapter, summary DAOs) and others directly through the fields
		// (project, promote and operation DAOs), so a replacement set through a setter is seen by
		// both paths because both read the same field.
		return forecastStudioProjectDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setForecastStudioProjectDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setForecastStudioProjectDao(BaseHibernateDaoSupport<FSProject> forecastStudioProjectDao) {
		this.forecastStudioProjectDao = forecastStudioProjectDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFsProjectOperationDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSProjectOperation> getFsProjectOperationDao() {
		return fsProjectOperationDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setFsProjectOperationDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setFsProjectOperationDao(BaseHibernateDaoSupport<FSProjectOperation> fsProjectOperationDao) {
		this.fsProjectOperationDao = fsProjectOperationDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFsProjectPromoteDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSProjectPromote> getFsProjectPromoteDao() {
	return fsProjectPromoteDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setFsProjectPromoteDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setFsProjectPromoteDao(BaseHibernateDaoSupport<FSProjectPromote> fsProjectPromoteDao) {
		this.fsProjectPromoteDao = fsProjectPromoteDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getCreateFSProjectProcedure()
	 */
	@Override
	public SasStoredProcedure getCreateFSProjectProcedure() {
		return createFSProjectProcedure;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setCreateFSProjectProcedure(com.ralnoro.mfg.core.storedproc.SasStoredProcedure)
	 */
	@Override
	public void setCreateFSProjectProcedure(SasStoredProcedure createFSProjectProcedure) {
		this.createFSProjectProcedure = createFSProjectProcedure;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getRefreshFSProjectProcedure()
	 */
	@Override
	public SasStoredProcedure getRefreshFSProjectProcedure() {
		return refreshFSProjectProcedure;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setRefreshFSProjectProcedure(com.ralnoro.mfg.core.storedproc.SasStoredProcedure)
	 */
	@Override
	public void setRefreshFSProjectProcedure(SasStoredProcedure refreshFSProjectProcedure) {
		this.refreshFSProjectProcedure = refreshFSProjectProcedure;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getDeleteFSProjectProcedure()
	 */
	@Override
	public SasStoredProcedure getDeleteFSProjectProcedure() {
		return deleteFSProjectProcedure;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setDeleteFSProjectProcedure(com.ralnoro.mfg.core.storedproc.SasStoredProcedure)
	 */
	@Override
	public void setDeleteFSProjectProcedure(SasStoredProcedure deleteFSProjectProcedure) {
		this.deleteFSProjectProcedure = deleteFSProjectProcedure;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getPromoteFSProjectProcedure()
	 */
	@Override
	public SasStoredProcedure getPromoteFSProjectProcedure() {
	return promoteFSProjectProcedure;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setPromoteFSProjectProcedure(com.ralnoro.mfg.core.storedproc.SasStoredProcedure)
	 */
	@Override
	public void setPromoteFSProjectProcedure(SasStoredProcedure promoteFSProjectProcedure) {
		this.promoteFSProjectProcedure = promoteFSProjectProcedure;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFspMixedDimensionHierarchyDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSPMixedDimensionHierarchy> getFspMixedDimensionHierarchyDao() {
		return fspMixedDimensionHierarchyDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setFspMixedDimensionHierarchyDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setFspMixedDimensionHierarchyDao(
			BaseHibernateDaoSupport<FSPMixedDimensionHierarchy> fspMixedDimensionHierarchyDao) {
		this.fspMixedDimensionHierarchyDao = fspMixedDimensionHierarchyDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFspForecastModelResultSummaryDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSPForecastModelResultSummary> getFspForecastModelResultSummaryDao() {
		return fspForecastModelResultSummaryDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setFspForecastModelResultSummaryDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setFspForecastModelResultSummaryDao(
			BaseHibernateDaoSupport<FSPForecastModelResultSummary> fspForecastModelResultSummaryDao) {
		this.fspForecastModelResultSummaryDao = fspForecastModelResultSummaryDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFspForecastModelResultEventSummaryDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSPForecastModelResultEventSummary> getFspForecastModelResultEventSummaryDao() {
		return fspForecastModelResultEventSummaryDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setFspForecastModelResultEventSummaryDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setFspForecastModelResultEventSummaryDao(
			BaseHibernateDaoSupport<FSPForecastModelResultEventSummary> fspForecastModelResultEventSummaryDao) {
		this.fspForecastModelResultEventSummaryDao = fspForecastModelResultEventSummaryDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFspForecastModelResultIndepVarSummaryDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSPForecastModelResultIndepVarSummary> getFspForecastModelResultIndepVarSummaryDao() {
		return fspForecastModelResultIndepVarSummaryDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setFspForecastModelResultIndepVarSummaryDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setFspForecastModelResultIndepVarSummaryDao(
			BaseHibernateDaoSupport<FSPForecastModelResultIndepVarSummary> fspForecastModelResultIndepVarSummaryDao) {
		this.fspForecastModelResultIndepVarSummaryDao = fspForecastModelResultIndepVarSummaryDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getForecastIntervalConfigurationDao()
	 */
	@Override
	public BaseHibernateDaoSupport<ForecastInterval> getForecastIntervalConfigurationDao() {
		return forecastIntervalConfigurationDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setForecastIntervalConfigurationDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setForecastIntervalConfigurationDao(
			BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao) {
		this.forecastIntervalConfigurationDao = forecastIntervalConfigurationDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFsmodelInformationDao()
	 */
	@Override
	public BaseHibernateDaoSupport<FSModelInformation> getFsmodelInformationDao() {
		return fsmodelInformationDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setFsmodelInformationDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setFsmodelInformationDao(BaseHibernateDaoSupport<FSModelInformation> fsmodelInformationDao) {
		this.fsmodelInformationDao = fsmodelInformationDao;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getSmartObjectAdapter()
	 */
	@Override
	public SmartObjectAdapter getSmartObjectAdapter() {
		return smartObjectAdapter;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setSmartObjectAdapter(com.ralnoro.ddcf.smartobject.SmartObjectAdapter)
	 */
	@Override
	public void setSmartObjectAdapter(SmartObjectAdapter smartObjectAdapter) {
		this.smartObjectAdapter = smartObjectAdapter;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getKpiDao()
	 */
	@Override
	public BaseHibernateDaoSupport<KPI> getKpiDao() {
		return kpiDao;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setKpiDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setKpiDao(BaseHibernateDaoSupport<KPI> kpiDao) {
		this.kpiDao = kpiDao;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getForecastPlanSummaryDao()
	 */
	@Override
	public BaseHibernateDaoSupport<ForecastPlanSummary> getForecastPlanSummaryDao() {
		return forecastPlanSummaryDao;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setForecastPlanSummaryDao(com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport)
	 */
	@Override
	public void setForecastPlanSummaryDao(BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao) {
		this.forecastPlanSummaryDao = forecastPlanSummaryDao;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getObjectLockingService()
	 */
	@Override
	public ObjectLockingService getObjectLockingService() {
		return objectLockingService;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#setObjectLockingService(com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService)
	 */
	@Override
	public void setObjectLockingService(ObjectLockingService objectLockingService) {
		// Must be set before deleteForecastStudioProjects is called with a non-empty list, since
		// that method reads it before writing any row.
		this.objectLockingService = objectLockingService;
	}
	/**
	 * A reference to locking service for Object locking entry.
	 */
	private ObjectLockingService objectLockingService;
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#isDuplicateProjectName(java.lang.String)
	 */
	public boolean isDuplicateProjectName(String name){
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::isDuplicateProjectName()");
		logger.debug("[isDuplicateProjectName] name :" + name);

		Criteria criteria = new Criteria();
		// Filters on exact equality with the whole name as given; no trimming or case change is
		// applied here before the query.
		criteria.filterBy("projectName", FilterCondition.EQUAL_TO, name);

		List<FSProject> plans = forecastStudioProjectDao.select(criteria);
		// A null or empty result means the name is unique; one or more matching rows, for example
		// two, means it is a duplicate.
		boolean isDuplicate = (plans != null && plans.size() > 0 );
		logger.debug("[isDuplicateProjectName] "+(isDuplicate ? "[DUPLICATE]": "[UNIQUE]")+name);
		logger.debug("End:[ForecastStudioProjectServiceImpl]::isDuplicateProjectName()");
		return isDuplicate;	
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getForecastStudioProjects()
	 */
	public List<FSProjectVO> getForecastStudioProjects() throws DDCFException{
		
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getForecastStudioProjects()");
		
		// Default Criteria having row level filter for authorization.
		Criteria idCriteria = new Criteria();
		try {
			// The adapter's criteria replaces the empty one built above, so the select returns
			// only the projects the adapter authorizes. A SmartObjectException ends the call with
			// ErrorCode.SMART_OBJECT before any project row is read.
			idCriteria = getSmartObjectAdapter().getAuthorizedFSProjectsCriteria();
		} catch (SmartObjectException e) {
			logger.error(e);
			throw new DDCFException(ErrorCode.SMART_OBJECT);
		}
	
		List<FSProject> fsProjects = forecastStudioProjectDao.select(idCriteria);
		List<FSProjectVO> fsProjectVOs = new ArrayList<>();
		// All KPIs are read once and passed to every conversion, so matching a project's KPI is an
		// in-memory scan rather than a query. Each conversion still runs its own interval and plan
		// summary queries.
		List<KPI> kpis = getKpiDao().selectAll();
		for(FSProject fsProject : fsProjects){
			fsProjectVOs.add(convertToFSProjectVO(fsProject,kpis));
		}
		
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getForecastStudioProjects()");

		return fsProjectVOs;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getFSPModelResultSummaries(int, int, int, java.lang.Double)
	 */
	@Override
	public List<ForecastModelResultSummaryVO> getFSPModelResultSummaries(int projectId, int dimensionId, int nodeId, Double modelId)  throws DDCFException{
		
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getFSPModelResultSummaries()");
		
		// Stores the project id in thread-local state before this method's query. The two pool
		// loaders called below set the same id again, so each of them also works when called on
		// its own.
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO,projectId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO,nodeId);
		// NaN means no model filter. A modelId of 3.0 adds modelId = 3, while NaN leaves the
		// filter off and returns rows for every model of the node. intValue truncates, so 3.9 also
		// becomes 3.
		Integer modelIdInt = modelId.isNaN()? null: modelId.intValue();
		if(modelIdInt != null){
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		}
		// The date sort keeps the series in time order, and convertToVO preserves that order in
		// the returned list.
		criteria.sortByAscending("date");
		List<FSPForecastModelResultSummary> forecastModelResultSummaries = getFspForecastModelResultSummaryDao().select(criteria );
		
		// Get summary pool.
		List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries = getForecastModelResultEventSummaries(projectId, dimensionId, nodeId, modelId);
		// Both pools are loaded once with the same plan, dimension, node and model filters as the
		// summaries. A node with many dates therefore costs three queries in total rather than
		// extra queries per date; the loop below splits the pools by date in memory.
		List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getForecastModelResultIndepVarSummaries(projectId, dimensionId, nodeId, modelId);
		
		// Each summary receives the pool rows whose date equals its own. With N summaries and M
		// pool rows this is N times M comparisons, and a pool row whose date matches no summary is
		// not returned at all.
		for(FSPForecastModelResultSummary  forecastModelResultSummary : forecastModelResultSummaries){
			// Event Summaries
			List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries2 = getForecastModelResultEventSummaries(forecastModelResultSummary.getDate(), forecastModelResultEventSummaries);
			forecastModelResultSummary.setForecastModelResultEventSummaries(forecastModelResultEventSummaries2);
			
			// Independent Variable Summaries.
			List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries2 = 
			getForecastModelResultIndepVarSummaries(forecastModelResultSummary.getDate(), forecastModelResultIndepVarSummaries);
			
			forecastModelResultSummary.setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaries2);
		}
		
		// Conversion iterates both child lists of every summary, and the loop above sets them on
		// each one; an empty summary list gives an empty result.
		List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = convertToVO(forecastModelResultSummaries);
		
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getFSPModelResultSummaries()");
		return forecastModelResultSummaryVOs;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getHierarchicalMixedDimensions(int)
	 */
	@Override
	public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int projectId)  throws DDCFException{
		
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getHierarchicalMixedDimensions()");
		// Set before the select so the hierarchy query runs with this project id in thread-local
		// state, as in the other project-scoped reads.
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO,projectId);
		List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFspMixedDimensionHierarchyDao().select(criteria);
		
		// Reads the same rows as getMixedDimensions but passes them to a different converter,
		// whose result this method returns as is.
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.convertToFSPMixedDimensionVOs(mixedDimensionHierarchies);
		
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getHierarchicalMixedDimensions()");

		return mixedDimensionNodeVOs;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#getMixedDimensions(int)
	 */
	@Override
	public List<MixedDimensionNodeVO> getMixedDimensions(int projectId) throws DDCFException{
		
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO,projectId);
		List<FSPMixedDimensionHierarchy> mixedDimensionHierarchies = getFspMixedDimensionHierarchyDao().select(criteria);
		
		// Same query as getHierarchicalMixedDimensions; only the converter differs, and its
		// flattened node list is returned unchanged.
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.createFlattendedFSPMixedDimensionNodeVOs(mixedDimensionHierarchies);
		
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getMixedDimensions()");

		return mixedDimensionNodeVOs;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#analyzeInForecastStudio(com.ralnoro.ddcf.uimodel.AnalyzeFSProjectInputVO)
	 */
	@Override
	public synchronized void analyzeInForecastStudio(AnalyzeFSProjectInputVO analyzeFSProjectInputVO) throws DDCFException {
		
		// The method is synchronized on this service instance. For calls through one instance, the
		// name check, insert and reselect by name below run without interleaving. Calls through
		// other instances or other processes are not held back by this lock.
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::analyzeInForecastStudio()");
		// A duplicate name ends the call before credentials are read or anything is written.
		if ( isDuplicateProjectName(analyzeFSProjectInputVO.getProjectName()) )
		{
			logger.error("Project creation operation could not complete as Project with name:"+analyzeFSProjectInputVO.getProjectName()+" already  exist...");
			
			throw new DDCFException("Project creation operation could not complete as Project with name:"+analyzeFSProjectInputVO.getProjectName()+" already  exist...");
		}
		String userId = null;
		String password = null;
		try {
			// Credentials come from the thread's user context. A missing user id or encoded
			// password, or a MfgCoreException from the lookup, is reported as
			// ErrorCode.USER_CREDENTIAL before any insert.
			UserPrivateCredential credential = UserPrivateCredentialUtil.getCredentials(ThreadLocalUtil.getUserContext());
			if(credential.getUserId() == null || credential.getSasEncodedPassword() == null ){
				logger.error("plan delete operation could not complete as Error while getting the user credentials...");
				throw new DDCFException(ErrorCode.USER_CREDENTIAL);
			}
			userId = credential.getUserId();
			password = credential.getSasEncodedPassword();
		} catch (MfgCoreException e1) {
			e1.printStackTrace();
			throw new DDCFException(ErrorCode.USER_CREDENTIAL);
		}
		
		// New projects are stored with status 0; refresh later sets 2 and promote sets 3.
		FSProject fsProject = convertToFSProjectEntity(analyzeFSProjectInputVO);
		fsProject.setStatus(0);
		forecastStudioProjectDao.insert(fsProject);
		
		Criteria criteria = new Criteria();
		criteria.filterBy("projectName", FilterCondition.EQUAL_TO,fsProject.getProjectName());
		
		// The project is read back by name to obtain the row with its project id for the procedure
		// and the adapter. The duplicate check above is what makes the first match the project
		// just inserted.
		List<FSProject> list = forecastStudioProjectDao.select(criteria );
		// If the reselect finds nothing, neither the create procedure nor the smart object
		// registration runs, and the call returns normally.
		if(list != null && list.size() > 0){
			fsProject = list.get(0);
			
			// The create procedure runs before the adapter insert. A procedure failure therefore
			// leaves the inserted project row in place and unregistered with the adapter.
			executeCreateFSProjectProcedure(fsProject.getProjectId() , userId ,password );
			
			try {
				// A SmartObjectException here is mapped to ErrorCode.SMART_OBJECT after both the
				// insert and the create procedure have already run.
				getSmartObjectAdapter().insertFSProjectAsSmartObject(fsProject);
			} catch (SmartObjectException e) {
				logger.error(e);
				throw new DDCFException(ErrorCode.SMART_OBJECT);
			}
		}
		
		logger.debug("End:[ForecastStudioProjectServiceImpl]::analyzeInForecastStudio()");
	}
	
	/**
	 * @param projectId
	 * @param userId
	 * @param password
	 * @throws DDCFException
	 */
	private void executeCreateFSProjectProcedure(Long projectId, String userId, String password) throws DDCFException {
		
		// The procedure object is the single instance held in the field; its three input
		// parameters are declared on it again on every call, before execute.
		SasStoredProcedure createFSProjectProcedure = getCreateFSProjectProcedure();
		createFSProjectProcedure.declareInputParameter("projectId", projectId);
		createFSProjectProcedure.declareInputParameter("user_nm", userId);
		createFSProjectProcedure.declareInputParameter("passwd", password);
		// Any exception from execute, checked or unchecked, is wrapped in a DDCFException built
		// from it.
		try {
			createFSProjectProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		} 
	}
	
 /**
 * 
 * @param analyzeFSProjectInputVO
 * @return
 */
private FSProject convertToFSProjectEntity(AnalyzeFSProjectInputVO analyzeFSProjectInputVO) {
		
		// Copies the user-entered fields and stamps the creation and modification dates as
		// java.sql.Date values from two separate clock reads, so the two can differ by the time
		// between those reads.
		FSProject fsProject = new FSProject();
		
		fsProject.setProjectName(analyzeFSProjectInputVO.getProjectName());
		fsProject.setDescription(analyzeFSProjectInputVO.getDescription());
		fsProject.setAnalysisType(analyzeFSProjectInputVO.getAnalysisType());
		fsProject.setCreatedBy(analyzeFSProjectInputVO.getCreatedBy());
		
 		fsProject.setDateOfCreation(new Date(System.currentTimeMillis()));
 		fsProject.setDateOfModification(new Date(System.currentTimeMillis()));
 		// getPlanDetails must be non-null; the linked plan's id, name, periodicity, planning
 		// horizon and KPI id are all taken from it.
 		fsProject.setLinkedPlanId(analyzeFSProjectInputVO.getPlanDetails().getId());
 		fsProject.setLinkedPlanName(analyzeFSProjectInputVO.getPlanDetails().getName());
 		
 		// The plan's periodicity arrives as a description and is stored as its code via the
 		// interval table; a description with no entry is stored as an empty string.
 		fsProject.setPeriodicity( getForecastIntervalCode( analyzeFSProjectInputVO.getPlanDetails().getPeriodicity()));
 		fsProject.setNoOfForecastedPeriods(analyzeFSProjectInputVO.getPlanDetails().getPlanningHorizon());
 		
 		fsProject.setKpiId(analyzeFSProjectInputVO.getPlanDetails().getKpiId());
 		// The boolean is stored as 1 for true and 0 for false; convertToFSProjectVO maps any
 		// non-zero value back to true.
 		fsProject.setScenarioInd(analyzeFSProjectInputVO.isScenarioInd() ? 1 : 0);
 		
 		// Analysis type 1 takes no selected nodes.
 		if(analyzeFSProjectInputVO.getAnalysisType() != 1){
 			// One node entity is created per selected node, carrying only its node id. The set is
 			// attached only when it holds at least one element, so an empty selection leaves
 			// analysisNode unset on the project.
 			Set<FSProjectAnalysisNode> analysisNodes = new HashSet<>();
 			
 			for(MixedDimensionNodeVO mixedDimensionNodeVO :  analyzeFSProjectInputVO.getSelectedNodeDetails()){
 				 FSProjectAnalysisNode e = new FSProjectAnalysisNode();
 				 e.setNodeId(mixedDimensionNodeVO.getNodeId());
 				 analysisNodes.add(e);
 	 			 
 			}
 			if(analysisNodes.size() > 0){
 				fsProject.setAnalysisNode(analysisNodes);
 			}
 		}
		return fsProject;
	}
	/**
	 * 
	 * @param fsProject
	 * @param kpis
	 * @return
	 */
	private FSProjectVO convertToFSProjectVO(FSProject fsProject, List<KPI> kpis) {
		
		// Most fields are copied one by one. The periodicity description, KPI decimal value,
		// horizon start date and periodicity code below need extra lookups.
		FSProjectVO vo = new FSProjectVO();
		  vo.setProjectId(fsProject.getProjectId());
		  vo.setProjectName(fsProject.getProjectName());
		  vo.setDescription(fsProject.getDescription());
		  vo.setAnalysisType(fsProject.getAnalysisType());
		  vo.setLinkedPlanId(fsProject.getLinkedPlanId());
		  vo.setLinkedPlanName(fsProject.getLinkedPlanName());
		  vo.setCreatedBy(fsProject.getCreatedBy());
		  vo.setDateOfCreation(fsProject.getDateOfCreation());
		  vo.setDateOfModification(fsProject.getDateOfModification());
		  vo.setStatus(fsProject.getStatus());
		  // The stored periodicity code is turned back into its description via the interval
		  // table; a code with no entry gives an empty string.
		  vo.setPeriodicity(getForecastIntervalDescription(fsProject.getPeriodicity()));
		  vo.setPlanningHorizon(fsProject.getNoOfForecastedPeriods());
		  vo.setEnvironmentName(fsProject.getEnvironmentName());
		  
		  vo.setScenarioInd((fsProject.getScenarioInd() != 0) ? true:false);
		  
		  // The KPI is matched from the preloaded list by the project's KPI id, and its decimal
		  // point value is read directly from the match.
		  KPI kpi = getKPI(kpis,fsProject.getKpiId());
		  
		  vo.setKpiDecimalPointValue(kpi.getKpiDecimalPointValue());
		  
		  //Set the date 
		  Criteria criteria = new Criteria();
		  // One plan summary query per project, keyed by the linked plan id; listing 20 projects
		  // adds 20 such queries, plus 20 interval lookups.
		  criteria.filterBy("id", FilterCondition.EQUAL_TO, fsProject.getLinkedPlanId());
		  List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao().select(criteria);
		  
		  // The horizon start date and periodicity code are set only when the linked plan summary
		  // exists; otherwise they keep whatever the new VO holds by default.
		  if(forecastPlanSummaries != null && forecastPlanSummaries.size() > 0){
			  vo.setHorizonStartDate(forecastPlanSummaries.get(0).getHorizonStartDate());
			  
			  //Set the periodicityCode.
			  vo.setPeriodicityCode(forecastPlanSummaries.get(0).getPeriodicity());
		  }
		  
 		return vo;
	}
	
	/**
	 * 
	 * @param kpis
	 * @param id
	 * @return
	 */
	private KPI getKPI(List<KPI> kpis, long id){
		
		// A linear scan that returns the first KPI whose id equals the given id, or null when none
		// matches, including for an empty list.
		for(KPI kpi : kpis){
			if(kpi.getId() == id){
				return kpi;
			}
			
		}
		
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#promoteForecastStudioProjects(com.ralnoro.ddcf.uimodel.FSProjectPromoteInputVO)
	 */
	@Override
	public void promoteForecastStudioProjects(FSProjectPromoteInputVO fSProjectPromoteInputVO)  throws DDCFException{
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::promoteForecastStudioProjects()");
		// A null or empty id list is rejected before any row is written.
		if (fSProjectPromoteInputVO.getProjectIds() == null || fSProjectPromoteInputVO.getProjectIds().isEmpty()) {
			throw new DDCFException("No Forecast Studio Project Id found to promote..." );
		}
		
		// Bulk insert 
		List<FSProjectPromote> promoteProjectLst=new ArrayList<FSProjectPromote>();
		// Shared values are set once on a template. Each promote row is produced by copyProperties
		// from the template onto a new object that already carries one project id, and the object
		// it returns is what goes into the list.
		FSProjectPromote promoteObjectTemplate=new FSProjectPromote();
		// Boolean choices are stored as 1 or 0, and every promote row starts with status 0.
		promoteObjectTemplate.setEvents(fSProjectPromoteInputVO.isEvents()?1:0);
		promoteObjectTemplate.setModels(fSProjectPromoteInputVO.isModels()?1:0);
		promoteObjectTemplate.setMergeOption(fSProjectPromoteInputVO.getMergeOption());
		promoteObjectTemplate.setUserName(fSProjectPromoteInputVO.getUserName());
		promoteObjectTemplate.setStatus(0);
		
		for (Integer projectId : fSProjectPromoteInputVO.getProjectIds()) {
		FSProjectPromote promoteProjectObject=new FSProjectPromote();
		promoteProjectObject.setProjectId(projectId);
		promoteProjectObject=promoteObjectTemplate.copyProperties(promoteProjectObject);
		promoteProjectLst.add(promoteProjectObject);
		}
		// All promote rows go in with one insert call, before any project status changes.
		fsProjectPromoteDao.insert(promoteProjectLst);
		
		// For ids [4, 9], this loop reads each project by id, sets status 3 and a new modification
		// date, then updates it; an id with no matching project is skipped without error. After
		// the loop, the promote procedure runs once with the user name and the first id in the
		// list, 4 in this example.
		for (Integer projectId : fSProjectPromoteInputVO.getProjectIds()) {
		// update status to 3
		Criteria criteria = new Criteria();
		criteria.filterBy("projectId", FilterCondition.EQUAL_TO, new Long(projectId));
		List<FSProject> fSProjects = forecastStudioProjectDao.select(criteria);
 		
		if(fSProjects != null && fSProjects.size() > 0){
			FSProject fsProject = fSProjects.get(0);
			fsProject.setStatus(3);
			fsProject.setDateOfModification(new Date(System.currentTimeMillis()));
			forecastStudioProjectDao.update(fsProject);
			}
		}
		
		// Call stored procedure.
		executePromoteFSProjectProcedure(fSProjectPromoteInputVO.getUserName(), fSProjectPromoteInputVO.getProjectIds().get(0));
		logger.debug("End:[ForecastStudioProjectServiceImpl]::promoteForecastStudioProjects()");
		}
	/**
	 * @param userName
	 * @param ProjId
	 * @throws DDCFException
	 */
	private void executePromoteFSProjectProcedure(String userName, Integer ProjId) throws DDCFException {
		
		// Declares userName and ProjId on the procedure object held in the field, then executes
		// it; any exception is wrapped in a DDCFException.
		SasStoredProcedure promoteFSProjectProcedure = getPromoteFSProjectProcedure();
		promoteFSProjectProcedure.declareInputParameter("userName",userName);
		promoteFSProjectProcedure.declareInputParameter("ProjId", ProjId);
		try {
			promoteFSProjectProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#deleteForecastStudioProjects(java.util.List, java.lang.String)
	 */
	public void deleteForecastStudioProjects(List<Integer> projectIds, String userName) throws DDCFException {
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::deleteForecastStudioProjects()");
		
		// A null or empty list makes the call a no-op: no credentials are read, nothing is written
		// and the End log line is not emitted.
		if(projectIds != null && !projectIds.isEmpty()){
			String userId = null;
			String password = null;
			try
			{
				// Same credential lookup as project creation. The credential user id, not the
				// userName argument, is what the operation rows and the delete procedure receive.
				UserPrivateCredential credential = UserPrivateCredentialUtil.getCredentials(ThreadLocalUtil.getUserContext());
				if(credential.getUserId() == null || credential.getSasEncodedPassword() == null ){
					logger.error("plan delete operation could not complete as Error while getting the user credentials...");
					throw new DDCFException(ErrorCode.USER_CREDENTIAL);
				}
				userId = credential.getUserId();
				password = credential.getSasEncodedPassword();
			}catch (MfgCoreException e1) {
				e1.printStackTrace();
				throw new DDCFException(ErrorCode.USER_CREDENTIAL);
			}
			
			// Every id is checked for a lock before any write. The first locked id ends the call
			// with ErrorCode.FSPROJECT_IN_USE and the list of users holding its lock, so no
			// operation rows are written for any of the ids.
			for(int index =0; index < projectIds.size(); index++){
  				if(getObjectLockingService().isObjectLocked(projectIds.get(index), ObjectLockingTypeEnum.FS_PROJECT.name())){
  					throw new DDCFException(ErrorCode.FSPROJECT_IN_USE,getObjectLockingService().listOfAllUserLockedObject(projectIds.get(index), ObjectLockingTypeEnum.FS_PROJECT.name()));
  				}	
  			}
		
		
			List<FSProjectOperation> fsProjectOperations = new ArrayList<>();

			
			// Operation code 1 marks these rows, while refresh uses code 0. Each row starts with
			// status 0 and is built from the template through copyProperties, as the promote rows
			// are.
			FSProjectOperation operationTemplate = new FSProjectOperation();
			operationTemplate.setOperationCode(1);
			operationTemplate.setStatus(0);
			operationTemplate.setUserName(userId);
			
			for(Integer projectId : projectIds){
				FSProjectOperation operationObj = new FSProjectOperation();				
				operationObj.setProjectId(projectId);				
				operationObj = operationTemplate.copyProperties(operationObj);
				fsProjectOperations.add(operationObj);
			}
 			
 			// One bulk insert of all operation rows happens before the projects are read and
 			// before the procedure call.
 			fsProjectOperationDao.insert(fsProjectOperations);
 			
 			Criteria criteria = new Criteria();
	  		// Reads the projects for all ids at once, using an IN clause built from the id list.
	  		criteria.filterByInClause("projectId",ConversionUtil.convertToObjectArray(projectIds));
	  		List<FSProject> fsProjects = forecastStudioProjectDao.select(criteria );
	  		List<String> fsProjectNames = new ArrayList<String>();
	  		for(FSProject fsProject : fsProjects){
	  			fsProjectNames.add(fsProject.getProjectName());
	  		}
	  		
	  		// The delete procedure receives only the credential user id and encoded password, not
	  		// the ids. In this method, the ids are written only through the operation rows
	  		// inserted above.
	  		executeDeleteFSProjectProcedure(userId, password);
	  		
			logger.debug("End:[ForecastStudioProjectServiceImpl]::deleteForecastStudioProjects()");
		}
	}
	
	/**
	 * @param userName
	 * @param password
	 * @throws DDCFException
	 */
	private void executeDeleteFSProjectProcedure(String userName, String password) throws DDCFException {
		
		// Declares userName and passwd on the procedure object held in the field, then executes
		// it, wrapping any exception in a DDCFException.
		SasStoredProcedure deleteFSProjectProcedure = getDeleteFSProjectProcedure();
		deleteFSProjectProcedure.declareInputParameter("userName", userName);
		deleteFSProjectProcedure.declareInputParameter("passwd", password);
		try {
			deleteFSProjectProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ForecastStudioProjectService#refreshForecastStudioProject(java.lang.Integer, java.lang.String)
	 */
	public void refreshForecastStudioProject(Integer projectId,String userName) throws DDCFException {
	logger.debug("Start:[ForecastStudioProjectServiceImpl]::refreshForecastStudioProject()");
	
	// Inserts a single operation row with code 0 and status 0 for this project, under the given
	// user name. No lock or credential check happens on this path.
	FSProjectOperation obj=new FSProjectOperation();
	obj.setProjectId(projectId);
	obj.setOperationCode(0);
	obj.setStatus(0);
	obj.setUserName(userName);
	fsProjectOperationDao.insert(obj);
	
	Criteria criteria = new Criteria();
	// The Integer id is converted to Long for the filter, the same type
	// promoteForecastStudioProjects uses for its projectId lookup.
	criteria.filterBy("projectId", FilterCondition.EQUAL_TO, new Long(projectId));
	List<FSProject> fSProjects = forecastStudioProjectDao.select(criteria);
		
	// When the project exists, its status becomes 2 and its modification date is refreshed. When
	// it does not, the operation row inserted above stays and the procedure still runs.
	if(fSProjects != null && fSProjects.size() > 0){
		FSProject fsProject = fSProjects.get(0);
		fsProject.setStatus(2);
		fsProject.setDateOfModification(new Date(System.currentTimeMillis()));
		forecastStudioProjectDao.update(fsProject);
		
		}
		
		// The refresh procedure gets only the user name, the same value stored on the operation
		// row.
		executeRefreshFSProjectProcedure(userName);
		
		logger.debug("End:[ForecastStudioProjectServiceImpl]::refreshForecastStudioProject()");
	}
		
/**
 * @param userId
 * @throws DDCFException
 */
private void executeRefreshFSProjectProcedure(String userId) throws DDCFException {
		
		// Declares userName on the procedure object held in the field and executes it; any
		// exception becomes a DDCFException.
		SasStoredProcedure refreshFSProjectProcedure = getRefreshFSProjectProcedure();
		refreshFSProjectProcedure.declareInputParameter("userName", userId);
		try {
			refreshFSProjectProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	/**
	 * @param forecastModelResultSummaries
	 * @return 
	 */
	private List<ForecastModelResultSummaryVO> convertToVO(List<FSPForecastModelResultSummary> forecastModelResultSummaries) {
		
		// Null and empty input both return a new empty list.
		if(forecastModelResultSummaries == null || forecastModelResultSummaries.size() == 0){
			return new ArrayList<>();
		}
		
		List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = new ArrayList<>();
		for( FSPForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries){
			ForecastModelResultSummaryVO forecastModelResultSummaryVO = new ForecastModelResultSummaryVO();
			
			forecastModelResultSummaryVO.setUserId(forecastModelResultSummary.getUserId());
			forecastModelResultSummaryVO.setPlanId(forecastModelResultSummary.getPlanId());
			forecastModelResultSummaryVO.setDimensionId(forecastModelResultSummary.getDimensionId());
			forecastModelResultSummaryVO.setNodeId(forecastModelResultSummary.getNodeId());
			forecastModelResultSummaryVO.setModelId(forecastModelResultSummary.getModelId());
			
			// Only the summary date is formatted, as two-digit month, day, four-digit year and
			// 24-hour time; event and independent variable dates are passed through unchanged. A
			// new formatter is created for each row, so no formatter instance is shared between
			// rows or threads.
			DateFormat df= new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			forecastModelResultSummaryVO.setDate(df.format(forecastModelResultSummary.getDate()));
			
			forecastModelResultSummaryVO.setActualDemand(forecastModelResultSummary.getActualDemand());
			forecastModelResultSummaryVO.setPredictedDemand(forecastModelResultSummary.getPredictedDemand());
			forecastModelResultSummaryVO.setPredictionError(forecastModelResultSummary.getPredictionError());
			forecastModelResultSummaryVO.setMape(forecastModelResultSummary.getMape());
			forecastModelResultSummaryVO.setForecastUCL(forecastModelResultSummary.getForecastUCL());
			forecastModelResultSummaryVO.setForecastLCL(forecastModelResultSummary.getForecastLCL());
			forecastModelResultSummaryVO.setScenarioDemand(forecastModelResultSummary.getScenarioDemand());
			
			// Event summaries
			List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries = forecastModelResultSummary.getForecastModelResultEventSummaries();
			// The child lists are iterated without a null check. getFSPModelResultSummaries sets
			// both on every summary before calling this method.
			List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaryVOs = new ArrayList<>();
			for(FSPForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries){
				
				ForecastModelResultEventSummaryVO forecastModelResultEventSummaryVO = new ForecastModelResultEventSummaryVO();
				forecastModelResultEventSummaryVO.setEventId(forecastModelResultEventSummary.getEventId());
				forecastModelResultEventSummaryVO.setUserId(forecastModelResultEventSummary.getUserId());
				forecastModelResultEventSummaryVO.setPlanId(forecastModelResultEventSummary.getPlanId());
				forecastModelResultEventSummaryVO.setDimensionId(forecastModelResultEventSummary.getDimensionId());
				forecastModelResultEventSummaryVO.setNodeId(forecastModelResultEventSummary.getNodeId());
				forecastModelResultEventSummaryVO.setModelId(forecastModelResultEventSummary.getModelId());
				forecastModelResultEventSummaryVO.setEventName(forecastModelResultEventSummary.getEventName());
				forecastModelResultEventSummaryVO.setDate(forecastModelResultEventSummary.getDate());
				forecastModelResultEventSummaryVO.setValue(forecastModelResultEventSummary.getValue());
				
				forecastModelResultEventSummaryVOs.add(forecastModelResultEventSummaryVO);
			}
			forecastModelResultSummaryVO.setForecastModelResultEventSummaries(forecastModelResultEventSummaryVOs);
			
			// Independent variable summaries
			List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = forecastModelResultSummary.getForecastModelResultIndepVarSummaries();
			List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaryVOs = new ArrayList<>();
			// Independent variable rows are copied field by field in the order of the
			// date-filtered pool slice, which keeps the query's order.
			for(FSPForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries){
				
				ForecastModelResultIndepVarSummaryVO forecastModelResultIndepVarSummaryVO = new ForecastModelResultIndepVarSummaryVO();
				
				forecastModelResultIndepVarSummaryVO.setIndependentVariableId(forecastModelResultIndepVarSummary.getIndependentVariableId());
				forecastModelResultIndepVarSummaryVO.setUserId(forecastModelResultIndepVarSummary.getUserId());
				forecastModelResultIndepVarSummaryVO.setPlanId(forecastModelResultIndepVarSummary.getPlanId());
				forecastModelResultIndepVarSummaryVO.setDimensionId(forecastModelResultIndepVarSummary.getDimensionId());
				forecastModelResultIndepVarSummaryVO.setNodeId(forecastModelResultIndepVarSummary.getNodeId());
				forecastModelResultIndepVarSummaryVO.setIndependentVariableName(forecastModelResultIndepVarSummary.getIndependentVariableName());
				forecastModelResultIndepVarSummaryVO.setValue(forecastModelResultIndepVarSummary.getValue());
				forecastModelResultIndepVarSummaryVO.setDate(forecastModelResultIndepVarSummary.getDate());
				
				forecastModelResultIndepVarSummaryVOs.add(forecastModelResultIndepVarSummaryVO);
			}
			forecastModelResultSummaryVO.setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaryVOs);
			
			forecastModelResultSummaryVOs.add(forecastModelResultSummaryVO);
		}
		
		return forecastModelResultSummaryVOs;
	}
	/**
	 * @param date
	 * @param forecastModelResultIndepVarSummaries
	 * @return
	 */
	private List<FSPForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(java.util.Date date,
			List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries) {
		// Keeps the pool rows whose date compares equal to the given date, to the millisecond.
		// Pool order is preserved, and no match gives an empty list.
		List<FSPForecastModelResultIndepVarSummary> result = new ArrayList<>();
		for(FSPForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries){
			if(date.compareTo(forecastModelResultIndepVarSummary.getDate()) == 0){
				result.add(forecastModelResultIndepVarSummary);
			}
		}
		return result;
	}
	/**
	 * @param date
	 * @param forecastModelResultEventSummaries
	 * @return
	 */
	private List<FSPForecastModelResultEventSummary> getForecastModelResultEventSummaries(java.util.Date date,
			List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries) {
		// Same exact-date match as the independent variable version, applied to event rows.
		List<FSPForecastModelResultEventSummary> result = new ArrayList<>();
		for(FSPForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries){
			if(date.compareTo(forecastModelResultEventSummary.getDate()) == 0){
				result.add(forecastModelResultEventSummary);
			}
		}
		return result;
	}
	/**
	 * @param projectId
	 * @param dimensionId
	 * @param nodeId
	 * @param modelId
	 * @return 
	 * @throws DDCFException 
	 */
	private List<FSPForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(int projectId, int dimensionId,
			int nodeId, Double modelId) throws DDCFException {
		
		// Same thread-local id, filters and date sort as the summary query in
		// getFSPModelResultSummaries, so the pool covers the same node and model as those
		// summaries.
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO,projectId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO,nodeId);
		Integer modelIdInt = modelId.isNaN()? null: modelId.intValue();
		if(modelIdInt != null){
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		}
		criteria.sortByAscending("date");
		List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getFspForecastModelResultIndepVarSummaryDao().select(criteria );
		return forecastModelResultIndepVarSummaries;
	}
	/**
	 * @param projectId
	 * @param dimensionId
	 * @param nodeId
	 * @param modelId
	 * @return 
	 * @throws DDCFException 
	 */
	private List<FSPForecastModelResultEventSummary> getForecastModelResultEventSummaries(int projectId, int dimensionId, int nodeId,
			Double modelId) throws DDCFException {
		// Mirrors the independent variable loader with the event DAO; a NaN model id again means
		// no model filter.
		ThreadLocalUtil.setTablePostfixId(projectId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO,projectId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO,nodeId);
		Integer modelIdInt = modelId.isNaN()? null: modelId.intValue();
		if(modelIdInt != null){
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		}
		criteria.sortByAscending("date");
		List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries = getFspForecastModelResultEventSummaryDao().select(criteria );
		return forecastModelResultEventSummaries;
	}
	
		
	/**
	 * @param code
	 * @return
	 */
	private String getForecastIntervalDescription(String code){
		
		
		// Looks up the interval by code and returns the first match's description, or an empty
		// string when no row matches.
		Criteria criteria = new Criteria();
		criteria.filterBy("code", FilterCondition.EQUAL_TO,code);
		
		List<ForecastInterval> interval = getForecastIntervalConfigurationDao().select(criteria);
		
		return  (interval != null && !interval.isEmpty()) ? interval.get(0).getDesc() : "";
		
	}
	
	/**
	 * @param desc
	 * @return
	 */
	private String getForecastIntervalCode(String desc){
		
		
		// The reverse lookup, by description; if two interval rows share a description, the first
		// one returned supplies the code.
		Criteria criteria = new Criteria();
		criteria.filterBy("desc", FilterCondition.EQUAL_TO,desc);
		
		List<ForecastInterval> interval = getForecastIntervalConfigurationDao().select(criteria);
		
		return  (interval != null && !interval.isEmpty()) ? interval.get(0).getCode() : "";
		
	}
	
	@Override
	public List<ModelVO> getModelInformation(int planId, int mixedHierarchyNo) throws DDCFException{
		logger.debug("Start:[ForecastStudioProjectServiceImpl]::getModelInformation()");
		// The planId argument is the project id: it is stored through ThreadLocalUtil and used as
		// the projectId filter alongside the mixed hierarchy number.
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("projectId", FilterCondition.EQUAL_TO,planId);
		criteria.filterBy("mixedHierarchyNo", FilterCondition.EQUAL_TO,mixedHierarchyNo);
		List<FSModelInformation> modelinformations = fsmodelInformationDao.select(criteria);
		List<ModelVO> lst = new ArrayList<>();
		ModelVO vo;
		for (FSModelInformation fsModelInformation : modelinformations) {
			vo = new ModelVO();
			vo.setModelId(fsModelInformation.getModelId());
			vo.setModelName(fsModelInformation.getModelName());
			vo.setModelDesc(fsModelInformation.getModelDesc());
			vo.setModelFamily(fsModelInformation.getModelFamily());
			vo.setModelType(fsModelInformation.getModelType());
			vo.setModelMAPE(fsModelInformation.getModelMAPE());
			vo.setModelRMSE(fsModelInformation.getModelRMSE());
			// Only the value 1 counts as selected; 0, 2 or any other value maps to false.
			vo.setModelSelected(fsModelInformation.getModelSelected()==1);
			vo.setMixedHierarchyNo(fsModelInformation.getMixedHierarchyNo());
			vo.setProjectId(fsModelInformation.getProjectId());
			// A null model source becomes 0, so the VO always receives a number.
			vo.setModelSource((fsModelInformation.getModelSource()==null)?0 : fsModelInformation.getModelSource());
			lst.add(vo);
		}
		logger.debug("End:[ForecastStudioProjectServiceImpl]::getModelInformation()");
		return lst;
	}
	
	@Override
	public void applyModelInformation(int planId, int mixedHierarchyNo, int modelId) throws DDCFException {
		
	}
	@Override
	public void promoteModelforSeletedTimeseries(int planId, int mixedHierarchyNo, int modelId)
			throws DDCFException {
		
	}
	@Override
	public List<FSProjectVO> getForecastStudioProjects(Integer planId) throws DDCFException {
		Criteria idCriteria = new Criteria();
		// Lists the projects linked to one plan, filtering only by linkedPlanId with no adapter
		// criteria. Each project is converted with the same shared KPI list as the no-argument
		// version.
		idCriteria.filterBy("linkedPlanId", FilterCondition.EQUAL_TO,new Long(planId));
		List<FSProject> fsProjects = forecastStudioProjectDao.select(idCriteria);
		List<FSProjectVO> fsProjectVOs = new ArrayList<>();
		List<KPI> kpis = getKpiDao().selectAll();
		for(FSProject fsProject : fsProjects){
			fsProjectVOs.add(convertToFSProjectVO(fsProject,kpis));
		}
		return fsProjectVOs;
	}
}
