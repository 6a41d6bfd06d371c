package com.ralnoro.ddcf.analytics.common.command;

/**
 * Interface to receive notification when a command starts and finishes.
 * 
 *
 */
public interface CommandListener 
{
	/**
	 * Called just before the command begins executing.
	 * 
	 * @param command The command that is being run.
	 */
	public abstract void doCommandStarted(CommandBase command);
	/**
	 * Called when the command has finished executing.
	 * 
	 * @param command The command that is being run.
	 */
	public abstract void doCommandFinished(CommandBase command);
}
