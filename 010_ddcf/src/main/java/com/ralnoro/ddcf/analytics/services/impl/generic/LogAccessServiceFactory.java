/*
 * Chooses the log backend: the file-system service when logs live on disk, otherwise the
 * database-backed one, with a new instance created on each call.
 */
package com.ralnoro.ddcf.analytics.services.impl.generic;

import com.ralnoro.ddcf.analytics.services.LogAccessService;

public class LogAccessServiceFactory {
	public static LogAccessService getLogSystemService(boolean logsOnFileSystem) {

		if (logsOnFileSystem) {
			return new FileSystemLogAccessServiceImpl();
		}
		return new DBLogAccessServiceImpl();

	}
}
