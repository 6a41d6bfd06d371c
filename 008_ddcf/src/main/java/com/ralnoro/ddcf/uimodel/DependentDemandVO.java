/*
 * Holds one dependent-demand record: several Integer ids and codes, a forecast status and date,
 * and actual and forecast demand amounts. Every field is a boxed type, so each can be null, and
 * unset fields stay null. The getters and setters keep the underscore names of the fields.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class DependentDemandVO {

	private Integer dep_demand_id;
	private Integer mixed_hier_no;
	private Integer user_rk;
	private Integer dependent_member_nm;
	private Integer fcst_status;
	private Date fcst_date;
	/**
	 * Double rather than BigDecimal, so these amounts are subject to binary floating-point
	 * rounding.
	 */
	private Double actualDemand;
	private Double forecastDemand;
	

	public Integer getDep_demand_id() {
		return dep_demand_id;
	}

	public void setDep_demand_id(Integer dep_demand_id) {
		this.dep_demand_id = dep_demand_id;
	}

	public Integer getMixed_hier_no() {
		return mixed_hier_no;
	}

	public void setMixed_hier_no(Integer mixed_hier_no) {
		this.mixed_hier_no = mixed_hier_no;
	}

	public Integer getUser_rk() {
		return user_rk;
	}

	public void setUser_rk(Integer user_rk) {
		this.user_rk = user_rk;
	}

	public Integer getDependent_member_nm() {
		return dependent_member_nm;
	}

	public void setDependent_member_nm(Integer dependent_member_nm) {
		this.dependent_member_nm = dependent_member_nm;
	}

	public Integer getFcst_status() {
		return fcst_status;
	}

	public void setFcst_status(Integer fcst_status) {
		this.fcst_status = fcst_status;
	}

	public Date getFcst_date() {
		return fcst_date;
	}

	public void setFcst_date(Date fcst_date) {
		this.fcst_date = fcst_date;
	}

	public Double getActualDemand() {
		return actualDemand;
	}

	public void setActualDemand(Double actualDemand) {
		this.actualDemand = actualDemand;
	}

	public Double getForecastDemand() {
		return forecastDemand;
	}

	public void setForecastDemand(Double forecastDemand) {
		this.forecastDemand = forecastDemand;
	}

	/**
	 * Prints every field, with unset ones shown as null; the label at the front reads
	 * dependentDemand rather than the class name.
	 */
	@Override
	public String toString() {
		return "dependentDemand [dep_demand_id= " + dep_demand_id
				+ ", mixed_hier_no=" + mixed_hier_no + ", user_rk=" + user_rk
				+ ", dependent_member_nm=" + dependent_member_nm
				+ ", fcst_status=" + fcst_status + ", fcst_date=" + fcst_date
				+ ", actualDemand=" + actualDemand + ", forecastDemand="
				+ forecastDemand + "]";
	}

}
