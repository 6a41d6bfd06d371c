/*
 * Describes a form through its plan id, set name and id, form name and id, status and due date,
 * and holds child forms of the same type, so instances form a tree through the children list.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;
import java.util.List;

public class FMFormDetailsVO {
	private Integer planId;
	private String fromSetName;
	private String fromSetId;
	private String formName;
	/**
	 * formId is a primitive int, so an unset id reads as 0, unlike the Integer planId, which reads
	 * as null.
	 */
	private int formId;
	private String status;
	private Date dueDate;
	/**
	 * The setter keeps the caller's list reference, so later edits through either reference change
	 * this node's children; null means no list was set.
	 */
	private List<FMFormDetailsVO> children;
	
	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public String getFromSetName() {
		return fromSetName;
	}

	public void setFromSetName(String fromSetName) {
		this.fromSetName = fromSetName;
	}

	public String getFromSetId() {
		return fromSetId;
	}

	public void setFromSetId(String fromSetId) {
		this.fromSetId = fromSetId;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getFormId() {
		return formId;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public List<FMFormDetailsVO> getChildren() {
		return children;
	}

	public void setChildren(List<FMFormDetailsVO> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		// Children are left out of the text, so printing a node never walks its subtree.
		return "FMFormDetailsVO [planId=" + planId + ", fromSetName=" + fromSetName + ", fromSetId=" + fromSetId
				+ ", formName=" + formName + ", formId=" + formId + ", status=" + status + ", dueDate=" + dueDate
				+ "]";
	}
	
	
	
	
}
