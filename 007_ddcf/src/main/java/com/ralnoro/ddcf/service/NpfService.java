/*
 * Declares the operations on NPF processes, most of them keyed by a long process id. They cover
 * workspace summaries, clusters, dimensions, attributes, KPIs and forecast intervals, candidate
 * product selection, model selection and saving, product-to-plan mapping, override values and
 * deletion. Most methods declare the checked DDCFException, and a few declare none. In this
 * codebase, deleteNPFProcessData is matched by an audit pointcut.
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
	 * There is no throws clause, so only unchecked exceptions can leave this method. The same
	 * holds for getKPIs, getAvailableReductionMethods and isProductKpiCombinationUnique.
	 */
	public List<NewProductWorkspaceSummaryVO> getNewProductWorkspaceSummaryList();
	
	public List<NPFClusterVO> getClusterData(long npfProcessId)throws DDCFException;
	
	public List<DimensionNodeVO> getNewProducts() throws DDCFException;
	
	public List<KpiVO> getKPIs();
	
	public List<ForecastIntervalVO> getForecastIntervals() throws DDCFException;
	
	public List<DimensionVO> getDimensions(long npfProcessId) throws DDCFException;
	
	public List<DimensionNodeVO> getDimensionHierarchy(int dimensionId) throws DDCFException;
	
	public List<DimensionNodeVO> getCandidateProductHierarchy() throws DDCFException;
	
	public List<AttributeVO> getCommonAttributes(int dimensionId, int levelId, int nodeId) throws DDCFException;
	
	public List<AttributeVO> getSpecificAttributes(int dimensionId, int levelId, int nodeId) throws DDCFException;

	public NPFDemandAndHistogramVO getCandidateProducts(long processId) throws DDCFException;
	
	/**
	 * The candidate list comes with two flags, boolean isRefresh and int seasonalityAdjustmentInd.
	 * The result is a boxed Integer rather than void.
	 */
	public Integer NPFUpdateCandidateSelection(List<NPFCandidateProductVO> list, long processId, boolean isRefresh, int seasonalityAdjustmentInd) throws DDCFException;
	
	public void saveSelectedCluster(List<NPFCandidateProductVO> candidateAllocations, List<NPFClusterVO> clusterList, long npfProcessId) throws DDCFException;
	
	public Long saveNpfProcessObject(NpfProcessVO prVO) throws DDCFException;
	
	/**
	 * This overload differs from the one above only by the explicit shouldCommitSelection flag.
	 * Both return the saved id as a boxed Long.
	 */
	public Long saveNpfProcessObject(NpfProcessVO prVO, boolean shouldCommitSelection) throws DDCFException;
	
	public NpfProcessVO getNpfProcessObject(long npfProcessId) throws DDCFException;
	
	public NPFModelPageVO getNpfModels(long npfProcessId) throws DDCFException;
	
	public void saveNpfModels(List<NPFModelCandidateVO> modelCandidates, List<NPFModelVO> npfModels, long npfProcessId, boolean isRefresh) throws DDCFException;
	
	public List<NpfProductPlanMappingVO> getForecastPlanSummaryKpi(long npfProcessId, String kpi) throws DDCFException ;
	
	public void saveProductPlanMapping(List<NpfProductPlanMappingVO> productPlanMappings, long npfProcessId) throws DDCFException;
	
	public NPFModelVO getSelectedNpfModel(long processId) throws DDCFException;
	
	public void saveOverrideVals(NPFModelPredictionVO compressedModel, long id, boolean saveOverride) throws DDCFException;
	
	/**
	 * Takes a raw List. The delete audit advice in this codebase casts it to List<Integer> and
	 * records only element 0. An empty list or a non-Integer first element makes that advice fail
	 * into its catch and return null.
	 */
	public void deleteNPFProcessData(List processIds) throws DDCFException;
	
	public List<NpfReductionMethodVO> getAvailableReductionMethods();
	
	public boolean isProductKpiCombinationUnique(int productId, int kpiId);
	
	public void refreshValuesAfterOverride(OverrideNPFValsVO overrideNpfVals) throws DDCFException;
	
	public NewProductWorkspaceSummaryVO getNPFSummaryVO(long processId) throws DDCFException;
}
