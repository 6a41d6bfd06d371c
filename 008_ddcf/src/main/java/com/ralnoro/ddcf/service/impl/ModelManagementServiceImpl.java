/*
 * Runs model-management operations on a forecast plan. Most operations first check the plan's
 * status through ForecastPlanService, then write parameter rows through Hibernate DAOs or run a
 * SAS stored procedure, and then move the plan to a new status. Whole-plan operations (diagnose,
 * reconcile, accept) first look for ModelInformation rows with modelSelected 0. If any exist, they
 * abort with an exception whose message is "$" followed by the comma-joined node names. Before
 * those reads, the plan id is put into a thread-local table postfix. Parameter loading prefers
 * edited rows (indicator 1) over default rows (indicator 0) and falls back from a time series to
 * plan-level values.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.MixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.ModelInformation;
import com.ralnoro.ddcf.entity.PlanSetParameter;
import com.ralnoro.ddcf.entity.PlanTimeSeriesSetParameter;
import com.ralnoro.ddcf.entity.ReRunForecastObject;
import com.ralnoro.ddcf.entity.ReRunNode;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ConsensusService;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.service.ModelManagementService;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.PlanSetParameterVO;
import com.ralnoro.ddcf.uimodel.PlanTimeSeriesSetParameterVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ModelManagementServiceImpl implements ModelManagementService {

	private static Logger logger = Logger.getLogger(ModelManagementServiceImpl.class);
	/**
	 * Each procedure object is shared by every call of its operation; inputs are declared on it
	 * right before execute, and outputs are read from the same object afterwards.
	 */
	private SasStoredProcedure createDiagnosePlanStoredProcedure;
	private SasStoredProcedure reconcileTreeStoredProcedure;
	private SasStoredProcedure evaluateTimeSeriesStoredProcedure;
	private SasStoredProcedure setDefaultModelStoredProcedure;

	private ForecastPlanService forecastPlanService;
	/**
	 * Plan-level parameter rows; editParameterIndecator 0 marks the default row and 1 marks the
	 * user-edited row.
	 */
	private BaseHibernateDaoSupport<PlanSetParameter> planSetParameterDao;
	/**
	 * Per-time-series parameter rows, keyed by plan and mixed hierarchy number, using the same 0/1
	 * indicator as the plan-level rows.
	 */
	private BaseHibernateDaoSupport<PlanTimeSeriesSetParameter> planTimeSeriesSetParameterDao;
	/**
	 * Turns loaded parameter entities into the VOs returned by the load methods.
	 */
	private EntityVOConverter entityVoConverter;
	private BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao;
	/**
	 * Read both as the unselected-model guard (modelSelected 0) and as the row count in
	 * isEvaluationAllowed.
	 */
	private BaseHibernateDaoSupport<ModelInformation> modelInformationDao;
	private SasStoredProcedure acceptPlanStoredProcedure;
	/**
	 * Receives one row per node to rerun, inserted before the rerun procedure executes.
	 */
	private BaseHibernateDaoSupport<ReRunNode> reRunNodeDao;
	private SasStoredProcedure reRunForecastStoredProcedure;
	/**
	 * Consulted only by acceptPlan, to block plans that are currently in consensus.
	 */
	private ConsensusService consensusService;


	/**
	 * @return the createDiagnosePlanStoredProcedure
	 */
	public SasStoredProcedure getCreateDiagnosePlanStoredProcedure() {
		return createDiagnosePlanStoredProcedure;
	}

	/**
	 * @param createDiagnosePlanStoredProcedure the createDiagnosePlanStoredProcedure to set
	 */
	public void setCreateDiagnosePlanStoredProcedure(
			SasStoredProcedure createDiagnosePlanStoredProcedure) {
		this.createDiagnosePlanStoredProcedure = createDiagnosePlanStoredProcedure;

	}

	/**
	 * @return the forecastPlanService
	 */
	public ForecastPlanService getForecastPlanService() {
		return forecastPlanService;
	}

	/**
	 * @param forecastPlanService the forecastPlanService to set
	 */
	public void setForecastPlanService(ForecastPlanService forecastPlanService) {
		this.forecastPlanService = forecastPlanService;
	}

	/**
	 * @return the planSetParameterDao
	 */
	public BaseHibernateDaoSupport<PlanSetParameter> getPlanSetParameterDao() {
		return planSetParameterDao;
	}

	/**
	 * @param planSetParameterDao the planSetParameterDao to set
	 */
	public void setPlanSetParameterDao(
			BaseHibernateDaoSupport<PlanSetParameter> planSetParameterDao) {
		this.planSetParameterDao = planSetParameterDao;
	}

	/**
	 * @return the planTimeSeriesSetParameterDao
	 */
	public BaseHibernateDaoSupport<PlanTimeSeriesSetParameter> getPlanTimeSeriesSetParameterDao() {
		return planTimeSeriesSetParameterDao;
	}

	/**
	 * @param planTimeSeriesSetParameterDao the planTimeSeriesSetParameterDao to set
	 */
	public void setPlanTimeSeriesSetParameterDao(
			BaseHibernateDaoSupport<PlanTimeSeriesSetParameter> planTimeSeriesSetParameterDao) {
		this.planTimeSeriesSetParameterDao = planTimeSeriesSetParameterDao;
	}

	/**
	 * @return the evaluateTimeSeriesStoredProcedure
	 */
	public SasStoredProcedure getEvaluateTimeSeriesStoredProcedure() {
		return evaluateTimeSeriesStoredProcedure;
	}

	/**
	 * @param evaluateTimeSeriesStoredProcedure the evaluateTimeSeriesStoredProcedure to set
	 */
	public void setEvaluateTimeSeriesStoredProcedure(
			SasStoredProcedure evaluateTimeSeriesStoredProcedure) {
		this.evaluateTimeSeriesStoredProcedure = evaluateTimeSeriesStoredProcedure;
	}

	public SasStoredProcedure getSetDefaultModelStoredProcedure() {
		return this.setDefaultModelStoredProcedure;
	}

	public void setSetDefaultModelStoredProcedure(
			SasStoredProcedure setDefaultModelStoredProcedure) {
		this.setDefaultModelStoredProcedure = setDefaultModelStoredProcedure;
	}

	public BaseHibernateDaoSupport<MixedDimensionHierarchy> getMixedDimensionHierarchyDao() {
		return mixedDimensionHierarchyDao;
	}

	public void setMixedDimensionHierarchyDao(
			BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao) {
		this.mixedDimensionHierarchyDao = mixedDimensionHierarchyDao;
	}

	/**
	 * @return the entityVoConverter
	 */
	public EntityVOConverter getEntityVoConverter() {
		return entityVoConverter;
	}

	/**
	 * @param entityVoConverter the entityVoConverter to set
	 */
	public void setEntityVoConverter(EntityVOConverter entityVoConverter) {
		this.entityVoConverter = entityVoConverter;
	}



	public BaseHibernateDaoSupport<ModelInformation> getModelInformationDao() {
		return modelInformationDao;
	}

	public void setModelInformationDao(
			BaseHibernateDaoSupport<ModelInformation> modelInformationDao) {
		this.modelInformationDao = modelInformationDao;
	}

	public SasStoredProcedure getAcceptPlanStoredProcedure() {
		return acceptPlanStoredProcedure;
	}

	public void setAcceptPlanStoredProcedure(SasStoredProcedure acceptPlanStoredProcedure) {
		this.acceptPlanStoredProcedure = acceptPlanStoredProcedure;
	}

	public void setReconcileTreeStoredProcedure(
			SasStoredProcedure reconcileTreeStoredProcedure) {
		this.reconcileTreeStoredProcedure = reconcileTreeStoredProcedure;
	}

	public SasStoredProcedure getReconcileTreeStoredProcedure() {
		return reconcileTreeStoredProcedure;
	}

	public void setReRunNodeDao(BaseHibernateDaoSupport<ReRunNode> reRunNodeDao) {
		this.reRunNodeDao = reRunNodeDao;
	}

	public BaseHibernateDaoSupport<ReRunNode> getReRunNodeDao() {
		return reRunNodeDao;
	}

	public void setReRunForecastStoredProcedure(SasStoredProcedure reRunForecastStoredProcedure)
	{
		this.reRunForecastStoredProcedure = reRunForecastStoredProcedure;
	}

	public SasStoredProcedure getReRunForecastStoredProcedure() {
		return reRunForecastStoredProcedure;
	}

	public ConsensusService getConsensusService() {
		return consensusService;
	}

	public void setConsensusService(ConsensusService consensusService) {
		this.consensusService = consensusService;
	}


	/**
	 * Aborts if any model row is unselected, then checks the status, runs the diagnose procedure
	 * with the plan id and the rediagnose flag, and marks the plan UNDER_DIAGNOSIS. The status
	 * changes only after execute returns normally.
	 */
	public void diagnosePlan(Long planId, Integer rediagnoseFlag)	throws DDCFException {

		//setting plan table id into thread local

		ThreadLocalUtil.setTablePostfixId((int) planId.intValue());

		// The postfix set above must be in place before the select below, because it is how the
		// plan's rows are reached.
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId.intValue());
		criteria.filterBy("modelSelected", FilterCondition.EQUAL_TO, 0);
		try {

			List<ModelInformation> modelInformations = modelInformationDao.select(criteria);
			// Example: unselected rows on nodes named North and South give the message
			// "$North,South"; an empty result skips to the status check.
			if(modelInformations.size()!=0){
				StringBuilder str = new StringBuilder();
				str.append("$");
				for (int i=0; i<modelInformations.size(); i++) {
					// Each name costs one extra query, and getMixedHierarchyNodeName resets the
					// same postfix.
					str.append(getMixedHierarchyNodeName(modelInformations.get(i).getMixedHierarchyNo(), planId));
					// The comma is added only between entries: with three rows, it follows i=0 and
					// i=1 but not i=2.
					if(i < modelInformations.size()-1)
						str.append(",");
				}
			// Thrown inside the try and rethrown unchanged by the DDCFException clause below, so
			// callers receive the node list as the message.
			throw new DDCFException (str.toString());
			}else{
				//Check if plan is still in Editable Mode
				if (! ForecastPlanStatus.isStautsValidForcastingOperation(forecastPlanService.getForecastPlanStatus(planId))){
					// This check runs after the model check, so an unselected-model error takes
					// precedence over a status error.
					throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
				}
				final SasStoredProcedure createDiagnosePlanStoredProcedure = getCreateDiagnosePlanStoredProcedure();
				createDiagnosePlanStoredProcedure.declareInputParameter("Plan_ID", planId);
				createDiagnosePlanStoredProcedure.declareInputParameter("rediagnose_flg",rediagnoseFlag);
				try{
					// On failure the status update below is skipped, so the plan keeps its
					// previous status.
					createDiagnosePlanStoredProcedure.execute();
				}catch (Exception e) {
					throw new DDCFException(e);
				}

				//Set PlanStatus as Under Diagnosis
				forecastPlanService.updateForecastPlanStatus(ForecastPlanStatus.UNDER_DIAGNOSIS.getStatus(),planId);

			}
		} catch (DDCFException e) {
			// Rethrown as is, so error codes and node-name messages are not wrapped a second time.
			throw e;
		}catch (Exception e) {
			// Any other failure, such as a DAO error, is wrapped in a DDCFException.
			throw new DDCFException(e);
		}

	}

	/**
	 * Returns the node name of the first MixedDimensionHierarchy row that matches the plan and the
	 * node id. With no match, get(0) throws IndexOutOfBoundsException; the callers above catch it
	 * in their generic clause and wrap it.
	 */
	public String getMixedHierarchyNodeName(int mixedHierarchyNo, Long planId) throws DDCFException {

		//setting plan table id into thread local

		ThreadLocalUtil.setTablePostfixId((int) planId.intValue());

		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId.intValue());
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, mixedHierarchyNo);
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = this.getMixedDimensionHierarchyDao().select(criteria);
			// If several rows match, only the first is used.
			return mixedDimensionHierarchies.get(0).getNodeName();

	}

	/**
	 * Same guard sequence as diagnosePlan, but it runs the reconcile procedure, and an execute
	 * failure reaches the outer generic catch instead of a nested one; the plan also ends
	 * UNDER_DIAGNOSIS.
	 */
	public void reconcileTree(final Long planId) throws DDCFException {
		Criteria criteria = new Criteria();
		// The criteria is built before the postfix is set; only the select, which runs after it,
		// depends on the postfix.
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId.intValue());
		criteria.filterBy("modelSelected", FilterCondition.EQUAL_TO, 0);

		try {
			//setting plan table id into thread local

			ThreadLocalUtil.setTablePostfixId((int) planId.intValue());


			List<ModelInformation> modelInformations = modelInformationDao.select(criteria);
			if(modelInformations.size()!=0){
				StringBuilder str = new StringBuilder();
				str.append("$");
				for (int i=0; i<modelInformations.size(); i++) {
					str.append(getMixedHierarchyNodeName(modelInformations.get(i).getMixedHierarchyNo(), planId));
					if(i < modelInformations.size()-1)
						str.append(",");
				}
			throw new DDCFException (str.toString());
			}else{
				//Check if plan is still in Editable Mode
				if (! ForecastPlanStatus.isStautsValidForcastingOperation(forecastPlanService.getForecastPlanStatus(planId))){
					throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
				}
				final SasStoredProcedure reconcileTreeStoredProcedure = getReconcileTreeStoredProcedure();
				// Each procedure receives its input names exactly as written, so this one uses
				// plan_Id while diagnose uses Plan_ID.
				reconcileTreeStoredProcedure.declareInputParameter("plan_Id", planId);
				// A failure here is wrapped by the outer catch, and the status update is skipped.
				reconcileTreeStoredProcedure.execute();

				//Set PlanStatus as Under Diagnosis
				forecastPlanService.updateForecastPlanStatus(ForecastPlanStatus.UNDER_DIAGNOSIS.getStatus(),planId);

			}
		} catch (DDCFException e) {
			throw e;
		}catch (Exception e) {
			throw new DDCFException(e);
		}

	}

	/**
	 * Stores the VO as the plan's edited parameter row, but only while the status allows
	 * forecasting operations; otherwise it throws PLAN_STATUS_CHANGED.
	 */
	public void setParametersForPlan(PlanSetParameterVO setParameterVO)
	throws DDCFException {
		// Check if plan is still in editable mode
		if(ForecastPlanStatus.isStautsValidForcastingOperation(forecastPlanService.getForecastPlanStatus(setParameterVO.getPlanId()))){
			// The indicator is set before getEntity so the saved row carries 1, which makes
			// loadParametersForPlan return it instead of the default row.
			setParameterVO.setEditParameterIndecator(1);
			this.getPlanSetParameterDao().insertOrUpdate(setParameterVO.getEntity());
		}else{
			//Throw error
			throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
		}
	}

	/**
	 * Single-series save: the same status guard and the same edited indicator, then an insert or
	 * update keyed by plan and hierarchy number.
	 */
	private void setParametersForTimeSeries(final PlanTimeSeriesSetParameterVO setParameterVO) throws DDCFException {
		// Check if plan is still in editable mode
		if(ForecastPlanStatus.isStautsValidForcastingOperation(forecastPlanService.getForecastPlanStatus(setParameterVO.getPlanId()))){
			//Insert if not present else update
			setParameterVO.setEditParameterIndecator(1);
			this.getPlanTimeSeriesSetParameterDao().insertOrUpdate(setParameterVO.getEntity());
		}else{
			//Throw error
			throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
		}
	}

	/**
	 * Reuses one VO for every number and overwrites its hierarchy number each time. For [5, 9] it
	 * saves a row for 5, then one for 9, and leaves the VO holding 9. An empty list saves nothing,
	 * and the status is checked again on each pass.
	 */
	public void setParametersForTimeSeries(final List<Number> mixedHierarchyNumbers, final PlanTimeSeriesSetParameterVO setParameterVO) throws DDCFException {

		for(Number number : mixedHierarchyNumbers){
			setParameterVO.setMixedHierarchyNumber(number.longValue());
			setParametersForTimeSeries(setParameterVO);
		}

	}

	/**
	 * Saves the series parameters, then runs the evaluation procedure for that series. The status
	 * is checked here and again inside setParametersForTimeSeries.
	 */
	public void evaluateTimeSeries(final PlanTimeSeriesSetParameterVO setParameterVO) throws DDCFException {
		// Check if plan is still in editable mode
		if(ForecastPlanStatus.isStautsValidForcastingOperation(forecastPlanService.getForecastPlanStatus(setParameterVO.getPlanId()))){
			//Insert if not present else update

			setParametersForTimeSeries(setParameterVO);

			//Call evaluate stored procedure
			this.getEvaluateTimeSeriesStoredProcedure().declareInputParameter("mixedHierarchyNumber", setParameterVO.getMixedHierarchyNumber());
			this.getEvaluateTimeSeriesStoredProcedure().declareInputParameter("planId", setParameterVO.getPlanId());
			// The output must be declared before execute so that it can be read afterwards.
			this.getEvaluateTimeSeriesStoredProcedure().declareOutputParameter("status");
			try {
				this.getEvaluateTimeSeriesStoredProcedure().execute();
			}catch (Exception e) {
				throw new DDCFException(e);
			}

			// Null or empty means success; any other text is mapped to an error code through
			// getErrorCodeFromString and thrown.
			final String result = (String)this.getEvaluateTimeSeriesStoredProcedure().getOutputParameter("status");
			if(result != null && result.length() > 0){
				throw new DDCFException(DDCFException.getErrorCodeFromString(result));
			}

		}else{
			//Throw error
			throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
		}

	}


	/**
	 * Returns the plan's default row (indicator 0) converted to a VO, taking the first row if
	 * several exist, or null if there is none.
	 */
	@Override
	public PlanSetParameterVO loadDefaultParametersForPlan(Long planId)
			throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("editParameterIndecator", FilterCondition.EQUAL_TO, 0);
		final List<PlanSetParameter> p = this.getPlanSetParameterDao().select(criteria);
		if(p != null && p.size() > 0){
			return this.getEntityVoConverter().getPlanSetParameterVO(p.get(0));
		}
		return null;
	}

	/**
	 * Looks for the series' own default row first; without one, it converts the plan defaults into
	 * a series VO for this number.
	 */
	@Override
	public PlanTimeSeriesSetParameterVO loadDefaultParametersForTimeSeries(
			final Long planId,final Long mixedHierarchyNumber) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("mixedHierarchyNumber", FilterCondition.EQUAL_TO, mixedHierarchyNumber);
		criteria.filterBy("editParameterIndecator", FilterCondition.EQUAL_TO, 0);
		final List<PlanTimeSeriesSetParameter> p = this.getPlanTimeSeriesSetParameterDao().select(criteria);
		if(p != null && p.size() != 0){
			return this.getEntityVoConverter().getPlanTimeSeriesSetParameterVO(p.get(0));
		}

		//If no time series specific default parameters are available then use the GLOBAL ones and create time series specific objects
		final PlanSetParameterVO planDefaults = this.loadDefaultParametersForPlan(planId);
		// With no plan defaults either, the result is null.
		if(planDefaults == null){
			return null;
		}
		return planDefaults.toTimeSeriesParameterVO(mixedHierarchyNumber);

	}

	/**
	 * Loads the defaults for each number, then folds the later VOs into the first by calling
	 * copyFrom on it, in list order.
	 */
	@Override
	public PlanTimeSeriesSetParameterVO loadDefaultParametersForMultipleTimeSeries(
			final Long planId, final List<Number> mixedHierarchyNumbers) throws DDCFException {

		final List<PlanTimeSeriesSetParameterVO> vos = new ArrayList<PlanTimeSeriesSetParameterVO>();

		for(Number number : mixedHierarchyNumbers){
			vos.add(this.loadDefaultParametersForTimeSeries(planId,number.longValue()));
		}

		// An empty number list yields null; the loop below then has len 0 and does nothing.
		PlanTimeSeriesSetParameterVO vo = (vos != null && !vos.isEmpty()) ? vos.get(0) : null;
		// Example: three numbers give three VOs, and vos[0] receives copyFrom(vos[1]) and then
		// copyFrom(vos[2]).
		for(int i = 1,len = vos.size();i < len;i++){
			vo.copyFrom(vos.get(i));
		}
		return vo;
	}

	@Override
	public void applyModelInformation(int planId, int mixedHierarchyNo, int modelId) throws DDCFException {

	}

	/**
	 * Runs the set-default-model procedure while the status allows it. A null status output is
	 * treated as failure with the message "Null result"; any non-null value counts as success.
	 */
	public void setModelAsDefaultModel(int planId, int modelId) throws DDCFException {
		// check if plan is still in editable mode
		if(ForecastPlanStatus.isStautsValidForcastingOperation(forecastPlanService.getForecastPlanStatus(planId))){
			this.getSetDefaultModelStoredProcedure().declareInputParameter("modelId", modelId);
			this.getSetDefaultModelStoredProcedure().declareInputParameter("planId", planId);
			this.getSetDefaultModelStoredProcedure().declareOutputParameter("status");
			try {
				this.getSetDefaultModelStoredProcedure().execute();
			}catch (Exception e) {
				throw new DDCFException(e);
			}
			Object result = this.getSetDefaultModelStoredProcedure().getOutputParameter("status");
			if(result == null){
				throw new DDCFException ("Null result");
			}
		}else{
			//throw error
			throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
		}

	}

	/**
	 * Blocks plans in consensus, then applies the unselected-model guard, requires the FORECASTED
	 * status, runs the accept procedure, and marks the plan PLAN_ACCEPTING_IN_PROGRESS.
	 */
	public void acceptPlan(final Long planId) throws DDCFException {
		logger.info("called :ModelManagementServiceImpl.acceptPlan():planID::"+planId);

		//Before accepting plan make sure that it is not in consensus
		if(consensusService.isConsensusDataBaseInstallationComplete()){
			int statusCode=consensusService.getStatus(planId.intValue());
			// The range is inclusive: codes 1 and 17 block acceptance, while 0 and 18 pass.
			if(statusCode>=1 && statusCode<=17){
				//This plan is currently in Consensus
				throw new DDCFException(DDCFException.ErrorCode.PLAN_IN_CONSENSUS);
			}
		}
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId.intValue());
		criteria.filterBy("modelSelected", FilterCondition.EQUAL_TO, 0);

		try {
			ThreadLocalUtil.setTablePostfixId((int) planId.intValue());
			List<ModelInformation> modelInformations = modelInformationDao.select(criteria);
			if(modelInformations.size()!=0){
				StringBuilder str = new StringBuilder();
				str.append("$");
				for (int i=0; i<modelInformations.size(); i++) {
					str.append(getMixedHierarchyNodeName(modelInformations.get(i).getMixedHierarchyNo(), planId));
					if(i < modelInformations.size()-1)
						str.append(",");
				}
				throw new DDCFException (str.toString());
			}else{
			// Stricter than the other operations: only FORECASTED is accepted, not every status
			// that isStautsValidForcastingOperation allows.
			if(this.forecastPlanService.getForecastPlanStatus(planId) != ForecastPlanStatus.FORECASTED){
				throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
			}
			this.getAcceptPlanStoredProcedure().declareInputParameter("planId", planId);
			// An execute failure is wrapped by the outer catch, and the status is not updated.
			this.getAcceptPlanStoredProcedure().execute();
			forecastPlanService.updateForecastPlanStatus(
					ForecastPlanStatus.PLAN_ACCEPTING_IN_PROGRESS.getStatus(), planId);
			}
		} catch (DDCFException e) {
			throw e;
		}catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Prefers the edited row (indicator 1) and falls back to the default row, which may itself be
	 * null.
	 */
	@Override
	public PlanSetParameterVO loadParametersForPlan(Long planId)
			throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("editParameterIndecator", FilterCondition.EQUAL_TO, 1);
		final List<PlanSetParameter> p = this.getPlanSetParameterDao().select(criteria);
		if(p != null && p.size() > 0){
			return this.getEntityVoConverter().getPlanSetParameterVO(p.get(0));
		}
		return this.loadDefaultParametersForPlan(planId);
	}

	/**
	 * Fallback chain: the edited series row, then the default series row, then the plan defaults
	 * converted for this series.
	 */
	@Override
	public PlanTimeSeriesSetParameterVO loadParametersForTimeSeries(
			Long planId, Long mixedHierarchyNumber) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("mixedHierarchyNumber", FilterCondition.EQUAL_TO, mixedHierarchyNumber);
		criteria.filterBy("editParameterIndecator", FilterCondition.EQUAL_TO, 1);
		final List<PlanTimeSeriesSetParameter> p = this.getPlanTimeSeriesSetParameterDao().select(criteria);
		if(p != null && p.size() != 0){
			return this.getEntityVoConverter().getPlanTimeSeriesSetParameterVO(p.get(0));
		}else{
			return this.loadDefaultParametersForTimeSeries(planId, mixedHierarchyNumber);
		}

	}

	/**
	 * Same merge as loadDefaultParametersForMultipleTimeSeries, but each entry goes through the
	 * edited-first lookup.
	 */
	@Override
	public PlanTimeSeriesSetParameterVO loadParametersForMultipleTimeSeries(
			final Long planId, final List<Number> mixedHierarchyNumbers) throws DDCFException {

		final List<PlanTimeSeriesSetParameterVO> vos = new ArrayList<PlanTimeSeriesSetParameterVO>();

		for(Number number : mixedHierarchyNumbers){
			vos.add(this.loadParametersForTimeSeries(planId,number.longValue()));
		}

		PlanTimeSeriesSetParameterVO vo = (vos != null && !vos.isEmpty()) ? vos.get(0) : null;
		for(int i = 1,len = vos.size();i < len;i++){
			vo.copyFrom(vos.get(i));
		}
		return vo;
	}

	/**
	 * While the status allows it, records the nodes to rerun, runs the rerun procedure with the
	 * plan id, rerun type and execution option, and marks the plan UNDER_DIAGNOSIS.
	 */
	@Override
	public void reRunForecast(ReRunForecastObject reRunForecastObject)
			throws DDCFException {
		// check if plan is still in editable mode
		if(ForecastPlanStatus.isStautsValidForcastingOperation(forecastPlanService.getForecastPlanStatus(reRunForecastObject.getPlanId()))){
			List<ReRunNode> lst = new ArrayList<ReRunNode>();
			// A null node list inserts nothing; an empty list still calls insert, with no rows.
			if(reRunForecastObject.getMixedHierarchyNos()!=null){
				for(Integer mixedHierarchyNo : reRunForecastObject.getMixedHierarchyNos())
				{
					ReRunNode reRunNode = new ReRunNode();
					reRunNode.setPlan_id(reRunForecastObject.getPlanId());
					reRunNode.setMixed_hier_no(mixedHierarchyNo);
					lst.add(reRunNode);
				}
				// All node rows go in one insert call before execute, so they are in place when
				// the procedure runs.
				this.getReRunNodeDao().insert(lst);
			}

			// The plan id is passed as an int here, while the diagnose procedure receives the
			// Long.
			this.getReRunForecastStoredProcedure().declareInputParameter("planId", reRunForecastObject.getPlanId().intValue());
			this.getReRunForecastStoredProcedure().declareInputParameter("rerunType", reRunForecastObject.getReRunType());
			this.getReRunForecastStoredProcedure().declareInputParameter("executionOption", reRunForecastObject.getExecutionOption());
			try
			{
				this.getReRunForecastStoredProcedure().execute();
			}catch (Exception e) {
				throw new DDCFException(e);
			}

			forecastPlanService.updateForecastPlanStatus(
					ForecastPlanStatus.UNDER_DIAGNOSIS.getStatus(), reRunForecastObject.getPlanId());

		}else{
			//throw error
			throw new DDCFException(DDCFException.ErrorCode.PLAN_STATUS_CHANGED);
		}

	}

	/**
	 * Diagnoses plans in list order and stops at the first invalid or failing one; plans handled
	 * before it stay diagnosed. A valid entry has an id above 0 and a status from 0 to 15
	 * inclusive.
	 */
	@Override
	public void diagnosePlans(List<ForecastPlanSummaryVO> plans)
			throws DDCFException {
		for (ForecastPlanSummaryVO forecastPlanSummaryVO : plans) {
			if ((forecastPlanSummaryVO.getId() > 0) && (forecastPlanSummaryVO.getStatus() <= 15) && (forecastPlanSummaryVO.getStatus() >= 0)) {
				// A CREATED plan gives rediagnose flag 0; every other valid status gives 1.
				this.diagnosePlan(forecastPlanSummaryVO.getId() , (forecastPlanSummaryVO.getStatus() == ForecastPlanStatus.CREATED.getStatus()) ? 0 : 1);
			}
			else {
				// Thrown mid-loop, so every earlier plan has already been through diagnosePlan.
				throw new DDCFException("Either plan id is null or with invalid status");
			}
		}
	}

	/**
	 * Counts ModelInformation rows for the node and allows evaluation when the count is 0 or 1; a
	 * count of 2 or more returns false. The only filter is the hierarchy number, so the plan is
	 * reached only through the postfix.
	 */
	@Override
	public boolean isEvaluationAllowed(Long planId, Long mixedHierarchyNumber) {
		//setting plan table id into thread local
		ThreadLocalUtil.setTablePostfixId((int) planId.intValue());
		Criteria criteria = new Criteria();
		criteria.filterBy("mixedHierarchyNo", FilterCondition.EQUAL_TO, mixedHierarchyNumber.intValue());
		SelectExpression expression = new SelectExpression();
		// A count-all select expression makes the query return a count instead of entity rows.
		expression.setCountAll();
		criteria.selectBy(expression);
		List<?> countList = getModelInformationDao().select(criteria);
		// The count comes back as the first list element and is read as a Number (a Long from Hibernate).
		return (countList == null || countList.isEmpty() || ((Number)countList.get(0)).intValue() < 2 ) ? true : false;
	}

}
