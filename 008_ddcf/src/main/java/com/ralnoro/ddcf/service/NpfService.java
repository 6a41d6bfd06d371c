/*
 * Contract behind a new product forecasting workspace. It lists workspace summaries, new products,
 * KPIs, forecast intervals, dimensions and attributes. It also covers candidate product selection,
 * clustering, model choice, product-to-plan mapping and override of predicted values. Process
 * state is saved and loaded as an NpfProcessVO keyed by a long process id, and several later steps
 * take a dimension id alongside their value objects.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.ForecastIntervalVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.npf.NPFCandidateProductVO;
import com.ralnoro.ddcf.uimodel.npf.NPFClusterVO;
import com.ralnoro.ddcf.uimodel.npf.NPFDemandAndHistogramVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelCandidateVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelPageVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelPredictionVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelVO;
import com.ralnoro.ddcf.uimodel.npf.NewProductWorkspaceSummaryVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProductPlanMappingVO;
import com.ralnoro.ddcf.uimodel.npf.NpfReductionMethodVO;
import com.ralnoro.ddcf.uimodel.npf.OverrideNPFValsVO;

import java.util.List;

public interface NpfService {

    /**
     * Declares no DDCFException, as do getKPIs, getAvailableReductionMethods and
     * isProductKpiCombinationUnique.
     */
    public List<NewProductWorkspaceSummaryVO> getNewProductWorkspaceSummaryList();

    List<NPFClusterVO> getClusterData(long processId) throws DDCFException;

    public List<DimensionNodeVO> getNewProducts() throws DDCFException;

    public List<KpiVO> getKPIs();

    public List<ForecastIntervalVO> getForecastIntervals() throws DDCFException;

    public List<DimensionVO> getDimensions(final long smartObjectId) throws DDCFException;

    public List<DimensionNodeVO> getDimensionHierarchy(int dimensionId) throws DDCFException;

    public List<DimensionNodeVO> getCandidateProductHierarchy() throws DDCFException;

    public List<AttributeVO> getCommonAttributes(int dimensionId, int levelId, int queryType) throws DDCFException;

    public List<AttributeVO> getSpecificAttributes(int dimensionId, int levelId, int queryType) throws DDCFException;

    /**
     * Takes a dimension id and returns demand and histogram data together in one
     * NPFDemandAndHistogramVO.
     */
    NPFDemandAndHistogramVO getCandidateProducts(long dimensionId) throws DDCFException;

    /**
     * Returns a boxed Integer rather than int, so callers should allow for null. selectedBy is an
     * int code whose values this interface does not define.
     */
    Integer NPFUpdateCandidateSelection(List<NPFCandidateProductVO> candidateProductVO,
                                        long parentProductId,
                                        boolean includeSubProducts,
                                        int selectedBy) throws DDCFException;

    /**
     * Saves candidate products and clusters together under one dimension id, while getClusterData
     * reads clusters back by process id.
     */
    void saveSelectedCluster(List<NPFCandidateProductVO> candidateProducts,
                             List<NPFClusterVO> npfClusterVO, long dimensionID) throws DDCFException;

    void saveNpfProcessObject(NpfProcessVO npfProcessVO) throws DDCFException;

    /**
     * Unlike the one-argument overload above, this form takes an explicit createNewProcess flag
     * from the caller.
     */
    void saveNpfProcessObject(NpfProcessVO npfProcessVO, boolean createNewProcess) throws DDCFException;

    NpfProcessVO getNpfProcessObject(long npfProcessID) throws DDCFException;

    NPFModelPageVO getNpfModels(long npfProcessId) throws DDCFException;

    /**
     * Takes candidate models and selected models as two separate lists, plus the dimension id and
     * a providedOverride flag.
     */
    void saveNpfModels(final List<NPFModelCandidateVO> modelCandidateVOList,
                       final List<NPFModelVO> selectedModelVOList, long dimensionID, boolean providedOverride) throws DDCFException;

    public List<NpfProductPlanMappingVO> getForecastPlanSummaryKpi(long dimensionId,
                                                                   String kpiComcat) throws
                                                                                     DDCFException;

    void saveProductPlanMapping(final List<NpfProductPlanMappingVO> mappedProducts,
                                long forecastProcessId) throws DDCFException;

    public NPFModelVO getSelectedNpfModel(final long plnaId) throws DDCFException;

    /**
     * Each call saves one NPFModelPredictionVO for a single dimension id.
     * refreshValuesAfterOverride below takes a separate OverrideNPFValsVO.
     */
    void saveOverrideVals(final NPFModelPredictionVO predictionVO,
                          final long dimensionId, final boolean savePreviousValues) throws DDCFException;

    /**
     * Takes a raw List, so any element type compiles, while elsewhere a process id is a long.
     */
    void deleteNPFProcessData(final List processIds) throws DDCFException;

    public List<NpfReductionMethodVO> getAvailableReductionMethods();

    public boolean isProductKpiCombinationUnique(int productId, int kpiId);

    public void refreshValuesAfterOverride(final OverrideNPFValsVO overrideNPFValsVO) throws DDCFException;

    public NewProductWorkspaceSummaryVO getNPFSummaryVO(long dimensionId) throws DDCFException;
}
