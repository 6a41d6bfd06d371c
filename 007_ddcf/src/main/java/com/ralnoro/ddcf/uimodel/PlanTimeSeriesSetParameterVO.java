/*
 * Collects one plan's forecasting parameters, possibly merged from several sources, and records
 * for each parameter whether those sources disagreed. Each nullable parameter has a paired boolean
 * flag. Its setter stores the incoming value while the field is still null. On later calls it
 * keeps the stored value and raises the flag when the new value differs. copyFrom pushes every
 * parameter of another instance through those setters, so repeated calls on one accumulator yield
 * the first value stored plus a sticky conflict flag per parameter. getEntity then copies the
 * accumulated values into a new PlanTimeSeriesSetParameter; the flags, the event list and the two
 * change markers stay on this object. The public flag setters ignore their argument, so flags rise
 * only through the value setters and no code here resets them.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.PlanTimeSeriesSetParameter;

import java.util.List;

/**
 * The merge result depends on call order: the first value stored for a parameter wins, and later
 * values affect only that parameter's conflict flag. A new instance has every parameter null and
 * every flag false.
 */
public class PlanTimeSeriesSetParameterVO
{
    /**
     * planId and mixedHierarchyNumber are primitive longs with plain setters and no conflict flag.
     * They start at 0, and copyFrom overwrites them, so after several merges they hold the last
     * source's values.
     */
    private long planId;
    private long mixedHierarchyNumber;
    /**
     * Primitive int with no conflict tracking and a default of 0; unlike the boxed parameters
     * below, it has no "not yet set" state, and each copyFrom replaces it outright.
     */
    private int editParameterIndecator;
    /**
     * From here on, each boxed parameter is followed by its conflict flag. A null parameter means
     * nothing has been stored yet. The flag is raised only by that parameter's own setter when a
     * later value is unequal to the stored one.
     */
    private Integer includeArimaxIndecator;	
	private boolean includeArimaxIndecatorConflict;
    /**
     * Its conflict getter and setter sit beside it rather than with the other flag accessors
     * further down, and copyFrom reads it through getDefaultArimaxInd instead of the field; both
     * return the same field, so the merge behaves as for the others.
     */
    private Integer defaultArimaxInd;
    private boolean defaultArimaxIndConflict;
    private Integer arimaxP1;		
	private boolean arimaxP1Conflict;
    private Integer arimaxP2;	
	private boolean arimaxP2Conflict;
    private Integer arimaxP3;	
	private boolean arimaxP3Conflict;
    private Integer arimaxP4;	
	private boolean arimaxP4Conflict;
    private Integer arimaxQ1;	
	private boolean arimaxQ1Conflict;
    private Integer arimaxQ2;	
	private boolean arimaxQ2Conflict;
    private Integer arimaxQ3;	
	private boolean arimaxQ3Conflict;
    private Integer arimaxQ4;	
	private boolean arimaxQ4Conflict;
    private Integer numerator1;	
	private boolean numerator1Conflict;
    private Integer numerator2; 	
	private boolean numerator2Conflict;
    private Integer denominator1;	
	private boolean denominator1Conflict;
    private Integer denominator2;
	private boolean denominator2Conflict;
    private Integer arimaxCriterion;	
	private boolean arimaxCriterionConflict;
    /**
     * Double parameters such as this one are compared with Double.equals in their setters, which
     * compares exact bit patterns rather than using a tolerance.
     */
    private Double arimaxSignificanceLevel;	
	private boolean arimaxSignificanceLevelConflict;
    private Integer arimaxEstimationMethod;	
	private boolean arimaxEstimationMethodConflict;
    private Integer arimaxIdentificationOrder;
	private boolean arimaxIdentificationOrderConflict;
    private Integer includeConstant;	
	private boolean includeConstantConflict;
    private Integer detectOutliersIndecator;	
	private boolean detectOutliersIndecatorConflict;
    private Integer maximumOutliersNumber;	
	private boolean maximumOutliersNumberConflict;
    private Double outlierSignificanceLevel;	
	private boolean outlierSignificanceLevelConflict;
    private Integer maxPercentageForOutliers;
	private boolean maxPercentageForOutliersConflict;
    private Integer includeESMIndecator;	
	private boolean includeESMIndecatorConflict;
    private Integer esmMethod;	
	private boolean esmMethodConflict;
    private Integer includeUCMIndecator;	
	private boolean includeUCMIndecatorConflict;
    private Integer ucmComponentsCode;	
	private boolean ucmComponentsCodeConflict;
    private Double ucmSignificanceLevel;	
	private boolean ucmSignificanceLevelConflict;
    private Integer trendDiff;	
	private boolean trendDiffConflict;
    private Integer trendDiffValue;	
	private boolean trendDiffValueConflict;
    private Integer trendSDiff;	
	private boolean trendSDiffConflict;
    private Integer trendSDiffValue;	
	private boolean trendSDiffValueConflict;
    private Integer diagnoseIndependentVarsSeparatelyIndecator;	
	private boolean diagnoseIndependentVarsSeparatelyIndecatorConflict;
    /**
     * Besides the first-value-wins setter, this parameter also has
     * setNoDiagnoseIndecatorWithoutNullCheck, which replaces the value without touching the flag.
     */
    private Integer noDiagnoseIndecator;
	private boolean noDiagnoseIndecatorConflict;
    private Integer diagnoseIndependentVarsSeparatelyCode;	
	private boolean diagnoseIndependentVarsSeparatelyCodeConflict;
    private Integer intermittencyTest;	
	private boolean intermittencyTestConflict;
    private Integer seasonality;	
	private boolean seasonalityConflict;
    private Integer performSeasonalityTestIndecator;	
	private boolean performSeasonalityTestIndecatorConflict;
    private Double seasonalityTestSignificanceLevel;	
	private boolean seasonalityTestSignificanceLevelConflict;
    private Integer holdOut;	
	private boolean holdOutConflict;
    private Integer holdOutPercentage;	
	private boolean holdOutPercentageConflict;
    private Integer minimumObservationsForTrend;	
	private boolean minimumObservationsForTrendConflict;
    private Integer minimumObservationsForSeasonalityTest;	
	private boolean minimumObservationsForSeasonalityTestConflict;
    private Integer minimumObservationsForNonMeanModel;	
	private boolean minimumObservationsForNonMeanModelConflict;
    private Integer hpfCriterion;	
	private boolean hpfCriterionConflict;
    private Integer transformType;	
	private boolean transformTypeConflict;
    private Double transformBoxcoxValue;	
	private boolean transformBoxcoxValueConflict;
    private Integer transformTransOpt;	
	private boolean transformTransOptConflict;
    private Double transformSignificanceLevel;	
	private boolean transformSignificanceLevelConflict;
    /**
     * The two date parameters hold DDFDateTimeVO objects by reference. Their conflict check relies
     * on DDFDateTimeVO.equals, and getEntity converts them with getJavaDate.
     */
    private DDFDateTimeVO hpfStartDate;	
	private boolean hpfStartDateConflict;
    private DDFDateTimeVO hpfEndDate;	
	private boolean hpfEndDateConflict;
    private Integer includeCombineModelIndecator;	
	private boolean includeCombineModelIndecatorConflict;
    private Integer combinationMethod;	
	private boolean combinationMethodConflict;
    private Integer useEncompassingIndecator;	
	private boolean useEncompassingIndecatorConflict;
    private Integer encompassingTest;	
	private boolean encompassingTestConflict;
    private Double encompassingSignificanceLevel;	
	private boolean encompassingSignificanceLevelConflict;
    private Integer rankCriterion;	
	private boolean rankCriterionConflict;
    private Integer missingValuesTreatment;	
	private boolean missingValuesTreatmentConflict;
    private Integer computePredictionErrorCode;	
	private boolean computePredictionErrorCodeConflict;
    private Integer useMissingForecastValuesInHorizonIndecator;	
	private boolean useMissingForecastValuesInHorizonIndecatorConflict;
    private Integer useMissingForecastValuesInHorizonPercentage;	
	private boolean useMissingForecastValuesInHorizonPercentageConflict;
    private Integer useMissingForecastValuesInEstimationRegionIndecator;	
	private boolean useMissingForecastValuesInEstimationRegionIndecatorConflict;
    private Integer useMissingForecastValuesInEstimationRegionPercentage;	
	private boolean useMissingForecastValuesInEstimationRegionPercentageConflict;
    private Double alpha;	
	private boolean alphaConflict;
    /**
     * lead is the last conflict-tracked parameter; the fields after it are not merged by copyFrom
     * and not exported by getEntity.
     */
    private Integer lead;
	private boolean leadConflict;
	
	/**
	 * The event list is stored and returned by reference with no copy; neither copyFrom nor
	 * getEntity reads it.
	 */
	private List<EventVO> events;
	/**
	 * Change markers set and read only through their own accessors; no other method in this class
	 * consults them.
	 */
	private boolean isParameterChanged;
	private boolean isEventChanged;

	public long getPlanId()
	{
		return planId;
	}

	public void setPlanId(long planId)
	{
		this.planId = planId;
	}

	public long getMixedHierarchyNumber()
	{
		return mixedHierarchyNumber;
	}

	public void setMixedHierarchyNumber(long mixedHierarchyNumber)
	{
		this.mixedHierarchyNumber = mixedHierarchyNumber;
	}

	public int getEditParameterIndecator() {
		return editParameterIndecator;
	}

	/**
	 * Overwrites unconditionally, unlike the parameter setters. Example: merging a source with 1
	 * and then one with 0 through copyFrom leaves 0, with no record that the values differed.
	 */
	public void setEditParameterIndecator(int editParameterIndecator) {
		this.editParameterIndecator = editParameterIndecator;
	}

	/**
	 * Returns null until some call has stored a value. A later, different value never shows up
	 * here; it is only reflected in isIncludeArimaxIndecatorConflict.
	 */
	public Integer getIncludeArimaxIndecator()
	{
		return includeArimaxIndecator;
	}

	// Keeps the first value; later differing values only mark a conflict
	public void setIncludeArimaxIndecator(Integer includeArimaxIndecator)
	{
		// Trace: field null, set(1) stores 1; set(1) finds equals true and the flag stays false;
		// set(2) raises the flag and keeps 1; a further set(1) leaves the flag true, because the
		// OR with its old value keeps it raised.
		if (this.includeArimaxIndecator == null)
			this.includeArimaxIndecator =  includeArimaxIndecator;
		else
			 includeArimaxIndecatorConflict = includeArimaxIndecatorConflict || !this.includeArimaxIndecator.equals(includeArimaxIndecator);
	}
	
	public Integer getDefaultArimaxInd()
	{
		return defaultArimaxInd;
	}

	public void setDefaultArimaxInd(Integer defaultArimaxInd)
	{
		// A null argument against a stored value counts as a difference because equals(null) is
		// false. Stored 1 followed by set(null) raises the flag. The reverse order, null then 1,
		// just stores 1 with no flag.
		if (this.defaultArimaxInd == null)
			this.defaultArimaxInd =  defaultArimaxInd;
		else
			defaultArimaxIndConflict = defaultArimaxIndConflict || !this.defaultArimaxInd.equals(defaultArimaxInd);
	}
	
    /**
     * True once any call after the first stored value brought an unequal value, including null; it
     * then stays true for the life of the object.
     */
    public boolean isDefaultArimaxIndConflict()
	{
		return defaultArimaxIndConflict;
	}

	/**
	 * The body is empty, so a caller cannot raise or clear the flag through this method; only
	 * setDefaultArimaxInd changes it.
	 */
	public void setDefaultArimaxIndConflict(boolean defaultArimaxIndConflict)
	{
	}

	public Integer getArimaxP1()
	{
		return arimaxP1;
	}
	
	public void setArimaxP1(Integer arimaxP1)
	{
		// Integer.equals compares numeric values, not references. Two separately boxed 1000s are
		// therefore equal here and raise no conflict, although they may be distinct objects.
		if (this.arimaxP1 == null)
			this.arimaxP1 =  arimaxP1;
		else
			arimaxP1Conflict = arimaxP1Conflict || !this.arimaxP1.equals(arimaxP1); 
	}

	public Integer getArimaxP2()
	{
		return arimaxP2;
	}
	

	public void setArimaxP2(Integer arimaxP2)
	{
		// Order matters for null. Sources A (null) then B (3) give arimaxP2 = 3 with no flag.
		// Sources B (3) then A (null) give arimaxP2 = 3 with the flag raised, because the stored 3
		// is unequal to null.
		if (this.arimaxP2 == null)
			this.arimaxP2 =  arimaxP2;
		else
			arimaxP2Conflict = arimaxP2Conflict || !this.arimaxP2.equals(arimaxP2); 
	}

	public Integer getArimaxP3()
	{
		return arimaxP3;
	}
	
	public void setArimaxP3(Integer arimaxP3)
	{
		// No range check is made: zero or negative values are stored and compared like any other.
		if (this.arimaxP3 == null)
			this.arimaxP3 =  arimaxP3;
		else
			arimaxP3Conflict = arimaxP3Conflict || !this.arimaxP3.equals(arimaxP3); 
	}

	public Integer getArimaxP4()
	{
		return arimaxP4;
	}
	
	public void setArimaxP4(Integer arimaxP4)
	{
		if (this.arimaxP4 == null)
			this.arimaxP4 =  arimaxP4;
		else
			arimaxP4Conflict = arimaxP4Conflict || !this.arimaxP4.equals(arimaxP4); 
	}

	public Integer getArimaxQ1()
	{
		return arimaxQ1;
	}
	
	public void setArimaxQ1(Integer arimaxQ1)
	{
		// Merging A (1) then B (2) keeps 1, while merging B then A keeps 2. The flag is true
		// either way, so the flag, not the value, is what is independent of order.
		if (this.arimaxQ1 == null)
			this.arimaxQ1 =  arimaxQ1;
		else
			arimaxQ1Conflict = arimaxQ1Conflict || !this.arimaxQ1.equals(arimaxQ1); 
	}

	public Integer getArimaxQ2()
	{
		return arimaxQ2;
	}
	
	public void setArimaxQ2(Integer arimaxQ2)
	{
		if (this.arimaxQ2 == null)
			this.arimaxQ2 =  arimaxQ2;
		else
			arimaxQ2Conflict = arimaxQ2Conflict || !this.arimaxQ2.equals(arimaxQ2); 
	}

	public Integer getArimaxQ3()
	{
		return arimaxQ3;
	}
	

	public void setArimaxQ3(Integer arimaxQ3)
	{
		if (this.arimaxQ3 == null)
			this.arimaxQ3 =  arimaxQ3;
		else
			arimaxQ3Conflict = arimaxQ3Conflict || !this.arimaxQ3.equals(arimaxQ3); 
	}

	public Integer getArimaxQ4()
	{
		return arimaxQ4;
	}
	
	public void setArimaxQ4(Integer arimaxQ4)
	{
		if (this.arimaxQ4 == null)
			this.arimaxQ4 =  arimaxQ4;
		else
			arimaxQ4Conflict = arimaxQ4Conflict || !this.arimaxQ4.equals(arimaxQ4); 
	}

	public Integer getNumerator1()
	{
		return numerator1;
	}
	
	public void setNumerator1(Integer numerator1)
	{
		// While the field is null, a null argument just reassigns null and leaves the flag false.
		// A source without this value therefore neither supplies nor contradicts it until some
		// source provides one.
		if (this.numerator1 == null)
			this.numerator1 =  numerator1;
		else
			numerator1Conflict = numerator1Conflict || !this.numerator1.equals(numerator1); 
	}

	public Integer getNumerator2()
	{
		return numerator2;
	}
	
	public void setNumerator2(Integer numerator2)
	{
		if (this.numerator2 == null)
			this.numerator2 =  numerator2;
		else
			numerator2Conflict = numerator2Conflict || !this.numerator2.equals(numerator2); 
	}

	public Integer getDenominator1()
	{
		return denominator1;
	}
	
	public void setDenominator1(Integer denominator1)
	{
		// Each flag belongs to one parameter. A conflict here leaves denominator2, numerator1 and
		// the others untouched, even though copyFrom sets them side by side.
		if (this.denominator1 == null)
			this.denominator1 =  denominator1;
		else
			denominator1Conflict = denominator1Conflict || !this.denominator1.equals(denominator1); 
	}

	public Integer getDenominator2()
	{
		return denominator2;
	}
	
	public void setDenominator2(Integer denominator2)
	{
		if (this.denominator2 == null)
			this.denominator2 =  denominator2;
		else
			denominator2Conflict = denominator2Conflict || !this.denominator2.equals(denominator2); 
	}

	public Integer getArimaxCriterion()
	{
		return arimaxCriterion;
	}
	
	public void setArimaxCriterion(Integer arimaxCriterion)
	{
		if (this.arimaxCriterion == null)
			this.arimaxCriterion =  arimaxCriterion;
		else
			arimaxCriterionConflict = arimaxCriterionConflict || !this.arimaxCriterion.equals(arimaxCriterion); 
	}

	public Double getArimaxSignificanceLevel()
	{
		return arimaxSignificanceLevel;
	}
	
	public void setArimaxSignificanceLevel(Double arimaxSignificanceLevel)
	{
		// Double.equals tolerates no rounding. A value computed as 0.1 + 0.2 (0.30000000000000004)
		// from one source and a literal 0.3 from another count as a conflict.
		if (this.arimaxSignificanceLevel == null)
			this.arimaxSignificanceLevel =  arimaxSignificanceLevel;
		else
			arimaxSignificanceLevelConflict = arimaxSignificanceLevelConflict || !this.arimaxSignificanceLevel.equals(arimaxSignificanceLevel); 
	}

	public Integer getArimaxEstimationMethod()
	{
		return arimaxEstimationMethod;
	}
	
	public void setArimaxEstimationMethod(Integer arimaxEstimationMethod)
	{
		if (this.arimaxEstimationMethod == null)
			this.arimaxEstimationMethod =  arimaxEstimationMethod;
		else
			arimaxEstimationMethodConflict = arimaxEstimationMethodConflict || !this.arimaxEstimationMethod.equals(arimaxEstimationMethod); 
	}

	public Integer getArimaxIdentificationOrder()
	{
		return arimaxIdentificationOrder;
	}
	
	public void setArimaxIdentificationOrder(Integer arimaxIdentificationOrder)
	{
		if (this.arimaxIdentificationOrder == null)
			this.arimaxIdentificationOrder =  arimaxIdentificationOrder;
		else
			arimaxIdentificationOrderConflict = arimaxIdentificationOrderConflict || !this.arimaxIdentificationOrder.equals(arimaxIdentificationOrder); 
	}

	public Integer getIncludeConstant()
	{
		return includeConstant;
	}
	
	public void setIncludeConstant(Integer includeConstant)
	{
		if (this.includeConstant == null)
			this.includeConstant =  includeConstant;
		else
			includeConstantConflict = includeConstantConflict || !this.includeConstant.equals(includeConstant); 
	}

	public Integer getDetectOutliersIndecator()
	{
		return detectOutliersIndecator;
	}
	
	public void setDetectOutliersIndecator(Integer detectOutliersIndecator)
	{
		// The flag is a running OR over all later calls. Three sources sending 0, 0, 1 raise it on
		// the third call, and a fourth sending 0 does not lower it.
		if (this.detectOutliersIndecator == null)
			this.detectOutliersIndecator =  detectOutliersIndecator;
		else
			detectOutliersIndecatorConflict = detectOutliersIndecatorConflict || !this.detectOutliersIndecator.equals(detectOutliersIndecator); 
	}

	public Integer getMaximumOutliersNumber()
	{
		return maximumOutliersNumber;
	}
	
	public void setMaximumOutliersNumber(Integer maximumOutliersNumber)
	{
		// The count is stored as given, with no bounds check against zero, negatives or
		// maxPercentageForOutliers.
		if (this.maximumOutliersNumber == null)
			this.maximumOutliersNumber =  maximumOutliersNumber;
		else
			maximumOutliersNumberConflict = maximumOutliersNumberConflict || !this.maximumOutliersNumber.equals(maximumOutliersNumber); 
	}

	public Double getOutlierSignificanceLevel()
	{
		return outlierSignificanceLevel;
	}
	
	public void setOutlierSignificanceLevel(Double outlierSignificanceLevel)
	{
		if (this.outlierSignificanceLevel == null)
			this.outlierSignificanceLevel =  outlierSignificanceLevel;
		else
			outlierSignificanceLevelConflict = outlierSignificanceLevelConflict || !this.outlierSignificanceLevel.equals(outlierSignificanceLevel); 
	}

	public Integer getMaxPercentageForOutliers()
	{
		return maxPercentageForOutliers;
	}
	
	public void setMaxPercentageForOutliers(Integer maxPercentageForOutliers)
	{
		if (this.maxPercentageForOutliers == null)
			this.maxPercentageForOutliers =  maxPercentageForOutliers;
		else
			maxPercentageForOutliersConflict = maxPercentageForOutliersConflict || !this.maxPercentageForOutliers.equals(maxPercentageForOutliers); 
	}

	public Integer getIncludeESMIndecator()
	{
		return includeESMIndecator;
	}
	
	public void setIncludeESMIndecator(Integer includeESMIndecator)
	{
		// The indicator and the related esmMethod are merged independently, so one can show a
		// conflict while the other does not.
		if (this.includeESMIndecator == null)
			this.includeESMIndecator =  includeESMIndecator;
		else
			includeESMIndecatorConflict = includeESMIndecatorConflict || !this.includeESMIndecator.equals(includeESMIndecator); 
	}

	public Integer getEsmMethod()
	{
		return esmMethod;
	}
	
	public void setEsmMethod(Integer esmMethod)
	{
		if (this.esmMethod == null)
			this.esmMethod =  esmMethod;
		else
			esmMethodConflict = esmMethodConflict || !this.esmMethod.equals(esmMethod); 
	}

	public Integer getIncludeUCMIndecator()
	{
		return includeUCMIndecator;
	}
	
	public void setIncludeUCMIndecator(Integer includeUCMIndecator)
	{
		if (this.includeUCMIndecator == null)
			this.includeUCMIndecator =  includeUCMIndecator;
		else
			includeUCMIndecatorConflict = includeUCMIndecatorConflict || !this.includeUCMIndecator.equals(includeUCMIndecator); 
	}

	public Integer getUcmComponentsCode()
	{
		return ucmComponentsCode;
	}
	
	public void setUcmComponentsCode(Integer ucmComponentsCode)
	{
		if (this.ucmComponentsCode == null)
			this.ucmComponentsCode =  ucmComponentsCode;
		else
			ucmComponentsCodeConflict = ucmComponentsCodeConflict || !this.ucmComponentsCode.equals(ucmComponentsCode); 
	}

	public Double getUcmSignificanceLevel()
	{
		return ucmSignificanceLevel;
	}
	
	public void setUcmSignificanceLevel(Double ucmSignificanceLevel)
	{
		if (this.ucmSignificanceLevel == null)
			this.ucmSignificanceLevel =  ucmSignificanceLevel;
		else
			ucmSignificanceLevelConflict = ucmSignificanceLevelConflict || !this.ucmSignificanceLevel.equals(ucmSignificanceLevel); 
	}

	public Integer getTrendDiff()
	{
		return trendDiff;
	}
	
	public void setTrendDiff(Integer trendDiff)
	{
		// Same first-value-wins rule. A stored trendDiff of 0 is a real value, not "unset", so a
		// later 1 raises the flag.
		if (this.trendDiff == null)
			this.trendDiff =  trendDiff;
		else
			trendDiffConflict = trendDiffConflict || !this.trendDiff.equals(trendDiff); 
	}

	public Integer getTrendDiffValue()
	{
		return trendDiffValue;
	}
	
	public void setTrendDiffValue(Integer trendDiffValue)
	{
		if (this.trendDiffValue == null)
			this.trendDiffValue =  trendDiffValue;
		else
			trendDiffValueConflict = trendDiffValueConflict || !this.trendDiffValue.equals(trendDiffValue); 
	}

	public Integer getTrendSDiff()
	{
		return trendSDiff;
	}
	
	public void setTrendSDiff(Integer trendSDiff)
	{
		if (this.trendSDiff == null)
			this.trendSDiff =  trendSDiff;
		else
			trendSDiffConflict = trendSDiffConflict || !this.trendSDiff.equals(trendSDiff); 
	}

	public Integer getTrendSDiffValue()
	{
		return trendSDiffValue;
	}
	
	public void setTrendSDiffValue(Integer trendSDiffValue)
	{
		if (this.trendSDiffValue == null)
			this.trendSDiffValue =  trendSDiffValue;
		else
			trendSDiffValueConflict = trendSDiffValueConflict || !this.trendSDiffValue.equals(trendSDiffValue); 
	}

	public Integer getDiagnoseIndependentVarsSeparatelyIndecator()
	{
		return diagnoseIndependentVarsSeparatelyIndecator;
	}
	
	public void setDiagnoseIndependentVarsSeparatelyIndecator(Integer diagnoseIndependentVarsSeparatelyIndecator)
	{
		if (this.diagnoseIndependentVarsSeparatelyIndecator == null)
			this.diagnoseIndependentVarsSeparatelyIndecator =  diagnoseIndependentVarsSeparatelyIndecator;
		else
			diagnoseIndependentVarsSeparatelyIndecatorConflict = diagnoseIndependentVarsSeparatelyIndecatorConflict || !this.diagnoseIndependentVarsSeparatelyIndecator.equals(diagnoseIndependentVarsSeparatelyIndecator); 
	}

	public Integer getNoDiagnoseIndecator()
	{
		return noDiagnoseIndecator;
	}
	
	public void setNoDiagnoseIndecator(Integer noDiagnoseIndecator)
	{
		// copyFrom uses this checked setter, so a merged noDiagnoseIndecator follows the same
		// first-value-wins and flag rules as the other parameters.
		if (this.noDiagnoseIndecator == null)
			this.noDiagnoseIndecator =  noDiagnoseIndecator;
		else
			noDiagnoseIndecatorConflict = noDiagnoseIndecatorConflict || !this.noDiagnoseIndecator.equals(noDiagnoseIndecator); 
	}

	/**
	 * Replaces the stored value even when one exists and leaves the flag as it was. Example:
	 * stored 1, flag raised by a later 2, then this call with 2 gives a value of 2 with the flag
	 * still true.
	 */
	public void setNoDiagnoseIndecatorWithoutNullCheck(Integer noDiagnoseIndecator)
	{
		this.noDiagnoseIndecator =  noDiagnoseIndecator;
	}

	/**
	 * Reflects only differences seen by setNoDiagnoseIndecator; values written through the
	 * unchecked setter never raise it.
	 */
	public boolean isNoDiagnoseIndecatorConflict()
	{
		return noDiagnoseIndecatorConflict;
	}

	/**
	 * Empty like the other flag setters, so the flag keeps whatever setNoDiagnoseIndecator left.
	 */
	public void setNoDiagnoseIndecatorConflict(boolean noDiagnoseIndecatorConflict)
	{
	}

	public Integer getDiagnoseIndependentVarsSeparatelyCode()
	{
		return diagnoseIndependentVarsSeparatelyCode;
	}
	
	public void setDiagnoseIndependentVarsSeparatelyCode(Integer diagnoseIndependentVarsSeparatelyCode)
	{
		if (this.diagnoseIndependentVarsSeparatelyCode == null)
			this.diagnoseIndependentVarsSeparatelyCode =  diagnoseIndependentVarsSeparatelyCode;
		else
			diagnoseIndependentVarsSeparatelyCodeConflict = diagnoseIndependentVarsSeparatelyCodeConflict || !this.diagnoseIndependentVarsSeparatelyCode.equals(diagnoseIndependentVarsSeparatelyCode); 
	}

	public Integer getIntermittencyTest()
	{
		return intermittencyTest;
	}
	
	public void setIntermittencyTest(Integer intermittencyTest)
	{
		if (this.intermittencyTest == null)
			this.intermittencyTest =  intermittencyTest;
		else
			intermittencyTestConflict = intermittencyTestConflict || !this.intermittencyTest.equals(intermittencyTest); 
	}

	public Integer getSeasonality()
	{
		return seasonality;
	}
	
	public void setSeasonality(Integer seasonality)
	{
		// An Integer, so codes from different sources are compared by value; the code's meaning
		// plays no part in the check.
		if (this.seasonality == null)
			this.seasonality =  seasonality;
		else
			seasonalityConflict = seasonalityConflict || !this.seasonality.equals(seasonality); 
	}

	public Integer getPerformSeasonalityTestIndecator()
	{
		return performSeasonalityTestIndecator;
	}
	
	public void setPerformSeasonalityTestIndecator(Integer performSeasonalityTestIndecator)
	{
		if (this.performSeasonalityTestIndecator == null)
			this.performSeasonalityTestIndecator =  performSeasonalityTestIndecator;
		else
			performSeasonalityTestIndecatorConflict = performSeasonalityTestIndecatorConflict || !this.performSeasonalityTestIndecator.equals(performSeasonalityTestIndecator); 
	}

	public Double getSeasonalityTestSignificanceLevel()
	{
		return seasonalityTestSignificanceLevel;
	}
	
	public void setSeasonalityTestSignificanceLevel(Double seasonalityTestSignificanceLevel)
	{
		if (this.seasonalityTestSignificanceLevel == null)
			this.seasonalityTestSignificanceLevel =  seasonalityTestSignificanceLevel;
		else
			seasonalityTestSignificanceLevelConflict = seasonalityTestSignificanceLevelConflict || !this.seasonalityTestSignificanceLevel.equals(seasonalityTestSignificanceLevel); 
	}

	public Integer getHoldOut()
	{
		return holdOut;
	}
	
	public void setHoldOut(Integer holdOut)
	{
		// Merged independently of holdOutPercentage: differing percentages raise only
		// holdOutPercentageConflict, whatever holdOut holds.
		if (this.holdOut == null)
			this.holdOut =  holdOut;
		else
			holdOutConflict = holdOutConflict || !this.holdOut.equals(holdOut); 
	}

	public Integer getHoldOutPercentage()
	{
		return holdOutPercentage;
	}
	
	public void setHoldOutPercentage(Integer holdOutPercentage)
	{
		if (this.holdOutPercentage == null)
			this.holdOutPercentage =  holdOutPercentage;
		else
			holdOutPercentageConflict = holdOutPercentageConflict || !this.holdOutPercentage.equals(holdOutPercentage); 
	}

	public Integer getMinimumObservationsForTrend()
	{
		return minimumObservationsForTrend;
	}
	
	public void setMinimumObservationsForTrend(Integer minimumObservationsForTrend)
	{
		if (this.minimumObservationsForTrend == null)
			this.minimumObservationsForTrend =  minimumObservationsForTrend;
		else
			minimumObservationsForTrendConflict = minimumObservationsForTrendConflict || !this.minimumObservationsForTrend.equals(minimumObservationsForTrend); 
	}

	public Integer getMinimumObservationsForSeasonalityTest()
	{
		return minimumObservationsForSeasonalityTest;
	}
	
	public void setMinimumObservationsForSeasonalityTest(Integer minimumObservationsForSeasonalityTest)
	{
		if (this.minimumObservationsForSeasonalityTest == null)
			this.minimumObservationsForSeasonalityTest =  minimumObservationsForSeasonalityTest;
		else
			minimumObservationsForSeasonalityTestConflict = minimumObservationsForSeasonalityTestConflict || !this.minimumObservationsForSeasonalityTest.equals(minimumObservationsForSeasonalityTest); 
	}

	public Integer getMinimumObservationsForNonMeanModel()
	{
		return minimumObservationsForNonMeanModel;
	}
	
	public void setMinimumObservationsForNonMeanModel(Integer minimumObservationsForNonMeanModel)
	{
		if (this.minimumObservationsForNonMeanModel == null)
			this.minimumObservationsForNonMeanModel =  minimumObservationsForNonMeanModel;
		else
			minimumObservationsForNonMeanModelConflict = minimumObservationsForNonMeanModelConflict || !this.minimumObservationsForNonMeanModel.equals(minimumObservationsForNonMeanModel); 
	}

	public Integer getHpfCriterion()
	{
		return hpfCriterion;
	}
	
	public void setHpfCriterion(Integer hpfCriterion)
	{
		if (this.hpfCriterion == null)
			this.hpfCriterion =  hpfCriterion;
		else
			hpfCriterionConflict = hpfCriterionConflict || !this.hpfCriterion.equals(hpfCriterion); 
	}

	public Integer getTransformType()
	{
		return transformType;
	}
	
	public void setTransformType(Integer transformType)
	{
		if (this.transformType == null)
			this.transformType =  transformType;
		else
			transformTypeConflict = transformTypeConflict || !this.transformType.equals(transformType); 
	}

	public Double getTransformBoxcoxValue()
	{
		return transformBoxcoxValue;
	}
	
	public void setTransformBoxcoxValue(Double transformBoxcoxValue)
	{
		if (this.transformBoxcoxValue == null)
			this.transformBoxcoxValue =  transformBoxcoxValue;
		else
			transformBoxcoxValueConflict = transformBoxcoxValueConflict || !this.transformBoxcoxValue.equals(transformBoxcoxValue); 
	}

	public Integer getTransformTransOpt()
	{
		return transformTransOpt;
	}
	
	public void setTransformTransOpt(Integer transformTransOpt)
	{
		if (this.transformTransOpt == null)
			this.transformTransOpt =  transformTransOpt;
		else
			transformTransOptConflict = transformTransOptConflict || !this.transformTransOpt.equals(transformTransOpt); 
	}

	public Double getTransformSignificanceLevel()
	{
		return transformSignificanceLevel;
	}
	
	public void setTransformSignificanceLevel(Double transformSignificanceLevel)
	{
		if (this.transformSignificanceLevel == null)
			this.transformSignificanceLevel =  transformSignificanceLevel;
		else
			transformSignificanceLevelConflict = transformSignificanceLevelConflict || !this.transformSignificanceLevel.equals(transformSignificanceLevel); 
	}

	public DDFDateTimeVO getHpfStartDate()
	{
		return hpfStartDate;
	}
	
	public void setHpfStartDate(DDFDateTimeVO hpfStartDate)
	{
		// The argument's reference is stored, not a copy, so this object shares the DDFDateTimeVO
		// with whoever passed it. The conflict test uses DDFDateTimeVO.equals; if that class does
		// not override equals, two objects for the same instant still count as different.
		if (this.hpfStartDate == null)
			this.hpfStartDate =  hpfStartDate;
		else
			hpfStartDateConflict = hpfStartDateConflict || !this.hpfStartDate.equals(hpfStartDate); 
	}

	public DDFDateTimeVO getHpfEndDate()
	{
		return hpfEndDate;
	}
	
	public void setHpfEndDate(DDFDateTimeVO hpfEndDate)
	{
		// No ordering check against hpfStartDate is made. Each date is merged on its own, so an
		// end date earlier than the start date is stored without complaint.
		if (this.hpfEndDate == null)
			this.hpfEndDate =  hpfEndDate;
		else
			hpfEndDateConflict = hpfEndDateConflict || !this.hpfEndDate.equals(hpfEndDate); 
	}

	public Integer getIncludeCombineModelIndecator()
	{
		return includeCombineModelIndecator;
	}
	
	public void setIncludeCombineModelIndecator(Integer includeCombineModelIndecator)
	{
		if (this.includeCombineModelIndecator == null)
			this.includeCombineModelIndecator =  includeCombineModelIndecator;
		else
			includeCombineModelIndecatorConflict = includeCombineModelIndecatorConflict || !this.includeCombineModelIndecator.equals(includeCombineModelIndecator); 
	}

	public Integer getCombinationMethod()
	{
		return combinationMethod;
	}
	
	public void setCombinationMethod(Integer combinationMethod)
	{
		if (this.combinationMethod == null)
			this.combinationMethod =  combinationMethod;
		else
			combinationMethodConflict = combinationMethodConflict || !this.combinationMethod.equals(combinationMethod); 
	}

	public Integer getUseEncompassingIndecator()
	{
		return useEncompassingIndecator;
	}
	
	public void setUseEncompassingIndecator(Integer useEncompassingIndecator)
	{
		if (this.useEncompassingIndecator == null)
			this.useEncompassingIndecator =  useEncompassingIndecator;
		else
			useEncompassingIndecatorConflict = useEncompassingIndecatorConflict || !this.useEncompassingIndecator.equals(useEncompassingIndecator); 
	}

	public Integer getEncompassingTest()
	{
		return encompassingTest;
	}
	
	public void setEncompassingTest(Integer encompassingTest)
	{
		// The encompassing indicator, test and significance level are three separate merges; a
		// source may supply some of them and leave others null.
		if (this.encompassingTest == null)
			this.encompassingTest =  encompassingTest;
		else
			encompassingTestConflict = encompassingTestConflict || !this.encompassingTest.equals(encompassingTest); 
	}

	public Double getEncompassingSignificanceLevel()
	{
		return encompassingSignificanceLevel;
	}
	
	public void setEncompassingSignificanceLevel(Double encompassingSignificanceLevel)
	{
		if (this.encompassingSignificanceLevel == null)
			this.encompassingSignificanceLevel =  encompassingSignificanceLevel;
		else
			encompassingSignificanceLevelConflict = encompassingSignificanceLevelConflict || !this.encompassingSignificanceLevel.equals(encompassingSignificanceLevel); 
	}

	public Integer getRankCriterion()
	{
		return rankCriterion;
	}
	
	public void setRankCriterion(Integer rankCriterion)
	{
		if (this.rankCriterion == null)
			this.rankCriterion =  rankCriterion;
		else
			rankCriterionConflict = rankCriterionConflict || !this.rankCriterion.equals(rankCriterion); 
	}

	public Integer getMissingValuesTreatment()
	{
		return missingValuesTreatment;
	}
	
	public void setMissingValuesTreatment(Integer missingValuesTreatment)
	{
		if (this.missingValuesTreatment == null)
			this.missingValuesTreatment =  missingValuesTreatment;
		else
			missingValuesTreatmentConflict = missingValuesTreatmentConflict || !this.missingValuesTreatment.equals(missingValuesTreatment); 
	}

	public Integer getComputePredictionErrorCode()
	{
		return computePredictionErrorCode;
	}
	
	public void setComputePredictionErrorCode(Integer computePredictionErrorCode)
	{
		if (this.computePredictionErrorCode == null)
			this.computePredictionErrorCode =  computePredictionErrorCode;
		else
			computePredictionErrorCodeConflict = computePredictionErrorCodeConflict || !this.computePredictionErrorCode.equals(computePredictionErrorCode); 
	}

	public Integer getUseMissingForecastValuesInHorizonIndecator()
	{
		return useMissingForecastValuesInHorizonIndecator;
	}
	
	public void setUseMissingForecastValuesInHorizonIndecator(Integer useMissingForecastValuesInHorizonIndecator)
	{
		if (this.useMissingForecastValuesInHorizonIndecator == null)
			this.useMissingForecastValuesInHorizonIndecator =  useMissingForecastValuesInHorizonIndecator;
		else
			useMissingForecastValuesInHorizonIndecatorConflict = useMissingForecastValuesInHorizonIndecatorConflict || !this.useMissingForecastValuesInHorizonIndecator.equals(useMissingForecastValuesInHorizonIndecator); 
	}

	public Integer getUseMissingForecastValuesInHorizonPercentage()
	{
		return useMissingForecastValuesInHorizonPercentage;
	}
	
	public void setUseMissingForecastValuesInHorizonPercentage(Integer useMissingForecastValuesInHorizonPercentage)
	{
		if (this.useMissingForecastValuesInHorizonPercentage == null)
			this.useMissingForecastValuesInHorizonPercentage =  useMissingForecastValuesInHorizonPercentage;
		else
			useMissingForecastValuesInHorizonPercentageConflict = useMissingForecastValuesInHorizonPercentageConflict || !this.useMissingForecastValuesInHorizonPercentage.equals(useMissingForecastValuesInHorizonPercentage); 
	}

	public Integer getUseMissingForecastValuesInEstimationRegionIndecator()
	{
		return useMissingForecastValuesInEstimationRegionIndecator;
	}
	
	public void setUseMissingForecastValuesInEstimationRegionIndecator(Integer useMissingForecastValuesInEstimationRegionIndecator)
	{
		if (this.useMissingForecastValuesInEstimationRegionIndecator == null)
			this.useMissingForecastValuesInEstimationRegionIndecator =  useMissingForecastValuesInEstimationRegionIndecator;
		else
			useMissingForecastValuesInEstimationRegionIndecatorConflict = useMissingForecastValuesInEstimationRegionIndecatorConflict || !this.useMissingForecastValuesInEstimationRegionIndecator.equals(useMissingForecastValuesInEstimationRegionIndecator); 
	}

	public Integer getUseMissingForecastValuesInEstimationRegionPercentage()
	{
		return useMissingForecastValuesInEstimationRegionPercentage;
	}
	
	public void setUseMissingForecastValuesInEstimationRegionPercentage(Integer useMissingForecastValuesInEstimationRegionPercentage)
	{
		// A null first value followed by a real percentage stores the percentage without a flag.
		// The percentage is not checked against its indicator field.
		if (this.useMissingForecastValuesInEstimationRegionPercentage == null)
			this.useMissingForecastValuesInEstimationRegionPercentage =  useMissingForecastValuesInEstimationRegionPercentage;
		else
			useMissingForecastValuesInEstimationRegionPercentageConflict = useMissingForecastValuesInEstimationRegionPercentageConflict || !this.useMissingForecastValuesInEstimationRegionPercentage.equals(useMissingForecastValuesInEstimationRegionPercentage); 
	}

	public Double getAlpha()
	{
		return alpha;
	}
	
	public void setAlpha(Double alpha)
	{
		// Double.equals treats two NaN values as equal and 0.0 and -0.0 as different. NaN from two
		// sources raises no flag, while 0.0 against -0.0 does.
		if (this.alpha == null)
			this.alpha =  alpha;
		else
			alphaConflict = alphaConflict || !this.alpha.equals(alpha); 
	}

	public Integer getLead()
	{
		return lead;
	}
	
	public void setLead(Integer lead)
	{
		// Last of the checked setters; copyFrom calls it in the middle of its sequence, and since
		// each field is independent, the call order inside copyFrom does not change any result.
		if (this.lead == null)
			this.lead =  lead;
		else
			leadConflict = leadConflict || !this.lead.equals(lead); 
	}
	
	// Merges another VO into this one through the conflict-tracking setters
	public void copyFrom(PlanTimeSeriesSetParameterVO entity)
	{
		// Fields are read directly from the argument, so a null argument throws
		// NullPointerException here before any field changes. Example: a fresh VO, then copyFrom(A
		// with arimaxP1 = 2), then copyFrom(B with arimaxP1 = 3) gives arimaxP1 = 2 and
		// isArimaxP1Conflict() true. Only values pass across; flags already raised on the argument
		// are not carried over.
		this.setAlpha(entity.alpha);
		this.setArimaxCriterion(entity.arimaxCriterion);
		this.setArimaxEstimationMethod(entity.arimaxEstimationMethod);
		this.setArimaxIdentificationOrder(entity.arimaxIdentificationOrder);
		this.setArimaxP1(entity.arimaxP1);
		this.setArimaxP2(entity.arimaxP2);
		this.setArimaxP3(entity.arimaxP3);
		this.setArimaxP4(entity.arimaxP4);
		this.setArimaxQ1(entity.arimaxQ1);
		this.setArimaxQ2(entity.arimaxQ2);
		this.setArimaxQ3(entity.arimaxQ3);
		this.setArimaxQ4(entity.arimaxQ4);
		this.setArimaxSignificanceLevel(entity.arimaxSignificanceLevel);
		this.setCombinationMethod(entity.combinationMethod);
		this.setComputePredictionErrorCode(entity.computePredictionErrorCode);
		this.setDenominator1(entity.denominator1);
		this.setDenominator2(entity.denominator2);
		this.setDetectOutliersIndecator(entity.detectOutliersIndecator);
		this.setDiagnoseIndependentVarsSeparatelyCode(entity.diagnoseIndependentVarsSeparatelyCode);
		this.setDiagnoseIndependentVarsSeparatelyIndecator(entity.diagnoseIndependentVarsSeparatelyIndecator);
		this.setNoDiagnoseIndecator(entity.noDiagnoseIndecator);
		// editParameterIndecator, mixedHierarchyNumber and planId go through plain setters, so
		// each copyFrom replaces them with the argument's values rather than keeping the first.
		this.setEditParameterIndecator(entity.editParameterIndecator);
		this.setEncompassingSignificanceLevel(entity.encompassingSignificanceLevel);
		this.setEncompassingTest(entity.encompassingTest);
		this.setEsmMethod(entity.esmMethod);
		this.setHoldOut(entity.holdOut);
		this.setHoldOutPercentage(entity.holdOutPercentage);
		this.setHpfCriterion(entity.hpfCriterion);
		// The date setters store the argument's DDFDateTimeVO references, so after the merge both
		// objects may point at the same date instances.
		this.setHpfEndDate(entity.hpfEndDate);
		this.setHpfStartDate(entity.hpfStartDate);
		this.setIncludeArimaxIndecator(entity.includeArimaxIndecator);
		// Uses the getter rather than the field; both yield the same value, so the merge is
		// unaffected.
		this.setDefaultArimaxInd(entity.getDefaultArimaxInd());
		this.setIncludeCombineModelIndecator(entity.includeCombineModelIndecator);
		this.setIncludeConstant(entity.includeConstant);
		this.setIncludeESMIndecator(entity.includeESMIndecator);
		this.setIncludeUCMIndecator(entity.includeUCMIndecator);
		this.setIntermittencyTest(entity.intermittencyTest);
		this.setLead(entity.lead);
		this.setMaximumOutliersNumber(entity.maximumOutliersNumber);
		this.setMaxPercentageForOutliers(entity.maxPercentageForOutliers);
		this.setMinimumObservationsForNonMeanModel(entity.minimumObservationsForNonMeanModel);
		this.setMinimumObservationsForSeasonalityTest(entity.minimumObservationsForSeasonalityTest);
		this.setMinimumObservationsForTrend(entity.minimumObservationsForTrend);
		this.setMissingValuesTreatment(entity.missingValuesTreatment);
		this.setMixedHierarchyNumber(entity.mixedHierarchyNumber);
		this.setNumerator1(entity.numerator1);
		this.setNumerator2(entity.numerator2);
		this.setOutlierSignificanceLevel(entity.outlierSignificanceLevel);
		this.setPerformSeasonalityTestIndecator(entity.performSeasonalityTestIndecator);
		this.setPlanId(entity.planId);
		this.setRankCriterion(entity.rankCriterion);
		this.setSeasonality(entity.seasonality);
		this.setSeasonalityTestSignificanceLevel(entity.seasonalityTestSignificanceLevel);
		this.setTransformBoxcoxValue(entity.transformBoxcoxValue);
		this.setTransformSignificanceLevel(entity.transformSignificanceLevel);
		this.setTransformTransOpt(entity.transformTransOpt);
		this.setTransformType(entity.transformType);
		this.setTrendDiff(entity.trendDiff);
		this.setTrendDiffValue(entity.trendDiffValue);
		this.setTrendSDiff(entity.trendSDiff);
		this.setTrendSDiffValue(entity.trendSDiffValue);
		this.setUcmComponentsCode(entity.ucmComponentsCode);
		this.setUcmSignificanceLevel(entity.ucmSignificanceLevel);
		this.setUseEncompassingIndecator(entity.useEncompassingIndecator);
		this.setUseMissingForecastValuesInEstimationRegionIndecator(entity.useMissingForecastValuesInEstimationRegionIndecator);
		this.setUseMissingForecastValuesInEstimationRegionPercentage(entity.useMissingForecastValuesInEstimationRegionPercentage);
		this.setUseMissingForecastValuesInHorizonIndecator(entity.useMissingForecastValuesInHorizonIndecator);
		// events, isParameterChanged and isEventChanged are not merged and keep this object's own
		// values.
		this.setUseMissingForecastValuesInHorizonPercentage(entity.useMissingForecastValuesInHorizonPercentage);
	}
	
	public PlanTimeSeriesSetParameter getEntity()
	{
		// Builds a new entity from the current field values on each call. Nothing is cached, so
		// calling again after further merges reflects the new state.
		PlanTimeSeriesSetParameter entity = new PlanTimeSeriesSetParameter();
		// Values go out as they stand. A parameter whose sources disagreed exports the first value
		// stored, and the entity receives no conflict information.
		entity.setAlpha(this.alpha);
		entity.setArimaxCriterion(this.arimaxCriterion);
		entity.setArimaxEstimationMethod(this.arimaxEstimationMethod);
		entity.setArimaxIdentificationOrder(this.arimaxIdentificationOrder);
		entity.setArimaxP1(this.arimaxP1);
		entity.setArimaxP2(this.arimaxP2);
		entity.setArimaxP3(this.arimaxP3);
		entity.setArimaxP4(this.arimaxP4);
		entity.setArimaxQ1(this.arimaxQ1);
		entity.setArimaxQ2(this.arimaxQ2);
		entity.setArimaxQ3(this.arimaxQ3);
		entity.setArimaxQ4(this.arimaxQ4);
		entity.setArimaxSignificanceLevel(this.arimaxSignificanceLevel);
		entity.setCombinationMethod(this.combinationMethod);
		entity.setComputePredictionErrorCode(this.computePredictionErrorCode);
		entity.setDenominator1(this.denominator1);
		entity.setDenominator2(this.denominator2);
		entity.setDetectOutliersIndecator(this.detectOutliersIndecator);
		entity.setDiagnoseIndependentVarsSeparatelyCode(this.diagnoseIndependentVarsSeparatelyCode);
		entity.setDiagnoseIndependentVarsSeparatelyIndecator(this.diagnoseIndependentVarsSeparatelyIndecator);
		entity.setNoDiagnoseIndecator(this.noDiagnoseIndecator);
		// The primitive int is passed directly, so an instance that was never set exports 0 rather
		// than null.
		entity.setEditParameterIndecator(this.editParameterIndecator);
		entity.setEncompassingSignificanceLevel(this.encompassingSignificanceLevel);
		entity.setEncompassingTest(this.encompassingTest);
		entity.setEsmMethod(this.esmMethod);
		entity.setHoldOut(this.holdOut);
		entity.setHoldOutPercentage(this.holdOutPercentage);
		entity.setHpfCriterion(this.hpfCriterion);
		// getJavaDate is called only on non-null dates, so a date that was never stored becomes
		// null in the entity instead of throwing NullPointerException.
		entity.setHpfEndDate(this.hpfEndDate==null?null:this.hpfEndDate.getJavaDate());
		entity.setHpfStartDate(this.hpfStartDate==null?null:this.hpfStartDate.getJavaDate());
		entity.setIncludeArimaxIndecator(this.includeArimaxIndecator);
		entity.setDefaultArimaxInd(this.defaultArimaxInd);		
		entity.setIncludeCombineModelIndecator(this.includeCombineModelIndecator);
		entity.setIncludeConstant(this.includeConstant);
		entity.setIncludeESMIndecator(this.includeESMIndecator);
		entity.setIncludeUCMIndecator(this.includeUCMIndecator);
		entity.setIntermittencyTest(this.intermittencyTest);
		entity.setLead(this.lead);
		entity.setMaximumOutliersNumber(this.maximumOutliersNumber);
		entity.setMaxPercentageForOutliers(this.maxPercentageForOutliers);
		entity.setMinimumObservationsForNonMeanModel(this.minimumObservationsForNonMeanModel);
		entity.setMinimumObservationsForSeasonalityTest(this.minimumObservationsForSeasonalityTest);
		entity.setMinimumObservationsForTrend(this.minimumObservationsForTrend);
		entity.setMissingValuesTreatment(this.missingValuesTreatment);
		// The longs are exported as stored; on a fresh instance they are 0.
		entity.setMixedHierarchyNumber(this.mixedHierarchyNumber);
		entity.setNumerator1(this.numerator1);
		entity.setNumerator2(this.numerator2);
		entity.setOutlierSignificanceLevel(this.outlierSignificanceLevel);
		entity.setPerformSeasonalityTestIndecator(this.performSeasonalityTestIndecator);
		entity.setPlanId(this.planId);
		entity.setRankCriterion(this.rankCriterion);
		entity.setSeasonality(this.seasonality);
		entity.setSeasonalityTestSignificanceLevel(this.seasonalityTestSignificanceLevel);
		entity.setTransformBoxcoxValue(this.transformBoxcoxValue);
		entity.setTransformSignificanceLevel(this.transformSignificanceLevel);
		entity.setTransformTransOpt(this.transformTransOpt);
		entity.setTransformType(this.transformType);
		entity.setTrendDiff(this.trendDiff);
		entity.setTrendDiffValue(this.trendDiffValue);
		entity.setTrendSDiff(this.trendSDiff);
		entity.setTrendSDiffValue(this.trendSDiffValue);
		entity.setUcmComponentsCode(this.ucmComponentsCode);
		entity.setUcmSignificanceLevel(this.ucmSignificanceLevel);
		entity.setUseEncompassingIndecator(this.useEncompassingIndecator);
		entity.setUseMissingForecastValuesInEstimationRegionIndecator(this.useMissingForecastValuesInEstimationRegionIndecator);
		entity.setUseMissingForecastValuesInEstimationRegionPercentage(this.useMissingForecastValuesInEstimationRegionPercentage);
		entity.setUseMissingForecastValuesInHorizonIndecator(this.useMissingForecastValuesInHorizonIndecator);
		entity.setUseMissingForecastValuesInHorizonPercentage(this.useMissingForecastValuesInHorizonPercentage);
		
		// events and the two change markers are not written to the entity, so a caller needing
		// them must read them from this VO.
		return entity;
	}

	/**
	 * The flag getters from here on expose what the value setters recorded. Each flag starts
	 * false, and since no code here assigns false, it stays true once raised.
	 */
	public boolean isIncludeArimaxIndecatorConflict()
	{
		return includeArimaxIndecatorConflict;
	}
	
	public boolean isArimaxP1Conflict()
	{
		return arimaxP1Conflict;
	}
	
	public boolean isArimaxP2Conflict()
	{
		return arimaxP2Conflict;
	}
	
	public boolean isArimaxP3Conflict()
	{
		return arimaxP3Conflict;
	}
	
	public boolean isArimaxP4Conflict()
	{
		return arimaxP4Conflict;
	}
	
	public boolean isArimaxQ1Conflict()
	{
		return arimaxQ1Conflict;
	}
	
	public boolean isArimaxQ2Conflict()
	{
		return arimaxQ2Conflict;
	}
	
	public boolean isArimaxQ3Conflict()
	{
		return arimaxQ3Conflict;
	}
	
	public boolean isArimaxQ4Conflict()
	{
		return arimaxQ4Conflict;
	}
	
	public boolean isNumerator1Conflict()
	{
		return numerator1Conflict;
	}
	
	public boolean isNumerator2Conflict()
	{
		return numerator2Conflict;
	}
	
	public boolean isDenominator1Conflict()
	{
		return denominator1Conflict;
	}
	
	public boolean isDenominator2Conflict()
	{
		return denominator2Conflict;
	}
	
	public boolean isArimaxCriterionConflict()
	{
		return arimaxCriterionConflict;
	}
	
	public boolean isArimaxSignificanceLevelConflict()
	{
		return arimaxSignificanceLevelConflict;
	}
	
	public boolean isArimaxEstimationMethodConflict()
	{
		return arimaxEstimationMethodConflict;
	}
	
	public boolean isArimaxIdentificationOrderConflict()
	{
		return arimaxIdentificationOrderConflict;
	}
	
	public boolean isIncludeConstantConflict()
	{
		return includeConstantConflict;
	}
	
	public boolean isDetectOutliersIndecatorConflict()
	{
		return detectOutliersIndecatorConflict;
	}
	
	public boolean isMaximumOutliersNumberConflict()
	{
		return maximumOutliersNumberConflict;
	}
	
	public boolean isOutlierSignificanceLevelConflict()
	{
		return outlierSignificanceLevelConflict;
	}
	
	public boolean isMaxPercentageForOutliersConflict()
	{
		return maxPercentageForOutliersConflict;
	}
	
	public boolean isIncludeESMIndecatorConflict()
	{
		return includeESMIndecatorConflict;
	}
	
	public boolean isEsmMethodConflict()
	{
		return esmMethodConflict;
	}
	
	public boolean isIncludeUCMIndecatorConflict()
	{
		return includeUCMIndecatorConflict;
	}
	
	public boolean isUcmComponentsCodeConflict()
	{
		return ucmComponentsCodeConflict;
	}
	
	public boolean isUcmSignificanceLevelConflict()
	{
		return ucmSignificanceLevelConflict;
	}
	
	public boolean isTrendDiffConflict()
	{
		return trendDiffConflict;
	}
	
	public boolean isTrendDiffValueConflict()
	{
		return trendDiffValueConflict;
	}
	
	public boolean isTrendSDiffConflict()
	{
		return trendSDiffConflict;
	}
	
	public boolean isTrendSDiffValueConflict()
	{
		return trendSDiffValueConflict;
	}
	
	public boolean isDiagnoseIndependentVarsSeparatelyIndecatorConflict()
	{
		return diagnoseIndependentVarsSeparatelyIndecatorConflict;
	}
	
	public boolean isDiagnoseIndependentVarsSeparatelyCodeConflict()
	{
		return diagnoseIndependentVarsSeparatelyCodeConflict;
	}
	
	public boolean isIntermittencyTestConflict()
	{
		return intermittencyTestConflict;
	}
	
	public boolean isSeasonalityConflict()
	{
		return seasonalityConflict;
	}
	
	public boolean isPerformSeasonalityTestIndecatorConflict()
	{
		return performSeasonalityTestIndecatorConflict;
	}
	
	public boolean isSeasonalityTestSignificanceLevelConflict()
	{
		return seasonalityTestSignificanceLevelConflict;
	}
	
	public boolean isHoldOutConflict()
	{
		return holdOutConflict;
	}
	
	public boolean isHoldOutPercentageConflict()
	{
		return holdOutPercentageConflict;
	}
	
	public boolean isMinimumObservationsForTrendConflict()
	{
		return minimumObservationsForTrendConflict;
	}
	
	public boolean isMinimumObservationsForSeasonalityTestConflict()
	{
		return minimumObservationsForSeasonalityTestConflict;
	}
	
	public boolean isMinimumObservationsForNonMeanModelConflict()
	{
		return minimumObservationsForNonMeanModelConflict;
	}
	
	public boolean isHpfCriterionConflict()
	{
		return hpfCriterionConflict;
	}
	
	public boolean isTransformTypeConflict()
	{
		return transformTypeConflict;
	}
	
	public boolean isTransformBoxcoxValueConflict()
	{
		return transformBoxcoxValueConflict;
	}
	
	public boolean isTransformTransOptConflict()
	{
		return transformTransOptConflict;
	}
	
	public boolean isTransformSignificanceLevelConflict()
	{
		return transformSignificanceLevelConflict;
	}
	
	/**
	 * True only when a later DDFDateTimeVO was unequal to the stored one by DDFDateTimeVO.equals.
	 */
	public boolean isHpfStartDateConflict()
	{
		return hpfStartDateConflict;
	}
	
	public boolean isHpfEndDateConflict()
	{
		return hpfEndDateConflict;
	}
	
	public boolean isIncludeCombineModelIndecatorConflict()
	{
		return includeCombineModelIndecatorConflict;
	}
	
	public boolean isCombinationMethodConflict()
	{
		return combinationMethodConflict;
	}
	
	public boolean isUseEncompassingIndecatorConflict()
	{
		return useEncompassingIndecatorConflict;
	}
	
	public boolean isEncompassingTestConflict()
	{
		return encompassingTestConflict;
	}
	
	public boolean isEncompassingSignificanceLevelConflict()
	{
		return encompassingSignificanceLevelConflict;
	}
	
	public boolean isRankCriterionConflict()
	{
		return rankCriterionConflict;
	}
	
	public boolean isMissingValuesTreatmentConflict()
	{
		return missingValuesTreatmentConflict;
	}
	
	public boolean isComputePredictionErrorCodeConflict()
	{
		return computePredictionErrorCodeConflict;
	}
	
	public boolean isUseMissingForecastValuesInHorizonIndecatorConflict()
	{
		return useMissingForecastValuesInHorizonIndecatorConflict;
	}
	
	public boolean isUseMissingForecastValuesInHorizonPercentageConflict()
	{
		return useMissingForecastValuesInHorizonPercentageConflict;
	}
	
	public boolean isUseMissingForecastValuesInEstimationRegionIndecatorConflict()
	{
		return useMissingForecastValuesInEstimationRegionIndecatorConflict;
	}
	
	public boolean isUseMissingForecastValuesInEstimationRegionPercentageConflict()
	{
		return useMissingForecastValuesInEstimationRegionPercentageConflict;
	}
	
	public boolean isAlphaConflict()
	{
		return alphaConflict;
	}
	
	public boolean isLeadConflict()
	{
		return leadConflict;
	}
	
	/**
	 * Every flag setter from here on has an empty body and ignores its argument, so calling it
	 * with true or false leaves the flag as the value setters left it.
	 */
	public void setIncludeArimaxIndecatorConflict(boolean includeArimaxIndecatorConflict)
	{
	}

	public void setArimaxP1Conflict(boolean arimaxP1Conflict)
	{
	}

	public void setArimaxP2Conflict(boolean arimaxP2Conflict)
	{
	}

	public void setArimaxP3Conflict(boolean arimaxP3Conflict)
	{
	}

	public void setArimaxP4Conflict(boolean arimaxP4Conflict)
	{
	}

	public void setArimaxQ1Conflict(boolean arimaxQ1Conflict)
	{
	}

	public void setArimaxQ2Conflict(boolean arimaxQ2Conflict)
	{
	}

	public void setArimaxQ3Conflict(boolean arimaxQ3Conflict)
	{
	}

	public void setArimaxQ4Conflict(boolean arimaxQ4Conflict)
	{
	}

	public void setNumerator1Conflict(boolean numerator1Conflict)
	{
	}

	public void setNumerator2Conflict(boolean numerator2Conflict)
	{
	}

	public void setDenominator1Conflict(boolean denominator1Conflict)
	{
	}

	public void setDenominator2Conflict(boolean denominator2Conflict)
	{
	}

	public void setArimaxCriterionConflict(boolean arimaxCriterionConflict)
	{
	}

	public void setArimaxSignificanceLevelConflict(boolean arimaxSignificanceLevelConflict)
	{
	}

	public void setArimaxEstimationMethodConflict(boolean arimaxEstimationMethodConflict)
	{
	}

	public void setArimaxIdentificationOrderConflict(boolean arimaxIdentificationOrderConflict)
	{
	}

	public void setIncludeConstantConflict(boolean includeConstantConflict)
	{
	}

	public void setDetectOutliersIndecatorConflict(boolean detectOutliersIndecatorConflict)
	{
	}

	public void setMaximumOutliersNumberConflict(boolean maximumOutliersNumberConflict)
	{
	}

	public void setOutlierSignificanceLevelConflict(boolean outlierSignificanceLevelConflict)
	{
	}

	public void setMaxPercentageForOutliersConflict(boolean maxPercentageForOutliersConflict)
	{
	}

	public void setIncludeESMIndecatorConflict(boolean includeESMIndecatorConflict)
	{
	}

	public void setEsmMethodConflict(boolean esmMethodConflict)
	{
	}

	public void setIncludeUCMIndecatorConflict(boolean includeUCMIndecatorConflict)
	{
	}

	public void setUcmComponentsCodeConflict(boolean ucmComponentsCodeConflict)
	{
	}

	public void setUcmSignificanceLevelConflict(boolean ucmSignificanceLevelConflict)
	{
	}

	public void setTrendDiffConflict(boolean trendDiffConflict)
	{
	}

	public void setTrendDiffValueConflict(boolean trendDiffValueConflict)
	{
	}

	public void setTrendSDiffConflict(boolean trendSDiffConflict)
	{
	}

	public void setTrendSDiffValueConflict(boolean trendSDiffValueConflict)
	{
	}

	public void setDiagnoseIndependentVarsSeparatelyIndecatorConflict(boolean diagnoseIndependentVarsSeparatelyIndecatorConflict)
	{
	}

	public void setDiagnoseIndependentVarsSeparatelyCodeConflict(boolean diagnoseIndependentVarsSeparatelyCodeConflict)
	{
	}

	public void setIntermittencyTestConflict(boolean intermittencyTestConflict)
	{
	}

	public void setSeasonalityConflict(boolean seasonalityConflict)
	{
	}

	public void setPerformSeasonalityTestIndecatorConflict(boolean performSeasonalityTestIndecatorConflict)
	{
	}

	public void setSeasonalityTestSignificanceLevelConflict(boolean seasonalityTestSignificanceLevelConflict)
	{
	}

	public void setHoldOutConflict(boolean holdOutConflict)
	{
	}

	public void setHoldOutPercentageConflict(boolean holdOutPercentageConflict)
	{
	}

	public void setMinimumObservationsForTrendConflict(boolean minimumObservationsForTrendConflict)
	{
	}

	public void setMinimumObservationsForSeasonalityTestConflict(boolean minimumObservationsForSeasonalityTestConflict)
	{
	}

	public void setMinimumObservationsForNonMeanModelConflict(boolean minimumObservationsForNonMeanModelConflict)
	{
	}

	public void setHpfCriterionConflict(boolean hpfCriterionConflict)
	{
	}

	public void setTransformTypeConflict(boolean transformTypeConflict)
	{
	}

	public void setTransformBoxcoxValueConflict(boolean transformBoxcoxValueConflict)
	{
	}

	public void setTransformTransOptConflict(boolean transformTransOptConflict)
	{
	}

	public void setTransformSignificanceLevelConflict(boolean transformSignificanceLevelConflict)
	{
	}

	public void setHpfStartDateConflict(boolean hpfStartDateConflict)
	{
	}

	public void setHpfEndDateConflict(boolean hpfEndDateConflict)
	{
	}

	public void setIncludeCombineModelIndecatorConflict(boolean includeCombineModelIndecatorConflict)
	{
	}

	public void setCombinationMethodConflict(boolean combinationMethodConflict)
	{
	}

	public void setUseEncompassingIndecatorConflict(boolean useEncompassingIndecatorConflict)
	{
	}

	public void setEncompassingTestConflict(boolean encompassingTestConflict)
	{
	}

	public void setEncompassingSignificanceLevelConflict(boolean encompassingSignificanceLevelConflict)
	{
	}

	public void setRankCriterionConflict(boolean rankCriterionConflict)
	{
	}

	public void setMissingValuesTreatmentConflict(boolean missingValuesTreatmentConflict)
	{
	}

	public void setComputePredictionErrorCodeConflict(boolean computePredictionErrorCodeConflict)
	{
	}

	public void setUseMissingForecastValuesInHorizonIndecatorConflict(boolean useMissingForecastValuesInHorizonIndecatorConflict)
	{
	}

	public void setUseMissingForecastValuesInHorizonPercentageConflict(boolean useMissingForecastValuesInHorizonPercentageConflict)
	{
	}

	public void setUseMissingForecastValuesInEstimationRegionIndecatorConflict(boolean useMissingForecastValuesInEstimationRegionIndecatorConflict)
	{
	}

	public void setUseMissingForecastValuesInEstimationRegionPercentageConflict(boolean useMissingForecastValuesInEstimationRegionPercentageConflict)
	{
	}

	public void setAlphaConflict(boolean alphaConflict)
	{
	}

	public void setLeadConflict(boolean leadConflict)
	{
	}

	/**
	 * Returns the stored list itself, so edits made through the returned list change this object's
	 * events as well.
	 */
	public List<EventVO> getEvents() {
		return events;
	}

	/**
	 * Stores the caller's list reference without copying; null is accepted and later returned as
	 * null.
	 */
	public void setEvents(List<EventVO> events) {
		this.events = events;
	}

	/**
	 * Named getIsParameterChanged rather than isParameterChanged, so JavaBeans introspection
	 * derives a property called isParameterChanged from it.
	 */
	public boolean getIsParameterChanged() {
		return isParameterChanged;
	}

	/**
	 * Only callers set this marker; copyFrom and getEntity leave it unchanged, and nothing here
	 * derives it from the conflict flags.
	 */
	public void setIsParameterChanged(boolean isParameterChanged) {
		this.isParameterChanged = isParameterChanged;
	}

	/**
	 * Reports the value last given to setIsEventChanged, defaulting to false on a new instance.
	 */
	public boolean getIsEventChanged() {
		return isEventChanged;
	}

	/**
	 * A plain assignment that is independent of the event list; replacing events through setEvents
	 * does not set this marker.
	 */
	public void setIsEventChanged(boolean isEventChanged) {
		this.isEventChanged = isEventChanged;
	}
	
}
