/*
 * Links one node of a dimension to a scenario. id, scenarioId and dimensionId are long while
 * nodeId is int, and all four read 0 until set.
 */
package com.ralnoro.ddcf.uimodel;

public class ScenarioNodeVO {

	private long id;
	private long scenarioId;
	private long dimensionId;
	private int nodeId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(long scenarioId) {
		this.scenarioId = scenarioId;
	}

	public long getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(long dimensionId) {
		this.dimensionId = dimensionId;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

}
