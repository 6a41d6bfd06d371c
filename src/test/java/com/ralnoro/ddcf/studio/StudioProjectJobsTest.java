/*
 * Tests the jobs of forecast studio projects through the studio service. Each test first creates a
 * project and then checks the tables, the argument maps in each stored procedure's call log, and
 * the audit and smart object rows. A call log's size is read before each action and passed to
 * calls, so each assertion is about the calls that action made. The tests cover creation, listing
 * and visibility per user, promotion, refresh and deletion, and browsing and filtering the node
 * tree with the filter saved and reset. They also cover charting a series' results and models from
 * per-project tables whose names end in the project id.
 */
package com.ralnoro.ddcf.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ralnoro.ddcf.uimodel.FSProjectPromoteInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.ddcf.util.FSProjectStatus;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.usercredential.UserPrivateCredentialUtil;

/** The six jobs of studio projects, through the destination forecastStudioProjectService. */
public class StudioProjectJobsTest extends StudioTestBase {

    /**
     * An empty model-management filter list, for overloads that require one.
     */
    private static final List<ModelManagementFilterVO> NO_FILTER = Collections.emptyList();

    @Test
    public void aProjectIsMadeFromAPlan() throws Exception {
        SasStoredProcedure create = procedure("createFSProjectProcedure");
        int before = create.getCallLog().size();

        long id = create("Promo");

        Map<String, Object> row = project(id);
        // The project row carries the prefixed name, SUBMITTED status, the creator, the linked
        // plan and the plan's periodicity, with 12 forecast periods. kpi is widened to long so it
        // equals the value read from the kpi_id column.
        assertEquals(Arrays.asList(prefix + "Promo", FSProjectStatus.SUBMITTED.getStatus(), "planner", planId, intervalCode, (long) kpi, 12),
                Arrays.asList(row.get("project_nm"), row.get("status"), row.get("created_by"), row.get("linked_plan_id"), row.get("periodicity_cd"),
                        row.get("kpi_id"), row.get("forecast_periods")));
        // Nodes 1 and 2 are recorded for the new project.
        assertEquals(Arrays.asList(1, 2), jdbc.queryForList("select node_id from fs_project_node where project_id = ? order by node_id", Integer.class, id));
        assertEquals(1, calls(create, before).size());
        Map<String, Object> call = calls(create, before).get(0);
        // The password arrives encoded once, under the _nolog_passwd key, next to the project id,
        // user and repository path.
        assertEquals(Arrays.asList(id, "planner", UserPrivateCredentialUtil.encode("planner"), "/Projects/ForecastStudio"),
                Arrays.asList(call.get("projectId"), call.get("user_nm"), call.get("_nolog_passwd"), call.get("GL_FS_PROJ_REPO_PATH")));
        // The smart object's uri is the project id as a string, and its name is the prefixed
        // project name.
        assertEquals(1, count("select count(*) from smart_object where smart_type = 'Document' and text_type = 'FSP' and uri = ? and name = ?",
                String.valueOf(id), prefix + "Promo"));
        // The audit object_id is a string, so the id is concatenated onto "" to match.
        assertEquals("{action_type=SAVE, action_succeeded=true, user_name=planner}", jdbc.queryForMap(
                "select action_type, action_succeeded, user_name from audit_event where object_type = 'ForecastStudio' and object_id = ?", "" + id).toString());
    }

    @Test
    public void projectsAreListedForTheUsersWhoMaySeeThemAndForTheirPlan() throws Exception {
        long id = create("Promo");

        FSProjectVO listed = find(studio.getForecastStudioProjects(), id);
        // The listed project takes its kpi name, decimal places and periodicity from its plan. Its
        // horizon start comes back as a formatted date string.
        assertEquals(Arrays.asList(prefix + "Promo", "Units " + base, 2, intervalDesc, intervalCode, "01/01/2024 00:00:00"),
                Arrays.asList(listed.getProjectName(), listed.getKpiName(), listed.getKpiDecimalPointValue(), listed.getPeriodicity(),
                        listed.getPeriodicityCode(), listed.getHorizonStartDate()));
        // The duplicate check works on the full prefixed name, so another name under the same
        // prefix is not a duplicate.
        assertTrue(studio.isDuplicateProjectName(prefix + "Promo"));
        assertFalse(studio.isDuplicateProjectName(prefix + "Other"));
        assertEquals(id, studio.getForecastStudioProjectByName(prefix + "Promo").getProjectId().longValue());

        // The analyst does not see the project in the general list. The per-plan listing below
        // still returns it.
        signIn("analyst", "analyst");
        assertEquals(null, find(studio.getForecastStudioProjects(), id));
        List<FSProjectVO> ofPlan = studio.getForecastStudioProjects((int) planId);
        assertEquals(1, ofPlan.size());
        assertEquals(id, ofPlan.get(0).getProjectId());
    }

    @Test
    public void projectsArePromotedIntoTheirPlans() throws Exception {
        long id = create("Promo");
        SasStoredProcedure promote = procedure("promoteFSProjectProcedure");
        int before = promote.getCallLog().size();
        FSProjectPromoteInputVO input = new FSProjectPromoteInputVO();
        // Only events are requested for promotion; the models option is left unset.
        input.setProjectIds(Arrays.asList((int) id));
        input.setEvents(true);
        input.setMergeOption(1);
        input.setUserName("planner");

        studio.promoteForecastStudioProjects(input);

        // events_ind is 1 from setEvents(true), models_ind is 0 because models were not set, and
        // the merge option is stored as given, with status 0.
        assertEquals("[{user_nm=planner, events_ind=1, models_ind=0, merge_option=1, status=0}]", jdbc.queryForList(
                "select user_nm, events_ind, models_ind, merge_option, status from fs_project_promote where project_id = ?", id).toString());
        assertEquals(FSProjectStatus.PROMOTING.getStatus(), project(id).get("status"));
        // count reads the single status value of the plan, which moves to fetching studio data
        // while the promotion runs.
        assertEquals(ForecastPlanStatus.FETCHING_FS_DATA_IN_PROGRESS.getStatus(), count("select status from forecast_plan where plan_id = ?", planId));
        assertEquals(1, calls(promote, before).size());
        // The recorded arguments, in the map's iteration order, are the user name and then the
        // project id.
        assertEquals(Arrays.asList("planner", (int) id), new ArrayList<Object>(calls(promote, before).get(0).values()));
    }

    @Test
    public void projectsAreRefreshedAndDeleted() throws Exception {
        long first = create("One"), second = create("Two");
        SasStoredProcedure refresh = procedure("refreshFSProjectProcedure"), delete = procedure("deleteFSProjectProcedure");
        int refreshes = refresh.getCallLog().size(), deletes = delete.getCallLog().size();

        // A refresh marks the project REFRESHING and passes the procedure only the project id.
        studio.refreshForecastStudioProject((int) first, "planner");
        assertEquals(FSProjectStatus.REFRESHING.getStatus(), project(first).get("status"));
        assertEquals(Collections.singletonMap("fsProjectIds", (int) first), calls(refresh, refreshes).get(0));

        // Deleting two projects makes one procedure call, with the ids joined by a comma, for
        // example "5,6".
        studio.deleteForecastStudioProjects(Arrays.asList((int) first, (int) second), "planner");
        for (long id : new long[] { first, second }) {
            assertEquals(FSProjectStatus.DELETING.getStatus(), project(id).get("status"));
        }
        assertEquals(1, calls(delete, deletes).size());
        Map<String, Object> call = calls(delete, deletes).get(0);
        // the password as the create process gets it: encoded once
        assertEquals(Arrays.asList("planner", UserPrivateCredentialUtil.encode("planner"), first + "," + second),
                Arrays.asList(call.get("userName"), call.get("_nolog_passwd"), call.get("fsProjectIds")));
        // The delete audit row is keyed by the same comma-joined id list.
        assertEquals("{action_type=DELETE, action_succeeded=true}", jdbc.queryForMap("select action_type, action_succeeded from audit_event"
                + " where object_type = 'ForecastStudio' and object_id = ?", first + "," + second).toString());
    }

    @Test
    public void theNodeTreeOfAProjectIsBrowsedFilteredAndItsFilterSavedAndReset() throws Exception {
        long id = create("Promo");
        projectTables(id);
        // The service methods below take an int project id.
        int p = (int) id;

        // whole, flat, level by level, the nodes below selected ones, a node's path
        List<MixedDimensionNodeVO> roots = studio.getHierarchicalMixedDimensions(p);
        assertEquals(Arrays.asList("Category A", "Category B"), names(roots));
        // Root order is not assumed; Category A is picked by name.
        MixedDimensionNodeVO categoryANode = roots.get(roots.get(0).getNodeName().equals("Category A") ? 0 : 1);
        assertEquals(Arrays.asList("Item A1", "Item A2"), names(categoryANode.getChildren()));
        // The flat list holds 5 nodes: two categories, the two items under A, and Item B1.
        assertEquals(5, studio.getMixedDimensions(p).size());
        assertEquals(Arrays.asList("Category A", "Category B"), names(studio.getHierarchicalMixedDimensions(p, NO_FILTER, numeric(null, null))));
        // Asking for the level below node 1 returns only its children, Item A1 and Item A2.
        assertEquals(Arrays.asList("Item A1", "Item A2"), names(studio.getHierarchicalMixedDimensions(p, node(1, 1), NO_FILTER, numeric(null, null))));
        // A selected node comes back together with the nodes below it, so node 2 gives Category B
        // and Item B1.
        assertEquals(Arrays.asList("Category B", "Item B1"), names(studio.getMixedDimensionsForSelectedNodes(p, Arrays.asList(node(2, 1)), NO_FILTER, numeric(null, null))));
        // A node's path joins the names from the root down with " > ".
        assertEquals("Category A > Item A2", studio.getPath(p, 4));

        // filtered by a dimension level and numeric filters (quality 1, no low history)
        assertEquals(Arrays.asList("Category A", "Item A1"), names(studio.getMixedDimensions(p, Arrays.asList(categoryFilter(categoryA)), numeric(1, 0))));

        // a filter given at the root level is saved for the project, and reset
        assertEquals(Arrays.asList("Category B"), names(studio.getHierarchicalMixedDimensions(p, Arrays.asList(categoryFilter(categoryB)), numeric(null, null))));
        // A root-level filter sets the project's filter flag and stores an mm_filter row for the
        // planner that holds the filtered node.
        assertEquals(1, project(id).get("filter_applied_ind"));
        assertEquals(1, count("select count(*) from mm_filter f join mm_dim_filter d on d.filter_id = f.filter_id"
                + " where f.fs_project_id = ? and f.user_nm = 'planner' and d.node_id = ?", p, categoryB));
        // Reset returns the project with the flag cleared, clears it in the table and removes the
        // project's filter rows.
        assertEquals(0, studio.resetFilter(p).getFilterApplied());
        assertEquals(0, project(id).get("filter_applied_ind"));
        assertEquals(0, count("select count(*) from mm_filter where fs_project_id = ?", p));

        // the numeric filter choices of the project
        int filter = count("insert into mm_num_filter (plan_id, filter_type, mape_min, mape_max) values (?, 1, 0.05, 0.4) returning num_filter_id", id);
        // Forecast quality codes 1 and 2 are stored under filter_cd 1, and low history 0 under
        // filter_cd 7.
        jdbc.update("insert into mm_num_enum_filter (num_filter_id, filter_cd, filter_value) values (?, 1, 1), (?, 1, 2), (?, 7, 0)", filter, filter, filter);
        NumericTimeSeriesFilterVO choices = studio.getNumericFilters(id);
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), choices.getForecastQualityList());
        assertEquals(Collections.singleton(0), choices.getLowHistoryList());
        assertEquals(Arrays.asList(0.05, 0.4), Arrays.asList(choices.getMinMape(), choices.getMaxMape()));
    }

    @Test
    public void theResultsAndModelsOfASeriesAreCharted() throws Exception {
        long id = create("Promo");
        projectTables(id);
        int p = (int) id;
        // Three result rows are inserted. Model 1 has February then January, deliberately out of
        // date order, and model 2 has one January row with prediction 9.
        jdbc.update("insert into fsp_fcst_result_summ_" + id + " (fcst_result_summ_id, plan_id, dim_rk, node_id, model_id, fcst_dttm, actual_demand, predicted_demand)"
                + " values (1, ?, ?, 3, 1, '2024-02-01', 12, 13), (2, ?, ?, 3, 1, '2024-01-01', 10, 11), (3, ?, ?, 3, 2, '2024-01-01', 10, 9)",
                p, product, p, product, p, product);
        jdbc.update("insert into fsp_fcst_result_event_" + id + " (fcst_result_event_id, event_id, plan_id, dim_rk, node_id, model_id, event_nm, fcst_dttm, event_value)"
                + " values (1, 7, ?, ?, 3, 1, 'Promo', '2024-02-01', 1)", p, product);
        jdbc.update("insert into fsp_fcst_result_indepvar_" + id + " (fcst_result_indepvar_id, independent_variable_id, plan_id, dim_rk, node_id, model_id,"
                + " independent_variable_nm, fcst_dttm, indepvar_value) values (1, 8, ?, ?, 3, 1, 'Price', '2024-01-01', 4.5)", p, product);
        jdbc.update("insert into fs_model_info_" + id + " (project_id, mixed_hier_no, model_id, model_nm, model_selected_ind)"
                + " values (?, 3, 1, 'ESM', 0), (?, 3, 2, 'ARIMA', 1)", p, p);

        // A model id of 1.0 picks model 1's series, returned by date: January with 11, then
        // February with 13. The event attaches only to February and the independent variable only
        // to January.
        List<ForecastModelResultSummaryVO> model1 = studio.getFSPModelResultSummaries(p, product, 3, 1.0);
        assertEquals(Arrays.asList("01/01/2024 00:00:00", "02/01/2024 00:00:00"), Arrays.asList(model1.get(0).getDate(), model1.get(1).getDate()));
        assertEquals(Arrays.asList(11.0, 13.0), Arrays.asList(model1.get(0).getPredictedDemand(), model1.get(1).getPredictedDemand()));
        assertEquals(Arrays.asList(0, 1), Arrays.asList(model1.get(0).getForecastModelResultEventSummaries().size(), model1.get(1).getForecastModelResultEventSummaries().size()));
        assertEquals("Promo", model1.get(1).getForecastModelResultEventSummaries().get(0).getEventName());
        assertEquals("Price", model1.get(0).getForecastModelResultIndepVarSummaries().get(0).getIndependentVariableName());

        // no model chosen: the selected model's series
        List<ForecastModelResultSummaryVO> selected = studio.getFSPModelResultSummaries(p, product, 3, Double.NaN);
        assertEquals(1, selected.size());
        // ARIMA (model 2) is flagged selected in fs_model_info, so its single row with prediction
        // 9 is returned.
        assertEquals(Arrays.asList(2, 9.0), Arrays.asList((Object) selected.get(0).getModelId(), selected.get(0).getPredictedDemand()));

        // Each model's selected flag is true exactly when it is ARIMA.
        List<ModelVO> models = studio.getModelInformation(p, 3);
        assertEquals(2, models.size());
        for (ModelVO model : models) {
            assertEquals(model.getModelName().equals("ARIMA"), model.isModelSelected());
        }
    }

    /**
     * Returns null when no project has the id. The id is compared by value against the primitive
     * long.
     */
    private static FSProjectVO find(List<FSProjectVO> projects, long id) {
        for (FSProjectVO project : projects) {
            if (project.getProjectId() == id) {
                return project;
            }
        }
        return null;
    }
}
