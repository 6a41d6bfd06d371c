/*
 * Collects forecasting-model parameters from one or more sources and records, per parameter,
 * whether those sources disagreed. Each nullable parameter is paired with a boolean conflict flag.
 * Its setter keeps the first non-null value and sets the flag once any later value differs from
 * it. copyFrom feeds every value field of another instance through those setters, so calling it
 * repeatedly on a fresh instance merges several parameter sets into one. getEntity then turns the
 * kept values into a persistence entity, converting the two date fields. The plan id, hierarchy
 * number and edit indicator are plain primitives that are overwritten and never checked for
 * conflicts.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.PlanTimeSeriesSetParameter;

/**
 * Intended lifecycle as the code supports it: create an empty instance, merge sources through
 * copyFrom or the individual setters, read values and the is...Conflict flags, and call getEntity
 * when needed. The class has no method that clears a kept value or a conflict flag. Merging a new
 * group of sources therefore needs a new instance, not a reused one.
 */
public class PlanTimeSeriesSetParameterVO {
	/**
	 * Primitive, so it starts at 0 and holds no "unset" state. Its setter overwrites without
	 * comparing, so when several sources are merged the last one's plan id is what remains.
	 */
	private long planId;
	/**
	 * Like planId, this is a primitive with plain overwrite semantics and no conflict flag.
	 * Merging sources that belong to different hierarchies leaves the last source's number here
	 * and gives no sign that the sources differed.
	 */
	private long mixedHierarchyNumber;
	/**
	 * Also an untracked primitive, defaulting to 0. Unlike the Integer "Indecator" fields below, a
	 * differing value from a later source silently replaces the earlier one instead of raising a
	 * flag.
	 */
	private int editParameterIndecator;

	/**
	 * A null field means no non-null value has been received yet. This is the state the setter
	 * tests before deciding between keeping the new value and comparing against the kept one.
	 */
	private Integer includeArimaxIndecator;
	/**
	 * Starts false. Only the matching value setter can turn it true, and no shown code turns it
	 * back to false, because the boolean setter for this flag has an empty body.
	 */
	private boolean includeArimaxIndecatorConflict;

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
	 * Double parameters are compared with Double.equals, which compares exact bit patterns with no
	 * tolerance. 0.0 against -0.0 therefore raises a conflict, two NaN values do not, and two
	 * results that print alike but differ in the last bit do.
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
	 * The two date parameters are held as DDFDateTimeVO objects and compared through that class's
	 * equals method. Whether two separately built objects for the same moment count as equal
	 * depends on how that class defines equals.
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

	/**
	 * Compared bit-for-bit like the other Double parameters, so the same rounding caveats apply
	 * when sources compute alpha differently.
	 */
	private Double alpha;
	private boolean alphaConflict;

	/**
	 * Last parameter in the value list. copyFrom and getEntity both name each field explicitly, so
	 * a parameter added here also has to be added to both methods by hand.
	 */
	private Integer lead;
	private boolean leadConflict;

	public long getPlanId() {
		return planId;
	}

	/**
	 * Unconditional overwrite, unlike the parameter setters. Example: copyFrom(A) with planId 7,
	 * then copyFrom(B) with planId 9, leaves 9 and no flag.
	 */
	public void setPlanId(long planId) {
		this.planId = planId;
	}

	public long getMixedHierarchyNumber() {
		return mixedHierarchyNumber;
	}

	/**
	 * Overwrites directly. Callers that merge sources must make sure those sources share this
	 * number themselves, since nothing here compares it.
	 */
	public void setMixedHierarchyNumber(long mixedHierarchyNumber) {
		this.mixedHierarchyNumber = mixedHierarchyNumber;
	}

	public int getEditParameterIndecator() {
		return editParameterIndecator;
	}

	/**
	 * Plain assignment with no conflict tracking. The int cannot be null, so there is no
	 * first-value rule for it.
	 */
	public void setEditParameterIndecator(int editParameterIndecator) {
		this.editParameterIndecator = editParameterIndecator;
	}

	/**
	 * Returns the first non-null value kept, even when a later source disagreed. The matching
	 * conflict getter is the only way to tell whether this value was disputed.
	 */
	public Integer getIncludeArimaxIndecator() {
		return includeArimaxIndecator;
	}

	// Parameter setters keep the first value set and flag a conflict when a later value differs.
	public void setIncludeArimaxIndecator(Integer includeArimaxIndecator) {
		// A null argument is also assigned here, which leaves the field null. The next non-null
		// value is then taken as the first one, with no conflict, so a source that lacks the value
		// does not count as disagreeing as long as it comes first.
		if (this.includeArimaxIndecator == null) {
			this.includeArimaxIndecator = includeArimaxIndecator;
		} else {
			// The OR keeps the flag sticky. Sequence 1, 1, 0, 1: the first call keeps 1, the
			// second compares equal and leaves the flag false, the third differs and sets it true,
			// and the fourth compares equal but cannot clear it. The final state is value 1 with
			// the flag true.
			this.includeArimaxIndecatorConflict = this.includeArimaxIndecatorConflict
					|| !this.includeArimaxIndecator.equals(includeArimaxIndecator);
		}
	}

	/**
	 * Returns the kept value without consulting the conflict flag, so callers get 1 or null even
	 * when sources disagreed.
	 */
	public Integer getArimaxP1() {
		return arimaxP1;
	}

	/**
	 * Null handling depends on order. Passing 2 then null keeps 2 and flags a conflict, because
	 * 2.equals(null) is false. Passing null then 2 keeps 2 with no conflict, because the null call
	 * only assigned null to an already-null field.
	 */
	public void setArimaxP1(Integer arimaxP1) {
		if (this.arimaxP1 == null) {
			this.arimaxP1 = arimaxP1;
		} else {
			// The comparison uses equals rather than ==. Two separately boxed Integers outside the
			// small cached range, such as 1000 and 1000, can be different objects yet equal
			// values, so no conflict is raised.
			this.arimaxP1Conflict = this.arimaxP1Conflict || !this.arimaxP1.equals(arimaxP1);
		}
	}

	public Integer getArimaxP2() {
		return arimaxP2;
	}

	/**
	 * Calling this repeatedly with the same value is harmless. Each call after the first compares
	 * equal and leaves both the value and the flag unchanged.
	 */
	public void setArimaxP2(Integer arimaxP2) {
		if (this.arimaxP2 == null) {
			this.arimaxP2 = arimaxP2;
		} else {
			this.arimaxP2Conflict = this.arimaxP2Conflict || !this.arimaxP2.equals(arimaxP2);
		}
	}

	public Integer getArimaxP3() {
		return arimaxP3;
	}

	public void setArimaxP3(Integer arimaxP3) {
		if (this.arimaxP3 == null) {
			this.arimaxP3 = arimaxP3;
		} else {
			this.arimaxP3Conflict = this.arimaxP3Conflict || !this.arimaxP3.equals(arimaxP3);
		}
	}

	public Integer getArimaxP4() {
		return arimaxP4;
	}

	/**
	 * The comparison calls equals on the kept field, not on the argument. The field is known to be
	 * non-null in this branch, so a null argument cannot cause a NullPointerException.
	 */
	public void setArimaxP4(Integer arimaxP4) {
		if (this.arimaxP4 == null) {
			this.arimaxP4 = arimaxP4;
		} else {
			this.arimaxP4Conflict = this.arimaxP4Conflict || !this.arimaxP4.equals(arimaxP4);
		}
	}

	public Integer getArimaxQ1() {
		return arimaxQ1;
	}

	/**
	 * Which value is kept depends on call order. Merging a source with 3 and then one with 5 keeps
	 * 3, while the reverse order keeps 5. In both cases the conflict flag ends true, so the flag
	 * is order-independent even though the kept value is not.
	 */
	public void setArimaxQ1(Integer arimaxQ1) {
		if (this.arimaxQ1 == null) {
			this.arimaxQ1 = arimaxQ1;
		} else {
			this.arimaxQ1Conflict = this.arimaxQ1Conflict || !this.arimaxQ1.equals(arimaxQ1);
		}
	}

	public Integer getArimaxQ2() {
		return arimaxQ2;
	}

	public void setArimaxQ2(Integer arimaxQ2) {
		if (this.arimaxQ2 == null) {
			this.arimaxQ2 = arimaxQ2;
		} else {
			this.arimaxQ2Conflict = this.arimaxQ2Conflict || !this.arimaxQ2.equals(arimaxQ2);
		}
	}

	public Integer getArimaxQ3() {
		return arimaxQ3;
	}

	public void setArimaxQ3(Integer arimaxQ3) {
		if (this.arimaxQ3 == null) {
			this.arimaxQ3 = arimaxQ3;
		} else {
			this.arimaxQ3Conflict = this.arimaxQ3Conflict || !this.arimaxQ3.equals(arimaxQ3);
		}
	}

	public Integer getArimaxQ4() {
		return arimaxQ4;
	}

	public void setArimaxQ4(Integer arimaxQ4) {
		if (this.arimaxQ4 == null) {
			this.arimaxQ4 = arimaxQ4;
		} else {
			this.arimaxQ4Conflict = this.arimaxQ4Conflict || !this.arimaxQ4.equals(arimaxQ4);
		}
	}

	public Integer getNumerator1() {
		return numerator1;
	}

	/**
	 * A reused instance keeps whatever it held. A value from an earlier merge blocks every later
	 * value and turns any difference into a conflict, which is why each new merge needs a fresh
	 * object.
	 */
	public void setNumerator1(Integer numerator1) {
		if (this.numerator1 == null) {
			this.numerator1 = numerator1;
		} else {
			this.numerator1Conflict = this.numerator1Conflict || !this.numerator1.equals(numerator1);
		}
	}

	public Integer getNumerator2() {
		return numerator2;
	}

	public void setNumerator2(Integer numerator2) {
		if (this.numerator2 == null) {
			this.numerator2 = numerator2;
		} else {
			this.numerator2Conflict = this.numerator2Conflict || !this.numerator2.equals(numerator2);
		}
	}

	public Integer getDenominator1() {
		return denominator1;
	}

	/**
	 * Numerator and denominator parameters are tracked independently. A conflict on denominator1
	 * says nothing about numerator1, and no cross-field check is made.
	 */
	public void setDenominator1(Integer denominator1) {
		if (this.denominator1 == null) {
			this.denominator1 = denominator1;
		} else {
			this.denominator1Conflict = this.denominator1Conflict || !this.denominator1.equals(denominator1);
		}
	}

	public Integer getDenominator2() {
		return denominator2;
	}

	public void setDenominator2(Integer denominator2) {
		if (this.denominator2 == null) {
			this.denominator2 = denominator2;
		} else {
			this.denominator2Conflict = this.denominator2Conflict || !this.denominator2.equals(denominator2);
		}
	}

	public Integer getArimaxCriterion() {
		return arimaxCriterion;
	}

	public void setArimaxCriterion(Integer arimaxCriterion) {
		if (this.arimaxCriterion == null) {
			this.arimaxCriterion = arimaxCriterion;
		} else {
			this.arimaxCriterionConflict = this.arimaxCriterionConflict || !this.arimaxCriterion.equals(arimaxCriterion);
		}
	}

	public Double getArimaxSignificanceLevel() {
		return arimaxSignificanceLevel;
	}

	/**
	 * There is no tolerance. If one source stores a rounded significance level and another stores
	 * the unrounded one, the two doubles differ and the conflict flag is set even when the levels
	 * look identical on screen.
	 */
	public void setArimaxSignificanceLevel(Double arimaxSignificanceLevel) {
		if (this.arimaxSignificanceLevel == null) {
			this.arimaxSignificanceLevel = arimaxSignificanceLevel;
		} else {
			this.arimaxSignificanceLevelConflict = this.arimaxSignificanceLevelConflict
					|| !this.arimaxSignificanceLevel.equals(arimaxSignificanceLevel);
		}
	}

	public Integer getArimaxEstimationMethod() {
		return arimaxEstimationMethod;
	}

	/**
	 * Integer codes are compared by value only. Whether two different codes mean the same setting
	 * elsewhere is not known here, so any numeric difference counts as a conflict.
	 */
	public void setArimaxEstimationMethod(Integer arimaxEstimationMethod) {
		if (this.arimaxEstimationMethod == null) {
			this.arimaxEstimationMethod = arimaxEstimationMethod;
		} else {
			this.arimaxEstimationMethodConflict = this.arimaxEstimationMethodConflict
					|| !this.arimaxEstimationMethod.equals(arimaxEstimationMethod);
		}
	}

	public Integer getArimaxIdentificationOrder() {
		return arimaxIdentificationOrder;
	}

	public void setArimaxIdentificationOrder(Integer arimaxIdentificationOrder) {
		if (this.arimaxIdentificationOrder == null) {
			this.arimaxIdentificationOrder = arimaxIdentificationOrder;
		} else {
			this.arimaxIdentificationOrderConflict = this.arimaxIdentificationOrderConflict
					|| !this.arimaxIdentificationOrder.equals(arimaxIdentificationOrder);
		}
	}

	public Integer getIncludeConstant() {
		return includeConstant;
	}

	/**
	 * Same first-non-null rule. An instance that receives only null for this parameter ends with
	 * null here and a false flag, and getEntity then passes that null on.
	 */
	public void setIncludeConstant(Integer includeConstant) {
		if (this.includeConstant == null) {
			this.includeConstant = includeConstant;
		} else {
			this.includeConstantConflict = this.includeConstantConflict || !this.includeConstant.equals(includeConstant);
		}
	}

	public Integer getDetectOutliersIndecator() {
		return detectOutliersIndecator;
	}

	public void setDetectOutliersIndecator(Integer detectOutliersIndecator) {
		if (this.detectOutliersIndecator == null) {
			this.detectOutliersIndecator = detectOutliersIndecator;
		} else {
			this.detectOutliersIndecatorConflict = this.detectOutliersIndecatorConflict
					|| !this.detectOutliersIndecator.equals(detectOutliersIndecator);
		}
	}

	public Integer getMaximumOutliersNumber() {
		return maximumOutliersNumber;
	}

	/**
	 * A count of 0 is an ordinary kept value, not "unset". After 0 is kept, a later 5 raises a
	 * conflict, whereas a later 5 after only nulls would simply be kept.
	 */
	public void setMaximumOutliersNumber(Integer maximumOutliersNumber) {
		if (this.maximumOutliersNumber == null) {
			this.maximumOutliersNumber = maximumOutliersNumber;
		} else {
			this.maximumOutliersNumberConflict = this.maximumOutliersNumberConflict
					|| !this.maximumOutliersNumber.equals(maximumOutliersNumber);
		}
	}

	public Double getOutlierSignificanceLevel() {
		return outlierSignificanceLevel;
	}

	/**
	 * Compared with Double.equals. A source holding Double.NaN and another holding NaN do not
	 * conflict, while 0.0 and -0.0 do.
	 */
	public void setOutlierSignificanceLevel(Double outlierSignificanceLevel) {
		if (this.outlierSignificanceLevel == null) {
			this.outlierSignificanceLevel = outlierSignificanceLevel;
		} else {
			this.outlierSignificanceLevelConflict = this.outlierSignificanceLevelConflict
					|| !this.outlierSignificanceLevel.equals(outlierSignificanceLevel);
		}
	}

	public Integer getMaxPercentageForOutliers() {
		return maxPercentageForOutliers;
	}

	public void setMaxPercentageForOutliers(Integer maxPercentageForOutliers) {
		if (this.maxPercentageForOutliers == null) {
			this.maxPercentageForOutliers = maxPercentageForOutliers;
		} else {
			this.maxPercentageForOutliersConflict = this.maxPercentageForOutliersConflict
					|| !this.maxPercentageForOutliers.equals(maxPercentageForOutliers);
		}
	}

	public Integer getIncludeESMIndecator() {
		return includeESMIndecator;
	}

	/**
	 * Indicator fields are Integer, not boolean, so null, 0 and 1 are three distinct states. A
	 * source with null does not disagree with one holding 0 if it comes first, but does if it
	 * comes after.
	 */
	public void setIncludeESMIndecator(Integer includeESMIndecator) {
		if (this.includeESMIndecator == null) {
			this.includeESMIndecator = includeESMIndecator;
		} else {
			this.includeESMIndecatorConflict = this.includeESMIndecatorConflict
					|| !this.includeESMIndecator.equals(includeESMIndecator);
		}
	}

	public Integer getEsmMethod() {
		return esmMethod;
	}

	/**
	 * Tracked independently of includeESMIndecator. A method conflict is still recorded even when
	 * every source agrees that the ESM indicator is off.
	 */
	public void setEsmMethod(Integer esmMethod) {
		if (this.esmMethod == null) {
			this.esmMethod = esmMethod;
		} else {
			this.esmMethodConflict = this.esmMethodConflict || !this.esmMethod.equals(esmMethod);
		}
	}

	public Integer getIncludeUCMIndecator() {
		return includeUCMIndecator;
	}

	public void setIncludeUCMIndecator(Integer includeUCMIndecator) {
		if (this.includeUCMIndecator == null) {
			this.includeUCMIndecator = includeUCMIndecator;
		} else {
			this.includeUCMIndecatorConflict = this.includeUCMIndecatorConflict
					|| !this.includeUCMIndecator.equals(includeUCMIndecator);
		}
	}

	public Integer getUcmComponentsCode() {
		return ucmComponentsCode;
	}

	public void setUcmComponentsCode(Integer ucmComponentsCode) {
		if (this.ucmComponentsCode == null) {
			this.ucmComponentsCode = ucmComponentsCode;
		} else {
			this.ucmComponentsCodeConflict = this.ucmComponentsCodeConflict || !this.ucmComponentsCode.equals(ucmComponentsCode);
		}
	}

	public Double getUcmSignificanceLevel() {
		return ucmSignificanceLevel;
	}

	/**
	 * Bitwise Double comparison, like the other significance levels. Each level has its own flag,
	 * so a conflict here does not mark the ARIMAX or outlier levels.
	 */
	public void setUcmSignificanceLevel(Double ucmSignificanceLevel) {
		if (this.ucmSignificanceLevel == null) {
			this.ucmSignificanceLevel = ucmSignificanceLevel;
		} else {
			this.ucmSignificanceLevelConflict = this.ucmSignificanceLevelConflict
					|| !this.ucmSignificanceLevel.equals(ucmSignificanceLevel);
		}
	}

	public Integer getTrendDiff() {
		return trendDiff;
	}

	/**
	 * The difference flag and the difference value below are separate parameters with separate
	 * flags. The code does not require one to be set when the other is.
	 */
	public void setTrendDiff(Integer trendDiff) {
		if (this.trendDiff == null) {
			this.trendDiff = trendDiff;
		} else {
			this.trendDiffConflict = this.trendDiffConflict || !this.trendDiff.equals(trendDiff);
		}
	}

	public Integer getTrendDiffValue() {
		return trendDiffValue;
	}

	public void setTrendDiffValue(Integer trendDiffValue) {
		if (this.trendDiffValue == null) {
			this.trendDiffValue = trendDiffValue;
		} else {
			this.trendDiffValueConflict = this.trendDiffValueConflict || !this.trendDiffValue.equals(trendDiffValue);
		}
	}

	public Integer getTrendSDiff() {
		return trendSDiff;
	}

	public void setTrendSDiff(Integer trendSDiff) {
		if (this.trendSDiff == null) {
			this.trendSDiff = trendSDiff;
		} else {
			this.trendSDiffConflict = this.trendSDiffConflict || !this.trendSDiff.equals(trendSDiff);
		}
	}

	public Integer getTrendSDiffValue() {
		return trendSDiffValue;
	}

	/**
	 * Same pattern. The first non-null seasonal difference value wins, and any later differing
	 * value only raises the flag, never replacing the kept one.
	 */
	public void setTrendSDiffValue(Integer trendSDiffValue) {
		if (this.trendSDiffValue == null) {
			this.trendSDiffValue = trendSDiffValue;
		} else {
			this.trendSDiffValueConflict = this.trendSDiffValueConflict || !this.trendSDiffValue.equals(trendSDiffValue);
		}
	}

	public Integer getDiagnoseIndependentVarsSeparatelyIndecator() {
		return diagnoseIndependentVarsSeparatelyIndecator;
	}

	/**
	 * Long names do not change the rule: null first means take the value, otherwise compare with
	 * equals and OR the result into the sticky flag.
	 */
	public void setDiagnoseIndependentVarsSeparatelyIndecator(Integer diagnoseIndependentVarsSeparatelyIndecator) {
		if (this.diagnoseIndependentVarsSeparatelyIndecator == null) {
			this.diagnoseIndependentVarsSeparatelyIndecator = diagnoseIndependentVarsSeparatelyIndecator;
		} else {
			this.diagnoseIndependentVarsSeparatelyIndecatorConflict = this.diagnoseIndependentVarsSeparatelyIndecatorConflict
					|| !this.diagnoseIndependentVarsSeparatelyIndecator.equals(diagnoseIndependentVarsSeparatelyIndecator);
		}
	}

	public Integer getDiagnoseIndependentVarsSeparatelyCode() {
		return diagnoseIndependentVarsSeparatelyCode;
	}

	public void setDiagnoseIndependentVarsSeparatelyCode(Integer diagnoseIndependentVarsSeparatelyCode) {
		if (this.diagnoseIndependentVarsSeparatelyCode == null) {
			this.diagnoseIndependentVarsSeparatelyCode = diagnoseIndependentVarsSeparatelyCode;
		} else {
			this.diagnoseIndependentVarsSeparatelyCodeConflict = this.diagnoseIndependentVarsSeparatelyCodeConflict
					|| !this.diagnoseIndependentVarsSeparatelyCode.equals(diagnoseIndependentVarsSeparatelyCode);
		}
	}

	public Integer getIntermittencyTest() {
		return intermittencyTest;
	}

	public void setIntermittencyTest(Integer intermittencyTest) {
		if (this.intermittencyTest == null) {
			this.intermittencyTest = intermittencyTest;
		} else {
			this.intermittencyTestConflict = this.intermittencyTestConflict || !this.intermittencyTest.equals(intermittencyTest);
		}
	}

	public Integer getSeasonality() {
		return seasonality;
	}

	/**
	 * An Integer compared by value. If a first source supplies 12 and a second supplies 4, the
	 * kept value is 12 and the seasonality conflict flag is true.
	 */
	public void setSeasonality(Integer seasonality) {
		if (this.seasonality == null) {
			this.seasonality = seasonality;
		} else {
			this.seasonalityConflict = this.seasonalityConflict || !this.seasonality.equals(seasonality);
		}
	}

	public Integer getPerformSeasonalityTestIndecator() {
		return performSeasonalityTestIndecator;
	}

	public void setPerformSeasonalityTestIndecator(Integer performSeasonalityTestIndecator) {
		if (this.performSeasonalityTestIndecator == null) {
			this.performSeasonalityTestIndecator = performSeasonalityTestIndecator;
		} else {
			this.performSeasonalityTestIndecatorConflict = this.performSeasonalityTestIndecatorConflict
					|| !this.performSeasonalityTestIndecator.equals(performSeasonalityTestIndecator);
		}
	}

	public Double getSeasonalityTestSignificanceLevel() {
		return seasonalityTestSignificanceLevel;
	}

	public void setSeasonalityTestSignificanceLevel(Double seasonalityTestSignificanceLevel) {
		if (this.seasonalityTestSignificanceLevel == null) {
			this.seasonalityTestSignificanceLevel = seasonalityTestSignificanceLevel;
		} else {
			this.seasonalityTestSignificanceLevelConflict = this.seasonalityTestSignificanceLevelConflict
					|| !this.seasonalityTestSignificanceLevel.equals(seasonalityTestSignificanceLevel);
		}
	}

	public Integer getHoldOut() {
		return holdOut;
	}

	/**
	 * Hold-out and hold-out percentage are checked separately. Sources that agree on hold-out but
	 * differ on percentage flag only the percentage.
	 */
	public void setHoldOut(Integer holdOut) {
		if (this.holdOut == null) {
			this.holdOut = holdOut;
		} else {
			this.holdOutConflict = this.holdOutConflict || !this.holdOut.equals(holdOut);
		}
	}

	public Integer getHoldOutPercentage() {
		return holdOutPercentage;
	}

	public void setHoldOutPercentage(Integer holdOutPercentage) {
		if (this.holdOutPercentage == null) {
			this.holdOutPercentage = holdOutPercentage;
		} else {
			this.holdOutPercentageConflict = this.holdOutPercentageConflict || !this.holdOutPercentage.equals(holdOutPercentage);
		}
	}

	public Integer getMinimumObservationsForTrend() {
		return minimumObservationsForTrend;
	}

	public void setMinimumObservationsForTrend(Integer minimumObservationsForTrend) {
		if (this.minimumObservationsForTrend == null) {
			this.minimumObservationsForTrend = minimumObservationsForTrend;
		} else {
			this.minimumObservationsForTrendConflict = this.minimumObservationsForTrendConflict
					|| !this.minimumObservationsForTrend.equals(minimumObservationsForTrend);
		}
	}

	public Integer getMinimumObservationsForSeasonalityTest() {
		return minimumObservationsForSeasonalityTest;
	}

	/**
	 * Minimum-observation thresholds are compared exactly. A source with 24 and one with 25
	 * conflict, and no check is made on whether one threshold implies the other.
	 */
	public void setMinimumObservationsForSeasonalityTest(Integer minimumObservationsForSeasonalityTest) {
		if (this.minimumObservationsForSeasonalityTest == null) {
			this.minimumObservationsForSeasonalityTest = minimumObservationsForSeasonalityTest;
		} else {
			this.minimumObservationsForSeasonalityTestConflict = this.minimumObservationsForSeasonalityTestConflict
					|| !this.minimumObservationsForSeasonalityTest.equals(minimumObservationsForSeasonalityTest);
		}
	}

	public Integer getMinimumObservationsForNonMeanModel() {
		return minimumObservationsForNonMeanModel;
	}

	public void setMinimumObservationsForNonMeanModel(Integer minimumObservationsForNonMeanModel) {
		if (this.minimumObservationsForNonMeanModel == null) {
			this.minimumObservationsForNonMeanModel = minimumObservationsForNonMeanModel;
		} else {
			this.minimumObservationsForNonMeanModelConflict = this.minimumObservationsForNonMeanModelConflict
					|| !this.minimumObservationsForNonMeanModel.equals(minimumObservationsForNonMeanModel);
		}
	}

	public Integer getHpfCriterion() {
		return hpfCriterion;
	}

	public void setHpfCriterion(Integer hpfCriterion) {
		if (this.hpfCriterion == null) {
			this.hpfCriterion = hpfCriterion;
		} else {
			this.hpfCriterionConflict = this.hpfCriterionConflict || !this.hpfCriterion.equals(hpfCriterion);
		}
	}

	public Integer getTransformType() {
		return transformType;
	}

	/**
	 * The transform type and its Box-Cox value, option and significance level are each kept and
	 * flagged on their own. A Box-Cox value may be kept even when the kept transform type would
	 * not use it.
	 */
	public void setTransformType(Integer transformType) {
		if (this.transformType == null) {
			this.transformType = transformType;
		} else {
			this.transformTypeConflict = this.transformTypeConflict || !this.transformType.equals(transformType);
		}
	}

	public Double getTransformBoxcoxValue() {
		return transformBoxcoxValue;
	}

	/**
	 * A Double compared with Double.equals, so a lambda of 0.5 from one source and 0.5 from
	 * another agree only if both doubles have the same bits, which holds for the same literal.
	 */
	public void setTransformBoxcoxValue(Double transformBoxcoxValue) {
		if (this.transformBoxcoxValue == null) {
			this.transformBoxcoxValue = transformBoxcoxValue;
		} else {
			this.transformBoxcoxValueConflict = this.transformBoxcoxValueConflict
					|| !this.transformBoxcoxValue.equals(transformBoxcoxValue);
		}
	}

	public Integer getTransformTransOpt() {
		return transformTransOpt;
	}

	public void setTransformTransOpt(Integer transformTransOpt) {
		if (this.transformTransOpt == null) {
			this.transformTransOpt = transformTransOpt;
		} else {
			this.transformTransOptConflict = this.transformTransOptConflict || !this.transformTransOpt.equals(transformTransOpt);
		}
	}

	public Double getTransformSignificanceLevel() {
		return transformSignificanceLevel;
	}

	public void setTransformSignificanceLevel(Double transformSignificanceLevel) {
		if (this.transformSignificanceLevel == null) {
			this.transformSignificanceLevel = transformSignificanceLevel;
		} else {
			this.transformSignificanceLevelConflict = this.transformSignificanceLevelConflict
					|| !this.transformSignificanceLevel.equals(transformSignificanceLevel);
		}
	}

	/**
	 * Returns the kept DDFDateTimeVO object itself, not a copy. Changes made through the returned
	 * object affect this instance's kept start date.
	 */
	public DDFDateTimeVO getHpfStartDate() {
		return hpfStartDate;
	}

	/**
	 * The argument object is stored by reference, so the instance shares it with whoever supplied
	 * it. Later comparisons go through DDFDateTimeVO.equals on the kept object.
	 */
	public void setHpfStartDate(DDFDateTimeVO hpfStartDate) {
		if (this.hpfStartDate == null) {
			this.hpfStartDate = hpfStartDate;
		} else {
			this.hpfStartDateConflict = this.hpfStartDateConflict || !this.hpfStartDate.equals(hpfStartDate);
		}
	}

	public DDFDateTimeVO getHpfEndDate() {
		return hpfEndDate;
	}

	/**
	 * Start and end dates are kept and flagged independently. Nothing here checks that the kept
	 * end date is not earlier than the kept start date.
	 */
	public void setHpfEndDate(DDFDateTimeVO hpfEndDate) {
		if (this.hpfEndDate == null) {
			this.hpfEndDate = hpfEndDate;
		} else {
			this.hpfEndDateConflict = this.hpfEndDateConflict || !this.hpfEndDate.equals(hpfEndDate);
		}
	}

	public Integer getIncludeCombineModelIndecator() {
		return includeCombineModelIndecator;
	}

	public void setIncludeCombineModelIndecator(Integer includeCombineModelIndecator) {
		if (this.includeCombineModelIndecator == null) {
			this.includeCombineModelIndecator = includeCombineModelIndecator;
		} else {
			this.includeCombineModelIndecatorConflict = this.includeCombineModelIndecatorConflict
					|| !this.includeCombineModelIndecator.equals(includeCombineModelIndecator);
		}
	}

	public Integer getCombinationMethod() {
		return combinationMethod;
	}

	/**
	 * Same first-non-null rule. An instance can end with a combination method kept while
	 * includeCombineModelIndecator is null or 0, because no cross-field rule is applied.
	 */
	public void setCombinationMethod(Integer combinationMethod) {
		if (this.combinationMethod == null) {
			this.combinationMethod = combinationMethod;
		} else {
			this.combinationMethodConflict = this.combinationMethodConflict || !this.combinationMethod.equals(combinationMethod);
		}
	}

	public Integer getUseEncompassingIndecator() {
		return useEncompassingIndecator;
	}

	public void setUseEncompassingIndecator(Integer useEncompassingIndecator) {
		if (this.useEncompassingIndecator == null) {
			this.useEncompassingIndecator = useEncompassingIndecator;
		} else {
			this.useEncompassingIndecatorConflict = this.useEncompassingIndecatorConflict
					|| !this.useEncompassingIndecator.equals(useEncompassingIndecator);
		}
	}

	public Integer getEncompassingTest() {
		return encompassingTest;
	}

	public void setEncompassingTest(Integer encompassingTest) {
		if (this.encompassingTest == null) {
			this.encompassingTest = encompassingTest;
		} else {
			this.encompassingTestConflict = this.encompassingTestConflict || !this.encompassingTest.equals(encompassingTest);
		}
	}

	public Double getEncompassingSignificanceLevel() {
		return encompassingSignificanceLevel;
	}

	/**
	 * Bitwise Double comparison with its own flag, independent of the encompassing test code and
	 * indicator.
	 */
	public void setEncompassingSignificanceLevel(Double encompassingSignificanceLevel) {
		if (this.encompassingSignificanceLevel == null) {
			this.encompassingSignificanceLevel = encompassingSignificanceLevel;
		} else {
			this.encompassingSignificanceLevelConflict = this.encompassingSignificanceLevelConflict
					|| !this.encompassingSignificanceLevel.equals(encompassingSignificanceLevel);
		}
	}

	public Integer getRankCriterion() {
		return rankCriterion;
	}

	public void setRankCriterion(Integer rankCriterion) {
		if (this.rankCriterion == null) {
			this.rankCriterion = rankCriterion;
		} else {
			this.rankCriterionConflict = this.rankCriterionConflict || !this.rankCriterion.equals(rankCriterion);
		}
	}

	public Integer getMissingValuesTreatment() {
		return missingValuesTreatment;
	}

	/**
	 * An Integer code compared by value. Treatment codes from different sources must match exactly
	 * to avoid a conflict.
	 */
	public void setMissingValuesTreatment(Integer missingValuesTreatment) {
		if (this.missingValuesTreatment == null) {
			this.missingValuesTreatment = missingValuesTreatment;
		} else {
			this.missingValuesTreatmentConflict = this.missingValuesTreatmentConflict
					|| !this.missingValuesTreatment.equals(missingValuesTreatment);
		}
	}

	public Integer getComputePredictionErrorCode() {
		return computePredictionErrorCode;
	}

	public void setComputePredictionErrorCode(Integer computePredictionErrorCode) {
		if (this.computePredictionErrorCode == null) {
			this.computePredictionErrorCode = computePredictionErrorCode;
		} else {
			this.computePredictionErrorCodeConflict = this.computePredictionErrorCodeConflict
					|| !this.computePredictionErrorCode.equals(computePredictionErrorCode);
		}
	}

	public Integer getUseMissingForecastValuesInHorizonIndecator() {
		return useMissingForecastValuesInHorizonIndecator;
	}

	/**
	 * The four missing-forecast-value parameters pair an indicator with a percentage for the
	 * horizon and the estimation region. All four are kept and flagged independently.
	 */
	public void setUseMissingForecastValuesInHorizonIndecator(Integer useMissingForecastValuesInHorizonIndecator) {
		if (this.useMissingForecastValuesInHorizonIndecator == null) {
			this.useMissingForecastValuesInHorizonIndecator = useMissingForecastValuesInHorizonIndecator;
		} else {
			this.useMissingForecastValuesInHorizonIndecatorConflict = this.useMissingForecastValuesInHorizonIndecatorConflict
					|| !this.useMissingForecastValuesInHorizonIndecator.equals(useMissingForecastValuesInHorizonIndecator);
		}
	}

	public Integer getUseMissingForecastValuesInHorizonPercentage() {
		return useMissingForecastValuesInHorizonPercentage;
	}

	public void setUseMissingForecastValuesInHorizonPercentage(Integer useMissingForecastValuesInHorizonPercentage) {
		if (this.useMissingForecastValuesInHorizonPercentage == null) {
			this.useMissingForecastValuesInHorizonPercentage = useMissingForecastValuesInHorizonPercentage;
		} else {
			this.useMissingForecastValuesInHorizonPercentageConflict = this.useMissingForecastValuesInHorizonPercentageConflict
					|| !this.useMissingForecastValuesInHorizonPercentage.equals(useMissingForecastValuesInHorizonPercentage);
		}
	}

	public Integer getUseMissingForecastValuesInEstimationRegionIndecator() {
		return useMissingForecastValuesInEstimationRegionIndecator;
	}

	public void setUseMissingForecastValuesInEstimationRegionIndecator(Integer useMissingForecastValuesInEstimationRegionIndecator) {
		if (this.useMissingForecastValuesInEstimationRegionIndecator == null) {
			this.useMissingForecastValuesInEstimationRegionIndecator = useMissingForecastValuesInEstimationRegionIndecator;
		} else {
			this.useMissingForecastValuesInEstimationRegionIndecatorConflict = this.useMissingForecastValuesInEstimationRegionIndecatorConflict
					|| !this.useMissingForecastValuesInEstimationRegionIndecator
							.equals(useMissingForecastValuesInEstimationRegionIndecator);
		}
	}

	public Integer getUseMissingForecastValuesInEstimationRegionPercentage() {
		return useMissingForecastValuesInEstimationRegionPercentage;
	}

	/**
	 * Same rule as the other percentages. A first source giving 10 and a later one giving null
	 * keeps 10 and flags a conflict, because the kept value is compared against null.
	 */
	public void setUseMissingForecastValuesInEstimationRegionPercentage(Integer useMissingForecastValuesInEstimationRegionPercentage) {
		if (this.useMissingForecastValuesInEstimationRegionPercentage == null) {
			this.useMissingForecastValuesInEstimationRegionPercentage = useMissingForecastValuesInEstimationRegionPercentage;
		} else {
			this.useMissingForecastValuesInEstimationRegionPercentageConflict = this.useMissingForecastValuesInEstimationRegionPercentageConflict
					|| !this.useMissingForecastValuesInEstimationRegionPercentage
							.equals(useMissingForecastValuesInEstimationRegionPercentage);
		}
	}

	public Double getAlpha() {
		return alpha;
	}

	/**
	 * Double comparison without tolerance, so alpha values from separate calculations can conflict
	 * even when they agree in practice.
	 */
	public void setAlpha(Double alpha) {
		if (this.alpha == null) {
			this.alpha = alpha;
		} else {
			this.alphaConflict = this.alphaConflict || !this.alpha.equals(alpha);
		}
	}

	public Integer getLead() {
		return lead;
	}

	/**
	 * Same first-non-null rule for the lead. A source with lead 6 followed by one with lead 12
	 * keeps 6 with the conflict flag set.
	 */
	public void setLead(Integer lead) {
		if (this.lead == null) {
			this.lead = lead;
		} else {
			this.leadConflict = this.leadConflict || !this.lead.equals(lead);
		}
	}

	/**
	 * Reads the source's private fields directly, which Java allows within the same class, and
	 * routes each value through this instance's setters. The source's conflict flags are not read,
	 * so disagreement recorded inside the source is lost: merging a source whose alpha is flagged
	 * into a fresh instance yields an unflagged alpha. A null argument throws NullPointerException
	 * on the first field read. Calling x.copyFrom(x) compares each value with itself and adds no
	 * conflicts.
	 */
	public void copyFrom(PlanTimeSeriesSetParameterVO entity) {
		// Each setter touches only its own value and flag, so the order of these calls does not
		// affect the result. Only the order of successive copyFrom calls matters.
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
		// This and the planId and mixedHierarchyNumber calls use overwriting setters. After
		// several merges they hold the last source's values, not the first.
		this.setEditParameterIndecator(entity.editParameterIndecator);
		this.setEncompassingSignificanceLevel(entity.encompassingSignificanceLevel);
		this.setEncompassingTest(entity.encompassingTest);
		this.setEsmMethod(entity.esmMethod);
		this.setHoldOut(entity.holdOut);
		this.setHoldOutPercentage(entity.holdOutPercentage);
		this.setHpfCriterion(entity.hpfCriterion);
		// The setter stores the source's DDFDateTimeVO reference when this side is still null, so
		// both instances then hold the same date object.
		this.setHpfEndDate(entity.hpfEndDate);
		this.setHpfStartDate(entity.hpfStartDate);
		this.setIncludeArimaxIndecator(entity.includeArimaxIndecator);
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
		// The hierarchy number is overwritten on every merge, and any difference between sources
		// goes unrecorded.
		this.setMixedHierarchyNumber(entity.mixedHierarchyNumber);
		this.setNumerator1(entity.numerator1);
		this.setNumerator2(entity.numerator2);
		this.setOutlierSignificanceLevel(entity.outlierSignificanceLevel);
		this.setPerformSeasonalityTestIndecator(entity.performSeasonalityTestIndecator);
		// The plan id is overwritten the same way. The merged instance ends up reporting the last
		// merged source's plan.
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
		this.setUseMissingForecastValuesInHorizonPercentage(entity.useMissingForecastValuesInHorizonPercentage);
	}

	/**
	 * Builds a new PlanTimeSeriesSetParameter on each call and copies every kept value into it.
	 * For conflicting parameters the entity gets the first kept value, and it carries no conflict
	 * flags, so disagreement can only be read from this object before or after the call.
	 */
	public PlanTimeSeriesSetParameter getEntity() {
		PlanTimeSeriesSetParameter entity = new PlanTimeSeriesSetParameter();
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
		// The primitive plan, hierarchy and edit fields go across as they are. Their last-written
		// values come from the most recent copyFrom or setter call.
		entity.setEditParameterIndecator(this.editParameterIndecator);
		entity.setEncompassingSignificanceLevel(this.encompassingSignificanceLevel);
		entity.setEncompassingTest(this.encompassingTest);
		entity.setEsmMethod(this.esmMethod);
		entity.setHoldOut(this.holdOut);
		entity.setHoldOutPercentage(this.holdOutPercentage);
		entity.setHpfCriterion(this.hpfCriterion);
		// Dates are the only converted fields. A null date stays null instead of calling
		// getJavaDate on null, and a non-null one is passed on as whatever getJavaDate returns.
		entity.setHpfEndDate(this.hpfEndDate == null ? null : this.hpfEndDate.getJavaDate());
		// Same null guard for the start date, so an instance that never received a non-null start
		// date produces an entity with a null start date.
		entity.setHpfStartDate(this.hpfStartDate == null ? null : this.hpfStartDate.getJavaDate());
		entity.setIncludeArimaxIndecator(this.includeArimaxIndecator);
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
		// The returned entity is built from the current state only, and later setter calls on this
		// object do not change it. Nullable fields with no source value stay null.
		return entity;
	}

	/**
	 * True once any value differing from the kept one arrived after a non-null value was kept,
	 * including a null. It stays true for the rest of the instance's life.
	 */
	public boolean isIncludeArimaxIndecatorConflict() {
		return includeArimaxIndecatorConflict;
	}

	public boolean isArimaxP1Conflict() {
		return arimaxP1Conflict;
	}

	public boolean isArimaxP2Conflict() {
		return arimaxP2Conflict;
	}

	public boolean isArimaxP3Conflict() {
		return arimaxP3Conflict;
	}

	public boolean isArimaxP4Conflict() {
		return arimaxP4Conflict;
	}

	public boolean isArimaxQ1Conflict() {
		return arimaxQ1Conflict;
	}

	public boolean isArimaxQ2Conflict() {
		return arimaxQ2Conflict;
	}

	public boolean isArimaxQ3Conflict() {
		return arimaxQ3Conflict;
	}

	public boolean isArimaxQ4Conflict() {
		return arimaxQ4Conflict;
	}

	public boolean isNumerator1Conflict() {
		return numerator1Conflict;
	}

	public boolean isNumerator2Conflict() {
		return numerator2Conflict;
	}

	public boolean isDenominator1Conflict() {
		return denominator1Conflict;
	}

	public boolean isDenominator2Conflict() {
		return denominator2Conflict;
	}

	/**
	 * The conflict getters read only their own flag. A caller that needs to know whether anything
	 * conflicted must check every flag, because no summary method is provided.
	 */
	public boolean isArimaxCriterionConflict() {
		return arimaxCriterionConflict;
	}

	public boolean isArimaxSignificanceLevelConflict() {
		return arimaxSignificanceLevelConflict;
	}

	public boolean isArimaxEstimationMethodConflict() {
		return arimaxEstimationMethodConflict;
	}

	public boolean isArimaxIdentificationOrderConflict() {
		return arimaxIdentificationOrderConflict;
	}

	public boolean isIncludeConstantConflict() {
		return includeConstantConflict;
	}

	public boolean isDetectOutliersIndecatorConflict() {
		return detectOutliersIndecatorConflict;
	}

	public boolean isMaximumOutliersNumberConflict() {
		return maximumOutliersNumberConflict;
	}

	public boolean isOutlierSignificanceLevelConflict() {
		return outlierSignificanceLevelConflict;
	}

	public boolean isMaxPercentageForOutliersConflict() {
		return maxPercentageForOutliersConflict;
	}

	public boolean isIncludeESMIndecatorConflict() {
		return includeESMIndecatorConflict;
	}

	public boolean isEsmMethodConflict() {
		return esmMethodConflict;
	}

	public boolean isIncludeUCMIndecatorConflict() {
		return includeUCMIndecatorConflict;
	}

	public boolean isUcmComponentsCodeConflict() {
		return ucmComponentsCodeConflict;
	}

	public boolean isUcmSignificanceLevelConflict() {
		return ucmSignificanceLevelConflict;
	}

	public boolean isTrendDiffConflict() {
		return trendDiffConflict;
	}

	public boolean isTrendDiffValueConflict() {
		return trendDiffValueConflict;
	}

	public boolean isTrendSDiffConflict() {
		return trendSDiffConflict;
	}

	public boolean isTrendSDiffValueConflict() {
		return trendSDiffValueConflict;
	}

	public boolean isDiagnoseIndependentVarsSeparatelyIndecatorConflict() {
		return diagnoseIndependentVarsSeparatelyIndecatorConflict;
	}

	public boolean isDiagnoseIndependentVarsSeparatelyCodeConflict() {
		return diagnoseIndependentVarsSeparatelyCodeConflict;
	}

	public boolean isIntermittencyTestConflict() {
		return intermittencyTestConflict;
	}

	public boolean isSeasonalityConflict() {
		return seasonalityConflict;
	}

	public boolean isPerformSeasonalityTestIndecatorConflict() {
		return performSeasonalityTestIndecatorConflict;
	}

	public boolean isSeasonalityTestSignificanceLevelConflict() {
		return seasonalityTestSignificanceLevelConflict;
	}

	/**
	 * Reports only hold-out disagreement. Hold-out percentage has its own getter.
	 */
	public boolean isHoldOutConflict() {
		return holdOutConflict;
	}

	public boolean isHoldOutPercentageConflict() {
		return holdOutPercentageConflict;
	}

	public boolean isMinimumObservationsForTrendConflict() {
		return minimumObservationsForTrendConflict;
	}

	public boolean isMinimumObservationsForSeasonalityTestConflict() {
		return minimumObservationsForSeasonalityTestConflict;
	}

	public boolean isMinimumObservationsForNonMeanModelConflict() {
		return minimumObservationsForNonMeanModelConflict;
	}

	public boolean isHpfCriterionConflict() {
		return hpfCriterionConflict;
	}

	public boolean isTransformTypeConflict() {
		return transformTypeConflict;
	}

	public boolean isTransformBoxcoxValueConflict() {
		return transformBoxcoxValueConflict;
	}

	public boolean isTransformTransOptConflict() {
		return transformTransOptConflict;
	}

	public boolean isTransformSignificanceLevelConflict() {
		return transformSignificanceLevelConflict;
	}

	/**
	 * The value comes from the DDFDateTimeVO.equals results in setHpfStartDate, so its meaning
	 * follows that class's equality.
	 */
	public boolean isHpfStartDateConflict() {
		return hpfStartDateConflict;
	}

	public boolean isHpfEndDateConflict() {
		return hpfEndDateConflict;
	}

	public boolean isIncludeCombineModelIndecatorConflict() {
		return includeCombineModelIndecatorConflict;
	}

	public boolean isCombinationMethodConflict() {
		return combinationMethodConflict;
	}

	public boolean isUseEncompassingIndecatorConflict() {
		return useEncompassingIndecatorConflict;
	}

	public boolean isEncompassingTestConflict() {
		return encompassingTestConflict;
	}

	public boolean isEncompassingSignificanceLevelConflict() {
		return encompassingSignificanceLevelConflict;
	}

	public boolean isRankCriterionConflict() {
		return rankCriterionConflict;
	}

	public boolean isMissingValuesTreatmentConflict() {
		return missingValuesTreatmentConflict;
	}

	public boolean isComputePredictionErrorCodeConflict() {
		return computePredictionErrorCodeConflict;
	}

	public boolean isUseMissingForecastValuesInHorizonIndecatorConflict() {
		return useMissingForecastValuesInHorizonIndecatorConflict;
	}

	public boolean isUseMissingForecastValuesInHorizonPercentageConflict() {
		return useMissingForecastValuesInHorizonPercentageConflict;
	}

	public boolean isUseMissingForecastValuesInEstimationRegionIndecatorConflict() {
		return useMissingForecastValuesInEstimationRegionIndecatorConflict;
	}

	public boolean isUseMissingForecastValuesInEstimationRegionPercentageConflict() {
		return useMissingForecastValuesInEstimationRegionPercentageConflict;
	}

	/**
	 * Reflects Double.equals results for alpha, so a NaN followed by another NaN leaves it false.
	 */
	public boolean isAlphaConflict() {
		return alphaConflict;
	}

	/**
	 * Last of the conflict getters. Together they expose one flag for each nullable parameter and
	 * none for the three primitive fields.
	 */
	public boolean isLeadConflict() {
		return leadConflict;
	}

	// Conflict flags are derived by the value setters; these setters ignore their argument.
	public void setIncludeArimaxIndecatorConflict(boolean includeArimaxIndecatorConflict) {
	}

	/**
	 * The empty body means a call with true or false leaves the ARIMAX P1 flag as setArimaxP1
	 * derived it. Code that binds properties by setter name can call this without affecting the
	 * state.
	 */
	public void setArimaxP1Conflict(boolean arimaxP1Conflict) {
	}

	public void setArimaxP2Conflict(boolean arimaxP2Conflict) {
	}

	public void setArimaxP3Conflict(boolean arimaxP3Conflict) {
	}

	public void setArimaxP4Conflict(boolean arimaxP4Conflict) {
	}

	public void setArimaxQ1Conflict(boolean arimaxQ1Conflict) {
	}

	public void setArimaxQ2Conflict(boolean arimaxQ2Conflict) {
	}

	public void setArimaxQ3Conflict(boolean arimaxQ3Conflict) {
	}

	public void setArimaxQ4Conflict(boolean arimaxQ4Conflict) {
	}

	public void setNumerator1Conflict(boolean numerator1Conflict) {
	}

	public void setNumerator2Conflict(boolean numerator2Conflict) {
	}

	public void setDenominator1Conflict(boolean denominator1Conflict) {
	}

	public void setDenominator2Conflict(boolean denominator2Conflict) {
	}

	public void setArimaxCriterionConflict(boolean arimaxCriterionConflict) {
	}

	public void setArimaxSignificanceLevelConflict(boolean arimaxSignificanceLevelConflict) {
	}

	public void setArimaxEstimationMethodConflict(boolean arimaxEstimationMethodConflict) {
	}

	public void setArimaxIdentificationOrderConflict(boolean arimaxIdentificationOrderConflict) {
	}

	public void setIncludeConstantConflict(boolean includeConstantConflict) {
	}

	public void setDetectOutliersIndecatorConflict(boolean detectOutliersIndecatorConflict) {
	}

	public void setMaximumOutliersNumberConflict(boolean maximumOutliersNumberConflict) {
	}

	public void setOutlierSignificanceLevelConflict(boolean outlierSignificanceLevelConflict) {
	}

	public void setMaxPercentageForOutliersConflict(boolean maxPercentageForOutliersConflict) {
	}

	public void setIncludeESMIndecatorConflict(boolean includeESMIndecatorConflict) {
	}

	public void setEsmMethodConflict(boolean esmMethodConflict) {
	}

	public void setIncludeUCMIndecatorConflict(boolean includeUCMIndecatorConflict) {
	}

	public void setUcmComponentsCodeConflict(boolean ucmComponentsCodeConflict) {
	}

	public void setUcmSignificanceLevelConflict(boolean ucmSignificanceLevelConflict) {
	}

	public void setTrendDiffConflict(boolean trendDiffConflict) {
	}

	public void setTrendDiffValueConflict(boolean trendDiffValueConflict) {
	}

	public void setTrendSDiffConflict(boolean trendSDiffConflict) {
	}

	public void setTrendSDiffValueConflict(boolean trendSDiffValueConflict) {
	}

	/**
	 * An empty body like the others. Passing the result of
	 * isDiagnoseIndependentVarsSeparatelyIndecatorConflict from another instance does not copy
	 * that flag across.
	 */
	public void setDiagnoseIndependentVarsSeparatelyIndecatorConflict(boolean diagnoseIndependentVarsSeparatelyIndecatorConflict) {
	}

	public void setDiagnoseIndependentVarsSeparatelyCodeConflict(boolean diagnoseIndependentVarsSeparatelyCodeConflict) {
	}

	public void setIntermittencyTestConflict(boolean intermittencyTestConflict) {
	}

	public void setSeasonalityConflict(boolean seasonalityConflict) {
	}

	public void setPerformSeasonalityTestIndecatorConflict(boolean performSeasonalityTestIndecatorConflict) {
	}

	public void setSeasonalityTestSignificanceLevelConflict(boolean seasonalityTestSignificanceLevelConflict) {
	}

	public void setHoldOutConflict(boolean holdOutConflict) {
	}

	public void setHoldOutPercentageConflict(boolean holdOutPercentageConflict) {
	}

	public void setMinimumObservationsForTrendConflict(boolean minimumObservationsForTrendConflict) {
	}

	public void setMinimumObservationsForSeasonalityTestConflict(boolean minimumObservationsForSeasonalityTestConflict) {
	}

	public void setMinimumObservationsForNonMeanModelConflict(boolean minimumObservationsForNonMeanModelConflict) {
	}

	public void setHpfCriterionConflict(boolean hpfCriterionConflict) {
	}

	public void setTransformTypeConflict(boolean transformTypeConflict) {
	}

	public void setTransformBoxcoxValueConflict(boolean transformBoxcoxValueConflict) {
	}

	public void setTransformTransOptConflict(boolean transformTransOptConflict) {
	}

	public void setTransformSignificanceLevelConflict(boolean transformSignificanceLevelConflict) {
	}

	/**
	 * Does nothing, so date conflicts can be set only through setHpfStartDate and setHpfEndDate
	 * comparisons.
	 */
	public void setHpfStartDateConflict(boolean hpfStartDateConflict) {
	}

	public void setHpfEndDateConflict(boolean hpfEndDateConflict) {
	}

	public void setIncludeCombineModelIndecatorConflict(boolean includeCombineModelIndecatorConflict) {
	}

	public void setCombinationMethodConflict(boolean combinationMethodConflict) {
	}

	public void setUseEncompassingIndecatorConflict(boolean useEncompassingIndecatorConflict) {
	}

	public void setEncompassingTestConflict(boolean encompassingTestConflict) {
	}

	public void setEncompassingSignificanceLevelConflict(boolean encompassingSignificanceLevelConflict) {
	}

	public void setRankCriterionConflict(boolean rankCriterionConflict) {
	}

	public void setMissingValuesTreatmentConflict(boolean missingValuesTreatmentConflict) {
	}

	public void setComputePredictionErrorCodeConflict(boolean computePredictionErrorCodeConflict) {
	}

	public void setUseMissingForecastValuesInHorizonIndecatorConflict(boolean useMissingForecastValuesInHorizonIndecatorConflict) {
	}

	public void setUseMissingForecastValuesInHorizonPercentageConflict(boolean useMissingForecastValuesInHorizonPercentageConflict) {
	}

	public void setUseMissingForecastValuesInEstimationRegionIndecatorConflict(boolean useMissingForecastValuesInEstimationRegionIndecatorConflict) {
	}

	public void setUseMissingForecastValuesInEstimationRegionPercentageConflict(boolean useMissingForecastValuesInEstimationRegionPercentageConflict) {
	}

	/**
	 * Ignores its argument. A true alpha flag can only be cleared by discarding the instance.
	 */
	public void setAlphaConflict(boolean alphaConflict) {
	}

	/**
	 * The final no-op setter. Like the others, it leaves the lead conflict flag as the value
	 * setter derived it.
	 */
	public void setLeadConflict(boolean leadConflict) {
	}
}
