package com.ralnoro.ddcf.entity;

import com.ralnoro.sc.core.entity.Dimension;
import java.io.Serializable;
import java.util.Set;

/**
 * A key performance indicator a forecast plan is built for. type is the plan type label the KPI
 * belongs to; dimensions are the dimensions a plan on this KPI may use.
 */
public class KPI implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String type;
	private int kpiDecimalPointValue;
	private AggregationMethod aggregationMethod;
	private Set<Dimension> dimensions;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getKpiDecimalPointValue() {
		return kpiDecimalPointValue;
	}

	public void setKpiDecimalPointValue(int kpiDecimalPointValue) {
		this.kpiDecimalPointValue = kpiDecimalPointValue;
	}

	public AggregationMethod getAggregationMethod() {
		return aggregationMethod;
	}

	public void setAggregationMethod(AggregationMethod aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}

	public Set<Dimension> getDimensions() {
		return dimensions;
	}

	public void setDimensions(Set<Dimension> dimensions) {
		this.dimensions = dimensions;
	}
}
