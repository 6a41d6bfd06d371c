/*
 * Serializable bag of time-series settings for one plan and mixed hierarchy number, grouped into
 * ARIMAX, outlier, ESM, UCM, differencing, diagnosis, seasonality, hold-out, minimum-observation,
 * HPF, transform and date range, combination, missing-value and forecast options. Apart from the
 * three key-like fields, every setting is a wrapper type, so null means the value was never set
 * and callers must check before unboxing. Every accessor is a direct read or write with no range
 * checks and no cross-field rules; tying flags to their values and giving meaning to the codes is
 * up to whoever fills and reads the object.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

public class PlanTimeSeriesSetParameter implements Serializable {

  /**
   * As long as this stays unchanged, adding or removing fields keeps old serialized streams
   * readable, with the new fields arriving as null or 0; changing it makes those streams fail with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 244637492487410049L;

  /**
   * Primitive longs default to 0, so an object that was never given keys reports plan 0 and
   * hierarchy number 0 rather than null.
   */
  private long planId;
  private long mixedHierarchyNumber;
  /**
   * Kept as a primitive int even though its getter returns Integer, so the getter never returns
   * null and an unset value reads as 0.
   */
  private int editParameterIndecator;

  /**
   * The flags from here on are nullable Integers, not booleans, so any integer is accepted, not
   * only 0 or 1, and unboxing one into an int while it is still null throws NullPointerException.
   */
  private Integer includeArimaxIndecator;
  private Integer defaultArimaxInd;
  /**
   * Four P and four Q slots are stored as separate fields rather than arrays, so each slot can be
   * left null on its own.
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
   * Two numerator and two denominator values sit side by side with no check that they are set
   * together.
   */
  private Integer numerator1;
  private Integer numerator2;
  private Integer denominator1;
  private Integer denominator2;
  private Integer arimaxCriterion;
  /**
   * Significance levels here and below are Doubles with no range enforced; a value outside 0 to 1
   * is stored as given.
   */
  private Double arimaxSignificanceLevel;
  private Integer arimaxEstimationMethod;
  private Integer arimaxIdentificationOrder;
  private Integer includeConstant;
  /**
   * The outlier group has a flag, a maximum count, a Double level and an Integer percentage; the
   * count and percentage are independent and neither is checked against the other or against the
   * flag.
   */
  private Integer detectOutliersIndecator;
  private Integer maximumOutliersNumber;
  private Double outlierSignificanceLevel;
  private Integer maxPercentageForOutliers;
  /**
   * The ESM group is an include flag and a method code, each settable alone.
   */
  private Integer includeESMIndecator;
  private Integer esmMethod;
  
  /**
   * The UCM group follows the same pattern: an include flag plus a components code and its own
   * significance level.
   */
  private Integer includeUCMIndecator;
  private Integer ucmComponentsCode;
  private Double ucmSignificanceLevel;
 
  /**
   * Differencing is held as two flag and value pairs, plain and S-prefixed; a value set while its
   * flag is null or off is still stored and returned.
   */
  private Integer trendDiff;
  private Integer trendDiffValue;
  private Integer trendSDiff;
  private Integer trendSDiffValue;
  /**
   * Three diagnosis fields, one of them a negative-form flag, can all be set at once; this class
   * does not reconcile them.
   */
  private Integer diagnoseIndependentVarsSeparatelyIndecator;
  private Integer noDiagnoseIndecator;
  private Integer diagnoseIndependentVarsSeparatelyCode;
  /**
   * intermittencyTest and seasonality are bare Integer codes, and the seasonality test has its own
   * flag and Double level; none of these fields constrains another.
   */
  private Integer intermittencyTest;
  private Integer seasonality;
  private Integer performSeasonalityTestIndecator;
  private Double seasonalityTestSignificanceLevel;
  /**
   * Hold-out is another flag and Integer percentage pair; the percentage is not limited to 0 to
   * 100 here.
   */
  private Integer holdOut;
  private Integer holdOutPercentage;
  /**
   * Three minimum-observation thresholds, each a nullable Integer; zero or negative values are
   * accepted as given.
   */
  private Integer minimumObservationsForTrend;
  private Integer minimumObservationsForSeasonalityTest;
  private Integer minimumObservationsForNonMeanModel;
  /**
   * hpfCriterion is a lone Integer code, separate from arimaxCriterion, and the two are not kept
   * in step.
   */
  private Integer hpfCriterion;
  /**
   * The transform group holds a type code, a Double Box-Cox value, an option code and a Double
   * significance level, all stored independently.
   */
  private Integer transformType;
  private Double transformBoxcoxValue;
  private Integer transformTransOpt;
  private Double transformSignificanceLevel;
  /**
   * Start and end are mutable java.util.Date objects kept by reference, so a caller that later
   * changes its Date also changes this object; nothing checks that start precedes end.
   */
  private Date hpfStartDate;
  private Date hpfEndDate;
  /**
   * The combination group has an include flag and a method code, plus an encompassing flag with
   * its test code and Double level.
   */
  private Integer includeCombineModelIndecator;
  private Integer combinationMethod;
  private Integer useEncompassingIndecator;
  private Integer encompassingTest;
  private Double encompassingSignificanceLevel;
  /**
   * Single Integer codes that this class gives no meaning and accepts with any value.
   */
  private Integer rankCriterion;
  private Integer missingValuesTreatment;
  private Integer computePredictionErrorCode;

  /**
   * Two flag and percentage pairs for missing forecast values, one for the horizon and one for the
   * estimation region, each member nullable on its own.
   */
  private Integer useMissingForecastValuesInHorizonIndecator;
  private Integer useMissingForecastValuesInHorizonPercentage;
  private Integer useMissingForecastValuesInEstimationRegionIndecator;
  private Integer useMissingForecastValuesInEstimationRegionPercentage;
  /**
   * alpha is a nullable Double and lead a nullable Integer, and neither has a default.
   */
  private Double alpha;
  private Integer lead;

  public long getPlanId() {
    return this.planId;
  }

  public void setPlanId(long planId) {
    this.planId = planId;
  }

  public long getMixedHierarchyNumber() {
    return this.mixedHierarchyNumber;
  }

  public void setMixedHierarchyNumber(long mixedHierarchyNumber) {
    this.mixedHierarchyNumber = mixedHierarchyNumber;
  }

  /**
   * Returns Integer for a primitive field, autoboxing on each call; values from -128 to 127 come
   * from the Integer cache, so compare results with equals rather than ==.
   */
  public Integer getEditParameterIndecator() {
    return this.editParameterIndecator;
  }

  /**
   * Takes a primitive int, so passing a null Integer unboxes and throws NullPointerException
   * before this body runs.
   */
  public void setEditParameterIndecator(int editParameterIndecator) {
    this.editParameterIndecator = editParameterIndecator;
  }
  
  public Integer getIncludeArimaxIndecator() {
    return this.includeArimaxIndecator;
  }

  public void setIncludeArimaxIndecator(Integer includeArimaxIndecator) {
    this.includeArimaxIndecator = includeArimaxIndecator;
  }
  
  public Integer getDefaultArimaxInd() {
    return this.defaultArimaxInd;
  }

  public void setDefaultArimaxInd(Integer defaultArimaxInd) {
    this.defaultArimaxInd = defaultArimaxInd;
  }

  /**
   * Each ARIMAX order accessor reads or writes a single slot, and there is no bulk setter, so
   * copying a configuration means calling each pair in turn.
   */
  public Integer getArimaxP1() {
    return this.arimaxP1;
  }

  public void setArimaxP1(Integer arimaxP1) {
    this.arimaxP1 = arimaxP1;
  }

  public Integer getArimaxP2() {
    return this.arimaxP2;
  }

  public void setArimaxP2(Integer arimaxP2) {
    this.arimaxP2 = arimaxP2;
  }

  public Integer getArimaxP3() {
    return this.arimaxP3;
  }

  public void setArimaxP3(Integer arimaxP3) {
    this.arimaxP3 = arimaxP3;
  }

  public Integer getArimaxP4() {
    return this.arimaxP4;
  }

  public void setArimaxP4(Integer arimaxP4) {
    this.arimaxP4 = arimaxP4;
  }

  public Integer getArimaxQ1() {
    return this.arimaxQ1;
  }

  public void setArimaxQ1(Integer arimaxQ1) {
    this.arimaxQ1 = arimaxQ1;
  }

  public Integer getArimaxQ2() {
    return this.arimaxQ2;
  }

  public void setArimaxQ2(Integer arimaxQ2) {
    this.arimaxQ2 = arimaxQ2;
  }

  public Integer getArimaxQ3() {
    return this.arimaxQ3;
  }

  public void setArimaxQ3(Integer arimaxQ3) {
    this.arimaxQ3 = arimaxQ3;
  }

  public Integer getArimaxQ4() {
    return this.arimaxQ4;
  }

  public void setArimaxQ4(Integer arimaxQ4) {
    this.arimaxQ4 = arimaxQ4;
  }

  public Integer getNumerator1() {
    return this.numerator1;
  }

  public void setNumerator1(Integer numerator1) {
    this.numerator1 = numerator1;
  }

  public Integer getNumerator2() {
    return this.numerator2;
  }

  public void setNumerator2(Integer numerator2) {
    this.numerator2 = numerator2;
  }

  public Integer getDenominator1() {
    return this.denominator1;
  }

  public void setDenominator1(Integer denominator1) {
    this.denominator1 = denominator1;
  }

  public Integer getDenominator2() {
    return this.denominator2;
  }

  public void setDenominator2(Integer denominator2) {
    this.denominator2 = denominator2;
  }

  public Integer getArimaxCriterion() {
    return this.arimaxCriterion;
  }

  public void setArimaxCriterion(Integer arimaxCriterion) {
    this.arimaxCriterion = arimaxCriterion;
  }

  /**
   * Returns the stored Double reference, which is null if never set.
   */
  public Double getArimaxSignificanceLevel() {
    return this.arimaxSignificanceLevel;
  }

  public void setArimaxSignificanceLevel(Double arimaxSignificanceLevel) {
    this.arimaxSignificanceLevel = arimaxSignificanceLevel;
  }

  public Integer getArimaxEstimationMethod() {
    return this.arimaxEstimationMethod;
  }

  public void setArimaxEstimationMethod(Integer arimaxEstimationMethod) {
    this.arimaxEstimationMethod = arimaxEstimationMethod;
  }

  public Integer getArimaxIdentificationOrder() {
    return this.arimaxIdentificationOrder;
  }

  public void setArimaxIdentificationOrder(Integer arimaxIdentificationOrder) {
    this.arimaxIdentificationOrder = arimaxIdentificationOrder;
  }

  public Integer getIncludeConstant() {
    return this.includeConstant;
  }

  public void setIncludeConstant(Integer includeConstant) {
    this.includeConstant = includeConstant;
  }

  public Integer getDetectOutliersIndecator() {
    return this.detectOutliersIndecator;
  }

  public void setDetectOutliersIndecator(Integer detectOutliersIndecator) {
    this.detectOutliersIndecator = detectOutliersIndecator;
  }

  public Integer getMaximumOutliersNumber() {
    return this.maximumOutliersNumber;
  }

  public void setMaximumOutliersNumber(Integer maximumOutliersNumber) {
    this.maximumOutliersNumber = maximumOutliersNumber;
  }

  public Double getOutlierSignificanceLevel() {
    return this.outlierSignificanceLevel;
  }

  public void setOutlierSignificanceLevel(Double outlierSignificanceLevel) {
    this.outlierSignificanceLevel = outlierSignificanceLevel;
  }

  public Integer getMaxPercentageForOutliers() {
    return this.maxPercentageForOutliers;
  }

  public void setMaxPercentageForOutliers(Integer maxPercentageForOutliers) {
    this.maxPercentageForOutliers = maxPercentageForOutliers;
  }

  public Integer getIncludeESMIndecator() {
    return this.includeESMIndecator;
  }

  public void setIncludeESMIndecator(Integer includeESMIndecator) {
    this.includeESMIndecator = includeESMIndecator;
  }

  public Integer getEsmMethod() {
    return this.esmMethod;
  }

  public void setEsmMethod(Integer esmMethod) {
    this.esmMethod = esmMethod;
  }

  public Integer getIncludeUCMIndecator() {
    return this.includeUCMIndecator;
  }

  public void setIncludeUCMIndecator(Integer includeUCMIndecator) {
    this.includeUCMIndecator = includeUCMIndecator;
  }

  public Integer getUcmComponentsCode() {
    return this.ucmComponentsCode;
  }

  public void setUcmComponentsCode(Integer ucmComponentsCode) {
    this.ucmComponentsCode = ucmComponentsCode;
  }

  public Double getUcmSignificanceLevel() {
    return this.ucmSignificanceLevel;
  }

  public void setUcmSignificanceLevel(Double ucmSignificanceLevel) {
    this.ucmSignificanceLevel = ucmSignificanceLevel;
  }

  public Integer getTrendDiff() {
    return this.trendDiff;
  }

  public void setTrendDiff(Integer trendDiff) {
    this.trendDiff = trendDiff;
  }

  public Integer getTrendDiffValue() {
    return this.trendDiffValue;
  }

  public void setTrendDiffValue(Integer trendDiffValue) {
    this.trendDiffValue = trendDiffValue;
  }

  public Integer getTrendSDiff() {
    return this.trendSDiff;
  }

  public void setTrendSDiff(Integer trendSDiff) {
    this.trendSDiff = trendSDiff;
  }

  public Integer getTrendSDiffValue() {
    return this.trendSDiffValue;
  }

  public void setTrendSDiffValue(Integer trendSDiffValue) {
    this.trendSDiffValue = trendSDiffValue;
  }

  public Integer getDiagnoseIndependentVarsSeparatelyIndecator() {
    return this.diagnoseIndependentVarsSeparatelyIndecator;
  }

  public void setDiagnoseIndependentVarsSeparatelyIndecator(Integer diagnoseIndependentVarsSeparatelyIndecator) {
    this.diagnoseIndependentVarsSeparatelyIndecator = diagnoseIndependentVarsSeparatelyIndecator;
  }

  public Integer getNoDiagnoseIndecator() {
    return this.noDiagnoseIndecator;
  }

  public void setNoDiagnoseIndecator(Integer noDiagnoseIndecator) {
    this.noDiagnoseIndecator = noDiagnoseIndecator;
  }

  public Integer getDiagnoseIndependentVarsSeparatelyCode() {
    return this.diagnoseIndependentVarsSeparatelyCode;
  }

  public void setDiagnoseIndependentVarsSeparatelyCode(Integer diagnoseIndependentVarsSeparatelyCode) {
    this.diagnoseIndependentVarsSeparatelyCode = diagnoseIndependentVarsSeparatelyCode;
  }

  public Integer getIntermittencyTest() {
    return this.intermittencyTest;
  }

  public void setIntermittencyTest(Integer intermittencyTest) {
    this.intermittencyTest = intermittencyTest;
  }

  public Integer getSeasonality() {
    return this.seasonality;
  }

  public void setSeasonality(Integer seasonality) {
    this.seasonality = seasonality;
  }

  public Integer getPerformSeasonalityTestIndecator() {
    return this.performSeasonalityTestIndecator;
  }

  public void setPerformSeasonalityTestIndecator(Integer performSeasonalityTestIndecator) {
    this.performSeasonalityTestIndecator = performSeasonalityTestIndecator;
  }

  public Double getSeasonalityTestSignificanceLevel() {
    return this.seasonalityTestSignificanceLevel;
  }

  public void setSeasonalityTestSignificanceLevel(Double seasonalityTestSignificanceLevel) {
    this.seasonalityTestSignificanceLevel = seasonalityTestSignificanceLevel;
  }

  public Integer getHoldOut() {
    return this.holdOut;
  }

  public void setHoldOut(Integer holdOut) {
    this.holdOut = holdOut;
  }

  public Integer getHoldOutPercentage() {
    return this.holdOutPercentage;
  }

  public void setHoldOutPercentage(Integer holdOutPercentage) {
    this.holdOutPercentage = holdOutPercentage;
  }

  public Integer getMinimumObservationsForTrend() {
    return this.minimumObservationsForTrend;
  }

  public void setMinimumObservationsForTrend(Integer minimumObservationsForTrend) {
    this.minimumObservationsForTrend = minimumObservationsForTrend;
  }

  public Integer getMinimumObservationsForSeasonalityTest() {
    return this.minimumObservationsForSeasonalityTest;
  }

  public void setMinimumObservationsForSeasonalityTest(Integer minimumObservationsForSeasonalityTest) {
    this.minimumObservationsForSeasonalityTest = minimumObservationsForSeasonalityTest;
  }

  public Integer getMinimumObservationsForNonMeanModel() {
    return this.minimumObservationsForNonMeanModel;
  }

  public void setMinimumObservationsForNonMeanModel(Integer minimumObservationsForNonMeanModel) {
    this.minimumObservationsForNonMeanModel = minimumObservationsForNonMeanModel;
  }

  public Integer getHpfCriterion() {
    return this.hpfCriterion;
  }

  public void setHpfCriterion(Integer hpfCriterion) {
    this.hpfCriterion = hpfCriterion;
  }

  public Integer getTransformType() {
    return this.transformType;
  }

  public void setTransformType(Integer transformType) {
    this.transformType = transformType;
  }

  public Double getTransformBoxcoxValue() {
    return this.transformBoxcoxValue;
  }

  public void setTransformBoxcoxValue(Double transformBoxcoxValue) {
    this.transformBoxcoxValue = transformBoxcoxValue;
  }

  public Integer getTransformTransOpt() {
    return this.transformTransOpt;
  }

  public void setTransformTransOpt(Integer transformTransOpt) {
    this.transformTransOpt = transformTransOpt;
  }

  public Double getTransformSignificanceLevel() {
    return this.transformSignificanceLevel;
  }

  public void setTransformSignificanceLevel(Double transformSignificanceLevel) {
    this.transformSignificanceLevel = transformSignificanceLevel;
  }

  /**
   * Returns the same Date instance held in the field, so mutating the result changes this object's
   * start date.
   */
  public Date getHpfStartDate() {
    return this.hpfStartDate;
  }

  /**
   * Stores the caller's Date instance without copying it; passing null clears the start date.
   */
  public void setHpfStartDate(Date hpfStartDate) {
    this.hpfStartDate = hpfStartDate;
  }
  
  /**
   * The end date is shared the same way: the returned Date is the stored one.
   */
  public Date getHpfEndDate() {
      return this.hpfEndDate;
  }

  public void setHpfEndDate(Date hpfEndDate) {
    this.hpfEndDate = hpfEndDate;
  }

  public Integer getIncludeCombineModelIndecator() {
    return this.includeCombineModelIndecator;
  }

  public void setIncludeCombineModelIndecator(Integer includeCombineModelIndecator) {
    this.includeCombineModelIndecator = includeCombineModelIndecator;
  }

  public Integer getCombinationMethod() {
    return this.combinationMethod;
  }

  public void setCombinationMethod(Integer combinationMethod) {
    this.combinationMethod = combinationMethod;
  }

  public Integer getUseEncompassingIndecator() {
    return this.useEncompassingIndecator;
  }

  public void setUseEncompassingIndecator(Integer useEncompassingIndecator) {
    this.useEncompassingIndecator = useEncompassingIndecator;
  }

  public Integer getEncompassingTest() {
    return this.encompassingTest;
  }

  public void setEncompassingTest(Integer encompassingTest) {
    this.encompassingTest = encompassingTest;
  }

  public Double getEncompassingSignificanceLevel() {
    return this.encompassingSignificanceLevel;
  }

  public void setEncompassingSignificanceLevel(Double encompassingSignificanceLevel) {
    this.encompassingSignificanceLevel = encompassingSignificanceLevel;
  }

  public Integer getRankCriterion() {
    return this.rankCriterion;
  }

  public void setRankCriterion(Integer rankCriterion) {
    this.rankCriterion = rankCriterion;
  }

  public Integer getMissingValuesTreatment() {
    return this.missingValuesTreatment;
  }

  public void setMissingValuesTreatment(Integer missingValuesTreatment) {
    this.missingValuesTreatment = missingValuesTreatment;
  }

  public Integer getComputePredictionErrorCode() {
    return this.computePredictionErrorCode;
  }

  public void setComputePredictionErrorCode(Integer computePredictionErrorCode) {
    this.computePredictionErrorCode = computePredictionErrorCode;
  }

  public Integer getUseMissingForecastValuesInHorizonIndecator() {
    return this.useMissingForecastValuesInHorizonIndecator;
  }

  public void setUseMissingForecastValuesInHorizonIndecator(Integer useMissingForecastValuesInHorizonIndecator) {
    this.useMissingForecastValuesInHorizonIndecator = useMissingForecastValuesInHorizonIndecator;
  }

  /**
   * The percentage is returned even when the matching horizon flag is null or off; callers decide
   * which field governs.
   */
  public Integer getUseMissingForecastValuesInHorizonPercentage() {
    return this.useMissingForecastValuesInHorizonPercentage;
  }

  public void setUseMissingForecastValuesInHorizonPercentage(Integer useMissingForecastValuesInHorizonPercentage) {
    this.useMissingForecastValuesInHorizonPercentage = useMissingForecastValuesInHorizonPercentage;
  }

  public Integer getUseMissingForecastValuesInEstimationRegionIndecator() {
      return this.useMissingForecastValuesInEstimationRegionIndecator;
  }

  public void setUseMissingForecastValuesInEstimationRegionIndecator(Integer useMissingForecastValuesInEstimationRegionIndecator) {
    this.useMissingForecastValuesInEstimationRegionIndecator = useMissingForecastValuesInEstimationRegionIndecator;
  }

  public Integer getUseMissingForecastValuesInEstimationRegionPercentage() {
      return this.useMissingForecastValuesInEstimationRegionPercentage;
  }

  public void setUseMissingForecastValuesInEstimationRegionPercentage(Integer useMissingForecastValuesInEstimationRegionPercentage) {
    this.useMissingForecastValuesInEstimationRegionPercentage = useMissingForecastValuesInEstimationRegionPercentage;
  }

  public Double getAlpha() {
      return this.alpha;
  }

  public void setAlpha(Double alpha) {
    this.alpha = alpha;
  }

  public Integer getLead() {
      return this.lead;
  }

  public void setLead(Integer lead) {
    this.lead = lead;
  }
}
