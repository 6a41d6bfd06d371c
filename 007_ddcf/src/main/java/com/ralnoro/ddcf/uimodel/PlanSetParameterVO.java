/*
 * Holds one plan's set of forecasting-parameter values as a mutable bean and copies them into two
 * other shapes. Callers fill it through the setters, then call getEntity to build a new
 * PlanSetParameter, or toTimeSeriesParameterVO to build a new PlanTimeSeriesSetParameterVO tagged
 * with a caller-supplied hierarchy number. Both conversions copy every field except
 * isParameterChanged. They differ in the two date fields: getEntity turns them into Java dates,
 * while toTimeSeriesParameterVO passes over the same DDFDateTimeVO objects. Instances share no
 * state, and the only order needed is to set values before converting.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.PlanSetParameter;

/**
 * No constructor is declared, so a new instance starts with every boxed field null, planId 0 and
 * editParameterIndecator 0 until the setters run.
 */
public class PlanSetParameterVO {

	/**
	 * Primitive long, so it can never be null; a plan id that was never set reaches both
	 * conversions as 0.
	 */
	private long planId;
	/**
	 * The one primitive int among the settings, so when unset it is 0 rather than null, unlike the
	 * Integer fields around it; both conversions pass it on unchanged.
	 */
	private int editParameterIndecator;
	/**
	 * Written by setIncludeArimaxIndecator, whose parameter is named isSpecDefaultArimaxIndecator;
	 * that value lands here, while defaultArimaxInd below has its own setter and keeps its own
	 * value.
	 */
	private Integer includeArimaxIndecator;
	private Integer defaultArimaxInd;
	/**
	 * The P and Q values take four numbered slots each. Every slot is a nullable Integer copied
	 * one-to-one by both conversions, so a slot left unset yields null in the target rather than
	 * 0.
	 */
	private Integer arimaxP1;
	private Integer arimaxP2;
	private Integer arimaxP3;
	private Integer arimaxP4;
	private Integer arimaxQ1;
	private Integer arimaxQ2;
	private Integer arimaxQ3;
	private Integer arimaxQ4;
	/**
	 * The numerator and denominator pairs follow the same rule: they may be null, nothing here
	 * checks their sign or range, and they are copied unchanged.
	 */
	private Integer numerator1;
	private Integer numerator2;
	private Integer denominator1;
	private Integer denominator2;
	private Integer arimaxCriterion;
	/**
	 * Significance levels, here and further down, are Double while most other settings are
	 * Integer; this class enforces no bound on them and lets null through.
	 */
	private Double arimaxSignificanceLevel;
	private Integer arimaxEstimationMethod;
	private Integer arimaxIdentificationOrder;
	private Integer includeConstant;
	/**
	 * Fields named with Indecator hold Integer, not Boolean, so this class puts no limit on which
	 * numbers they carry; null is allowed and reaches the targets as null.
	 */
	private Integer detectOutliersIndecator;
	private Integer maximumOutliersNumber;
	private Double outlierSignificanceLevel;
	private Integer maxPercentageForOutliers;
	/**
	 * Each include or use flag is stored separately from the settings that go with it, such as
	 * esmMethod here. No code here makes one depend on the other, so both are copied whatever the
	 * flag holds.
	 */
	private Integer includeESMIndecator;
	private Integer esmMethod;
	private Integer includeUCMIndecator;
	private Integer ucmComponentsCode;
	private Double ucmSignificanceLevel;
	/**
	 * Each difference flag and its value are separate fields. A value set while its flag is unset
	 * is still copied, and the reverse also holds.
	 */
	private Integer trendDiff;
	private Integer trendDiffValue;
	private Integer trendSDiff;
	private Integer trendSDiffValue;
	private Integer diagnoseIndependentVarsSeparatelyIndecator;
	private Integer noDiagnoseIndecator;
	private Integer diagnoseIndependentVarsSeparatelyCode;
	private Integer intermittencyTest;
	private Integer seasonality;
	private Integer performSeasonalityTestIndecator;
	private Double seasonalityTestSignificanceLevel;
	private Integer holdOut;
	/**
	 * Percentage fields here and below are whole-number Integers; nothing in this class restricts
	 * them to any range.
	 */
	private Integer holdOutPercentage;
	private Integer minimumObservationsForTrend;
	private Integer minimumObservationsForSeasonalityTest;
	private Integer minimumObservationsForNonMeanModel;
	private Integer hpfCriterion;
	private Integer transformType;
	private Double transformBoxcoxValue;
	private Integer transformTransOpt;
	private Double transformSignificanceLevel;
	/**
	 * Kept as DDFDateTimeVO objects. getEntity converts each one with getJavaDate and keeps null
	 * as null, while toTimeSeriesParameterVO hands over the same object reference.
	 */
	private DDFDateTimeVO hpfStartDate;
	private DDFDateTimeVO hpfEndDate;
	private Integer includeCombineModelIndecator;
	private Integer combinationMethod;
	private Integer useEncompassingIndecator;
	private Integer encompassingTest;
	private Double encompassingSignificanceLevel;
	private Integer rankCriterion;
	private Integer missingValuesTreatment;
	private Integer computePredictionErrorCode;
	/**
	 * The horizon and estimation-region settings each pair an indicator with a percentage. The
	 * pairs are copied field by field, with no rule here linking a percentage to its indicator.
	 */
	private Integer useMissingForecastValuesInHorizonIndecator;
	private Integer useMissingForecastValuesInHorizonPercentage;
	private Integer useMissingForecastValuesInEstimationRegionIndecator;
	private Integer useMissingForecastValuesInEstimationRegionPercentage;
	private Double alpha;
	private Integer lead;

	/**
	 * Copied by neither getEntity nor toTimeSeriesParameterVO, so it exists only on this object;
	 * it is a Boolean that stays null until set.
	 */
	private Boolean isParameterChanged;

	/**
	 * Returns the boxed value, so a caller that unboxes it to boolean while it is still null gets
	 * a NullPointerException.
	 */
	public Boolean getIsParameterChanged() {
		return isParameterChanged;
	}

	public void setIsParameterChanged(Boolean isParameterChanged) {
		this.isParameterChanged = isParameterChanged;
	}

	public long getPlanId() {
		return planId;
	}

	/**
	 * Takes a primitive, so a plan id set to 0 cannot be told apart from one never set.
	 */
	public void setPlanId(long planId) {
		this.planId = planId;
	}

	public int getEditParameterIndecator() {
		return editParameterIndecator;
	}

	public void setEditParameterIndecator(int editParameterIndecator) {
		this.editParameterIndecator = editParameterIndecator;
	}

	public Integer getIncludeArimaxIndecator() {
		return includeArimaxIndecator;
	}

	/**
	 * Despite the parameter's name, this sets includeArimaxIndecator only; defaultArimaxInd is
	 * changed solely through setDefaultArimaxInd.
	 */
	public void setIncludeArimaxIndecator(Integer isSpecDefaultArimaxIndecator) {
		this.includeArimaxIndecator = isSpecDefaultArimaxIndecator;
	}

	public Integer getDefaultArimaxInd() {
		return defaultArimaxInd;
	}

	public void setDefaultArimaxInd(Integer defaultArimaxInd) {
		this.defaultArimaxInd = defaultArimaxInd;
	}

	public Integer getArimaxP1() {
		return arimaxP1;
	}

	public void setArimaxP1(Integer arimaxP1) {
		this.arimaxP1 = arimaxP1;
	}

	public Integer getArimaxP2() {
		return arimaxP2;
	}

	public void setArimaxP2(Integer arimaxP2) {
		this.arimaxP2 = arimaxP2;
	}

	public Integer getArimaxP3() {
		return arimaxP3;
	}

	public void setArimaxP3(Integer arimaxP3) {
		this.arimaxP3 = arimaxP3;
	}

	public Integer getArimaxP4() {
		return arimaxP4;
	}

	public void setArimaxP4(Integer arimaxP4) {
		this.arimaxP4 = arimaxP4;
	}

	public Integer getArimaxQ1() {
		return arimaxQ1;
	}

	public void setArimaxQ1(Integer arimaxQ1) {
		this.arimaxQ1 = arimaxQ1;
	}

	public Integer getArimaxQ2() {
		return arimaxQ2;
	}

	public void setArimaxQ2(Integer arimaxQ2) {
		this.arimaxQ2 = arimaxQ2;
	}

	public Integer getArimaxQ3() {
		return arimaxQ3;
	}

	public void setArimaxQ3(Integer arimaxQ3) {
		this.arimaxQ3 = arimaxQ3;
	}

	public Integer getArimaxQ4() {
		return arimaxQ4;
	}

	public void setArimaxQ4(Integer arimaxQ4) {
		this.arimaxQ4 = arimaxQ4;
	}

	public Integer getNumerator1() {
		return numerator1;
	}

	public void setNumerator1(Integer numerator1) {
		this.numerator1 = numerator1;
	}

	public Integer getNumerator2() {
		return numerator2;
	}

	public void setNumerator2(Integer numerator2) {
		this.numerator2 = numerator2;
	}

	public Integer getDenominator1() {
		return denominator1;
	}

	public void setDenominator1(Integer denominator1) {
		this.denominator1 = denominator1;
	}

	public Integer getDenominator2() {
		return denominator2;
	}

	public void setDenominator2(Integer denominator2) {
		this.denominator2 = denominator2;
	}

	public Integer getArimaxCriterion() {
		return arimaxCriterion;
	}

	public void setArimaxCriterion(Integer arimaxCriterion) {
		this.arimaxCriterion = arimaxCriterion;
	}

	public Double getArimaxSignificanceLevel() {
		return arimaxSignificanceLevel;
	}

	public void setArimaxSignificanceLevel(Double arimaxSignificanceLevel) {
		this.arimaxSignificanceLevel = arimaxSignificanceLevel;
	}

	public Integer getArimaxEstimationMethod() {
		return arimaxEstimationMethod;
	}

	public void setArimaxEstimationMethod(Integer arimaxEstimationMethod) {
		this.arimaxEstimationMethod = arimaxEstimationMethod;
	}

	public Integer getArimaxIdentificationOrder() {
		return arimaxIdentificationOrder;
	}

	public void setArimaxIdentificationOrder(Integer arimaxIdentificationOrder) {
		this.arimaxIdentificationOrder = arimaxIdentificationOrder;
	}

	public Integer getIncludeConstant() {
		return includeConstant;
	}

	public void setIncludeConstant(Integer includeConstant) {
		this.includeConstant = includeConstant;
	}

	public Integer getDetectOutliersIndecator() {
		return detectOutliersIndecator;
	}

	public void setDetectOutliersIndecator(Integer detectOutliersIndecator) {
		this.detectOutliersIndecator = detectOutliersIndecator;
	}

	public Integer getMaximumOutliersNumber() {
		return maximumOutliersNumber;
	}

	public void setMaximumOutliersNumber(Integer maximumOutliersNumber) {
		this.maximumOutliersNumber = maximumOutliersNumber;
	}

	public Double getOutlierSignificanceLevel() {
		return outlierSignificanceLevel;
	}

	public void setOutlierSignificanceLevel(Double outlierSignificanceLevel) {
		this.outlierSignificanceLevel = outlierSignificanceLevel;
	}

	public Integer getMaxPercentageForOutliers() {
		return maxPercentageForOutliers;
	}

	public void setMaxPercentageForOutliers(Integer maxPercentageForOutliers) {
		this.maxPercentageForOutliers = maxPercentageForOutliers;
	}

	public Integer getIncludeESMIndecator() {
		return includeESMIndecator;
	}

	public void setIncludeESMIndecator(Integer includeESMIndecator) {
		this.includeESMIndecator = includeESMIndecator;
	}

	public Integer getEsmMethod() {
		return esmMethod;
	}

	public void setEsmMethod(Integer esmMethod) {
		this.esmMethod = esmMethod;
	}

	public Integer getIncludeUCMIndecator() {
		return includeUCMIndecator;
	}

	public void setIncludeUCMIndecator(Integer includeUCMIndecator) {
		this.includeUCMIndecator = includeUCMIndecator;
	}

	public Integer getUcmComponentsCode() {
		return ucmComponentsCode;
	}

	public void setUcmComponentsCode(Integer ucmComponentsCode) {
		this.ucmComponentsCode = ucmComponentsCode;
	}

	public Double getUcmSignificanceLevel() {
		return ucmSignificanceLevel;
	}

	public void setUcmSignificanceLevel(Double ucmSignificanceLevel) {
		this.ucmSignificanceLevel = ucmSignificanceLevel;
	}

	public Integer getTrendDiff() {
		return trendDiff;
	}

	public void setTrendDiff(Integer trendDiff) {
		this.trendDiff = trendDiff;
	}

	public Integer getTrendDiffValue() {
		return trendDiffValue;
	}

	public void setTrendDiffValue(Integer trendDiffValue) {
		this.trendDiffValue = trendDiffValue;
	}

	public Integer getTrendSDiff() {
		return trendSDiff;
	}

	public void setTrendSDiff(Integer trendSDiff) {
		this.trendSDiff = trendSDiff;
	}

	public Integer getTrendSDiffValue() {
		return trendSDiffValue;
	}

	public void setTrendSDiffValue(Integer trendSDiffValue) {
		this.trendSDiffValue = trendSDiffValue;
	}

	public Integer getDiagnoseIndependentVarsSeparatelyIndecator() {
		return diagnoseIndependentVarsSeparatelyIndecator;
	}

	public void setDiagnoseIndependentVarsSeparatelyIndecator(
			Integer diagnoseIndependentVarsSeparatelyIndecator) {
		this.diagnoseIndependentVarsSeparatelyIndecator = diagnoseIndependentVarsSeparatelyIndecator;
	}

	public Integer getNoDiagnoseIndecator() {
		return noDiagnoseIndecator;
	}

	public void setNoDiagnoseIndecator(Integer noDiagnoseIndecator) {
		this.noDiagnoseIndecator = noDiagnoseIndecator;
	}

	public Integer getDiagnoseIndependentVarsSeparatelyCode() {
		return diagnoseIndependentVarsSeparatelyCode;
	}

	public void setDiagnoseIndependentVarsSeparatelyCode(
			Integer diagnoseIndependentVarsSeparatelyCode) {
		this.diagnoseIndependentVarsSeparatelyCode = diagnoseIndependentVarsSeparatelyCode;
	}

	public Integer getIntermittencyTest() {
		return intermittencyTest;
	}

	public void setIntermittencyTest(Integer intermittencyTest) {
		this.intermittencyTest = intermittencyTest;
	}

	public Integer getSeasonality() {
		return seasonality;
	}

	public void setSeasonality(Integer seasonality) {
		this.seasonality = seasonality;
	}

	public Integer getPerformSeasonalityTestIndecator() {
		return performSeasonalityTestIndecator;
	}

	public void setPerformSeasonalityTestIndecator(
			Integer performSeasonalityTestIndecator) {
		this.performSeasonalityTestIndecator = performSeasonalityTestIndecator;
	}

	public Double getSeasonalityTestSignificanceLevel() {
		return seasonalityTestSignificanceLevel;
	}

	public void setSeasonalityTestSignificanceLevel(
			Double seasonalityTestSignificanceLevel) {
		this.seasonalityTestSignificanceLevel = seasonalityTestSignificanceLevel;
	}

	public Integer getHoldOut() {
		return holdOut;
	}

	public void setHoldOut(Integer holdOut) {
		this.holdOut = holdOut;
	}

	public Integer getHoldOutPercentage() {
		return holdOutPercentage;
	}

	public void setHoldOutPercentage(Integer holdOutPercentage) {
		this.holdOutPercentage = holdOutPercentage;
	}

	public Integer getMinimumObservationsForTrend() {
		return minimumObservationsForTrend;
	}

	public void setMinimumObservationsForTrend(Integer minimumObservationsForTrend) {
		this.minimumObservationsForTrend = minimumObservationsForTrend;
	}

	public Integer getMinimumObservationsForSeasonalityTest() {
		return minimumObservationsForSeasonalityTest;
	}

	public void setMinimumObservationsForSeasonalityTest(
			Integer minimumObservationsForSeasonalityTest) {
		this.minimumObservationsForSeasonalityTest = minimumObservationsForSeasonalityTest;
	}

	public Integer getMinimumObservationsForNonMeanModel() {
		return minimumObservationsForNonMeanModel;
	}

	public void setMinimumObservationsForNonMeanModel(
			Integer minimumObservationsForNonMeanModel) {
		this.minimumObservationsForNonMeanModel = minimumObservationsForNonMeanModel;
	}

	public Integer getHpfCriterion() {
		return hpfCriterion;
	}

	public void setHpfCriterion(Integer hpfCriterion) {
		this.hpfCriterion = hpfCriterion;
	}

	public Integer getTransformType() {
		return transformType;
	}

	public void setTransformType(Integer transformType) {
		this.transformType = transformType;
	}

	public Double getTransformBoxcoxValue() {
		return transformBoxcoxValue;
	}

	public void setTransformBoxcoxValue(Double transformBoxcoxValue) {
		this.transformBoxcoxValue = transformBoxcoxValue;
	}

	public Integer getTransformTransOpt() {
		return transformTransOpt;
	}

	public void setTransformTransOpt(Integer transformTransOpt) {
		this.transformTransOpt = transformTransOpt;
	}

	public Double getTransformSignificanceLevel() {
		return transformSignificanceLevel;
	}

	public void setTransformSignificanceLevel(Double transformSignificanceLevel) {
		this.transformSignificanceLevel = transformSignificanceLevel;
	}

	public DDFDateTimeVO getHpfStartDate() {
		return hpfStartDate;
	}

	/**
	 * Stores the reference it is given without copying it. If the caller later changes that
	 * object, the change shows through this VO and through any time-series VO already built from
	 * it.
	 */
	public void setHpfStartDate(DDFDateTimeVO hpfStartDate) {
		this.hpfStartDate = hpfStartDate;
	}

	public DDFDateTimeVO getHpfEndDate() {
		return hpfEndDate;
	}

	/**
	 * Same reference rule as the start date; a null end date is accepted and stays null through
	 * both conversions.
	 */
	public void setHpfEndDate(DDFDateTimeVO hpfEndDate) {
		this.hpfEndDate = hpfEndDate;
	}

	public Integer getIncludeCombineModelIndecator() {
		return includeCombineModelIndecator;
	}

	public void setIncludeCombineModelIndecator(Integer includeCombineModelIndecator) {
		this.includeCombineModelIndecator = includeCombineModelIndecator;
	}

	public Integer getCombinationMethod() {
		return combinationMethod;
	}

	public void setCombinationMethod(Integer combinationMethod) {
		this.combinationMethod = combinationMethod;
	}

	public Integer getUseEncompassingIndecator() {
		return useEncompassingIndecator;
	}

	public void setUseEncompassingIndecator(Integer useEncompassingIndecator) {
		this.useEncompassingIndecator = useEncompassingIndecator;
	}

	public Integer getEncompassingTest() {
		return encompassingTest;
	}

	public void setEncompassingTest(Integer encompassingTest) {
		this.encompassingTest = encompassingTest;
	}

	public Double getEncompassingSignificanceLevel() {
		return encompassingSignificanceLevel;
	}

	public void setEncompassingSignificanceLevel(
			Double encompassingSignificanceLevel) {
		this.encompassingSignificanceLevel = encompassingSignificanceLevel;
	}

	public Integer getRankCriterion() {
		return rankCriterion;
	}

	public void setRankCriterion(Integer rankCriterion) {
		this.rankCriterion = rankCriterion;
	}

	public Integer getMissingValuesTreatment() {
		return missingValuesTreatment;
	}

	public void setMissingValuesTreatment(Integer missingValuesTreatment) {
		this.missingValuesTreatment = missingValuesTreatment;
	}

	public Integer getComputePredictionErrorCode() {
		return computePredictionErrorCode;
	}

	public void setComputePredictionErrorCode(Integer computePredictionErrorCode) {
		this.computePredictionErrorCode = computePredictionErrorCode;
	}

	public Integer getUseMissingForecastValuesInHorizonIndecator() {
		return useMissingForecastValuesInHorizonIndecator;
	}

	public void setUseMissingForecastValuesInHorizonIndecator(
			Integer useMissingForecastValuesInHorizonIndecator) {
		this.useMissingForecastValuesInHorizonIndecator = useMissingForecastValuesInHorizonIndecator;
	}

	public Integer getUseMissingForecastValuesInHorizonPercentage() {
		return useMissingForecastValuesInHorizonPercentage;
	}

	public void setUseMissingForecastValuesInHorizonPercentage(
			Integer useMissingForecastValuesInHorizonPercentage) {
		this.useMissingForecastValuesInHorizonPercentage = useMissingForecastValuesInHorizonPercentage;
	}

	public Integer getUseMissingForecastValuesInEstimationRegionIndecator() {
		return useMissingForecastValuesInEstimationRegionIndecator;
	}

	public void setUseMissingForecastValuesInEstimationRegionIndecator(
			Integer useMissingForecastValuesInEstimationRegionIndecator) {
		this.useMissingForecastValuesInEstimationRegionIndecator = useMissingForecastValuesInEstimationRegionIndecator;
	}

	public Integer getUseMissingForecastValuesInEstimationRegionPercentage() {
		return useMissingForecastValuesInEstimationRegionPercentage;
	}

	public void setUseMissingForecastValuesInEstimationRegionPercentage(
			Integer useMissingForecastValuesInEstimationRegionPercentage) {
		this.useMissingForecastValuesInEstimationRegionPercentage = useMissingForecastValuesInEstimationRegionPercentage;
	}

	public Double getAlpha() {
		return alpha;
	}

	/**
	 * No range check is made; null is stored and later copied as null by both conversions.
	 */
	public void setAlpha(Double alpha) {
		this.alpha = alpha;
	}

	public Integer getLead() {
		return lead;
	}

	/**
	 * Stored as given, with no check; zero or negative values pass straight into both targets.
	 */
	public void setLead(Integer lead) {
		this.lead = lead;
	}

	/**
	 * Builds a new PlanSetParameter on each call and fills it through its setters from this
	 * object's fields. Two calls give two separate entities with equal values, and
	 * isParameterChanged is not carried into either one.
	 */
	public PlanSetParameter getEntity() {
		PlanSetParameter entity = new PlanSetParameter();
		// The calls are listed roughly by name, not in field order. A field added to this class
		// reaches the entity only if a matching call is added here; nothing copies fields
		// automatically.
		entity.setAlpha(alpha);
		entity.setArimaxCriterion(arimaxCriterion);
		entity.setArimaxEstimationMethod(arimaxEstimationMethod);
		entity.setArimaxIdentificationOrder(arimaxIdentificationOrder);
		entity.setArimaxP1(arimaxP1);
		entity.setArimaxP2(arimaxP2);
		entity.setArimaxP3(arimaxP3);
		entity.setArimaxP4(arimaxP4);
		entity.setArimaxQ1(arimaxQ1);
		entity.setArimaxQ2(arimaxQ2);
		entity.setArimaxQ3(arimaxQ3);
		entity.setArimaxQ4(arimaxQ4);
		entity.setArimaxSignificanceLevel(arimaxSignificanceLevel);
		entity.setCombinationMethod(combinationMethod);
		entity.setComputePredictionErrorCode(computePredictionErrorCode);
		entity.setDenominator1(denominator1);
		entity.setDenominator2(denominator2);
		entity.setDetectOutliersIndecator(detectOutliersIndecator);
		entity.setDiagnoseIndependentVarsSeparatelyCode(diagnoseIndependentVarsSeparatelyCode);
		entity.setDiagnoseIndependentVarsSeparatelyIndecator(diagnoseIndependentVarsSeparatelyIndecator);
		entity.setNoDiagnoseIndecator(noDiagnoseIndecator);
		// editParameterIndecator and planId are primitives, so the entity receives 0 for them, not
		// null, when they were never set.
		entity.setEditParameterIndecator(editParameterIndecator);
		entity.setEncompassingSignificanceLevel(encompassingSignificanceLevel);
		entity.setEncompassingTest(encompassingTest);
		entity.setEsmMethod(esmMethod);
		entity.setHoldOut(holdOut);
		entity.setHoldOutPercentage(holdOutPercentage);
		entity.setHpfCriterion(hpfCriterion);
		// The null test is needed because getJavaDate is an instance call. With hpfEndDate null
		// the entity gets a null end date instead of a NullPointerException; when it is set, the
		// entity gets whatever getJavaDate returns. The start date on the next line follows the
		// same rule.
		entity.setHpfEndDate(hpfEndDate==null?null:hpfEndDate.getJavaDate());
		entity.setHpfStartDate(hpfStartDate==null?null:hpfStartDate.getJavaDate());
		entity.setIncludeArimaxIndecator(includeArimaxIndecator);
		entity.setDefaultArimaxInd(defaultArimaxInd);
		entity.setIncludeCombineModelIndecator(includeCombineModelIndecator);
		entity.setIncludeConstant(includeConstant);
		entity.setIncludeESMIndecator(includeESMIndecator);
		entity.setIncludeUCMIndecator(includeUCMIndecator);
		entity.setIntermittencyTest(intermittencyTest);
		entity.setLead(lead);
		entity.setMaximumOutliersNumber(maximumOutliersNumber);
		entity.setMaxPercentageForOutliers(maxPercentageForOutliers);
		entity.setMinimumObservationsForNonMeanModel(minimumObservationsForNonMeanModel);
		entity.setMinimumObservationsForSeasonalityTest(minimumObservationsForSeasonalityTest);
		entity.setMinimumObservationsForTrend(minimumObservationsForTrend);
		entity.setMissingValuesTreatment(missingValuesTreatment);
		entity.setNumerator1(numerator1);
		entity.setNumerator2(numerator2);
		entity.setOutlierSignificanceLevel(outlierSignificanceLevel);
		entity.setPerformSeasonalityTestIndecator(performSeasonalityTestIndecator);
		entity.setPlanId(planId);
		entity.setRankCriterion(rankCriterion);
		entity.setSeasonality(seasonality);
		entity.setSeasonalityTestSignificanceLevel(seasonalityTestSignificanceLevel);
		entity.setTransformBoxcoxValue(transformBoxcoxValue);
		entity.setTransformSignificanceLevel(transformSignificanceLevel);
		entity.setTransformTransOpt(transformTransOpt);
		entity.setTransformType(transformType);
		entity.setTrendDiff(trendDiff);
		entity.setTrendDiffValue(trendDiffValue);
		entity.setTrendSDiff(trendSDiff);
		entity.setTrendSDiffValue(trendSDiffValue);
		entity.setUcmComponentsCode(ucmComponentsCode);
		entity.setUcmSignificanceLevel(ucmSignificanceLevel);
		entity.setUseEncompassingIndecator(useEncompassingIndecator);
		entity.setUseMissingForecastValuesInEstimationRegionIndecator(useMissingForecastValuesInEstimationRegionIndecator);
		entity.setUseMissingForecastValuesInEstimationRegionPercentage(useMissingForecastValuesInEstimationRegionPercentage);
		entity.setUseMissingForecastValuesInHorizonIndecator(useMissingForecastValuesInHorizonIndecator);
		entity.setUseMissingForecastValuesInHorizonPercentage(useMissingForecastValuesInHorizonPercentage);
		
		// The returned entity holds its own field values, so calling its setters later does not
		// change this VO's fields.
		return entity;
	}

	/**
	 * Builds a fresh PlanTimeSeriesSetParameterVO carrying the same settings plus
	 * mixedHierarchyNumber, the only value that does not come from this object. Any long is
	 * accepted, including 0 or a negative number, since nothing here checks it.
	 */
	public PlanTimeSeriesSetParameterVO toTimeSeriesParameterVO(long mixedHierarchyNumber) {
		// A new object is made on every call, so callers building one per hierarchy number get
		// independent VOs, apart from the shared date objects noted below.
		PlanTimeSeriesSetParameterVO timeSeriesVO = new PlanTimeSeriesSetParameterVO();
		timeSeriesVO.setAlpha(alpha);
		timeSeriesVO.setArimaxCriterion(arimaxCriterion);
		timeSeriesVO.setArimaxEstimationMethod(arimaxEstimationMethod);
		timeSeriesVO.setArimaxIdentificationOrder(arimaxIdentificationOrder);
		timeSeriesVO.setArimaxP1(arimaxP1);
		timeSeriesVO.setArimaxP2(arimaxP2);
		timeSeriesVO.setArimaxP3(arimaxP3);
		timeSeriesVO.setArimaxP4(arimaxP4);
		timeSeriesVO.setArimaxQ1(arimaxQ1);
		timeSeriesVO.setArimaxQ2(arimaxQ2);
		timeSeriesVO.setArimaxQ3(arimaxQ3);
		timeSeriesVO.setArimaxQ4(arimaxQ4);
		timeSeriesVO.setArimaxSignificanceLevel(arimaxSignificanceLevel);
		timeSeriesVO.setCombinationMethod(combinationMethod);
		timeSeriesVO.setComputePredictionErrorCode(computePredictionErrorCode);
		timeSeriesVO.setDenominator1(denominator1);
		timeSeriesVO.setDenominator2(denominator2);
		timeSeriesVO.setDetectOutliersIndecator(detectOutliersIndecator);
		timeSeriesVO.setDiagnoseIndependentVarsSeparatelyCode(diagnoseIndependentVarsSeparatelyCode);
		// The order of these setter calls differs slightly from getEntity; as far as this method
		// goes, each call only copies one field, so the order carries no meaning here.
		timeSeriesVO.setNoDiagnoseIndecator(noDiagnoseIndecator);
		timeSeriesVO.setDiagnoseIndependentVarsSeparatelyIndecator(diagnoseIndependentVarsSeparatelyIndecator);
		timeSeriesVO.setEditParameterIndecator(editParameterIndecator);
		timeSeriesVO.setEncompassingSignificanceLevel(encompassingSignificanceLevel);
		timeSeriesVO.setEncompassingTest(encompassingTest);
		timeSeriesVO.setEsmMethod(esmMethod);
		timeSeriesVO.setHoldOut(holdOut);
		timeSeriesVO.setHoldOutPercentage(holdOutPercentage);
		timeSeriesVO.setHpfCriterion(hpfCriterion);
		// Unlike getEntity, the dates are not converted. The same DDFDateTimeVO objects, or null,
		// are passed over, so no null check is needed and this VO and the result refer to the same
		// date objects.
		timeSeriesVO.setHpfEndDate(hpfEndDate);
		timeSeriesVO.setHpfStartDate(hpfStartDate);
		timeSeriesVO.setIncludeArimaxIndecator(includeArimaxIndecator);
		timeSeriesVO.setDefaultArimaxInd(defaultArimaxInd);
		timeSeriesVO.setIncludeCombineModelIndecator(includeCombineModelIndecator);
		timeSeriesVO.setIncludeConstant(includeConstant);
		timeSeriesVO.setIncludeESMIndecator(includeESMIndecator);
		timeSeriesVO.setIncludeUCMIndecator(includeUCMIndecator);
		timeSeriesVO.setIntermittencyTest(intermittencyTest);
		timeSeriesVO.setLead(lead);
		timeSeriesVO.setMaximumOutliersNumber(maximumOutliersNumber);
		timeSeriesVO.setMaxPercentageForOutliers(maxPercentageForOutliers);
		timeSeriesVO.setMinimumObservationsForNonMeanModel(minimumObservationsForNonMeanModel);
		timeSeriesVO.setMinimumObservationsForSeasonalityTest(minimumObservationsForSeasonalityTest);
		timeSeriesVO.setMinimumObservationsForTrend(minimumObservationsForTrend);
		timeSeriesVO.setMissingValuesTreatment(missingValuesTreatment);
		// The method's argument lands here. For example, calling with 5 on a VO whose planId is 12
		// gives a time-series VO with plan id 12 and mixed hierarchy number 5.
		timeSeriesVO.setMixedHierarchyNumber(mixedHierarchyNumber);
		timeSeriesVO.setNumerator1(numerator1);
		timeSeriesVO.setNumerator2(numerator2);
		timeSeriesVO.setOutlierSignificanceLevel(outlierSignificanceLevel);
		timeSeriesVO.setPerformSeasonalityTestIndecator(performSeasonalityTestIndecator);
		// Primitive planId passes through as is, so an unset id arrives as 0 just as it does in
		// getEntity.
		timeSeriesVO.setPlanId(planId);
		timeSeriesVO.setRankCriterion(rankCriterion);
		timeSeriesVO.setSeasonality(seasonality);
		timeSeriesVO.setSeasonalityTestSignificanceLevel(seasonalityTestSignificanceLevel);
		timeSeriesVO.setTransformBoxcoxValue(transformBoxcoxValue);
		timeSeriesVO.setTransformSignificanceLevel(transformSignificanceLevel);
		timeSeriesVO.setTransformTransOpt(transformTransOpt);
		timeSeriesVO.setTransformType(transformType);
		timeSeriesVO.setTrendDiff(trendDiff);
		timeSeriesVO.setTrendDiffValue(trendDiffValue);
		timeSeriesVO.setTrendSDiff(trendSDiff);
		timeSeriesVO.setTrendSDiffValue(trendSDiffValue);
		timeSeriesVO.setUcmComponentsCode(ucmComponentsCode);
		timeSeriesVO.setUcmSignificanceLevel(ucmSignificanceLevel);
		timeSeriesVO.setUseEncompassingIndecator(useEncompassingIndecator);
		timeSeriesVO.setUseMissingForecastValuesInEstimationRegionIndecator(useMissingForecastValuesInEstimationRegionIndecator);
		timeSeriesVO.setUseMissingForecastValuesInEstimationRegionPercentage(useMissingForecastValuesInEstimationRegionPercentage);
		timeSeriesVO.setUseMissingForecastValuesInHorizonIndecator(useMissingForecastValuesInHorizonIndecator);
		timeSeriesVO.setUseMissingForecastValuesInHorizonPercentage(useMissingForecastValuesInHorizonPercentage);
		// As in getEntity, isParameterChanged is not passed on, and a field added to this class
		// must get its own setter call above to reach the returned VO.
		return timeSeriesVO;
	}
	
}
