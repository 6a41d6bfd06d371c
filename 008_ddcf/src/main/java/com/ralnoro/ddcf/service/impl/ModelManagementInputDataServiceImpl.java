/*
 * Reads one plan's forecast-model data through injected Hibernate DAOs and turns the rows into UI
 * value objects. Each public query stores the plan id with ThreadLocalUtil.setTablePostfixId on
 * the current thread before it builds a Criteria and calls select. The result-summary path makes
 * three selects with the same filters: summaries, event children and independent-variable
 * children. It attaches each summary's matching children to the summary entity, then copies
 * everything into VOs. Other queries return dimension nodes via ModelManagementDataConverterUtil,
 * dependent demands as they are, model information as ModelVOs, and child-product rows with a
 * sorted list of distinct forecast dates.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.ChildProduct;
import com.ralnoro.ddcf.entity.DependentDemand;
import com.ralnoro.ddcf.entity.ForecastModelResultEventSummary;
import com.ralnoro.ddcf.entity.ForecastModelResultIndepVarSummary;
import com.ralnoro.ddcf.entity.ForecastModelResultSummary;
import com.ralnoro.ddcf.entity.MixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.ModelInformation;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ModelManagementInputDataService;
import com.ralnoro.ddcf.uimodel.ChildProductWrapperVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultEventSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultIndepVarSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * Needs every DAO field set through its setter before use, since each query method dereferences
 * its DAO with no null check.
 */
public class ModelManagementInputDataServiceImpl implements ModelManagementInputDataService {
    
    private BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao;

    private BaseHibernateDaoSupport<ForecastModelResultSummary> forecastModelResultSummaryDao;

    private BaseHibernateDaoSupport<ForecastModelResultEventSummary> forecastModelResultEventSummaryDao;

    private BaseHibernateDaoSupport<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaryDao;

    private BaseHibernateDaoSupport<DependentDemand> dependentDemandDao;

    private BaseHibernateDaoSupport<ModelInformation> modelInformationDao;
    
    private BaseHibernateDaoSupport<ChildProduct> childProductDao;

    public BaseHibernateDaoSupport<DependentDemand> getDependentDemandDao() {
        return dependentDemandDao;
    }

    public void setDependentDemandDao(BaseHibernateDaoSupport<DependentDemand> dependentDemandDao) {
        this.dependentDemandDao = dependentDemandDao;
    }

    public BaseHibernateDaoSupport<MixedDimensionHierarchy> getMixedDimensionHierarchyDao() {
        return mixedDimensionHierarchyDao;
    }

    public void setMixedDimensionHierarchyDao(BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao) {
        this.mixedDimensionHierarchyDao = mixedDimensionHierarchyDao;
    }

    public BaseHibernateDaoSupport<ForecastModelResultSummary> getForecastModelResultSummaryDao() {
        return forecastModelResultSummaryDao;
    }

    public void setForecastModelResultSummaryDao(BaseHibernateDaoSupport<ForecastModelResultSummary> forecastModelResultSummaryDao) {
        this.forecastModelResultSummaryDao = forecastModelResultSummaryDao;
    }

    public BaseHibernateDaoSupport<ForecastModelResultEventSummary> getForecastModelResultEventSummaryDao() {
        return forecastModelResultEventSummaryDao;
    }

    public void setForecastModelResultEventSummaryDao(
        BaseHibernateDaoSupport<ForecastModelResultEventSummary> forecastModelResultEventSummaryDao) {
        this.forecastModelResultEventSummaryDao = forecastModelResultEventSummaryDao;
    }

    public BaseHibernateDaoSupport<ForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaryDao() {
        return forecastModelResultIndepVarSummaryDao;
    }

    public void setForecastModelResultIndepVarSummaryDao(
        BaseHibernateDaoSupport<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaryDao) {
        this.forecastModelResultIndepVarSummaryDao = forecastModelResultIndepVarSummaryDao;
    }

    public BaseHibernateDaoSupport<ModelInformation> getModelInformationDao() {
        return modelInformationDao;
    }

    public void setModelInformationDao(BaseHibernateDaoSupport<ModelInformation> modelInformationDao) {
        this.modelInformationDao = modelInformationDao;
    }
    
    public void setChildProductDao(BaseHibernateDaoSupport<ChildProduct> childProductDao) {
        this.childProductDao = childProductDao;
    }
    
    public BaseHibernateDaoSupport<ChildProduct> getChildProductDao() {
        return childProductDao;
    }

    /**
     * Selects every hierarchy row for the plan, with no sort requested, and hands them to
     * convertToMixedDimensionVOs. The converter builds the node structure that is returned.
     */
    @Override
    public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId) throws DDCFException {
        // Storing the plan id first means the select below, which runs on the same thread, sees
        // this plan's value.
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        List<MixedDimensionHierarchy> mixedDimensionHierachies = getMixedDimensionHierarchyDao().select(criteria);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.convertToMixedDimensionVOs(mixedDimensionHierachies);        
        return mixedDimensionNodeVOs;
    }
    
    
    
    /**
     * Same query as getHierarchicalMixedDimensions, but createFlattendedMixedDimensionNodeVOs
     * turns the rows into a flat node list instead.
     */
    @Override
    public List<MixedDimensionNodeVO> getMixedDimensions(int planId) throws DDCFException {
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        List<MixedDimensionHierarchy> mixedDimensionHierachies = getMixedDimensionHierarchyDao().select(criteria);
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil.createFlattendedMixedDimensionNodeVOs(mixedDimensionHierachies);        
        return mixedDimensionNodeVOs;
    }

    /**
     * Returns date-ordered summaries for one plan, dimension and node, each with its own event and
     * independent-variable rows attached. modelId must not be null, because isNaN is called on it.
     * NaN means all models: no model filter is added, so summaries and children of every model
     * come back together. The per-summary model check below keeps them apart.
     */
    @Override
    public List<ForecastModelResultSummaryVO> getForecastModelResultSummaries(int planId, int dimensionId,
        int nodeId, Double modelId) throws DDCFException {
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        // A real model id is truncated to an int, so 3.0 and 3.7 both filter on model 3. NaN
        // yields null and skips the filter.
        Integer modelIdInt = (modelId.isNaN()) ? null : modelId.intValue();
        if (modelIdInt != null) {
            criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
        }
        // Ascending date order here is the order of the returned VO list, since neither the
        // matching loop nor convertToVO reorders summaries.
        criteria.sortByAscending("date");
        System.out.println("ModelManagementInputDataServiceImpl.getForecastModelResultSummaries() modelId = "+modelId);
        List<ForecastModelResultSummary> forecastModelResultSummaries = getForecastModelResultSummaryDao().select(
            criteria);
        // Children are fetched once for the whole request with the same filters, not once per
        // summary. The call makes three selects however many summaries there are, and each summary
        // then scans these in-memory lists.
        List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = getForecastModelResultEventSummaries(
            planId, dimensionId, nodeId, modelId);
        List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getForecastModelResultIndepVarSummaries(
            planId, dimensionId, nodeId, modelId);
        // Each summary gets only the children of its own model whose date matches its own date to
        // the millisecond.
        // Children dated between summary dates are dropped. A summary with no match gets an empty
        // list, never null, which convertToVO relies on when it loops over these lists.
        for (ForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries) {
            List<ForecastModelResultEventSummary> forecastModelResultEventSummaries2 = getForecastModelResultEventSummaries(
                forecastModelResultSummary.getDate(), forecastModelResultEventSummaries);
            // This model check only removes rows when modelId was NaN; with a model filter, every
            // fetched child already has the summary's model. Objects.equals treats two null model
            // ids as equal, so such rows are kept. Removing through the iterator affects only the
            // fresh list made by the date helper, not the fetched list.
            for (Iterator<ForecastModelResultEventSummary> it = forecastModelResultEventSummaries2.iterator(); it.hasNext();) {
                if (!Objects.equals(it.next().getModelId(), forecastModelResultSummary.getModelId())) {
                    it.remove();
                }
            }
            // The filtered list is stored on the entity returned by the DAO, so that entity is
            // changed in place. convertToVO reads the children back from it.
            forecastModelResultSummary.setForecastModelResultEventSummaries(forecastModelResultEventSummaries2);
            List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries2 = getForecastModelResultIndepVarSummaries(
                forecastModelResultSummary.getDate(), forecastModelResultIndepVarSummaries);
            for (Iterator<ForecastModelResultIndepVarSummary> it = forecastModelResultIndepVarSummaries2.iterator(); it.hasNext();) {
                if (!Objects.equals(it.next().getModelId(), forecastModelResultSummary.getModelId())) {
                    it.remove();
                }
            }
            forecastModelResultSummary.setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaries2);
        }
        List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = convertToVO(forecastModelResultSummaries);
        return forecastModelResultSummaryVOs;
    }

    /**
     * Copies each summary entity and its attached children into new VOs, in input order. A null or
     * empty input gives a new empty list. The child loops need the lists set by
     * getForecastModelResultSummaries; a summary that never went through that loop could have no
     * list to iterate.
     */
    private List<ForecastModelResultSummaryVO> convertToVO(
        List<ForecastModelResultSummary> forecastModelResultSummaries) {
        if ((forecastModelResultSummaries == null) || (forecastModelResultSummaries.size() == 0)) {
            return new ArrayList<ForecastModelResultSummaryVO>();
        }
        List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = new ArrayList<ForecastModelResultSummaryVO>();
        for (ForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries) {
            ForecastModelResultSummaryVO forecastModelResultSummaryVO = new ForecastModelResultSummaryVO();
            forecastModelResultSummaryVO.setUserId(forecastModelResultSummary.getUserId());
            forecastModelResultSummaryVO.setPlanId(forecastModelResultSummary.getPlanId());
            forecastModelResultSummaryVO.setDimensionId(forecastModelResultSummary.getDimensionId());
            forecastModelResultSummaryVO.setNodeId(forecastModelResultSummary.getNodeId());
            forecastModelResultSummaryVO.setModelId(forecastModelResultSummary.getModelId());
            // The formatter is local to each iteration, so no SimpleDateFormat instance is shared.
            // It uses the JVM default time zone and drops milliseconds, so two summaries a few
            // milliseconds apart get the same string.
            DateFormat  df = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );
            forecastModelResultSummaryVO.setDate(df.format(forecastModelResultSummary.getDate()));
            forecastModelResultSummaryVO.setActualDemand(forecastModelResultSummary.getActualDemand());
            forecastModelResultSummaryVO.setPredictedDemand(forecastModelResultSummary.getPredictedDemand());
            forecastModelResultSummaryVO.setPredictionError(forecastModelResultSummary.getPredictionError());
            forecastModelResultSummaryVO.setMape(forecastModelResultSummary.getMape());
            forecastModelResultSummaryVO.setForecastUCL(forecastModelResultSummary.getForecastUCL());
            forecastModelResultSummaryVO.setForecastLCL(forecastModelResultSummary.getForecastLCL());
            forecastModelResultSummaryVO.setScenarioDemand(forecastModelResultSummary.getScenarioDemand());
            // Unlike the summary's date, each child's date is copied to its VO as it is, not
            // formatted.
            List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = forecastModelResultSummary
                .getForecastModelResultEventSummaries();
            // Each summary gets a new VO list, so an empty child list yields an empty list on the
            // VO rather than null.
            List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaryVOs = new ArrayList<ForecastModelResultEventSummaryVO>();
            for (ForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries) {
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
            // Same copy as the event loop, for independent-variable rows.
            List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = forecastModelResultSummary
                .getForecastModelResultIndepVarSummaries();
            List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaryVOs = new ArrayList<ForecastModelResultIndepVarSummaryVO>();
            for (ForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries) {
                ForecastModelResultIndepVarSummaryVO forecastModelResultIndepVarSummaryVO = new ForecastModelResultIndepVarSummaryVO();
                forecastModelResultIndepVarSummaryVO.setIndependentVariableId(forecastModelResultIndepVarSummary
                    .getIndependentVariableId());
                forecastModelResultIndepVarSummaryVO.setUserId(forecastModelResultIndepVarSummary.getUserId());
                forecastModelResultIndepVarSummaryVO.setPlanId(forecastModelResultIndepVarSummary.getPlanId());
                forecastModelResultIndepVarSummaryVO.setDimensionId(forecastModelResultIndepVarSummary
                    .getDimensionId());
                forecastModelResultIndepVarSummaryVO.setNodeId(forecastModelResultIndepVarSummary.getNodeId());
                forecastModelResultIndepVarSummaryVO.setIndependentVariableName(forecastModelResultIndepVarSummary
                    .getIndependentVariableName());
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
     * Collects the rows whose date equals the given date to the millisecond, because
     * Date.compareTo returns 0 only for the same instant. For example, a summary at 12:00:00.000
     * does not pick up a row at 12:00:00.500. The result is always a new list, possibly empty, and
     * input order is kept. The date argument must not be null, and a row with a null date makes
     * compareTo throw.
     */
    private List<ForecastModelResultIndepVarSummary> 
        getForecastModelResultIndepVarSummaries(Date date,
            List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries) {
        List<ForecastModelResultIndepVarSummary> result = new ArrayList<ForecastModelResultIndepVarSummary>();
        for (ForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries) {
            if (date.compareTo(forecastModelResultIndepVarSummary.getDate()) == 0) {
                result.add(forecastModelResultIndepVarSummary);
            }
        }
        return result;
    }

    /**
     * Event-row twin of the independent-variable date filter above: same exact-instant rule, new
     * list, input order kept.
     */
    private List<ForecastModelResultEventSummary> 
        getForecastModelResultEventSummaries(
            Date date,
            List<ForecastModelResultEventSummary> forecastModelResultEventSummaries) {
        List<ForecastModelResultEventSummary> result = new ArrayList<ForecastModelResultEventSummary>();
        for (ForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries) {
            if (date.compareTo(forecastModelResultEventSummary.getDate()) == 0) {
                result.add(forecastModelResultEventSummary);
            }
        }
        return result;
    }

    /**
     * Selects independent-variable rows with the same plan, dimension, node and optional model
     * filters as the summary query, sorted by date. modelId must be non-null, and NaN again means
     * no model filter.
     */
    private 
        List<ForecastModelResultIndepVarSummary> 
        getForecastModelResultIndepVarSummaries(int planId,
            int dimensionId, int nodeId, Double modelId) throws DDCFException {
        // Repeats the postfix call, so this select does not rely on the caller having set it.
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
            dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        Integer modelIdInt = (modelId.isNaN()) ? null : modelId.intValue();
        if (modelIdInt != null) {
            criteria.filterBy("modelId", FilterCondition.EQUAL_TO, 
                modelIdInt);
        }
        criteria.sortByAscending("date");
        List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = 
            getForecastModelResultIndepVarSummaryDao().select(criteria);
        return forecastModelResultIndepVarSummaries;
    }

    /**
     * Selects event rows with the same filters and date order as the summary query. NaN for
     * modelId adds no model filter; null would throw on isNaN.
     */
    private List<ForecastModelResultEventSummary> 
        getForecastModelResultEventSummaries(int planId,
            int dimensionId, int nodeId, Double modelId) throws DDCFException {
        // Repeats the postfix call, so this select does not rely on the caller having set it.
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
            dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        Integer modelIdInt = (modelId.isNaN()) ? null : modelId.intValue();
        if (modelIdInt != null) {
            criteria.filterBy("modelId", FilterCondition.EQUAL_TO, 
                modelIdInt);
        }
        criteria.sortByAscending("date");
        System.out.println("ModelManagementInputDataServiceImpl.getForecastModelResultEventSummaries() modelId = "+modelId);
        List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = 
            getForecastModelResultEventSummaryDao().select(criteria);
        return forecastModelResultEventSummaries;
    }

    /**
     * Filters only on mixedHierNo; planId is used just for the thread-local postfix, not as a
     * query filter. The entities are returned without conversion or sorting.
     */
    @Override
    public List<DependentDemand> getDependentDemands(int mixedHierarchyNo, int planId) throws DDCFException {
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("mixedHierNo", FilterCondition.EQUAL_TO, mixedHierarchyNo);
        List<DependentDemand> dependentDemands = getDependentDemandDao().select(criteria);
        return dependentDemands;
    }

    /**
     * Selects model rows for one plan and mixed hierarchy and copies each into a ModelVO, in the
     * order the DAO returns them. Model description comes from getModelDescAsMultiLine, and the
     * plan id is stored as the VO's project id.
     */
    @Override
    public List<ModelVO> getModelInformation(int planId, int mixedHierarchyNo) throws DDCFException {
    	 ThreadLocalUtil.setTablePostfixId(planId);
        
        Criteria criteria=new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO,planId);
        criteria.filterBy("mixedHierarchyNo", FilterCondition.EQUAL_TO,mixedHierarchyNo);
        List<ModelInformation> modelinformations=modelInformationDao.select(criteria);
        List<ModelVO> lst=new ArrayList<>();
        for (ModelInformation modelInformation : modelinformations) {
            ModelVO vo=new ModelVO();
            vo.setModelId(modelInformation.getModelId());
            vo.setModelName(modelInformation.getModelName());
            vo.setModelDesc(modelInformation.getModelDescAsMultiLine());
            vo.setModelFamily(modelInformation.getModelFamily());
            vo.setModelType(modelInformation.getModelType());
            vo.setModelMAPE(modelInformation.getModelMAPE());
            vo.setModelRMSE(modelInformation.getModelRMSE());
            // Only a stored value of exactly 1 marks the model selected. A 0, 2 or any other value
            // gives false.
            vo.setModelSelected(modelInformation.getModelSelected() == 1 ? true : false);
            vo.setMixedHierarchyNo(modelInformation.getMixedHierarchyNo());
            vo.setProjectId(modelInformation.getPlanId());
            // A null model source becomes 0; otherwise its intValue is used.
            vo.setModelSource(modelInformation.getModelSource()==null?0:modelInformation.getModelSource().intValue());
            vo.setForecastStatusCode(modelInformation.getForecastStatusCode());
            lst.add(vo);
        }
		return lst;
		
	}

    /**
     * Returns child-product rows for one mixed hierarchy, sorted by product name and then by
     * forecast date. When the select yields null or no rows, a newly constructed wrapper is
     * returned instead of one built by createWrapperVO.
     */
    @Override
    public ChildProductWrapperVO getChildProducts(int mixedHierarchyNo, int planId) throws DDCFException {
        ThreadLocalUtil.setTablePostfixId(planId);                    
        
        Criteria criteria = new Criteria();
        criteria.filterBy("mixedHierNo", FilterCondition.EQUAL_TO, mixedHierarchyNo);
        // Sort keys are added in order, so productName is the primary key and fcstDate breaks ties
        // within a product.
        criteria.sortByAscending("productName");
        criteria.sortByAscending("fcstDate");
                      
        List<ChildProduct> childProducts = getChildProductDao().select(criteria);
        
        if (childProducts != null && childProducts.size() > 0) {
            return createWrapperVO(childProducts);
        }
        return new ChildProductWrapperVO();
    }
    
    /**
     * Builds the column headers as the distinct forecast dates across all rows, in ascending
     * order, and stores the rows unchanged beside them. For example, two products each with rows
     * on days A and B, where A is earlier than B, give headers [A, B] and all four rows. A null
     * fcstDate makes the TreeSet throw, since it compares dates by their natural order.
     */
    private ChildProductWrapperVO createWrapperVO(List<ChildProduct> childProducts) {
        ChildProductWrapperVO wrapperVO = new ChildProductWrapperVO();
        // The TreeSet drops repeated dates and keeps them sorted, whatever order the rows arrive
        // in.
        Set<Date> uniqueDates = new TreeSet<Date>();
        for (ChildProduct childProduct : childProducts) {
            uniqueDates.add(childProduct.getFcstDate());
        }
        // The iterator yields the dates in ascending order, so the header list keeps that order.
        Iterator<Date> iterator = uniqueDates.iterator();
        List<Date> header = new ArrayList<Date>();
        while (iterator.hasNext()) {
            header.add(iterator.next());
        }
        wrapperVO.setHeaders(header);
        wrapperVO.setChildProductVOs(childProducts);
        return wrapperVO;
    }
    
}
