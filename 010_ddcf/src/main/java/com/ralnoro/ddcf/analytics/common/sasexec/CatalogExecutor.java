package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.command.ExecutorBase;
import com.ralnoro.ddcf.analytics.dc.util.DCConst;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;

/**
 * CatalogExecutor class.
 * 
 * Executor for generic Catalog operations; writes its run timings to the command log.
 */
public class CatalogExecutor extends ExecutorBase
{
    /**
     * Writes the executor run time to the command log.
     */
    @Override
   protected void dumpBasicStatsToCommandLog()
   {
       boolean suppressMillis = false;

       StringBuffer sb = new StringBuffer();
       // Two line ends set this block apart from earlier log content.
       sb.append( DCConst.EL).append( DCConst.EL);
       sb.append( "Catalog Access Timings: ").append( this.getExecutorGenericName()).append( DCConst.EL);
       sb.append( "  Executor run time=").append( DCUtil.displayTimeStandard( this.getStatistics().getExecutorRunTime(), suppressMillis)).append( DCConst.EL);

       String runStats = sb.toString();
       ci.putLogContent( runStats);
   }
}
