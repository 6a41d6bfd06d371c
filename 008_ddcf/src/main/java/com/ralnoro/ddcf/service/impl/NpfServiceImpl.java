/*
 * Runs the new-product forecasting workflow for one product KPI list. It reads candidate products,
 * clusters, models and predictions through DAOs and turns them into UI value objects, writes the
 * user's choices back, and starts one SAS stored procedure per stage. A normal sequence is
 * saveNpfProcessObject (optionally fetching candidate data), NPFUpdateCandidateSelection (history
 * refresh, then clustering), saveSelectedCluster (model creation), saveNpfModels (model refresh
 * and predictions), override refreshes, saveProductPlanMapping (assign to plans) and finally
 * deleteNPFProcessData. Stage changes are recorded through updateNPFStatus on the ProductKpiList
 * row. Methods that read the per-list tables first pass the list id to
 * ThreadLocalUtil.setTablePostfixId, so that call must stay ahead of their DAO calls.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.entity.npf.NPFCandidatesDemandData;
import com.ralnoro.ddcf.entity.npf.NPFCandidatesTimeSeries;
import com.ralnoro.ddcf.entity.npf.NPFSelCandidate;
import com.ralnoro.ddcf.entity.npf.NpfCandidateHistogram;
import com.ralnoro.ddcf.entity.npf.NpfModel;
import com.ralnoro.ddcf.entity.npf.NpfModelHist;
import com.ralnoro.ddcf.entity.npf.NpfModelLookup;
import com.ralnoro.ddcf.entity.npf.NpfModelPrediction;
import com.ralnoro.ddcf.entity.npf.NpfProcess;
import com.ralnoro.ddcf.entity.npf.NpfProductPlanMapping;
import com.ralnoro.ddcf.entity.npf.NpfReductionMethod;
import com.ralnoro.ddcf.entity.npf.ProductKpiList;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ForecastPlanInputDataService;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.service.NpfService;
import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.ForecastIntervalVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.npf.NPFCandidateProductVO;
import com.ralnoro.ddcf.uimodel.npf.NPFClusterVO;
import com.ralnoro.ddcf.uimodel.npf.NPFDemandAndHistogramVO;
import com.ralnoro.ddcf.uimodel.npf.NPFDemandDataVO;
import com.ralnoro.ddcf.uimodel.npf.NPFHistogramVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelCandidateVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelHistVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelPageVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelPredictionVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelVO;
import com.ralnoro.ddcf.uimodel.npf.NPFTimeSeriesVO;
import com.ralnoro.ddcf.uimodel.npf.NewProductWorkspaceSummaryVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProductPlanMappingVO;
import com.ralnoro.ddcf.uimodel.npf.NpfReductionMethodVO;
import com.ralnoro.ddcf.uimodel.npf.OverrideNPFValsVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.sc.core.exception.MfgScCoreException;
import com.ralnoro.sc.core.service.DimensionService;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class NpfServiceImpl implements NpfService {

    /**
     * Status codes stored on ProductKpiList through updateNPFStatus. Each step (candidate history,
     * clustering, modelling, prediction) has an in-progress, error and finished value, in that
     * order. Code in this class only ever writes the in-progress values,
     * CANDIDATE_HISTORY_POPULATION_ERROR, NPF_FINISHED and DELETE_IN_PROGRESS.
     */
    private static int READY_FOR_NPF = 0;

    private static int CANDIDATE_HISTORY_POPULATION_IN_PROGRESS = 1;

    private static int CANDIDATE_HISTORY_POPULATION_ERROR = 2;

    private static int CANDIDATE_HISTORY_POPULATION_FINISHED = 3;

    private static int CLUSTERING_IN_PROGRESS = 4;

    private static int CLUSTERING_ERROR = 5;

    private static int CLUSTERING_FINISHED = 6;

    private static int MODELLING_IN_PROGRESS = 7;

    private static int MODELLING_ERROR = 8;

    private static int MODELLING_FINISHED = 9;

    private static int PREDICTION_IN_PROGRESS = 10;

    private static int PREDICTION_ERROR = 11;

    private static int PREDICTION_FINISHED = 12;

    /**
     * NPF_FINISHED is written by saveOverrideVals, and DELETE_IN_PROGRESS by deleteNPFProcessData
     * just before the delete procedure runs.
     */
    private static int NPF_FINISHED = 13;

    private static int DELETE_IN_PROGRESS = 14;

    /**
     * Holds one ProductKpiList row per new product and KPI pair. Its status column is the one
     * updateNPFStatus writes, and its kpiRK and productRK columns serve getDimensions and the
     * uniqueness check.
     */
    private BaseHibernateDaoSupport<ProductKpiList> productKpiListDao;

    /**
     * Does most entity-to-VO mapping here and also supplies the KPI DAO that getKPIs reads from.
     */
    private EntityVOConverter entityVoConverter;

    private BaseHibernateDaoSupport<NPFSelCandidate> npfSelCandidatesDao;

    private BaseHibernateDaoSupport<NpfCandidateHistogram> npfCandidateHistDao;

    private DimensionService dimensionService;

    private ForecastPlanService forecastPlanSummaryService;

    private ForecastPlanInputDataService forecastPlanInputDataService;

    private BaseHibernateDaoSupport<NpfProcess> npfProcessDao;

    private BaseHibernateDaoSupport<NpfModel> npfModelDao;

    private BaseHibernateDaoSupport<NpfModelHist> npfModelHistDao;

    private BaseHibernateDaoSupport<NpfModelLookup> npfModelLookupDao;

    private BaseHibernateDaoSupport<NpfModelPrediction> npfModelPredictionDao;

    /**
     * A DAO for candidate time-series rows despite its name; getCandidateProducts queries it with
     * no filter for min, max and distinct dates and the total row count.
     */
    private BaseHibernateDaoSupport<NPFCandidatesTimeSeries> npfCandidatesTimeSeries;

    /**
     * Each procedure field holds one injected SasStoredProcedure; the execute helpers declare
     * product_kpi_list_id (plus any stage-specific inputs and outputs) on it and then call
     * execute.
     */
    private SasStoredProcedure npfGetCandidateDataStoredProcedure;

    private SasStoredProcedure npfGetClusterDataStoredProcedure;

    private SasStoredProcedure refreshCandHistStoredProcedure;

    private SasStoredProcedure deleteNPFProcessDataStoredProcedure;

    private SasStoredProcedure npfCreateModelsStoredProcedure;

    private SasStoredProcedure npfRefreshModelsStoredProcedure;

    private SasStoredProcedure assignToPlanStoredProcedure;

    private SasStoredProcedure refreshOverrideValsStoredProcedure;

    private BaseHibernateDaoSupport<NpfProductPlanMapping> npfProductPlanMappingDao;

    private BaseHibernateDaoSupport<NpfReductionMethod> npfReductionMethodDao;

    /**
     * Used only by isProductLeafSelected, which runs plain SQL outside the Hibernate DAOs.
     */
    private JdbcTemplate jdbcTemplate;

	private static final String QUERY_PRODUCT_LEAF = "select count(*) from plan_hierarchy where leaf_node_ind = 1 and PLAN_DIMENSION_ID in (select PLAN_DIMENSION_ID from plan_dimensions where dim_rk = 1 and PLAN_ID = @PLANID@);";

	public final JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public final void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

    public final BaseHibernateDaoSupport<ProductKpiList> getProductKpiListDao() {
        return productKpiListDao;
    }

    public final void setProductKpiListDao(BaseHibernateDaoSupport<ProductKpiList> productKpiListDao) {
        this.productKpiListDao = productKpiListDao;
    }

    public final EntityVOConverter getEntityVoConverter() {
        return entityVoConverter;
    }

    public final void setEntityVoConverter(EntityVOConverter entityVoConverter) {
        this.entityVoConverter = entityVoConverter;
    }

    public void setNpfSelCandidatesDao(BaseHibernateDaoSupport<NPFSelCandidate> npfSelCandidatesDao) {
        this.npfSelCandidatesDao = npfSelCandidatesDao;
    }

    public void setNpfCandidateHistDao(BaseHibernateDaoSupport<NpfCandidateHistogram> npfCandidateHistDao) {
        this.npfCandidateHistDao = npfCandidateHistDao;
    }

    public final void setDimensionService(DimensionService dimensionService) {
        this.dimensionService = dimensionService;
    }

    public final void setForecastPlanInputDataService(ForecastPlanInputDataService forecastPlanInputDataService) {
        this.forecastPlanInputDataService = forecastPlanInputDataService;
    }

    public final void setNpfProcessDao(BaseHibernateDaoSupport<NpfProcess> npfProcessDao) {
        this.npfProcessDao = npfProcessDao;
    }

    public void setNpfModelDao(BaseHibernateDaoSupport<NpfModel> npfModelDao) {
        this.npfModelDao = npfModelDao;
    }

    public void setNpfModelHistDao(BaseHibernateDaoSupport<NpfModelHist> npfModelHistDao) {
        this.npfModelHistDao = npfModelHistDao;
    }

    public void setNpfModelLookupDao(BaseHibernateDaoSupport<NpfModelLookup> npfModelLookupDao) {
        this.npfModelLookupDao = npfModelLookupDao;
    }

    public void setNpfModelPredictionDao(BaseHibernateDaoSupport<NpfModelPrediction> npfModelPredictionDao) {
        this.npfModelPredictionDao = npfModelPredictionDao;
    }

    public void setNpfCandidatesTimeSeries(BaseHibernateDaoSupport<NPFCandidatesTimeSeries> npfCandidatesTimeSeries) {
        this.npfCandidatesTimeSeries = npfCandidatesTimeSeries;
    }

    public final void setNpfGetCandidateDataStoredProcedure(SasStoredProcedure npfGetCandidateDataStoredProcedure) {
        this.npfGetCandidateDataStoredProcedure = npfGetCandidateDataStoredProcedure;
    }

    public void setNpfGetClusterDataStoredProcedure(SasStoredProcedure npfGetClusterDataStoredProcedure) {
        this.npfGetClusterDataStoredProcedure = npfGetClusterDataStoredProcedure;
    }

    public void setRefreshCandHistStoredProcedure(SasStoredProcedure refreshCandHistStoredProcedure) {
        this.refreshCandHistStoredProcedure = refreshCandHistStoredProcedure;
    }

    public void setNpfProductPlanMappingDao(BaseHibernateDaoSupport<NpfProductPlanMapping> npfProductPlanMappingDao) {
        this.npfProductPlanMappingDao = npfProductPlanMappingDao;
    }

    public void setForecastPlanSummaryService(ForecastPlanService forecastPlanSummaryService) {
        this.forecastPlanSummaryService = forecastPlanSummaryService;
    }

    public final void setNpfReductionMethodDao(BaseHibernateDaoSupport<NpfReductionMethod> npfReductionMethodDao) {
        this.npfReductionMethodDao = npfReductionMethodDao;
    }

    @Override
    public List<NPFClusterVO> getClusterData(long productKpiListId) {
        // The table postfix must be set before the candidate select so that it reads this list's
        // rows.
        ThreadLocalUtil.setTablePostfixId((int) productKpiListId);

        List<NPFClusterVO> clusters = new ArrayList<NPFClusterVO>();
        // Cluster numbers are kept in order of first appearance, so clusters come back in the
        // order their first selected member was read.
        List<Integer> clusterNumbers = new ArrayList<Integer>();

        Criteria criteria = new Criteria();
        // Only candidates with isSelectedInd 1 are grouped; unselected candidates appear in no
        // cluster.
        criteria.filterBy("isSelectedInd", FilterCondition.EQUAL_TO, 1);

        List<NPFSelCandidate> listNpfSelCand = npfSelCandidatesDao.select(criteria);
        for (NPFSelCandidate npfSelCandidate : listNpfSelCand) {
            if (!clusterNumbers.contains(npfSelCandidate.getClusterNumber())) {
                clusterNumbers.add(npfSelCandidate.getClusterNumber());

            }
        }

        // Each cluster pass rescans the whole candidate list, so the cost is candidates times
        // clusters.
        for (Integer clusterNumber : clusterNumbers) {
            NPFClusterVO npfClusterVO = new NPFClusterVO();
            npfClusterVO.setClusterNumber(clusterNumber);

            List<NPFCandidateProductVO> candidates = new ArrayList<NPFCandidateProductVO>();

            for (NPFSelCandidate npfSelCandidate : listNpfSelCand) {
                if (npfSelCandidate.getClusterNumber() == clusterNumber) {
                    // The flag is overwritten by every member in turn, so the cluster shows the
                    // last member's clusterNodeSelInd. saveSelectedCluster writes one value for
                    // all members of a cluster, so members normally agree; members with 1 and 1
                    // give true.
                    npfClusterVO.setClusterSelected(npfSelCandidate.getClusterNodeSelInd() == 1);
                    candidates.add(entityVoConverter.getCandidateProductVo(npfSelCandidate));
                }
            }
            npfClusterVO.setCandidates(candidates);
            clusters.add(npfClusterVO);
        }

        return clusters;
    }

    @Override
    public List<NewProductWorkspaceSummaryVO> getNewProductWorkspaceSummaryList() {

        // Reads every ProductKpiList row with no filter and without setting a table postfix,
        // producing one summary VO per row in DAO order.
        List<ProductKpiList> entities = getProductKpiListDao().selectAll();
        List<NewProductWorkspaceSummaryVO> vos = new ArrayList<NewProductWorkspaceSummaryVO>();
        for (ProductKpiList entity : entities) {
            vos.add(entityVoConverter.getNewProductWorkspaceSummaryVO(entity));
        }
        return vos;
    }

    @Override
    public NPFDemandAndHistogramVO getCandidateProducts(long productKpiListId) throws DDCFException {

        // Set before the candidate, histogram and time-series reads below, which all depend on the
        // per-list tables.
        ThreadLocalUtil.setTablePostfixId((int) productKpiListId);

        List<NPFCandidateProductVO> candidates = new ArrayList<NPFCandidateProductVO>();
        List<NPFHistogramVO> candidateHistVO = new ArrayList<NPFHistogramVO>();

        Criteria criteria = new Criteria();
        criteria.filterBy("productKpiListId", FilterCondition.EQUAL_TO, productKpiListId);
        // Failures of the candidate and histogram reads or their conversion are printed and
        // wrapped in DDCFException. The time-series queries after this block sit outside it, so
        // their exceptions reach the caller unwrapped.
        try {
            List<NPFSelCandidate> listNpfSelCand = npfSelCandidatesDao.select(criteria);
            for (NPFSelCandidate npfSelCandidate : listNpfSelCand) {
                candidates.add(entityVoConverter.getCandidateProductVo(npfSelCandidate));
            }

            Criteria criteria2 = new Criteria();
            criteria2.filterBy("product_kpi_list_id", FilterCondition.EQUAL_TO, productKpiListId);
            List<NpfCandidateHistogram> npfCandidateHistogram = npfCandidateHistDao.select(criteria2);
            for (NpfCandidateHistogram npfCandidateHistogram2 : npfCandidateHistogram) {
                candidateHistVO.add(entityVoConverter.getCandidatesHistogramVo(npfCandidateHistogram2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DDCFException(e);
        }

        // Each aggregate select is read as a one-element list whose first item is cast to Date
        // when the VO is filled in.
        criteria = new Criteria();
        SelectExpression selectExpression = new SelectExpression();
        selectExpression.setMaxField("date");
        criteria.selectBy(selectExpression);
        java.util.List maxDate = npfCandidatesTimeSeries.select(criteria);

        criteria = new Criteria();
        selectExpression = new SelectExpression();
        selectExpression.setMinField("date");
        criteria.selectBy(selectExpression);
        java.util.List minDate = npfCandidatesTimeSeries.select(criteria);

        // Total row count of the time-series table, not the number of distinct dates.
        int count  = npfCandidatesTimeSeries.getAllRowCount();

        criteria = new Criteria();
        selectExpression = new SelectExpression();
        // Distinct dates in ascending order; this raw list becomes allCandTimeSeriesData
        // unchanged.
        selectExpression.setDistinctField("date");
        criteria.selectBy(selectExpression);
        criteria.sortByAscending("date");
        java.util.List npfCandTimeSeries = npfCandidatesTimeSeries.select(criteria);

        NPFDemandAndHistogramVO npfDAndHVo = new NPFDemandAndHistogramVO();
        npfDAndHVo.setDemandData(candidates);
        npfDAndHVo.setHistData(candidateHistVO);
        npfDAndHVo.setMaxDate((Date)maxDate.get(0));
        npfDAndHVo.setMinDate((Date)minDate.get(0));
        npfDAndHVo.setTimeSeriesCount(count);
        npfDAndHVo.setAllCandTimeSeriesData(npfCandTimeSeries);

        return npfDAndHVo;
    }

    @Override
    public Integer NPFUpdateCandidateSelection(List<NPFCandidateProductVO> selectedCandidateProducts,
            long productKpiListId, boolean isRefresh, int seasonalityAdjustmentInd) throws DDCFException {

        // Set before the candidate updates and the history procedure so both act on this list's
        // tables.
        ThreadLocalUtil.setTablePostfixId((int) productKpiListId);

        Integer result = null;

        // Each VO is converted to a complete entity, including its demand and time-series sets, so
        // the update replaces the stored candidate with the VO's values.
        for (NPFCandidateProductVO npfCandidateProductVO : selectedCandidateProducts) {
            npfSelCandidatesDao.update(convertToNpfCandidateProduct(npfCandidateProductVO));
        }

        // The history refresh runs on both first and refresh calls; its enable_season_adjust_ind
        // output is what this method returns.
        result= executerefreshCandHistStoredProcedure(productKpiListId, seasonalityAdjustmentInd);
        // Only the first pass starts clustering. The status is set to CLUSTERING_IN_PROGRESS after
        // the clustering procedure returns, so if that procedure throws, the status is left as it
        // was.
        if (!isRefresh) {
            executeGetClusterDataStoredProcedure(productKpiListId);
            updateNPFStatus(productKpiListId, CLUSTERING_IN_PROGRESS);
        }

        return result;
    }

    /**
     * Builds a fresh NPFSelCandidate from the VO. Its id comes from npfSelCandId, so an update
     * targets the existing row.
     */
    private NPFSelCandidate convertToNpfCandidateProduct(NPFCandidateProductVO npfCandidateProductVO)
            throws DDCFException {
        NPFSelCandidate candidate = new NPFSelCandidate();

        candidate.setId(npfCandidateProductVO.getNpfSelCandId());
        candidate.setCandidateProdName(npfCandidateProductVO.getCandidateProdName());

        List<NPFDemandDataVO> demandList = npfCandidateProductVO.getDemandDataList();
        // Nested VOs are copied into HashSets, so entries equal under the entity's equals collapse
        // into one and list order is lost.
        Set<NPFCandidatesDemandData> demand = new HashSet<NPFCandidatesDemandData>();
        for (NPFDemandDataVO npfDemandDataVO : demandList) {
            demand.add(convertNpfCandidateDemandDataVO(npfDemandDataVO));
        }
        candidate.setNpfCandDemandData(demand);

        List<NPFTimeSeriesVO> timeSeriesList = npfCandidateProductVO.getTimeSeriesList();
        Set<NPFCandidatesTimeSeries> timeseries = new HashSet<NPFCandidatesTimeSeries>();
        for (NPFTimeSeriesVO npfTimeSeriesVO : timeSeriesList) {
            timeseries.add(convertNpfCandidateTimeSerVO(npfTimeSeriesVO));
        }
        candidate.setNpfCandTimeSeries(timeseries);
        candidate.setCandidateProdRk(npfCandidateProductVO.getCandidateProdId());

        // Booleans are stored as 1 or 0; for example, clustNoSelInd true becomes clusterNodeSelInd
        // 1.
        candidate.setClusterNodeSelInd(npfCandidateProductVO.getClustNoSelInd() ? 1 : 0);

        candidate.setClusterNumber(npfCandidateProductVO.getClusterNo());

        candidate.setIsSelectedInd(npfCandidateProductVO.getSelected() ? 1 : 0);
        candidate.setProductKpiListId(npfCandidateProductVO.getProductKpiListId());

        return candidate;
    }

    private void executeGetClusterDataStoredProcedure(Long productKpiListId) throws DDCFException {
        SasStoredProcedure npfGetClusterDataStoredProcedure = getNpfGetClusterDataStoredProcedure();
        // The input is declared on the shared procedure object before execute; any failure is
        // wrapped in DDCFException without being printed.
        npfGetClusterDataStoredProcedure.declareInputParameter("product_kpi_list_id", productKpiListId);
        try {
            npfGetClusterDataStoredProcedure.execute();

        } catch (Exception e) {
            throw new DDCFException(e);
        }
    }

    /**
     * Declares the list id and season flag as inputs and enable_season_adjust_ind as output, then
     * reads the output after execute. The cast sits inside the try, so a non-Integer output is
     * wrapped in DDCFException as well.
     */
    private Integer executerefreshCandHistStoredProcedure(Long productKpiListId, int seasonalityAdjustmentInd) throws DDCFException {
        SasStoredProcedure npfGgetRefreshCandHistStoredProcedure = getRefreshCandHistStoredProcedure();

        npfGgetRefreshCandHistStoredProcedure.declareInputParameter("product_kpi_list_id", productKpiListId);
        npfGgetRefreshCandHistStoredProcedure.declareInputParameter("season_ind", seasonalityAdjustmentInd);
        npfGgetRefreshCandHistStoredProcedure.declareOutputParameter("enable_season_adjust_ind");

        try {
            npfGgetRefreshCandHistStoredProcedure.execute();

            return (Integer)npfGgetRefreshCandHistStoredProcedure.getOutputParameter("enable_season_adjust_ind");
        } catch (Exception e) {
            e.printStackTrace();
            throw new DDCFException(e);
        }

    }

    public SasStoredProcedure getNpfGetClusterDataStoredProcedure() {
        return npfGetClusterDataStoredProcedure;
    }

    public SasStoredProcedure getRefreshCandHistStoredProcedure() {
        return refreshCandHistStoredProcedure;
    }

    public SasStoredProcedure getDeleteNPFProcessDataStoredProcedure() {
        return deleteNPFProcessDataStoredProcedure;
    }

    public void setDeleteNPFProcessDataStoredProcedure(SasStoredProcedure deleteNPFProcessDataStoredProcedure) {
        this.deleteNPFProcessDataStoredProcedure = deleteNPFProcessDataStoredProcedure;
    }

    public SasStoredProcedure getNpfCreateModelsStoredProcedure() {
        return npfCreateModelsStoredProcedure;
    }

    public void setNpfCreateModelsStoredProcedure(SasStoredProcedure npfCreateModelsStoredProcedure) {
        this.npfCreateModelsStoredProcedure = npfCreateModelsStoredProcedure;
    }

    public SasStoredProcedure getNpfRefreshModelsStoredProcedure() {
        return npfRefreshModelsStoredProcedure;
    }

    public SasStoredProcedure getAssignToPlanStoredProcedure() {
        return assignToPlanStoredProcedure;
    }

    public void setAssignToPlanStoredProcedure(SasStoredProcedure assignToPlanStoredProcedure) {
        this.assignToPlanStoredProcedure = assignToPlanStoredProcedure;
    }

    public void setNpfRefreshModelsStoredProcedure(SasStoredProcedure npfRefreshModelsStoredProcedure) {
        this.npfRefreshModelsStoredProcedure = npfRefreshModelsStoredProcedure;
    }

    public SasStoredProcedure getRefreshOverrideValsStoredProcedure() {
        return refreshOverrideValsStoredProcedure;
    }

    public void setRefreshOverrideValsStoredProcedure(SasStoredProcedure refreshOverrideValsStoredProcedure) {
        this.refreshOverrideValsStoredProcedure = refreshOverrideValsStoredProcedure;
    }

    /**
     * BeanUtils.copyProperties(dest, orig) copies each readable property of the VO into the
     * same-named writable property of the entity, converting types. The two checked reflection
     * exceptions are printed and wrapped; conversion errors, which are unchecked, pass through.
     */
    private NPFCandidatesDemandData convertNpfCandidateDemandDataVO(NPFDemandDataVO demandVO) throws DDCFException {
        NPFCandidatesDemandData demandData = new NPFCandidatesDemandData();
        try {
            BeanUtils.copyProperties(demandData, demandVO);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new DDCFException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new DDCFException(e);
        }
        return demandData;
    }

    /**
     * Same copy pattern as the demand-data conversion, applied to one time-series VO.
     */
    private NPFCandidatesTimeSeries convertNpfCandidateTimeSerVO(NPFTimeSeriesVO timeSeriesVO) throws DDCFException {
        NPFCandidatesTimeSeries timeSeries = new NPFCandidatesTimeSeries();
        try {
            BeanUtils.copyProperties(timeSeries, timeSeriesVO);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new DDCFException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new DDCFException(e);
        }
        return timeSeries;
    }

    @Override
    public List<DimensionNodeVO> getNewProducts() throws DDCFException {
        List<DimensionNodeVO> newProducts = null;
        try {
            // Dimension id 1 is what this method, getCandidateProductHierarchy and the plan filter
            // in getForecastPlanSummaryKpi treat as the product dimension.
            int ProductDimension = 1;
            List<LevelVO> levels = this.forecastPlanInputDataService.getLevels(ProductDimension);
            List<DimensionNodeVO> nodes = this.forecastPlanInputDataService.getSubsetHierarchyVer(ProductDimension,
                    levels);
            // The list is created only after the hierarchy loads; if loading fails the method
            // throws, so a returned value is never null.
            newProducts = new ArrayList<DimensionNodeVO>();
            for (DimensionNodeVO node : nodes) {
                updateNewProductList(node, newProducts);
            }
        } catch (MfgScCoreException e) {
            throw new DDCFException(e);
        }
        return newProducts;
    }

    /**
     * Depth-first search that stops at the first flagged node on each branch. For root (0) with
     * child A (1), whose child B is also 1, only A is added, with B still inside its subtree.
     */
    private void updateNewProductList(DimensionNodeVO node, List<DimensionNodeVO> result) {
        if (node.newProductIndecator == 1) {
            result.add(node);
        } else {
            if (node.hasChildren()) {
                for (DimensionNodeVO child : node.children) {
                    updateNewProductList(child, result);
                }
            }
        }

    }

    @Override
    public List<KpiVO> getKPIs() {
        // One VO per KPI row, in the order the converter's KPI DAO returns them.
        List<KPI> kpis = entityVoConverter.getKpiDao().selectAll();
        List<KpiVO> vos = new ArrayList<KpiVO>();
        for (KPI kpi : kpis) {
            vos.add(entityVoConverter.getKpiVO(kpi));
        }
        return vos;
    }

    @Override
    public List<ForecastIntervalVO> getForecastIntervals() throws DDCFException {
        return this.forecastPlanInputDataService.getForcastIntervalConfiguration();
    }

    @Override
    public List<DimensionVO> getDimensions(long productKpiListId) throws DDCFException {
        Criteria criteria = new Criteria();
        // The query selects only the kpiRK column of the list row with this id, and the first
        // element is treated as an Integer kpiRK. If no row matches, get(0) throws
        // IndexOutOfBoundsException instead of DDCFException.
        criteria.filterBy("id", FilterCondition.EQUAL_TO, productKpiListId);

        SelectExpression expression = new SelectExpression();
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("kpiRK");
        expression.setSelectedColumnfields(columns);
        criteria.selectBy(expression);
        Object result = this.productKpiListDao.select(criteria).get(0);

        // The KPI entity is resolved from kpiRK and converted so that its dimensions can be
        // returned.
        KPI kpi = entityVoConverter.getKPI(((Integer) result).intValue());
        KpiVO vo = entityVoConverter.getKpiVO(kpi);
        return vo.getDimensions();
    }

    @Override
    public List<DimensionNodeVO> getDimensionHierarchy(int dimensionId) throws DDCFException {
        // Levels are loaded first because getSubsetHierarchyVer builds the node tree from them.
        List<LevelVO> levels = this.forecastPlanInputDataService.getLevels(dimensionId);
        List<DimensionNodeVO> nodes = this.forecastPlanInputDataService.getSubsetHierarchyVer(dimensionId, levels);
        return nodes;
    }

    @Override
    public List<DimensionNodeVO> getCandidateProductHierarchy() throws DDCFException {
        // Returns a pruned product tree that holds only existing products (newProductIndecator 0),
        // with every ancestor needed to reach them.
        int productDimId = 1;
        List<LevelVO> levels = this.forecastPlanInputDataService.getLevels(productDimId);
        List<DimensionNodeVO> nodes = this.forecastPlanInputDataService.getSubsetHierarchyVer(productDimId, levels);
        List<DimensionNodeVO> candidates = new ArrayList<DimensionNodeVO>();

        for (DimensionNodeVO node : nodes) {
            // addAsCandidate replaces children lists on the nodes the service returned, so those
            // node objects are changed in place.
            addAsCandidate(node, candidates);
        }

        return candidates;
    }

    /**
     * A leaf is kept only when its indicator is 0. An inner node is kept only if at least one
     * descendant leaf survives, and its children are replaced by the survivors; its own indicator
     * is ignored. For P with leaves L1 (0) and L2 (1), P is kept with children [L1]; Q with only
     * L3 (1) is dropped.
     */
    private void addAsCandidate(DimensionNodeVO node, List<DimensionNodeVO> candidates) {
        if (!node.hasChildren()) {

            if (node.newProductIndecator == 0) {
                candidates.add(node);
            }

        } else {

            ArrayList<DimensionNodeVO> childrenList = new ArrayList<DimensionNodeVO>();
            for (DimensionNodeVO child : node.children) {
                addAsCandidate(child, childrenList);
            }
            if (!childrenList.isEmpty()) {
                node.children = childrenList;
                candidates.add(node);
            }

        }
    }

    @Override
    public List<AttributeVO> getCommonAttributes(int dimensionId, int levelId, int nodeId) throws DDCFException {
        return this.forecastPlanInputDataService.getCommonAttribute(dimensionId, levelId, nodeId);
    }

    @Override
    public List<AttributeVO> getSpecificAttributes(int dimensionId, int levelId, int nodeId) throws DDCFException {
        return this.forecastPlanInputDataService.getNodeAttribute(dimensionId, levelId, nodeId);
    }

    @Override
    public void saveSelectedCluster(List<NPFCandidateProductVO> selectedCandidateProducts, List<NPFClusterVO> clusters,
            long productKpiListId) throws DDCFException {

        // The postfix comes from the first candidate's own list id when one exists; the status
        // update at the end always uses the productKpiListId argument.
        if (!selectedCandidateProducts.isEmpty()) {
            ThreadLocalUtil.setTablePostfixId((int) selectedCandidateProducts.get(0).getProductKpiListId());
        } else {
            ThreadLocalUtil.setTablePostfixId((int) productKpiListId);
        }

        // Converted first, so an empty cluster throws before anything is written. The conversion
        // also writes cluster number and selection onto the caller's candidate VOs.
        List<NPFSelCandidate> npfSelCandList = getNPFSelCandidateEntityListFromClusterVO(clusters);
        List<Long> npfSelClustCandListIds = new ArrayList<Long>();
        List<Long> npfNonSelClustCandListIds = new ArrayList<Long>();

        // The candidates the user changed are saved whole from their VOs before cluster flags are
        // applied in bulk.
        for (NPFCandidateProductVO npfCandidateProductVO : selectedCandidateProducts) {
            npfSelCandidatesDao.update(convertToNpfCandidateProduct(npfCandidateProductVO));
        }

        // Splits every clustered candidate id by whether its cluster is selected, so each flag
        // value can be written in a single bulk statement.
        for (NPFSelCandidate npfSelCandidate : npfSelCandList) {
            if (npfSelCandidate.getClusterNodeSelInd() == 1) {
                npfSelClustCandListIds.add(npfSelCandidate.getId());
            } else {
                npfNonSelClustCandListIds.add(npfSelCandidate.getId());
            }
        }

        String queryString = "";
        int i = 0;
        // Builds one HQL update with the ids joined by commas; i counts positions from 1 so the
        // last id closes the list. Ids [3, 7] give "... in (3,7)". An empty list is skipped, since
        // "in ()" would not form a statement.
        if (npfSelClustCandListIds != null && npfSelClustCandListIds.size() > 0) {
            queryString = "update NPFSelCandidate npfSelCand set npfSelCand.clusterNodeSelInd =1 where npfSelCand.id in (";
            i = 1;
            for (Long id : npfSelClustCandListIds) {
                if (i == npfSelClustCandListIds.size()) {
                    queryString = queryString + id + ")";
                } else {
                    queryString = queryString + id + ",";
                }
                i++;
            }
            npfSelCandidatesDao.bulkUpdate(queryString);
        }

        if (npfNonSelClustCandListIds != null && npfNonSelClustCandListIds.size() > 0) {
            queryString = "update NPFSelCandidate npfSelCand set npfSelCand.clusterNodeSelInd =0 where npfSelCand.id in (";
            i = 1;
            for (Long id : npfNonSelClustCandListIds) {
                if (i == npfNonSelClustCandListIds.size()) {
                    queryString = queryString + id + ")";
                } else {
                    queryString = queryString + id + ",";
                }
                i++;
            }
            npfSelCandidatesDao.bulkUpdate(queryString);
        }

        // The status moves to MODELLING_IN_PROGRESS before model creation starts; if that
        // procedure throws, the status stays there and the DDCFException reaches the caller.
        updateNPFStatus(productKpiListId, MODELLING_IN_PROGRESS);
        executeCreateModelsStoredProcedure(productKpiListId);
    }

    private void executeCreateModelsStoredProcedure(Long productKpiListId) throws DDCFException {
        SasStoredProcedure npfCreateModelsStoredProcedure = getNpfCreateModelsStoredProcedure();
        npfCreateModelsStoredProcedure.declareInputParameter("product_kpi_list_id", productKpiListId);
        try {
            npfCreateModelsStoredProcedure.execute();

        } catch (Exception e) {
            throw new DDCFException(e);
        }
    }

    /**
     * Copies each cluster's number and selection flag onto its candidate VOs, then converts them.
     * One cluster with a null or empty candidate list aborts the whole conversion with a
     * DDCFException.
     */
    private List<NPFSelCandidate> getNPFSelCandidateEntityListFromClusterVO(List<NPFClusterVO> clusters)
            throws DDCFException {
        List<NPFSelCandidate> npfSelCandList = new ArrayList<NPFSelCandidate>();

        for (NPFClusterVO clusterVo : clusters) {
            if (clusterVo.getCandidates() != null && !clusterVo.getCandidates().isEmpty()) {
                for (NPFCandidateProductVO npfCandidateProductVO : clusterVo.getCandidates()) {
                    npfCandidateProductVO.setClusterNo(clusterVo.getClusterNumber());
                    npfCandidateProductVO.setClustNoSelInd(clusterVo.getClusterSelected());
                    npfSelCandList.add(convertToNpfCandidateProduct(npfCandidateProductVO));
                }
            } else {
                throw new DDCFException("candidates are null or blank");
            }
        }
        return npfSelCandList;
    }

    @Override
    public Long saveNpfProcessObject(NpfProcessVO npfProcess) throws DDCFException {
        // Saves without running the candidate-data procedure.
        return saveNpfProcessObject(npfProcess, false);
    }

    @Override
    public Long saveNpfProcessObject(NpfProcessVO npfProcess, boolean commitQueryStep) throws DDCFException {
        // The id read after saving is returned and is also used as the ProductKpiList id for
        // status updates and the procedure input, so a process and its list share one key.
        NpfProcess entity = entityVoConverter.getNpfProcessEntity(npfProcess);
        saveNpfPRocessEntity(entity);
        // The status is set to CANDIDATE_HISTORY_POPULATION_IN_PROGRESS before the procedure
        // starts. A failure of the procedure sets CANDIDATE_HISTORY_POPULATION_ERROR and is thrown
        // to the caller.
        if (commitQueryStep) {
            updateNPFStatus(entity.getId(), CANDIDATE_HISTORY_POPULATION_IN_PROGRESS);
            npfGetCandidateDataStoredProcedure.declareInputParameter("product_kpi_list_id", entity.getId());
            try {
                npfGetCandidateDataStoredProcedure.execute();
            } catch (Exception e) {
                e.printStackTrace();
                updateNPFStatus(entity.getId(), CANDIDATE_HISTORY_POPULATION_ERROR);
                throw new DDCFException(e);
            }
        }
        return entity.getId();
    }

    /**
     * An id of 0 or below marks a new process, which is inserted; a positive id, such as 15, goes
     * through insertOrUpdate.
     */
    private void saveNpfPRocessEntity(NpfProcess process) {
        if (process.getId() <= 0) {
            npfProcessDao.insert(process);
        } else {
            npfProcessDao.insertOrUpdate(process);
        }
    }

    @Override
    public NPFModelPageVO getNpfModels(long productKpiListId) throws DDCFException {
        NPFModelPageVO modelData = new NPFModelPageVO();
        List<NPFModelVO> modelVos = new ArrayList<NPFModelVO>();

        // The model lookup is read before setTablePostfixId is called; only the model, histogram
        // and prediction reads come after it.
        List<NpfModelLookup> modelLookup = npfModelLookupDao.selectAll();
        for (NpfModelLookup npfModellkup : modelLookup) {
            NPFModelVO modelVo = new NPFModelVO();
            modelVo.setModelId(npfModellkup.getModelId());
            modelVo.setModelName(npfModellkup.getModelName());
            modelVo.setModelPath(npfModellkup.getModelPath());
            modelVos.add(modelVo);
        }

        ThreadLocalUtil.setTablePostfixId((int) productKpiListId);
        List<NpfModel> models = npfModelDao.select(new Criteria());
        List<NpfModelHist> hists = npfModelHistDao.select(new Criteria());
        Criteria criteria = new Criteria();
        // Predictions are sorted by cycleIndex so that each demand list built from them is in
        // cycle order.
        criteria.sortByAscending("cycleIndex");
        List<NpfModelPrediction> predictions = npfModelPredictionDao.select(criteria);

        for (NPFModelVO modelVo : modelVos) {
            List<NPFModelCandidateVO> candidates = new ArrayList<NPFModelCandidateVO>();
            for (NpfModel npfModel : models) {
                // Model ids are Doubles compared by intValue, so 3.0 and 3.4 would match.
                if (modelVo.getModelId().intValue() == npfModel.getModelId().intValue()) {
                    NPFModelCandidateVO candidate = new NPFModelCandidateVO();
                    // Overwritten by every matching model row, so the last match decides the
                    // lookup model's selection flag.
                    modelVo.setIsModelSelectedInd(npfModel.getIsModelSelectedInd());
                    try {
                        // ConvertUtils.register changes BeanUtils' shared converter registry, so
                        // it also affects later copies. With a null default, a value that cannot
                        // convert to Double becomes null rather than raising an error.
                        ConvertUtils.register(new DoubleConverter(null), java.lang.Double.class);
                        BeanUtils.copyProperties(candidate, npfModel);
                    } catch (IllegalAccessException e) {
                        throw new DDCFException("error copying properties to npfmodelcandidatevo", e);
                    } catch (InvocationTargetException e) {
                        throw new DDCFException("error copying properties to npfmodelcandidatevo", e);
                    }
                    candidates.add(candidate);
                }
            }
            modelVo.setCandidates(candidates);
            modelVo.setPredictions(getModelPredictionVo(predictions, modelVo.getModelId()));

            List<NPFModelHistVO> histVos = new ArrayList<NPFModelHistVO>();
            for (NpfModelHist hist : hists) {
                if (modelVo.getModelId().intValue() == hist.getModelId().intValue()) {
                    NPFModelHistVO histogramVo = new NPFModelHistVO();
                    try {
                        ConvertUtils.register(new DoubleConverter(null), java.lang.Double.class);
                        BeanUtils.copyProperties(histogramVo, hist);
                    } catch (IllegalAccessException e) {
                        throw new DDCFException("error copying properties to NPFModelHistVO", e);
                    } catch (InvocationTargetException e) {
                        throw new DDCFException("error copying properties to NPFModelHistVO", e);
                    }
                    histVos.add(histogramVo);
                }
            }
            modelVo.setModelHist(histVos);
        }
        modelData.setModelVos(modelVos);

        List<NPFCandidateProductVO> npfcandidatedemand = new ArrayList<NPFCandidateProductVO>();

        // Only candidates that are both selected and in a selected cluster are shown with the
        // models.
        criteria = new Criteria();
        criteria.filterBy("isSelectedInd", FilterCondition.EQUAL_TO, 1);
        criteria.filterBy("clusterNodeSelInd", FilterCondition.EQUAL_TO,1);
        try {
            List<NPFSelCandidate> listNpfSelCand = npfSelCandidatesDao.select(criteria);
            for (NPFSelCandidate npfSelCandidate : listNpfSelCand) {
                npfcandidatedemand.add(entityVoConverter.getCandidateProductVo(npfSelCandidate));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DDCFException(e);
        }
        modelData.setCandidateProducts(npfcandidatedemand);

        return modelData;
    }

    /**
     * Distinct types are collected from all predictions, whatever their model, and one VO is
     * produced per type. Rows match on modelId and type by intValue. If model 1 has types 1 and 2
     * and model 2 has type 3, model 1 gets three VOs, the type-3 one with an empty list and no
     * modelId set.
     */
    private List<NPFModelPredictionVO> getModelPredictionVo(List<NpfModelPrediction> predictions, Double modelId) {
        List<Double> types = new ArrayList<Double>();
        for (NpfModelPrediction prediction : predictions) {
            if (!types.contains(prediction.getType())) {
                types.add(prediction.getType());
            }
        }

        List<NPFModelPredictionVO> predictionVos = new ArrayList<NPFModelPredictionVO>();
        for (Double type : types) {
            NPFModelPredictionVO predVo = new NPFModelPredictionVO();
            predVo.setType(type);

            List<NPFDemandDataVO> demandVos = new ArrayList<NPFDemandDataVO>();
            for (NpfModelPrediction pred : predictions) {
                if (pred.getModelId().intValue() == modelId.intValue() && type.intValue() == pred.getType().intValue()) {
                    predVo.setModelId(pred.getModelId());
                    NPFDemandDataVO demand = new NPFDemandDataVO();
                    demand.setCycleIndex(pred.getCycleIndex().intValue());
                    demand.setKpiData(pred.getValue());
                    demand.setId(pred.getNpfModelPredictionId());
                    demandVos.add(demand);
                }
            }
            predVo.setDemandList(demandVos);
            predictionVos.add(predVo);
        }
        return predictionVos;
    }

    @Override
    public void saveNpfModels(List<NPFModelCandidateVO> selectedCandidates, List<NPFModelVO> modelVos,
            long productKpiListId, boolean isRefresh) throws DDCFException {

        // Set before the model updates and the refresh procedure so both use this list's tables.
        ThreadLocalUtil.setTablePostfixId((int) productKpiListId);

        // Each selected candidate is copied into a new NpfModel and updated. Reflection errors are
        // only printed, so the update still runs with whatever was copied.
        for (NPFModelCandidateVO npfModelCandidateVO : selectedCandidates) {
            NpfModel model = new NpfModel();
            try {
                BeanUtils.copyProperties(model, npfModelCandidateVO);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            npfModelDao.update(model);
        }

        // Selection flags and the PREDICTION_IN_PROGRESS status are written only on the first
        // pass; a refresh keeps the stored selections.
        if (!isRefresh) {

            List<Double> npfSelModelsListIds = new ArrayList<Double>();
            List<Double> npfNonSelModelsListIds = new ArrayList<Double>();
            List<NpfModel> models = getNpfModelListFromModels(modelVos);

            for (NpfModel model : models) {
                if (model.getIsModelSelectedInd() == 1.0d) {
                    // The ids are boxed as Double, so they print as "12.0", and the query reads
                    // "in (12.0,15.0)".
                    npfSelModelsListIds.add(Double.valueOf(model.getNpfModelId()));
                } else {
                    npfNonSelModelsListIds.add(Double.valueOf(model.getNpfModelId()));
                }
            }

            String queryString = "";
            int i = 0;
            // Same comma-joining as in saveSelectedCluster: one bulk update per flag value,
            // skipped when the list is empty.
            if (npfSelModelsListIds != null && npfSelModelsListIds.size() > 0) {
                queryString = "update NpfModel npfModel set npfModel.isModelSelectedInd =1 where npfModel.npfModelId in (";
                i = 1;
                for (Double id : npfSelModelsListIds) {
                    if (i == npfSelModelsListIds.size()) {
                        queryString = queryString + id + ")";
                    } else {
                        queryString = queryString + id + ",";
                    }
                    i++;
                }
                npfModelDao.bulkUpdate(queryString);
            }

            if (npfNonSelModelsListIds != null && npfNonSelModelsListIds.size() > 0) {
                queryString = "update NpfModel npfModel set npfModel.isModelSelectedInd =0 where npfModel.npfModelId in (";
                i = 1;
                for (Double id : npfNonSelModelsListIds) {
                    if (i == npfNonSelModelsListIds.size()) {
                        queryString = queryString + id + ")";
                    } else {
                        queryString = queryString + id + ",";
                    }
                    i++;
                }
                npfModelDao.bulkUpdate(queryString);
            }

            updateNPFStatus(productKpiListId, PREDICTION_IN_PROGRESS);
        }
        // Runs in both modes; the is_refresh input tells the procedure which one applies.
        executeRefreshModelsStoredProcedure(productKpiListId, isRefresh);
    }

    private void executeRefreshModelsStoredProcedure(Long productKpiListId, boolean isRefresh) throws DDCFException {
        SasStoredProcedure npfRefreshModelsStoredProcedure = getNpfRefreshModelsStoredProcedure();
        npfRefreshModelsStoredProcedure.declareInputParameter("product_kpi_list_id", productKpiListId);
        // The boolean is sent as 1 for refresh and 0 otherwise.
        npfRefreshModelsStoredProcedure.declareInputParameter("is_refresh", isRefresh ? 1 : 0);
        try {
            npfRefreshModelsStoredProcedure.execute();
        } catch (Exception e) {
            throw new DDCFException(e);
        }
    }

    private void executeAssignToPlanStoredProcedure(Long productKpiListId) throws DDCFException {
        SasStoredProcedure assignToPlanStoredProcedure = getAssignToPlanStoredProcedure();
        assignToPlanStoredProcedure.declareInputParameter("product_kpi_list_id", productKpiListId);
        try {
            assignToPlanStoredProcedure.execute();
        } catch (Exception e) {
            throw new DDCFException(e);
        }
    }

    /**
     * Flattens every model's candidates into NpfModel entities. Each one takes the parent model's
     * selection flag, which overrides any flag copied from the candidate VO.
     */
    private List<NpfModel> getNpfModelListFromModels(List<NPFModelVO> modelVos) {
        List<NpfModel> models = new ArrayList<NpfModel>();
        for (NPFModelVO npfModelVo : modelVos) {
            List<NPFModelCandidateVO> candidates = npfModelVo.getCandidates();
            for (NPFModelCandidateVO npfModelCandidateVO : candidates) {
                NpfModel model = new NpfModel();
                try {
                    BeanUtils.copyProperties(model, npfModelCandidateVO);
                    model.setIsModelSelectedInd(npfModelVo.getIsModelSelectedInd());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public List<NpfProductPlanMappingVO> getForecastPlanSummaryKpi(long productKpiListId, String Kpi)
            throws DDCFException {
        // Every forecast plan summary is loaded and then filtered in memory below.
        List<ForecastPlanSummaryVO> input = forecastPlanSummaryService.getForecastPlanSummary();

        Criteria criteria = new Criteria();
        // The id is cast to double to match the Double-typed field on the mapping entity.
        criteria.filterBy("productKpiListId", FilterCondition.EQUAL_TO, (double)productKpiListId);
        List<NpfProductPlanMapping> plansForProduct = npfProductPlanMappingDao.select(criteria);

        // Keyed by plan id; if two mappings share a plan id, the later one wins.
        Map<Double, NpfProductPlanMapping> planMappingsByPlanId = new HashMap<Double, NpfProductPlanMapping>();
        for (NpfProductPlanMapping npfProductPlanMapping : plansForProduct) {
            planMappingsByPlanId.put(npfProductPlanMapping.getPlanId(), npfProductPlanMapping);
        }

        List<NpfProductPlanMappingVO> productPlanMappings = new ArrayList<NpfProductPlanMappingVO>();

        for (ForecastPlanSummaryVO forecastPlanSummaryVO : input) {
            // Only plans that are created, forecasted, accepted or planning-complete are offered.
            if (
            		(forecastPlanSummaryVO.getStatus() == ForecastPlanStatus.CREATED.getStatus()
                    || forecastPlanSummaryVO.getStatus() == ForecastPlanStatus.FORECASTED.getStatus()
                    || forecastPlanSummaryVO.getStatus() == ForecastPlanStatus.PLAN_ACCEPTED.getStatus()
                    || forecastPlanSummaryVO.getStatus() == ForecastPlanStatus.PLANNING_COMPLETE.getStatus()
            		)) {
                // The KPI must equal the argument exactly, as String.equals compares.
                if (forecastPlanSummaryVO.getKpi().equals(Kpi)) {

                	List<DimensionVO> dimensionVOs = forecastPlanSummaryVO.getDimensions();
                	boolean flag = false;
                	// A plan qualifies when it has dimension 1 and the leaf query finds at least
                	// one product leaf for it. The query runs once for every dimension with id 1.
                	for (DimensionVO dimensionVO : dimensionVOs) {
                		if (dimensionVO.getId() == 1 && isProductLeafSelected(forecastPlanSummaryVO.getId())) {
                			flag = true;
                		}
                	}
                	if (!flag) {
                		continue;
                	} else {
	                    NpfProductPlanMappingVO planMapping = entityVoConverter.getNpfProductPlanMappingVO(
	                            forecastPlanSummaryVO, productKpiListId, planMappingsByPlanId);
	                    // Only mappings whose plan_np_is_selected is -1 are returned; the
	                    // converter sets that value and also receives the existing mappings by
	                    // plan id.
	                    if (planMapping.getPlan_np_is_selected() == -1) {
	                        productPlanMappings.add(planMapping);
	                    }
                	}
                }
            }
        }

        return productPlanMappings;
    }

    @Override
    public void saveProductPlanMapping(List<NpfProductPlanMappingVO> productPlanMappings, long productKpiListId)
            throws DDCFException {

        // All VOs are converted before one insert call, then the assign-to-plan procedure runs
        // even if the list was empty.
        List<NpfProductPlanMapping> newMappings = new ArrayList<NpfProductPlanMapping>();
        for (NpfProductPlanMappingVO npfProductPlanMappingVO : productPlanMappings) {
            newMappings.add(getProductPlanMappingFromVO(npfProductPlanMappingVO));
        }
        npfProductPlanMappingDao.insert(newMappings);
        executeAssignToPlanStoredProcedure(productKpiListId);
    }

    /**
     * Copies only the list id and plan id; the mapping id is set to 0 for a new row.
     */
    public NpfProductPlanMapping getProductPlanMappingFromVO(NpfProductPlanMappingVO npfProductPlanMappingVO) {
        NpfProductPlanMapping productPlanMapping = new NpfProductPlanMapping();
        productPlanMapping.setPlanProductKpiId(0L);
        productPlanMapping.setProductKpiListId(npfProductPlanMappingVO.getProductKpiListId());
        productPlanMapping.setPlanId(npfProductPlanMappingVO.getPlanId());

        return productPlanMapping;
    }

    /**
     * Sets the status on the first row with this id and saves it. If no row matches, the call does
     * nothing and reports nothing.
     */
    public void updateNPFStatus(long productKpiListId, int status) {
        Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.EQUAL_TO, productKpiListId);
        List<ProductKpiList> productKpi = productKpiListDao.select(criteria);

        if (!productKpi.isEmpty()) {
            productKpi.get(0).setStatus(status);
            productKpiListDao.update(productKpi.get(0));
        }
    }

    public NPFModelVO getSelectedNpfModel(long productKpiListId) throws DDCFException {

        ThreadLocalUtil.setTablePostfixId((int) productKpiListId);
        Criteria criteria = new Criteria();
        // Reads every model row flagged as selected and uses the first one's modelId for the
        // queries that follow. If none is selected, get(0) throws IndexOutOfBoundsException.
        criteria.filterBy("isModelSelectedInd", FilterCondition.EQUAL_TO, 1.0d);
        List<NpfModel> models = npfModelDao.select(criteria);

        criteria = new Criteria();
        criteria.sortByAscending("cycleIndex");
        criteria.filterBy("modelId", FilterCondition.EQUAL_TO, models.get(0).getModelId());
        List<NpfModelPrediction> predictions = npfModelPredictionDao.select(criteria);

        criteria = new Criteria();
        // This one criteria, filtered by modelId, serves both the lookup query and the histogram
        // query.
        criteria.filterBy("modelId", FilterCondition.EQUAL_TO, models.get(0).getModelId());
        List<NpfModelLookup> modelLookup = npfModelLookupDao.select(criteria);
        List<NpfModelHist> hists = npfModelHistDao.select(criteria);

        NpfModelLookup npfModellkup = modelLookup.get(0);
        NPFModelVO modelVo = new NPFModelVO();
        modelVo.setModelId(npfModellkup.getModelId());
        modelVo.setModelName(npfModellkup.getModelName());
        modelVo.setModelPath(npfModellkup.getModelPath());

        List<NPFModelCandidateVO> candidates = new ArrayList<NPFModelCandidateVO>();
        // Keeps the selected rows that share the first row's model id. Selected rows with ids 2, 2
        // and 5 give the two rows for model 2.
        for (NpfModel npfModel : models) {
            if (modelVo.getModelId().intValue() == npfModel.getModelId().intValue()) {
                NPFModelCandidateVO candidate = new NPFModelCandidateVO();
                try {
                    BeanUtils.copyProperties(candidate, npfModel);
                } catch (IllegalAccessException e) {
                    throw new DDCFException("error copying properties to npfmodelcandidatevo", e);
                } catch (InvocationTargetException e) {
                    throw new DDCFException("error copying properties to npfmodelcandidatevo", e);
                }
                candidates.add(candidate);
            }
        }
        modelVo.setCandidates(candidates);

        List<NPFModelHistVO> histVos = new ArrayList<NPFModelHistVO>();
        for (NpfModelHist hist : hists) {
            if (modelVo.getModelId().intValue() == hist.getModelId().intValue()) {
                NPFModelHistVO histogramVo = new NPFModelHistVO();
                try {
                    ConvertUtils.register(new DoubleConverter(null), java.lang.Double.class);
                    BeanUtils.copyProperties(histogramVo, hist);
                } catch (IllegalAccessException e) {
                    throw new DDCFException("error copying properties to NPFModelHistVO", e);
                } catch (InvocationTargetException e) {
                    throw new DDCFException("error copying properties to NPFModelHistVO", e);
                }
                histVos.add(histogramVo);
            }
        }
        modelVo.setModelHist(histVos);
        modelVo.setPredictions(getModelPredictionVo(predictions, modelVo.getModelId()));

        return modelVo;

    }

    public void saveOverrideVals(NPFModelPredictionVO npfpred, long productKpiListId, boolean hasoverride)
            throws DDCFException {

        // Sets the table postfix and marks the list NPF_FINISHED.
        ThreadLocalUtil.setTablePostfixId((int) productKpiListId);
        updateNPFStatus(productKpiListId, NPF_FINISHED);

    }

    @SuppressWarnings("unused")
    private List<NpfModelPrediction> getNPFPredictionEntity(NPFModelPredictionVO predVo, boolean hasoverride) {
        List<NpfModelPrediction> predList = new ArrayList<NpfModelPrediction>();

        for (NPFDemandDataVO demandDataVo : predVo.getDemandList()) {
            NpfModelPrediction pred = new NpfModelPrediction();
            pred.setCycleIndex(new Double(demandDataVo.getCycleIndex()));
            pred.setType(predVo.getType());
            pred.setModelId(predVo.getModelId());
            pred.setValue(demandDataVo.getKpiData());
            if (hasoverride) {
                pred.setNpfModelPredictionId(demandDataVo.getId());
            } else {
                pred.setNpfModelPredictionId(0L);
            }
            predList.add(pred);
        }

        return predList;
    }

    @Override
    public void deleteNPFProcessData(List productKpiListIds) throws DDCFException {
        // Only the first id is used, and it must be an Integer. An empty list throws
        // IndexOutOfBoundsException, and a Long element throws ClassCastException.
        long productKpiListId = ((Integer) productKpiListIds.get(0)).longValue();
        // The status moves to DELETE_IN_PROGRESS before the delete procedure runs, so a failing
        // procedure leaves it in that state.
        updateNPFStatus(productKpiListId, DELETE_IN_PROGRESS);
        executeDeleteNPFProcessDataStoredProcedure(productKpiListId);
    }

    private void executeDeleteNPFProcessDataStoredProcedure(Long productKpiListId) throws DDCFException {
        SasStoredProcedure npfDeleteNPFProcessDataStoredProcedure = getDeleteNPFProcessDataStoredProcedure();
        npfDeleteNPFProcessDataStoredProcedure.declareInputParameter("product_kpi_list_id", productKpiListId);
        try {
            npfDeleteNPFProcessDataStoredProcedure.execute();
        } catch (Exception e) {
            throw new DDCFException(e);
        }
    }

    @Override
    public List<NpfReductionMethodVO> getAvailableReductionMethods() {
        // Maps each reduction method to a VO holding only its id and name.
        List<NpfReductionMethod> methods = npfReductionMethodDao.selectAll();
        List<NpfReductionMethodVO> vos = new ArrayList<NpfReductionMethodVO>();
        for (NpfReductionMethod entity : methods) {
            NpfReductionMethodVO vo = new NpfReductionMethodVO();
            vo.setId(entity.getId());
            vo.setName(entity.getName());
            vos.add(vo);
        }
        return vos;
    }

    @Override
    public boolean isProductKpiCombinationUnique(int productRK, int kpiRk) {
        Criteria criteria = new Criteria();
        criteria.filterBy("productRK", FilterCondition.EQUAL_TO, productRK);
        criteria.filterBy("kpiRK", FilterCondition.EQUAL_TO, kpiRk);
        // True when no ProductKpiList row has both this productRK and this kpiRK.
        return (this.getProductKpiListDao().getRowCount(criteria) == 0);
    }

    @Override
    public void refreshValuesAfterOverride(OverrideNPFValsVO overrideNpfVals) throws DDCFException {
        this.executeRefreshOverrideValsStoredProcedure(overrideNpfVals);
    }

    private void executeRefreshOverrideValsStoredProcedure(OverrideNPFValsVO overrideNpfVals) throws DDCFException {
        SasStoredProcedure npfRefreshOverrideValsStoredProcedure = this.getRefreshOverrideValsStoredProcedure();

        npfRefreshOverrideValsStoredProcedure.declareInputParameter("product_kpi_list_id",
                overrideNpfVals.getProductKpiListId());
        npfRefreshOverrideValsStoredProcedure.declareInputParameter("series_type", overrideNpfVals.getSeriesType());
        // A NaN override value is sent as null, which keeps NaN out of the procedure input.
        npfRefreshOverrideValsStoredProcedure.declareInputParameter("override_val", Double.isNaN(overrideNpfVals
                .getOverrideVal()) ? null : Double.valueOf(overrideNpfVals.getOverrideVal()));
        npfRefreshOverrideValsStoredProcedure.declareInputParameter("override_cycle",
                overrideNpfVals.getOverrideCycle());
        npfRefreshOverrideValsStoredProcedure.declareInputParameter("reset_override",
                overrideNpfVals.getResetOverride());
        npfRefreshOverrideValsStoredProcedure.declareInputParameter("model_id", overrideNpfVals.getModelId());
        npfRefreshOverrideValsStoredProcedure.declareOutputParameter("status");

        try {
            npfRefreshOverrideValsStoredProcedure.execute();
        } catch (Exception e) {
            throw new DDCFException(e);
        }

        // The status output is read after execute and outside the try, so a cast failure is not
        // wrapped. A value above 0 is an error; 0 or below means success, and a null status fails
        // when unboxed.
        Integer outputStatus = (Integer) npfRefreshOverrideValsStoredProcedure.getOutputParameter("status");
        if (outputStatus > 0) {
            throw new DDCFException("Error while overriding");
        }
    }

    @Override
    public NpfProcessVO getNpfProcessObject(long productKpiListId) throws DDCFException {
        NpfProcessVO vo = null;
        Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.EQUAL_TO, productKpiListId);
        // Returns a VO only when exactly one process row matches; zero or several matches give
        // null.
        List<NpfProcess> list = npfProcessDao.select(criteria);
        if (list != null && list.size() == 1) {
            NpfProcess process = list.get(0);
            vo = entityVoConverter.getNpfProcessVO(process);
        }

        return vo;
    }

    @Override
    public NewProductWorkspaceSummaryVO getNPFSummaryVO(long productKpiListId) throws DDCFException {

        Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.EQUAL_TO, productKpiListId);

        List<ProductKpiList> entities = productKpiListDao.select(criteria);
        List<NewProductWorkspaceSummaryVO> vos = new ArrayList<NewProductWorkspaceSummaryVO>();
        // When no row matches, the call fails with NPF_ERROR_CODE; otherwise every match is
        // converted but only the first is returned.
        if (entities != null && entities.size() > 0) {
            for (ProductKpiList entity : entities) {
                vos.add(entityVoConverter.getNewProductWorkspaceSummaryVO(entity));
            }
        } else {
            throw new DDCFException(DDCFException.ErrorCode.NPF_ERROR_CODE);
        }
        return vos.get(0);
    }

	public boolean isProductLeafSelected(long planId) {
		// The plan id is put into the query by replaceAll. The token has no regex metacharacters,
		// so plan 7 gives "... PLAN_ID = 7);".
		List<Integer> counts = getJdbcTemplate().query(
				QUERY_PRODUCT_LEAF.replaceAll("@PLANID@", "" + planId),
				new RowMapper<Integer>() {
					@Override
					public Integer mapRow(ResultSet arg0, int arg1)
							throws SQLException {
						// Reads the count(*) value from column 1 of the single result row.
						return arg0.getInt(1);
					}
				});

		// True only when the count is above zero; a null or empty result counts as no leaf.
		return (counts != null && !counts.isEmpty() && counts.get(0) > 0);
	}

}
