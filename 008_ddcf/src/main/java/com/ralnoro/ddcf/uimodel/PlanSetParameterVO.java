/*
 * Holds one plan's forecasting parameter settings as a mutable bean with a plain getter and setter
 * per field, and turns them into two other forms. getEntity builds a new PlanSetParameter from the
 * current values and turns the two DDFDateTimeVO dates into their getJavaDate result, leaving null
 * dates null. toTimeSeriesParameterVO builds a new PlanTimeSeriesSetParameterVO with the same
 * values plus a caller-given mixedHierarchyNumber, and passes the date objects across unconverted.
 * Neither conversion validates or defaults anything, so whatever the setters stored, nulls
 * included, is what the targets receive, and setters must run before a conversion for their values
 * to reach it.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.PlanSetParameter;

public class PlanSetParameterVO
{
	   /**
	    * A primitive long, so it reads 0 until setPlanId is called; both conversions copy it as
	    * is, so an unset VO yields a target whose plan id is 0 rather than a missing value.
	    */
	   private long planId;

	   /**
	    * Unlike the other settings this is a primitive int, so it can never be null and starts at
	    * 0.
	    */
	   private int  editParameterIndecator;

	   private Integer includeArimaxIndecator; // yes/No for arimax elements.
	   /**
	    * The four P slots here and the four Q slots below are independent nullable Integers;
	    * nothing ties their values to includeArimaxIndecator, so both conversions pass them
	    * through even when that indicator is null.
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
	    * Numerators and denominators are separate nullable Integers with no check between them; a
	    * denominator of 0 or null is passed on unchanged by both conversions.
	    */
	   private Integer numerator1;
	   private Integer numerator2;
	   private Integer denominator1;
	   private Integer denominator2;

	   /**
	    * The criterion, estimation method and identification order are integer codes whose meaning
	    * is not fixed in this class; the significance level is a nullable Double with no range
	    * check, so 0, negative or above-1 values pass straight through.
	    */
	   private Integer arimaxCriterion;
	   private Double  arimaxSignificanceLevel;
	   private Integer arimaxEstimationMethod;
	   private Integer arimaxIdentificationOrder;
	   private Integer includeConstant;

	   /**
	    * The count limit and percentage limit are independent Integers and the significance level
	    * a Double; none is checked against detectOutliersIndecator, so they reach the targets
	    * whether or not that indicator is set.
	    */
	   private Integer detectOutliersIndecator;
	   private Integer maximumOutliersNumber;
	   private Double outlierSignificanceLevel;
	   private Integer maxPercentageForOutliers;

	   /**
	    * The model groups each have an include indicator followed by their own settings, and those
	    * settings are stored and copied whatever the indicator holds.
	    */
	   private Integer includeESMIndecator;
	   private Integer esmMethod;

	   private Integer includeUCMIndecator;

	   private Integer ucmComponentsCode;

	   private Double ucmSignificanceLevel;

	   /**
	    * Trend differencing comes in selector and value pairs, stored as given, so a value can be
	    * present while its selector is null or the reverse.
	    */
	   private Integer trendDiff;
	   private Integer trendDiffValue;
	   private Integer trendSDiff;
	   private Integer trendSDiffValue;

	   /**
	    * The indicator and the code are two separate nullable fields; setting one leaves the other
	    * unchanged.
	    */
	   private Integer diagnoseIndependentVarsSeparatelyIndecator;
	   private Integer diagnoseIndependentVarsSeparatelyCode;

	   /**
	    * These four settings are stored independently; performSeasonalityTestIndecator does not
	    * guard seasonalityTestSignificanceLevel in this class.
	    */
	   private Integer  intermittencyTest;
	   private Integer  seasonality;
	   private Integer  performSeasonalityTestIndecator;
	   private Double  seasonalityTestSignificanceLevel;

	   /**
	    * Neither field is derived from the other, and the percentage is not checked against 0 to
	    * 100, so a value of 150 is copied unchanged.
	    */
	   private Integer  holdOut;
	   private Integer  holdOutPercentage;

	   /**
	    * Three minimum counts with no ordering or non-negative rule between them.
	    */
	   private Integer  minimumObservationsForTrend;
	   private Integer  minimumObservationsForSeasonalityTest;
	   private Integer  minimumObservationsForNonMeanModel;

	   private Integer hpfCriterion;

	   /**
	    * The type and option are Integer codes and the two values Doubles, all nullable and
	    * unchecked.
	    */
	   private Integer transformType;
	   private Double transformBoxcoxValue;
	   private Integer transformTransOpt;
	   private Double transformSignificanceLevel;

	   /**
	    * Kept as DDFDateTimeVO objects; getEntity converts them with getJavaDate while
	    * toTimeSeriesParameterVO hands the objects themselves to the target, and no rule here
	    * requires the start to precede the end.
	    */
	   private DDFDateTimeVO  hpfStartDate;
	   private DDFDateTimeVO hpfEndDate;

		/**
		 * Combination and encompassing settings, each nullable; the encompassing test and its
		 * significance level are copied even when useEncompassingIndecator is null.
		 */
		private Integer includeCombineModelIndecator;
		private Integer combinationMethod;
		private Integer useEncompassingIndecator;
		private Integer encompassingTest;

		private Double encompassingSignificanceLevel;

		private Integer rankCriterion;

		// System.Start
		private Integer missingValuesTreatment;
		/**
		 * The fields between the System markers are copied by both conversions like the rest; the
		 * two percentages are Integers, so a fractional percentage cannot be held.
		 */
		private Integer computePredictionErrorCode;
		private Integer useMissingForecastValuesInHorizonIndecator;
		private Integer useMissingForecastValuesInHorizonPercentage;

		private Integer useMissingForecastValuesInEstimationRegionIndecator;
		private Integer useMissingForecastValuesInEstimationRegionPercentage;
		/**
		 * Neither alpha nor lead has a default, so an unset VO passes null for both to either
		 * target.
		 */
		private Double alpha;
		private Integer lead;
		//System.End

	   // getters and setters

	public long getPlanId() {
		return planId;
	}

	public void setPlanId(long planId) {
		this.planId = planId;
	}

	/**
	 * Returns 0 when the setter was never called, because the field is a primitive.
	 */
	public int getEditParameterIndecator() {
		return editParameterIndecator;
	}

	/**
	 * Takes a primitive int, so passing a null Integer here throws NullPointerException during
	 * unboxing before the field is touched.
	 */
	public void setEditParameterIndecator(int editParameterIndecator) {
		this.editParameterIndecator = editParameterIndecator;
	}

	/**
	 * Returns null rather than a default when unset, as do the other Integer and Double getters.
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


	/**
	 * Accepts null, which clears the slot; both conversions then pass that null on.
	 */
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

	/**
	 * Returns the stored reference itself, not a copy, so a change made through it is seen by
	 * later conversions.
	 */
	public DDFDateTimeVO getHpfStartDate() {
		return hpfStartDate;
	}

	/**
	 * Stores the reference as given; null is allowed and makes getEntity pass a null start date.
	 */
	public void setHpfStartDate(DDFDateTimeVO hpfStartDate) {
		this.hpfStartDate = hpfStartDate;
	}

	public DDFDateTimeVO getHpfEndDate() {
		return hpfEndDate;
	}

	/**
	 * Null is allowed here too, and it is handled apart from the start date, so one date can be
	 * set without the other.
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

	public void setAlpha(Double alpha) {
		this.alpha = alpha;
	}

	/**
	 * Copied to both targets unchanged; no default horizon is supplied when it is null.
	 */
	public Integer getLead() {
		return lead;
	}

	public void setLead(Integer lead) {
		this.lead = lead;
	}

	   /**
	    * Builds a new PlanSetParameter on each call and fills it with one setter call per field,
	    * so two calls give two separate entities with equal values. Integer and Double fields go
	    * across as they are, null included. The only conversion is for the two dates, which are
	    * unwrapped to their getJavaDate value. It only reads this object, so calling it leaves the
	    * VO unchanged.
	    */
	   public PlanSetParameter getEntity()
	   {
	       PlanSetParameter entity = new PlanSetParameter();

	       // Set common fields
			entity.setAlpha(this.alpha);
			entity.setArimaxCriterion(this.arimaxCriterion);
			entity.setArimaxEstimationMethod(this.arimaxEstimationMethod );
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
			entity.setCombinationMethod(this.combinationMethod );
			entity.setComputePredictionErrorCode(this.computePredictionErrorCode);
			entity.setDenominator1(this.denominator1);
			entity.setDenominator2(this.denominator2);
			entity.setDetectOutliersIndecator(this.detectOutliersIndecator);
			entity.setDiagnoseIndependentVarsSeparatelyCode(this.diagnoseIndependentVarsSeparatelyCode);
			entity.setDiagnoseIndependentVarsSeparatelyIndecator(this.diagnoseIndependentVarsSeparatelyIndecator);
			// The entity always receives a number here, 0 when the setter was never called,
			// because the source field is a primitive int.
			entity.setEditParameterIndecator(this.editParameterIndecator);
			entity.setEncompassingSignificanceLevel(this.encompassingSignificanceLevel );
			entity.setEncompassingTest(this.encompassingTest);
			entity.setEsmMethod(this.esmMethod);
			entity.setHoldOut(this.holdOut);
			entity.setHoldOutPercentage(this.holdOutPercentage);
			entity.setHpfCriterion(this.hpfCriterion);
			// The null check is needed because getJavaDate is called on the wrapper, and a null
			// end date would otherwise throw NullPointerException. Example: with hpfEndDate null
			// and hpfStartDate set, the entity gets a null end date and the start date's
			// getJavaDate value.
			entity.setHpfEndDate(this.hpfEndDate == null ? null :this.hpfEndDate.getJavaDate());
			// Same guard for the start date; the two dates are converted independently of each
			// other.
			entity.setHpfStartDate(this.hpfStartDate == null ? null :this.hpfStartDate.getJavaDate());
			entity.setIncludeArimaxIndecator(this.includeArimaxIndecator);
			entity.setIncludeCombineModelIndecator(this.includeCombineModelIndecator);
			entity.setIncludeConstant(this.includeConstant);
			entity.setIncludeESMIndecator(this.includeESMIndecator);
			entity.setIncludeUCMIndecator(this.includeUCMIndecator);
			entity.setIntermittencyTest(this.intermittencyTest );
			entity.setLead(this.lead);
			entity.setMaximumOutliersNumber(this.maximumOutliersNumber);
			entity.setMaxPercentageForOutliers(this.maxPercentageForOutliers);
			entity.setMinimumObservationsForNonMeanModel(this.minimumObservationsForNonMeanModel);
			entity.setMinimumObservationsForSeasonalityTest(this.minimumObservationsForSeasonalityTest );
			entity.setMinimumObservationsForTrend(this.minimumObservationsForTrend );
			entity.setMissingValuesTreatment(this.missingValuesTreatment);
			entity.setNumerator1(this.numerator1);
			entity.setNumerator2(this.numerator2);
			entity.setOutlierSignificanceLevel(this.outlierSignificanceLevel);
			entity.setPerformSeasonalityTestIndecator(this.performSeasonalityTestIndecator);
			// An unset VO gives the entity a plan id of 0, since planId is a primitive long.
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

	       // This VO keeps no reference to the returned entity, so later setter calls on the VO do
	       // not reach it.
	       return entity;
	   }

	   /**
	    * Builds a new PlanTimeSeriesSetParameterVO carrying this object's settings plus
	    * mixedHierarchyNumber, the only value not taken from a field. Calling it with 1 and then
	    * with 2 yields two separate objects that match in each copied setting and differ only in
	    * that number. Unlike getEntity, the dates are not unwrapped.
	    */
	   public PlanTimeSeriesSetParameterVO toTimeSeriesParameterVO(long mixedHierarchyNumber)
	   {
	       PlanTimeSeriesSetParameterVO timeSeriesVO = new PlanTimeSeriesSetParameterVO();

			timeSeriesVO.setAlpha(this.alpha);
			timeSeriesVO.setArimaxCriterion(this.arimaxCriterion);
			timeSeriesVO.setArimaxEstimationMethod(this.arimaxEstimationMethod);
			timeSeriesVO.setArimaxIdentificationOrder(this.arimaxIdentificationOrder);
			timeSeriesVO.setArimaxP1(this.arimaxP1);
			timeSeriesVO.setArimaxP2(this.arimaxP2);
			timeSeriesVO.setArimaxP3(this.arimaxP3);
			timeSeriesVO.setArimaxP4(this.arimaxP4);
			timeSeriesVO.setArimaxQ1(this.arimaxQ1);
			timeSeriesVO.setArimaxQ2(this.arimaxQ2);
			timeSeriesVO.setArimaxQ3(this.arimaxQ3);
			timeSeriesVO.setArimaxQ4(this.arimaxQ4);
			timeSeriesVO.setArimaxSignificanceLevel(this.arimaxSignificanceLevel);
			timeSeriesVO.setCombinationMethod(this.combinationMethod);
			timeSeriesVO.setComputePredictionErrorCode(this.computePredictionErrorCode);
			timeSeriesVO.setDenominator1(this.denominator1);
			timeSeriesVO.setDenominator2(this.denominator2);
			timeSeriesVO.setDetectOutliersIndecator(this.detectOutliersIndecator);
			timeSeriesVO.setDiagnoseIndependentVarsSeparatelyCode(this.diagnoseIndependentVarsSeparatelyCode);
			timeSeriesVO.setDiagnoseIndependentVarsSeparatelyIndecator(this.diagnoseIndependentVarsSeparatelyIndecator);
			timeSeriesVO.setEditParameterIndecator(this.editParameterIndecator);
			timeSeriesVO.setEncompassingSignificanceLevel(this.encompassingSignificanceLevel);
			timeSeriesVO.setEncompassingTest(this.encompassingTest);
			timeSeriesVO.setEsmMethod(this.esmMethod);
			timeSeriesVO.setHoldOut(this.holdOut);
			timeSeriesVO.setHoldOutPercentage(this.holdOutPercentage);
			timeSeriesVO.setHpfCriterion(this.hpfCriterion);
			// The DDFDateTimeVO is handed over as is, without the null guard or getJavaDate call
			// used in getEntity, so a null date simply stays null here.
			timeSeriesVO.setHpfEndDate(this.hpfEndDate);
			timeSeriesVO.setHpfStartDate(this.hpfStartDate);
			timeSeriesVO.setIncludeArimaxIndecator(this.includeArimaxIndecator);
			timeSeriesVO.setIncludeCombineModelIndecator(this.includeCombineModelIndecator);
			timeSeriesVO.setIncludeConstant(this.includeConstant);
			timeSeriesVO.setIncludeESMIndecator(this.includeESMIndecator);
			timeSeriesVO.setIncludeUCMIndecator(this.includeUCMIndecator);
			timeSeriesVO.setIntermittencyTest(this.intermittencyTest);
			timeSeriesVO.setLead(this.lead);
			timeSeriesVO.setMaximumOutliersNumber(this.maximumOutliersNumber);
			timeSeriesVO.setMaxPercentageForOutliers(this.maxPercentageForOutliers);
			timeSeriesVO.setMinimumObservationsForNonMeanModel(this.minimumObservationsForNonMeanModel);
			timeSeriesVO.setMinimumObservationsForSeasonalityTest(this.minimumObservationsForSeasonalityTest);
			timeSeriesVO.setMinimumObservationsForTrend(this.minimumObservationsForTrend);
			timeSeriesVO.setMissingValuesTreatment(this.missingValuesTreatment);
			// Set among the copied fields but independent of them; any long, including 0 or a
			// negative number, is passed through.
			timeSeriesVO.setMixedHierarchyNumber(mixedHierarchyNumber);
			timeSeriesVO.setNumerator1(this.numerator1);
			timeSeriesVO.setNumerator2(this.numerator2);
			timeSeriesVO.setOutlierSignificanceLevel(this.outlierSignificanceLevel);
			timeSeriesVO.setPerformSeasonalityTestIndecator(this.performSeasonalityTestIndecator);
			// 0 when setPlanId was never called, as in getEntity.
			timeSeriesVO.setPlanId(this.planId);
			timeSeriesVO.setRankCriterion(this.rankCriterion);
			timeSeriesVO.setSeasonality(this.seasonality);
			timeSeriesVO.setSeasonalityTestSignificanceLevel(this.seasonalityTestSignificanceLevel);
			timeSeriesVO.setTransformBoxcoxValue(this.transformBoxcoxValue);
			timeSeriesVO.setTransformSignificanceLevel(this.transformSignificanceLevel);
			timeSeriesVO.setTransformTransOpt(this.transformTransOpt);
			timeSeriesVO.setTransformType(this.transformType);
			timeSeriesVO.setTrendDiff(this.trendDiff);
			timeSeriesVO.setTrendDiffValue(this.trendDiffValue);
			timeSeriesVO.setTrendSDiff(this.trendSDiff);
			timeSeriesVO.setTrendSDiffValue(this.trendSDiffValue);
			timeSeriesVO.setUcmComponentsCode(this.ucmComponentsCode);
			timeSeriesVO.setUcmSignificanceLevel(this.ucmSignificanceLevel);
			timeSeriesVO.setUseEncompassingIndecator(this.useEncompassingIndecator);
			timeSeriesVO.setUseMissingForecastValuesInEstimationRegionIndecator(this.useMissingForecastValuesInEstimationRegionIndecator);
			timeSeriesVO.setUseMissingForecastValuesInEstimationRegionPercentage(this.useMissingForecastValuesInEstimationRegionPercentage);
			timeSeriesVO.setUseMissingForecastValuesInHorizonIndecator(this.useMissingForecastValuesInHorizonIndecator);
			timeSeriesVO.setUseMissingForecastValuesInHorizonPercentage(this.useMissingForecastValuesInHorizonPercentage);

	       // The returned object is new on each call and is not kept by this VO.
	       return timeSeriesVO;
	   }

}
