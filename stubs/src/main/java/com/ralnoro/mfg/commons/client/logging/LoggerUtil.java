/*
 * Replacement of outside platform code (logging): a small working version on log4j,
 * with only the members this project calls.
 */
package com.ralnoro.mfg.commons.client.logging;

public final class LoggerUtil {

    private LoggerUtil() {
    }

    public static MfgCommonsLogger getLogger(Class<?> clazz) {
        return new MfgCommonsLogger(org.apache.log4j.Logger.getLogger(clazz));
    }
}
