package com.ralnoro.ddcf.analytics.common.command;

import java.io.Serializable;

/**
 * The log of one command run: the command type (the log file name's prefix) and the log text.
 */
public class LogDetailsByCommandId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commandType;
	private String content;

	public String getCommandType() {
		return commandType;
	}

	public void setCommandType(String commandType) {
		this.commandType = commandType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
