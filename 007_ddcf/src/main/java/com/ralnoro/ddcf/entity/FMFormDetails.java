/*
 * Holds one form's plan id, form set id and name, form name and id, status and due date as a
 * serializable bean, where each property is a plain field behind a getter and setter with no
 * checks.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A form of a consensus plan as the forms server reports it, with the form set it belongs to.
 */
public class FMFormDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer planId;
	private String fromSetId;
	private String fromSetName;
	private String formName;
	/**
	 * Unlike the boxed ids here, formId is a primitive int, so an unset form id reads 0 rather
	 * than null.
	 */
	private int formId;
	private String status;
	/**
	 * The setter keeps the caller's Date object and the getter hands back that same object, so
	 * changing it later changes this form's due date.
	 */
	private Date dueDate;

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public String getFromSetId() {
		return fromSetId;
	}

	public void setFromSetId(String fromSetId) {
		this.fromSetId = fromSetId;
	}

	public String getFromSetName() {
		return fromSetName;
	}

	public void setFromSetName(String fromSetName) {
		this.fromSetName = fromSetName;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public int getFormId() {
		return formId;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
}
