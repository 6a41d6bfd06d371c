/*
 * Serializable holder pairing a project definition id with an Integer indicator, reached from
 * ReportingProjectDefinition through its projectDefinitionNumber field; both values stay null
 * until their setters are called.
 */
package com.ralnoro.ddcf.analytics.model.domain;

import java.io.Serializable;

/**
 *
 * POJO containing Project Definition Number information
 */
public class ReportingProjectDefinitionNumber implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String projectDefinitionId;

   /**
    * Boxed Integer, so callers unboxing it must handle null when no value was set.
    */
   private Integer validDownstreamProcessesInd;

   public String getProjectDefinitionId()
   {
      return this.projectDefinitionId;
   }

   public void setProjectDefinitionId(final String projectDefinitionId)
   {
      this.projectDefinitionId = projectDefinitionId;
   }

   public Integer getValidDownstreamProcessesInd()
   {
      return this.validDownstreamProcessesInd;
   }

   public void setValidDownstreamProcessesInd(
           final Integer validDownstreamProcessesInd)
   {
      this.validDownstreamProcessesInd = validDownstreamProcessesInd;
   }

}
