/*
 * Describes one stored process with name, description, path URL, status, order number, prompt type
 * and two UI flags, and sorts instances by order number. A new instance has status NOT_STARTED,
 * both flags true and order number -10000.
 */
package com.ralnoro.ddcf.analytics.model.dto.rp;

import java.io.Serializable;

public class StoredProcessDTO implements Comparable<StoredProcessDTO>, Serializable {

	private static final long serialVersionUID = 1L;
	
	private String name;
	private String description;
	private String pathURL;
	private String status = "NOT_STARTED";
	private int orderNo = -10000;
	private int promptType;
	private boolean enableSelectionUI = true;
	private boolean isNewSTP= true;
	
	public StoredProcessDTO() {
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setPathURL(String pathURL) {
		this.pathURL = pathURL;
	}
	
	public String getPathURL() {
		return pathURL;
	}
	
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
	
	public int getOrderNo() {
		return orderNo;
	}

	/**
	 * Sorts in ascending orderNo: 3 against 5 gives -2, so 3 sorts first. An instance whose
	 * orderNo was never set stays at -10000 and sorts before any instance with a higher order
	 * number.
	 */
	@Override
	public int compareTo(StoredProcessDTO spDTO) {
		int orderNo = spDTO.getOrderNo();
		return this.orderNo - orderNo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setPromptType(int promptType) {
		this.promptType = promptType;
	}

	public int getPromptType() {
		return promptType;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}

	public void setEnableSelectionUI(boolean enableSelectionUI) {
		this.enableSelectionUI = enableSelectionUI;
	}

	public boolean getEnableSelectionUI() {
		return enableSelectionUI;
	}

	public void setIsNewSTP(boolean isNewSTP) {
		this.isNewSTP = isNewSTP;
	}

	public boolean getIsNewSTP() {
		return isNewSTP;
	}

}
