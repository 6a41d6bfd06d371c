package com.ralnoro.ddcf.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.ddcf.service.ApplicationService;
import com.ralnoro.ddcf.service.ReportingProjectDefinitionService;
import com.ralnoro.svcs.form.dto.GroupDTO;

/**
 * Base of the custom analytics tests: the reporting project service as the remoting destination exposes
 * it, and the project folder "Sales Review" of metadata-tree.txt with its stages "Select Data" (order 1)
 * and "Review Sales" (order 2).
 */
public abstract class AnalyticsTestBase extends ProgramContextTestBase {

    protected static final String FOLDER = "/Products/Demand Forecasting/Custom Analysis/Sales Review";
    protected static final String SELECT_DATA = FOLDER + "/Select Data(StoredProcess)";
    protected static final String REVIEW_SALES = FOLDER + "/Review Sales(StoredProcess)";

    protected ReportingProjectDefinitionService service;

    @Before
    public void lookUpService() {
        service = context.getBean("reportingProjectDefinitionService", ReportingProjectDefinitionService.class);
    }

    /** Signs the user in and sets up the analytics infrastructure as the client's start does (once per JVM). */
    protected void start(String user) throws Exception {
        signIn(user, user);
        context.getBean("applicationService", ApplicationService.class).loadAnalysisWorkspaceProperties();
    }

    /** A unique project name. */
    protected static String name(String prefix) {
        return prefix + " " + Long.toString(System.nanoTime(), 36);
    }

    /** A new project of the Sales Review folder, created as the wizard does: by running its first stage. */
    protected ReportingProjectDefinitionDTO createProject(String name) throws Exception {
        ReportingProjectDefinitionDTO definition = new ReportingProjectDefinitionDTO();
        definition.setProjectDefinitionId(service.generateProjectId());
        definition.setProjectDefinitionName(name);
        definition.setProjectDefinitionFolder(FOLDER);
        ReportingProjectStageDTO first = stage("Select Data");
        first.setPromptId(prompts(SELECT_DATA, definition.getProjectDefinitionId()).internalId);
        List<ReportingProjectStageDTO> stages = new ArrayList<ReportingProjectStageDTO>();
        stages.add(first);
        stages.add(stage("Review Sales"));
        definition.setReportingProjectStages(stages);
        return service.runFirstStage(SELECT_DATA, definition, 0, "N");
    }

    protected GroupDTO prompts(String storedProcess, String projectId) throws Exception {
        return service.getStroredProcessPromptObject(storedProcess, 1, projectId);
    }

    protected JdbcTemplate jdbc() {
        return context.getBean(JdbcTemplate.class);
    }

    /** The stored status and run command of the project's "Review Sales" stage, as "status/command". */
    protected String reviewSalesStatusAndCommand(String id) {
        return jdbc().queryForObject("select s.stage_status_cd || '/' || c.run_command_id"
                + " from rpt_prj_stage s join rpt_prj_stage_run_cmd c on c.stage_id = s.stage_id"
                + " where s.prj_def_id = ? and s.stage_nm = 'Review Sales'", String.class, id);
    }

    /** The ids of listed projects (none for a null list). */
    protected static List<String> ids(List<ReportingProjectDefinitionDTO> definitions) {
        List<String> ids = new ArrayList<String>();
        for (ReportingProjectDefinitionDTO definition : definitions == null
                ? Collections.<ReportingProjectDefinitionDTO>emptyList() : definitions) {
            ids.add(definition.getProjectDefinitionId());
        }
        return ids;
    }

    protected static ReportingProjectStageDTO stage(String name) {
        ReportingProjectStageDTO stage = new ReportingProjectStageDTO();
        stage.setStageName(name);
        stage.setStageStatusCode("NOT_STARTED");
        return stage;
    }

    protected static ReportingProjectStageDTO stage(ReportingProjectDefinitionDTO definition, String name) {
        for (ReportingProjectStageDTO stage : definition.getReportingProjectStages()) {
            if (stage.getStageName().equals(name)) {
                return stage;
            }
        }
        throw new AssertionError("No stage " + name);
    }
}
