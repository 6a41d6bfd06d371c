package com.ralnoro.ddcf.analytics.model.dto.rp;

import java.io.Serializable;
import java.util.List;

/**
 * This dto will be used to transfer information requried for edit mode of the
 * 3D window for a Stored Process.
 * <p/>
 * Class to encapsulation of requried variables to support revision mode
 */
public class StoredProcessEditModeDTO implements Serializable{
	
	/**
	 * Fixed serialization version. Changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * List of available Stored Process in the project. This is required to
	 * populate the Left hand pane during edit mode.
	 */
	private List<StoredProcessDTO> storedProcessDTOList;
	
	/**
	 * This will contain list of Warning message for newly found stored
	 * processes.
	 */
	private List<String> warningMessagesNewSTP;
	
	 /**
     * This will contain list of Warning message for deleted stored
     * processes.
     */
    private List<String> warningMessagesDeletedSTP;
	
	/**
	 * This will contain list of Warning message for Unrecognized stored
	 * processes.
	 */
	private List<String> warningMessagesUnRecognizableSTP;
	
	
	/**
	 * The list is stored as given, not copied, so later changes the caller makes to it show
	 * through this DTO.
	 */
	public void setStoredProcessDTOList(List<StoredProcessDTO> storedProcessDTOList) {
		this.storedProcessDTOList = storedProcessDTOList;
	}

	public List<StoredProcessDTO> getStoredProcessDTOList() {
		return storedProcessDTOList;
	}


	/**
	 * Each warning list stays null until its setter is called; nothing here defaults it to an
	 * empty list.
	 */
	public List<String> getWarningMessagesNewSTP() {
		return warningMessagesNewSTP;
	}


	public void setWarningMessagesNewSTP(List<String> warningMessagesNewSTP) {
		this.warningMessagesNewSTP = warningMessagesNewSTP;
	}


	public List<String> getWarningMessagesDeletedSTP() {
		return warningMessagesDeletedSTP;
	}


	public void setWarningMessagesDeletedSTP(List<String> warningMessagesDeletedSTP) {
		this.warningMessagesDeletedSTP = warningMessagesDeletedSTP;
	}


	public List<String> getWarningMessagesUnRecognizableSTP() {
		return warningMessagesUnRecognizableSTP;
	}


	public void setWarningMessagesUnRecognizableSTP(List<String> warningMessagesUnRecognizableSTP) {
		this.warningMessagesUnRecognizableSTP = warningMessagesUnRecognizableSTP;
	}

}
