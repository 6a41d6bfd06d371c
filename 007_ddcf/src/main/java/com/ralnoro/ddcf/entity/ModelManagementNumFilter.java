/*
 * Holds one plan's numeric filter bounds for MAPE, RMSE and PAPE, together with a type code and a
 * set of enum-based filters. Each bound setter stores the instance sentinel -2 in place of null,
 * so a bound that has been set never reads back as null. A bound that was never set stays null.
 * Equality and hash code depend on planId alone, so two filters for the same plan count as equal
 * whatever their bounds, including inside hash-based sets.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Set;

/**
 * Entity class for Model Management Num Filter.
 * This class contains the Plan Id, Type and the Min and Max values of MAPE, RMSE and PAPE.
 * A missing Min or Max value is stored as UNDEFINED.
 * enumFilters contains the enum based filters of the plan.
 */
public class ModelManagementNumFilter implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private Long planId;
	private Double mapeMin;
	private Double mapeMax;
	private Double rmseMin;
	private Double rmseMax;
	private Double papeMin;
	private Double papeMax;
	/**
	 * Sentinel for a missing bound. It is a non-static, non-transient instance field, so every
	 * object carries and serializes its own copy of -2.
	 */
	private Double UNDEFINED=-2d;
	private int type;
	
	private Set<ModelManagementNumEnumFilter> enumFilters;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public Long getPlanId() {
		return planId;
	}

	public Set<ModelManagementNumEnumFilter> getEnumFilters() {
		return enumFilters;
	}

	public void setEnumFilters(Set<ModelManagementNumEnumFilter> enumFilters) {
		this.enumFilters = enumFilters;
	}

	

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public Double getMapeMin() {
		return mapeMin;
	}

	/**
	 * A null argument becomes -2, and any other value is stored unchanged. An explicit -2 and a
	 * null therefore read back identically. The other five bound setters follow the same rule.
	 */
	public void setMapeMin(Double mapeMin) {
		if(mapeMin==null) {
			this.mapeMin = UNDEFINED;
		}else {
			this.mapeMin = mapeMin;
		}
	}

	public Double getMapeMax() {
		return mapeMax;
	}

	public void setMapeMax(Double mapeMax) {
		if(mapeMax==null) {
			this.mapeMax = UNDEFINED;
		}else {
			this.mapeMax = mapeMax;
		}
	}

	public Double getRmseMin() {
		return rmseMin;
	}

	public void setRmseMin(Double rmseMin) {
		if(rmseMin==null) {
			this.rmseMin = UNDEFINED;
		}else {
			this.rmseMin = rmseMin;
		}
	}

	public Double getRmseMax() {
		return rmseMax;
	}

	public void setRmseMax(Double rmseMax) {
		if(rmseMax==null) {
			this.rmseMax = UNDEFINED;
		}else {
			this.rmseMax = rmseMax;
		}
	}

	public Double getPapeMin() {
		return papeMin;
	}

	public void setPapeMin(Double papeMin) {
		if(papeMin==null) {
			this.papeMin = UNDEFINED;
		}else {
			this.papeMin = papeMin;
		}
	}

	public Double getPapeMax() {
		return papeMax;
	}

	public void setPapeMax(Double papeMax) {
		if(papeMax==null) {
			this.papeMax = UNDEFINED;
		}else {
			this.papeMax = papeMax;
		}
	}

	/**
	 * Only planId feeds the hash: 31 * 1 + planId.hashCode(), or 0 in place of the hash when
	 * planId is null. For example, planId 5 gives 31 + 5 = 36, and a null planId gives 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((planId == null) ? 0 : planId.hashCode());
		return result;
	}

	/**
	 * Because the check uses instanceof, a subclass instance with the same planId compares equal.
	 * Two instances whose planId is null are also equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ModelManagementNumFilter))
			return false;
		ModelManagementNumFilter other = (ModelManagementNumFilter) obj;
		if (planId == null) {
			if (other.planId != null)
				return false;
		} else if (!planId.equals(other.planId))
			return false;
		return true;
	}

}
