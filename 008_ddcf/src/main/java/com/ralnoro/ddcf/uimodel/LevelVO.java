/*
 * Carries one hierarchy level to the user interface. An instance is either built empty and filled
 * through setters, or copied from a Level entity. Identity for equals and hashCode rests only on
 * dimensionId plus levelId. The forecast and reconcile flags use Boolean, so they stay null until
 * a caller sets them.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.sc.core.entity.Level;

import java.io.Serializable;

public class LevelVO implements Serializable {

	private static final long serialVersionUID = -4441628806749147227L;

	public int levelId;

	public String label;

	public Boolean forecastLevel;

	public Boolean forecastLevelState;

	public Boolean reconcileLevel;

	public Boolean reconcileLevelState;

	public Boolean reconcileLevelRadioButtonEnabled;

	public int hierarchyOrder;

	public String dimensionName;

	public int dimensionId;

	public boolean isLeaf;

	public LevelVO() {}

	/**
	 * Copies the dimension id, level id and name from the entity. hierarchyOrder is also taken
	 * from getLevelId, so it equals levelId until setHierarchyOrder changes it. isLeaf is true
	 * only when the leaf indicator is exactly 1; 0, 2 or any other value gives false. The
	 * forecast, reconcile and dimensionName fields are left null.
	 */
	public LevelVO(Level level) {
		this.dimensionId = level.getDimensionId();
		this.levelId = level.getLevelId();
		this.hierarchyOrder = level.getLevelId();
		this.label = level.getName();
		this.isLeaf = level.getLeafIndecator() == 1 ? true : false;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Boolean getForecastLevel() {
		return forecastLevel;
	}

	public void setForecastLevel(Boolean forecastLevel) {
		this.forecastLevel = forecastLevel;
	}

	public Boolean getForecastLevelState() {
		return forecastLevelState;
	}

	public void setForecastLevelState(Boolean forecastLevelState) {
		this.forecastLevelState = forecastLevelState;
	}

	public Boolean getReconcileLevel() {
		return reconcileLevel;
	}

	public void setReconcileLevel(Boolean reconcileLevel) {
		this.reconcileLevel = reconcileLevel;
	}

	public Boolean getReconcileLevelState() {
		return reconcileLevelState;
	}

	public void setReconcileLevelState(Boolean reconcileLevelState) {
		this.reconcileLevelState = reconcileLevelState;
	}

	public Boolean getReconcileLevelRadioButtonEnabled() {
		return reconcileLevelRadioButtonEnabled;
	}

	public void setReconcileLevelRadioButtonEnabled(Boolean reconcileLevelRadioButtonEnabled) {
		this.reconcileLevelRadioButtonEnabled = reconcileLevelRadioButtonEnabled;
	}

	public int getHierarchyOrder() {
		return hierarchyOrder;
	}

	public void setHierarchyOrder(int hierarchyOrder) {
		this.hierarchyOrder = hierarchyOrder;
	}

	public String getDimensionName() {
		return dimensionName;
	}

	public void setDimensionName(String dimensionName) {
		this.dimensionName = dimensionName;
	}

	public int getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}

	/**
	 * The primitive isLeaf is boxed here, so this never returns null. The setter unboxes its
	 * argument, so passing null throws NullPointerException.
	 */
	public Boolean getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(Boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	/**
	 * Prints only levelId and label; for level 3 named Region the text is "Level information >
	 * levelId :3 level Name :Region".
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("Level information").append(" > ");
		builder.append("levelId").append(" :").append(levelId).append(" ");
		builder.append("level Name").append(" :").append(label);
		return builder.toString();
	}

	/**
	 * Hashes the same two fields equals compares, so equal objects get equal hashes; with
	 * dimensionId 2 and levelId 5 the result is 31 * (31 * 1 + 2) + 5 = 1028.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + dimensionId;
		result = prime * result + levelId;
		return result;
	}

	/**
	 * The getClass test means a subclass instance never equals a LevelVO. Label, flags and
	 * hierarchyOrder are ignored, so two levels that differ only in label count as duplicates in
	 * sets and maps.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LevelVO other = (LevelVO) obj;
		if (dimensionId != other.dimensionId)
			return false;
		if (levelId != other.levelId)
			return false;
		return true;
	}

}
