package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity object representing the mapping of candidate to KPI data points in the
 * time series.
 */
public class NPFCandidatesTimeSeries implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Long npfSelCandId;
	/**
	 * The Date reference is kept as given and returned unchanged.
	 */
	private Date date;
	/**
	 * May be stored as null, but the getter reports null as 0.0, so a missing point and a real
	 * zero look alike to callers.
	 */
	private Double kpiData;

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
	 * @return Gets the KPI data value for this record, or 0.0 if it is null.
	 */
	public Double getKpiData() {
		return kpiData == null ? 0 : kpiData;
	}

	public void setKpiData(Double kpiData) {
		this.kpiData = kpiData;
	}

	/**
	 * @return Gets the date of this KPI data.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
