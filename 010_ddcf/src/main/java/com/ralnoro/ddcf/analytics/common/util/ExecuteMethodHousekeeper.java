/*
 * Formats a method's execution time and writes it either into the current command's log content or
 * to the class logger, choosing by whether CommandHolder has a container at call time. Both
 * messages start with two line separators and render the time through DCUtil.displayTimeStandard
 * with milliseconds kept.
 */
package com.ralnoro.ddcf.analytics.common.util;

import com.ralnoro.ddcf.analytics.common.command.CommandHolder;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

public final class ExecuteMethodHousekeeper
{
    private static MfgCommonsLogger logger = 
        LoggerUtil.getLogger(ExecuteMethodHousekeeper.class) ;
    
    public ExecuteMethodHousekeeper()
    {
    }
    
    public static void dumpBasicStats(String moduleName, String execMethodName, long exectionTime)
    {
        /*
         * Distinguish the logging destination based upon the presence of a CommandHolder container.
         */
        if ( CommandHolder.getContainer() != null )
        {
            // dumpBasicStatsToCommandLog fetches the container again, so it relies on the
            // container still being present at that point.
            dumpBasicStatsToCommandLog( moduleName, execMethodName, exectionTime );
        }
        else
        {
            dumpBasicStatsToApplicationLog( moduleName, execMethodName, exectionTime );
        }
    }
    
    private static void dumpBasicStatsToCommandLog(String moduleName, 
        String execMethodName, long exectionTime)
    {
        // false keeps milliseconds in the displayed time.
        boolean suppressMillis = false;
        
        StringBuffer sb = new StringBuffer();
        sb.append(PAMConst.EL).append(PAMConst.EL);
        
        // moduleName is appended directly before execMethodName with no separator; a null or empty
        // module falls back to the "Method Name: " label.
        if (moduleName!=null && moduleName.length()>0){
            sb.append(moduleName).append(execMethodName).append(PAMConst.EL);
        }else{
            sb.append("Method Name: ").append(execMethodName).append(PAMConst.EL);
        }            
        sb.append(" Method execution time=")
        .append(DCUtil.displayTimeStandard(exectionTime, suppressMillis))
        .append(PAMConst.EL);

        String runStats = sb.toString();
        
        CommandHolder.getContainer().putLogContent(runStats);                    
    }

    private static void dumpBasicStatsToApplicationLog(String moduleName, 
        String execMethodName, long exectionTime)
    {
        boolean suppressMillis = false;
        
        StringBuffer sb = new StringBuffer();
        sb.append(PAMConst.EL).append(PAMConst.EL);
        
        // The application-log form ignores moduleName entirely and always uses the "Method Name: "
        // label.
        sb.append(
                "Method Name: ").append(execMethodName).append(PAMConst.EL);
        sb.append(
                "Method execution run time=")
        .append(DCUtil.displayTimeStandard(exectionTime, suppressMillis))
        .append(PAMConst.EL);

        String runStats = sb.toString();
        
        logger.info(runStats);                    
    }    
}
