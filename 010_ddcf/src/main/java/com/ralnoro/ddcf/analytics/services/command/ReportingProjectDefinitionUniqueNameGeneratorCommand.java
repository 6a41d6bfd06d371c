/*
 * Produces a reporting project name that does not clash with names already owned by a given user.
 * The first five characters of the current name form a LIKE-style search pattern, and the owner's
 * matching project definitions are loaded. An AutoNameGenerator with a restore or reassign suffix
 * then derives candidate names until one falls outside the loaded set. Callers set the current
 * name, the owner and the purpose before running, then read
 * getUniqueReportingProjectDefinitionName.
 */
package com.ralnoro.ddcf.analytics.services.command;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.util.AutoNameGenerator;
import com.ralnoro.ddcf.analytics.common.util.PAMConst;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Uses its fields as inputs and output; the no-argument constructor leaves every field unset.
 */
public class ReportingProjectDefinitionUniqueNameGeneratorCommand extends CommandBase
{

    private String currentReportingProjectName;
    private String reportingProjectDefinitionOwnerToCheckAgainst;
    private String uniqueReportingProjectDefinitionName;
    /**
     * Compared with PAMConst.UNIQUE_NAME_FOR_RESTORE and PAMConst.UNIQUE_NAME_FOR_REASSIGN; it is
     * 0 when never set.
     */
    private int uniqueNameRequiredFor;

    public ReportingProjectDefinitionUniqueNameGeneratorCommand()
    {

    }

    @Override
    protected void runCommand() throws PAMException
    {
        try
        {
            String reportingProjectNameSearchCriteria = "";
            List<ReportingProjectDefinition> reportingProjectDefinitionList = new ArrayList<ReportingProjectDefinition>();
            Set<String> rpNameSet = new HashSet<String>();

            // AutoNameGenerator for reporting projects is called three type of
            // - Reporting Project, restore and reassign ownership
            // Re-use the procedure for reporting project, just add appropriate
            // Suffix
            AutoNameGenerator gen = new AutoNameGenerator();

            ReportingProjectDefinitionDAO reportingProjectDefinitionDAO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO();

            // A name such as "Quarterly Sales" gives "Quart%", and a name of five or fewer
            // characters such as "Ops" is used whole, giving "Ops%"; the current name must be set,
            // or this line throws.
            if (currentReportingProjectName.length() > 5)
                reportingProjectNameSearchCriteria = currentReportingProjectName.substring(0, 5) + "%";
            else
                reportingProjectNameSearchCriteria = currentReportingProjectName.substring(0, currentReportingProjectName.length()) + "%";

            // For any other purpose value the list stays empty and no suffix is set, so the first
            // generated name is accepted without checking.
            if (getUniqueNameRequiredFor() == PAMConst.UNIQUE_NAME_FOR_RESTORE)
            {
                reportingProjectDefinitionList = reportingProjectDefinitionDAO.findAllReportingProjectsByNameAndOwner(
                        reportingProjectNameSearchCriteria, reportingProjectDefinitionOwnerToCheckAgainst);
                gen.setSufix(I18NUtil.getRestoredSuffixLabel());
            }
            else if (getUniqueNameRequiredFor() == PAMConst.UNIQUE_NAME_FOR_REASSIGN)
            {
                reportingProjectDefinitionList = reportingProjectDefinitionDAO.findAllReportingProjectsByNameAndOwner(
                        reportingProjectNameSearchCriteria, reportingProjectDefinitionOwnerToCheckAgainst);
                gen.setSufix(I18NUtil.getReassignedSuffixLabel());
            }

            // collect the existing names to check generated names against
            for (ReportingProjectDefinition r : reportingProjectDefinitionList)
            {
                // Held in a set so each candidate is checked with a single lookup.
                rpNameSet.add(r.getProjectDefinitionName());
            }

            uniqueReportingProjectDefinitionName = currentReportingProjectName;

            do
            {
                // Each pass feeds the previous candidate back into the generator, so the loop runs
                // at least once and stops on the first candidate not among the owner's existing
                // names.
                uniqueReportingProjectDefinitionName = gen.generateUniqueNameUsingRegularExpression(uniqueReportingProjectDefinitionName);
            } while (rpNameSet.contains(uniqueReportingProjectDefinitionName));

        }
        catch (Exception e)
        {
            // Any failure in the lookup or in name generation is rethrown as a PAMException.
            throw new PAMException("Failed to generate unique name for Reporting Project", e);
        }

    }

    public String getCurrentReportingProjectName()
    {
        return currentReportingProjectName;
    }

    public void setCurrentReportingProjectName(String currentReportingProjectName)
    {
        this.currentReportingProjectName = currentReportingProjectName;
    }

    public String getReportingProjectDefinitionOwnerToCheckAgainst()
    {
        return reportingProjectDefinitionOwnerToCheckAgainst;
    }

    public void setReportingProjectDefinitionOwnerToCheckAgainst(String reportingProjectDefinitionOwnerToCheckAgainst)
    {
        this.reportingProjectDefinitionOwnerToCheckAgainst = reportingProjectDefinitionOwnerToCheckAgainst;
    }

    public String getUniqueReportingProjectDefinitionName()
    {
        return uniqueReportingProjectDefinitionName;
    }

    /**
     * Whatever is set here is replaced by the next run.
     */
    public void setUniqueReportingProjectDefinitionName(String uniqueReportingProjectDefinitionName)
    {
        this.uniqueReportingProjectDefinitionName = uniqueReportingProjectDefinitionName;
    }

    public int getUniqueNameRequiredFor()
    {
        return uniqueNameRequiredFor;
    }

    public void setUniqueNameRequiredFor(int uniqueNameRequiredFor)
    {
        this.uniqueNameRequiredFor = uniqueNameRequiredFor;
    }
}
