package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

/**
 * Entity object representing a mapping between a NPF candidate, a cycle and the
 * KPI data.
 */
public class NPFCandidatesDemandData implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Long npfSelCandId;
	private Integer cycleIndex;
	/**
	 * kpiData and kpiDataPercent read back as 0.0 when unset. profileActual and cycleActual come
	 * back as null, so callers must check those two.
	 */
	private Double kpiData;
	private Double kpiDataPercent;
	private Double profileActual;
	private Double cycleActual;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getNpfSelCandId() {
		return npfSelCandId;
	}

	public void setNpfSelCandId(Long npfSelCandId) {
		this.npfSelCandId = npfSelCandId;
	}

	/**
	 * @return The index of the cycle of this demand data.
	 */
	public Integer getCycleIndex() {
		return cycleIndex;
	}

	public void setCycleIndex(Integer cycleIndex) {
		this.cycleIndex = cycleIndex;
	}

	/**
	 * Gets the KPI value for this cycle.
	 * 
	 * @return Double. Returns 0.0 if value is null.
	 */
	public Double getKpiData() {
		// The field is unboxed only on the non-null branch, and the int 0 widens to 0.0, so this
		// never throws and never returns null. A missing value and a stored 0.0 look the same.
		return kpiData == null ? 0 : kpiData;
	}

	public void setKpiData(Double kpiData) {
		this.kpiData = kpiData;
	}

	/**
	 * Gets the percentage of this KPI data value in this particular cycle.
	 * 
	 * @return Double. Returns 0.0 if value is null;
	 */
	public Double getKpiDataPercent() {
		// A null value is reported as 0.0 here too, so an unset percentage reads as zero percent.
		return kpiDataPercent == null ? 0 : kpiDataPercent;
	}

	public void setKpiDataPercent(Double kpiDataPercent) {
		this.kpiDataPercent = kpiDataPercent;
	}

	/**
	 * @return Returns the profile actual shape value.
	 */
	public Double getProfileActual() {
		return profileActual;
	}

	/**
	 * Sets the profile actual shape value.
	 */
	public void setProfileActual(Double profileActual) {
		this.profileActual = profileActual;
	}

	/**
	 * @return Returns the actual cycle value.
	 */
	public Double getCycleActual() {
		return cycleActual;
	}

	/**
	 * Sets the actual cycle value.
	 */
	public void setCycleActual(Double cycleActual) {
		this.cycleActual = cycleActual;
	}

}
