package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.util.List;

/**
 * A KPI as the client sees it. ConversionUtil fills id and label, EntityVOConverter fills id, name
 * and the dimensions.
 */
public class KpiVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String label;
	private List<DimensionVO> dimensions;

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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<DimensionVO> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<DimensionVO> dimensions) {
		this.dimensions = dimensions;
	}

	public KpiVO() {
	}

	public KpiVO(long id, String name, List<DimensionVO> dimensions) {
		this.id = id;
		this.name = name;
		this.dimensions = dimensions;
	}
}
