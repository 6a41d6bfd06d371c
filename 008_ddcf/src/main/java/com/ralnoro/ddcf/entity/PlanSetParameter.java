/*
 * Holds one plan's forecasting settings, keyed by planId, as a serializable bean. The settings
 * cover ARIMAX, outliers, exponential smoothing and UCM, differencing, seasonality and
 * intermittency tests, hold-out, transformation, the estimation dates, model combination and
 * encompassing, ranking, missing values, confidence and lead. Each member is a plain getter or
 * setter over one field, with no validation, defaulting or cross-field checks, so any consistency
 * between related settings is up to the callers. Apart from planId and editParameterIndecator,
 * every setting is a boxed Integer, Double or Date that starts as null, so an unset value can be
 * told apart from zero.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a primitive, a boxed number or a Date, all of which are Serializable. Default
 * Java serialization therefore writes the whole instance with no custom readObject or writeObject.
 */
public class PlanSetParameter implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after the class is recompiled; changing it
	 * makes streams written with the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -539796098397907932L;
	/**
	 * Primitive long, so an instance whose setPlanId was never called reports 0 rather than null.
	 */
	private long planId;
	/**
	 * Unlike the other indicator fields this is a primitive int, so it reads 0 until set and can
	 * never be null.
	 */
	private int editParameterIndecator;  // Edit parameter set
	/**
	 * A nullable Integer like the other Indecator fields; this class does not restrict it to
	 * particular values, and the ARIMAX orders below are kept whether it is set or not.
	 */
	private Integer includeArimaxIndecator;  // Include ARIMAX in model selection
	/**
	 * The four P and four Q orders are independent fields; nothing here requires them to be filled
	 * in sequence, non-negative or non-null.
	 */
	private Integer arimaxP1;  // Autoregressive orders (P1..P4)
	private Integer arimaxP2;
	private Integer arimaxP3;
	private Integer arimaxP4;
	private Integer arimaxQ1;  // Moving average orders (Q1..Q4)
	private Integer arimaxQ2;
	private Integer arimaxQ3;
	private Integer arimaxQ4;
	/**
	 * These four are stored and returned unchanged, and stay null until their setters assign them.
	 */
	private Integer numerator1;
	private Integer numerator2;
	private Integer denominator1;
	private Integer denominator2;
	private Integer arimaxCriterion;  // ARIMAX model selection criterion
	/**
	 * Written through a setter that takes a primitive double, so after the first call this field
	 * can no longer be null.
	 */
	private Double arimaxSignificanceLevel;
	private Integer arimaxEstimationMethod;  // Estimation method of ARIMAX
	private Integer arimaxIdentificationOrder;  // ARIMAX identification order
	private Integer includeConstant;  // Include intercept in regression model
	private Integer detectOutliersIndecator;  // Detect outliers
	private Integer maximumOutliersNumber;  // Maximum number of outliers
	private Double outlierSignificanceLevel;  // Outlier significance level
	private Integer maxPercentageForOutliers;  // Maximum percentage of observations to flag as outliers
	private Integer includeESMIndecator;  // Include ESM in model selection
	private Integer esmMethod;  // Exponential smoothing parametric method
	private Integer includeUCMIndecator;  // Include UCM in model selection
	private Integer ucmComponentsCode;  // UCM components
	private Double ucmSignificanceLevel;  // UCM significance level
	private Integer trendDiff;  // Differencing for trend
	private Integer trendDiffValue;  // Offset for trend difference
	private Integer trendSDiff;  // Seasonal differencing for trend
	private Integer trendSDiffValue;  // Offset for seasonal difference
	private Integer diagnoseIndependentVarsSeparatelyIndecator;  // Whether to diagnose independent series separately
	private Integer diagnoseIndependentVarsSeparatelyCode;  // Which independent series are diagnosed
	private Integer intermittencyTest;  // Perform test for intermittency in time series
	private Integer seasonality;  // Seasonal period
	private Integer performSeasonalityTestIndecator;  // Perform test for seasonality in time series
	private Double seasonalityTestSignificanceLevel;  // Seasonality test significance level
	/**
	 * Kept independently of holdOutPercentage; this class does not decide which of the two applies
	 * when both are set.
	 */
	private Integer holdOut;  // Number of observations held out from the end of the data
	private Integer holdOutPercentage;  // Percentage of the data held out
	/**
	 * The three minimum-observation thresholds are stored unchecked; nothing here orders them
	 * against each other or against holdOut.
	 */
	private Integer minimumObservationsForTrend;  // Minimum number of observations for trend test
	private Integer minimumObservationsForSeasonalityTest;  // Minimum number of observations for seasonality test
	private Integer minimumObservationsForNonMeanModel;  // Minimum number of observations for non-mean model forecasts
	private Integer hpfCriterion;  // Model selection criterion
	private Integer transformType;  // Transformation type to consider in model selection
	private Double transformBoxcoxValue;  // Box-Cox transform value
	/**
	 * Null until set, and stored with no check against transformType.
	 */
	private Integer transformTransOpt;
	private Double transformSignificanceLevel;
	/**
	 * Nothing here checks that the start date is not after hpfEndDate; both hold whatever
	 * reference their setters receive.
	 */
	private Date hpfStartDate;  // Start date of the estimation region
	private Date hpfEndDate;  // End date of the estimation region
	private Integer includeCombineModelIndecator;  // Include combined model
	private Integer combinationMethod;  // Method of model combination
	private Integer useEncompassingIndecator;  // Use encompassing over the model set
	private Integer encompassingTest;  // Encompassing test on models
	private Double encompassingSignificanceLevel;  // Significance level for encompassing test
	private Integer rankCriterion;  // Forecast model ranking criterion
	private Integer missingValuesTreatment;  // Treatment for missing values at the beginning and end
	private Integer computePredictionErrorCode;  // Compute prediction error statistics
	private Integer useMissingForecastValuesInHorizonIndecator;  // Use model forecasts for missing values in the horizon
	/**
	 * Stored independently of the indicator above it: neither setter reads or adjusts the other,
	 * so a percentage is kept even while the indicator is 0 or null. The same holds for the
	 * estimation-region pair below.
	 */
	private Integer useMissingForecastValuesInHorizonPercentage;
	private Integer useMissingForecastValuesInEstimationRegionIndecator;  // Use model forecasts for missing values in the estimation region
	private Integer useMissingForecastValuesInEstimationRegionPercentage;
	/**
	 * Stored with no range check; any Double, including null or a value outside 0 to 1, is kept as
	 * given.
	 */
	private Double alpha;  // Alpha for the upper and lower confidence limits
	private Integer  lead;  // Number of future periods to forecast
	public long getPlanId() {
		return planId;
	}
	public void setPlanId(long planId) {
		this.planId = planId;
	}
	public int getEditParameterIndecator() {
		return editParameterIndecator;
	}
	public void setEditParameterIndecator(int editParameterIndecator) {
		this.editParameterIndecator = editParameterIndecator;
	}
	/**
	 * Returns the stored Integer as is, or null if it was never set. Unboxing that null to int
	 * throws NullPointerException, and the same holds for every Integer and Double getter that
	 * follows.
	 */
	public Integer getIncludeArimaxIndecator() {
		return includeArimaxIndecator;
	}
	public void setIncludeArimaxIndecator(Integer includeArimaxIndecator) {
		this.includeArimaxIndecator = includeArimaxIndecator;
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
	/**
	 * Returns null only while setArimaxSignificanceLevel has never been called, since that setter
	 * cannot store null.
	 */
	public Double getArimaxSignificanceLevel() {
		return arimaxSignificanceLevel;
	}
	/**
	 * Takes a primitive double while the field and getter use Double. A caller passing a null
	 * Double triggers auto-unboxing and a NullPointerException before this body runs, so once set,
	 * the value cannot be cleared back to null through this setter.
	 */
	public void setArimaxSignificanceLevel(double arimaxSignificanceLevel) {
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
	/**
	 * Same primitive-double signature as setArimaxSignificanceLevel: a null argument fails during
	 * unboxing, and the field can be null only before the first call.
	 */
	public void setOutlierSignificanceLevel(double outlierSignificanceLevel) {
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
	/**
	 * Unlike setOutlierSignificanceLevel this takes a boxed Double, so null is accepted and
	 * stored, clearing the value.
	 */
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
	/**
	 * No check that the period is positive or agrees with performSeasonalityTestIndecator; the
	 * value is stored as given.
	 */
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
	/**
	 * Set separately from transformBoxcoxValue and transformTransOpt; neither setter touches the
	 * others, so stale companion values stay in place when the type changes.
	 */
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
	/**
	 * Returns the stored Date reference itself, so a caller that mutates it, for example with
	 * setTime, changes this object's start date as well.
	 */
	public Date getHpfStartDate() {
		return hpfStartDate;
	}
	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes the caller makes to
	 * that Date show up here too.
	 */
	public void setHpfStartDate(Date hpfStartDate) {
		this.hpfStartDate = hpfStartDate;
	}
	/**
	 * Returns the stored reference, with the same sharing as getHpfStartDate.
	 */
	public Date getHpfEndDate() {
		return hpfEndDate;
	}
	/**
	 * Stores the given reference as is, like setHpfStartDate; null is accepted.
	 */
	public void setHpfEndDate(Date hpfEndDate) {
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
	/**
	 * Kept regardless of includeCombineModelIndecator; no combination logic runs here.
	 */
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
	public void setAlpha(Double alpha) {
		this.alpha = alpha;
	}
	public Integer getLead() {
		return lead;
	}
	/**
	 * Accepts null and any integer, including zero or negative counts.
	 */
	public void setLead(Integer lead) {
		this.lead = lead;
	}
	
	
}
