package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Set;

/**
 * A model management filter saved for one user and one plan, or one forecast studio project.
 * Exactly one of planId and forecastProjectId is set. The dimension filters and the numeric filter
 * belong to this filter and are saved and deleted with it.
 */
public class ModelManagementFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String userName;
	private Integer planId;
	private Integer forecastProjectId;
	private Set<ModelManagementDimensionFilter> modelManagementDimensionFilters;
	private ModelManagementNumFilterSave modelManagementNumFilterSave;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public Integer getForecastProjectId() {
		return forecastProjectId;
	}

	public void setForecastProjectId(Integer forecastProjectId) {
		this.forecastProjectId = forecastProjectId;
	}

	public Set<ModelManagementDimensionFilter> getModelManagementDimensionFilters() {
		return modelManagementDimensionFilters;
	}

	public void setModelManagementDimensionFilters(Set<ModelManagementDimensionFilter> modelManagementDimensionFilters) {
		this.modelManagementDimensionFilters = modelManagementDimensionFilters;
	}

	public ModelManagementNumFilterSave getModelManagementNumFilterSave() {
		return modelManagementNumFilterSave;
	}

	public void setModelManagementNumFilterSave(ModelManagementNumFilterSave modelManagementNumFilterSave) {
		this.modelManagementNumFilterSave = modelManagementNumFilterSave;
	}
}
