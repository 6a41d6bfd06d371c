package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Request to re-run the forecast of a plan: the plan, the mixed hierarchy numbers of the nodes to
 * re-run (null for none), and the re-run type and execution option handed to the re-run process.
 */
public class ReRunForecastObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long planId;
	private List<Integer> mixedHierarchyNos;
	private Integer reRunType;
	private Integer executionOption;

	public Long getPlanId() {
		return planId;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public List<Integer> getMixedHierarchyNos() {
		return mixedHierarchyNos;
	}

	public void setMixedHierarchyNos(List<Integer> mixedHierarchyNos) {
		this.mixedHierarchyNos = mixedHierarchyNos;
	}

	public Integer getReRunType() {
		return reRunType;
	}

	public void setReRunType(Integer reRunType) {
		this.reRunType = reRunType;
	}

	public Integer getExecutionOption() {
		return executionOption;
	}

	public void setExecutionOption(Integer executionOption) {
		this.executionOption = executionOption;
	}
}
