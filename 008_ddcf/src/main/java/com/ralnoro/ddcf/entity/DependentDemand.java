/*
 * A Serializable holder for one dependent-demand record: an id, mixed hierarchy number, member
 * name, forecast status and date, plus actual and forecasted demand values.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

public class DependentDemand implements Serializable {
	private static final long serialVersionUID = -525486055528120798L;
	private Integer depDemandId;
    private Integer mixedHierNo;
    private String depMemberNm;
    private Integer fcstStatus;
    private Date fcstDate;
    /**
     * The demand values are primitive doubles, unlike the boxed Integer fields. An unset demand
     * therefore reads as 0.0 rather than null, and callers cannot tell a missing value from a real
     * zero.
     */
    private double actualDemand;
    private double forecastedDemand;

    public Integer getDepDemandId() {
        return depDemandId;
    }

    public void setDepDemandId(Integer depDemandId) {
        this.depDemandId = depDemandId;
    }

    public Integer getMixedHierNo() {
        return mixedHierNo;
    }

    public void setMixedHierNo(Integer mixedHierNo) {
        this.mixedHierNo = mixedHierNo;
    }

    public String getDepMemberNm() {
        return depMemberNm;
    }

    public void setDepMemberNm(String depMemberNm) {
        this.depMemberNm = depMemberNm;
    }

    public Integer getFcstStatus() {
        return fcstStatus;
    }

    public void setFcstStatus(Integer fcstStatus) {
        this.fcstStatus = fcstStatus;
    }

    /**
     * The stored Date is returned as is, so changing the returned object also changes this
     * record's forecast date.
     */
    public Date getFcstDate() {
        return fcstDate;
    }

    public void setFcstDate(Date fcstDate) {
        this.fcstDate = fcstDate;
    }

    public double getActualDemand() {
        return actualDemand;
    }

    public void setActualDemand(double actualDemand) {
        this.actualDemand = actualDemand;
    }

    public double getForecastedDemand() {
        return forecastedDemand;
    }

    public void setForecastedDemand(double forecastedDemand) {
        this.forecastedDemand = forecastedDemand;
    }
}
