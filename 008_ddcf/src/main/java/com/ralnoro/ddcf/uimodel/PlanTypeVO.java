/*
 * Public-field holder pairing a plan type's id and label with its KPI list.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class PlanTypeVO {
	public int id;
	public String label;
	public List<KpiVO> kpis;
	
	/**
	 * Joins the label and the list's text with no separator; a null kpis list throws
	 * NullPointerException.
	 */
	@Override
	public String toString() {
		return this.label + this.kpis.toString();
	}
}
