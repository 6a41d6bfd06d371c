/*
 * Runs the consensusPlanService jobs against the fixture's plans and checks three things: what
 * each job returns, the inputs it logged for its stored process (read back through lastCall and
 * calls), and the status row it leaves (read through fixture.status). Most tests first make a plan
 * with create and then move it with fixture.setStatus into the state the next job accepts, because
 * the stored processes that would advance the status do not run here. The static helpers turn
 * returned lists into maps keyed by id or into lists ordered by priority, so the assertions do not
 * depend on the order the service returns.
 */
package com.ralnoro.ddcf.consensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

import com.ralnoro.ddcf.service.ConsensusService;
import com.ralnoro.ddcf.service.impl.ConsensusFlowStateEnum;
import com.ralnoro.ddcf.uimodel.AnalysisVariableVO;
import com.ralnoro.ddcf.uimodel.ConsensusChildForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusDimensionVO;
import com.ralnoro.ddcf.uimodel.ConsensusForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusHierarchySettingVO;
import com.ralnoro.ddcf.uimodel.ConsensusModelVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanAvailableHierarchyVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanMetaDataVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.ddcf.uimodel.DimensionHierarchyLevelVO;
import com.ralnoro.ddcf.uimodel.FMFormDetailsVO;
import com.ralnoro.ddcf.uimodel.FMSetupStatusVO;
import com.ralnoro.ddcf.uimodel.LoadConditionVO;

/** The jobs of the consensusPlanService destination, as the consensus wizard and workspace call them. */
public class ConsensusPlanJobsTest extends ConsensusTestBase {

    @Test
    public void theSetUpCheckReportsConsensusNotLicensedUnderTheRefusingLicenceServer() throws Exception {
        // The licence server refuses consensus, yet the tables are all present, so the list of
        // missing tables is empty rather than null.
        FMSetupStatusVO status = plans.isFMSetupReady();
        assertFalse(status.getFmLicensed());
        assertTrue(status.getTablesExist());
        assertEquals(Collections.emptyList(), status.getTablesNotPresentInDb());
    }

    @Test
    public void candidatePlansAreTheVisiblePlansSharingTheParentsDimensions() throws Exception {
        // Collects only the ids of accepted plans, so the membership checks below ignore the order
        // and any other plans in the database.
        List<Integer> accepted = new ArrayList<Integer>();
        for (ConsensusForecastPlanVO plan : plans.getAllAcceptedForecastPlans()) {
            accepted.add(plan.getPlanId());
        }
        assertTrue(accepted.containsAll(Arrays.asList(fixture.parent, fixture.sibling, fixture.wide, fixture.narrow)));
        assertFalse(accepted.contains(fixture.draft));   // a draft is no candidate parent
        assertFalse(accepted.contains(fixture.hidden));  // not the user's
        assertTrue(plans.acceptedForecastPlansExist());

        // Keying by plan id lets the key set be compared by content with the expected set,
        // whatever order the service returns.
        Map<Integer, ConsensusChildForecastPlanVO> candidates = byPlan(plans.getCandidateForecastPlans(fixture.parent, false));
        // Unlike the accepted list, the candidates for the parent include the parent itself and
        // the draft, but not narrow; hidden is absent while the flag is false.
        assertEquals(new TreeSet<Integer>(Arrays.asList(fixture.parent, fixture.sibling, fixture.draft, fixture.wide)), candidates.keySet());
        ConsensusChildForecastPlanVO sibling = candidates.get(fixture.sibling);
        assertEquals(fixture.prefix + "Sibling", sibling.getName());
        assertEquals(fixture.kpi2, sibling.getKpi().getId());
        assertEquals(fixture.prefix + "Shipments", sibling.getKpi().getName());

        // With the flag set to true, the plan that is not the user's is offered as well.
        assertTrue(byPlan(plans.getCandidateForecastPlans(fixture.parent, true)).containsKey(fixture.hidden));
    }

    @Test
    public void theWizardGetsTheHierarchiesOfThePlansDimensionsAndTimeAndChecksNames() throws Exception {
        // The settings cover the plan's dimensions plus TIME, which always has id 0 in these
        // results.
        ConsensusHierarchySettingVO settings = plans.getHierarchySettings(fixture.parent);
        Map<Integer, String> dimensions = new TreeMap<Integer, String>();
        for (ConsensusDimensionVO dimension : settings.getDimensionVOs()) {
            dimensions.put(dimension.getDimensionId(), dimension.getDimensionName());
        }
        Map<Integer, String> expected = new TreeMap<Integer, String>();
        expected.put(0, "TIME");
        expected.put(fixture.product, "Product");
        expected.put(fixture.location, "Location");
        assertEquals(expected, dimensions);
        List<String> hierarchies = new ArrayList<String>();
        for (ConsensusPlanAvailableHierarchyVO hierarchy : settings.getPlanHierarchyVOs()) {
            hierarchies.add(hierarchy.getDimensionId() + ":" + hierarchy.getHierarchyId());
        }
        // Each entry is written as dimension:hierarchy, and containsAll lets the service return
        // more hierarchies than these three.
        assertTrue(hierarchies.containsAll(Arrays.asList("0:" + fixture.timeHierarchy, fixture.product + ":" + fixture.productHierarchy,
                fixture.location + ":" + fixture.locationHierarchy)));
        List<Integer> levels = new ArrayList<Integer>();
        for (DimensionHierarchyLevelVO level : settings.getPlanHierarchyLevelVOs()) {
            levels.add(level.getId());
        }
        assertTrue(levels.containsAll(Arrays.asList(fixture.category, fixture.item, fixture.region, fixture.store, fixture.year, fixture.month)));

        String name = fixture.prefix + "Monthly";
        // The existence check ignores case, since the upper-cased name is found after the create,
        // but getConsensusPlanByName matches the name exactly and returns null for the upper-cased
        // form.
        assertFalse(plans.consensusPlanNameAlreadyExist(name));
        int id = create("Monthly", fixture.parent);
        assertTrue(plans.consensusPlanNameAlreadyExist(name.toUpperCase()));
        assertEquals(Integer.valueOf(id), plans.getConsensusPlanByName(name).getId());
        assertNull(plans.getConsensusPlanByName(name.toUpperCase()));
    }

    @Test
    public void plansAreCreatedListedOpenedEditedRefreshedResetAndDeleted() throws Exception {
        // A new plan starts in progress, and its create call carries run_mode 0 with no
        // prev_status key at all.
        int id = create("Lifecycle", fixture.parent, fixture.sibling);
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_STATUS_IN_PROGRESS.getState(), fixture.status(id));
        assertEquals(map("consensus_plan_id", id, "run_mode", 0), lastCall("createConsensusPlanStoredProcedure"));
        // Creating the plan also registers a smart_object of text type CP whose uri is the plan id
        // as a string.
        assertEquals(1, (int) fixture.jdbc.queryForObject("select count(*) from smart_object where name = ? and text_type = 'CP' and uri = ?",
                Integer.class, fixture.prefix + "Lifecycle", String.valueOf(id)));

        boolean listed = false;
        for (ConsensusPlanVO plan : plans.getAllConsensusPlans()) {
            // The or-assignment keeps listed true once the plan is seen, whatever comes after it.
            listed |= plan.getId() == id;
        }
        assertTrue(listed);
        ConsensusPlanVO opened = plans.getConsensusPlan(id);
        assertEquals(fixture.prefix + "Lifecycle", opened.getName());
        assertEquals("planner", opened.getCreatedBy());
        assertEquals(Integer.valueOf(fixture.parent), opened.getParentForecastPlan().getPlanId());
        assertEquals(Arrays.asList(fixture.parent, fixture.sibling), included(opened));
        assertEquals(3, opened.getConsensusPlanHierarchyVOs().size());
        // Opening the plan loads its time settings, here 12 past periods.
        assertEquals(Integer.valueOf(12), opened.getConsensusTimeSettingsVO().getPastPeriodsToInclude());

        // A description alone is saved without the create process.
        fixture.setStatus(id, ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES.getState());
        // The call count is taken before the edit, so an unchanged count proves the create process
        // was not run again.
        int creates = calls("createConsensusPlanStoredProcedure");
        opened.setDescription("Quarterly consensus");
        opened.setOnlyDescriptionChange(true);
        plans.editConsensusPlan(opened);
        assertEquals(creates, calls("createConsensusPlanStoredProcedure"));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES.getState(), fixture.status(id));
        // Other changes rerun it (run mode 1) from the previous status.
        opened = plans.getConsensusPlan(id);
        assertEquals("Quarterly consensus", opened.getDescription());
        // Replaces the included plans, dropping the parent and adding wide; included() reads them
        // back ordered by priority.
        opened.setPlansToBeIncluded(Arrays.asList(fixture.child(fixture.sibling, 1), fixture.child(fixture.wide, 2)));
        opened.setOnlyDescriptionChange(false);
        plans.editConsensusPlan(opened);
        // Run mode 1 marks an edit, and prev_status carries the status held before it, which is
        // the configure-variables value 3 set above.
        assertEquals(map("consensus_plan_id", id, "run_mode", 1, "prev_status", 3), lastCall("createConsensusPlanStoredProcedure"));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_STATUS_IN_PROGRESS.getState(), fixture.status(id));
        assertEquals(Arrays.asList(fixture.sibling, fixture.wide), included(plans.getConsensusPlan(id)));

        fixture.setStatus(id, ConsensusFlowStateEnum.CONSENSUS_COMPLETE.getState());
        plans.refreshConsensus(id);
        // A refresh uses run mode 2, and prev_status carries the complete status value 22 held
        // before it.
        assertEquals(map("consensus_plan_id", id, "run_mode", 2, "prev_status", 22), lastCall("createConsensusPlanStoredProcedure"));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_REFRESH_IN_PROGRESS.getState(), fixture.status(id));

        // A reset passes only plan_id to its procedure; the status it leaves is not checked here.
        plans.resetConsensus(id);
        assertEquals(map("plan_id", id), lastCall("resetConsensusProcedure"));

        // The status row can still be read after the delete because it is only marked as a delete
        // in progress.
        plans.deleteConsensusPlan(id);
        assertEquals(map("consensus_plan_id", id), lastCall("deleteConsensusProcedure"));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_DELETE_IN_PROGRESS.getState(), fixture.status(id));
    }

    @Test
    public void analysisVariablesAreConfiguredAndTheConsensusInitiated() throws Exception {
        // The catalog is keyed by variable id; the Units variable carries its display name and two
        // load conditions.
        Map<Integer, AnalysisVariableVO> catalog = byVariable(plans.getAllAnalysisVariables());
        assertEquals("Units", catalog.get(fixture.units).getDisplayName());
        assertEquals(2, catalog.get(fixture.units).getLoadConditions().size());
        List<Integer> conditions = new ArrayList<Integer>();
        for (LoadConditionVO condition : plans.getLoadConditions()) {
            conditions.add(condition.getId());
        }
        assertTrue(conditions.containsAll(Arrays.asList(fixture.loadAll, fixture.loadChanged)));

        int id = create("Variables", fixture.parent);
        fixture.setStatus(id, ConsensusFlowStateEnum.CONSENSUS_STATUS_CREATED.getState());   // the create process is done
        Map<Integer, AnalysisVariableVO> offered = byVariable(plans.getPlanAnalysisVariables(id));
        // Before any configuration, a default variable is offered as selected true, while the
        // others have null rather than false.
        assertTrue(offered.get(fixture.units).getSelected());   // a default variable
        assertNull(offered.get(fixture.revenue).getSelected());

        AnalysisVariableVO revenue = offered.get(fixture.revenue);
        // The load condition and default extract indicator set here are stored as load_condition
        // and writeback_flg.
        revenue.setLoadCondition(fixture.loadChanged);
        revenue.setDefaultExtractInd(1);
        plans.configureAnalysisVariables(id, Arrays.asList(revenue));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES.getState(), fixture.status(id));
        Map<String, Object> row = fixture.jdbc.queryForMap("select variable_id, load_condition, writeback_flg from plan_analysis_var where consensus_plan_id = ?", id);
        assertEquals(map("variable_id", fixture.revenue, "load_condition", fixture.loadChanged, "writeback_flg", 1), row);
        // Once configured, the plan lists only its stored variable, now marked selected and
        // carrying the stored settings.
        List<AnalysisVariableVO> configured = plans.getPlanAnalysisVariables(id);
        assertEquals(fixture.revenue, (int) configured.get(0).getVariableId());
        assertTrue(configured.get(0).getSelected());
        assertEquals(fixture.loadChanged, configured.get(0).getLoadCondition());
        assertEquals(1, configured.get(0).getDefaultExtractInd());
        // The read leaves the catalog's defaults as they were, for the next plan configured with them.
        int second = create("Second", fixture.parent);
        fixture.setStatus(second, ConsensusFlowStateEnum.CONSENSUS_STATUS_CREATED.getState());
        // Revenue is taken afresh from the catalog here, and it stores 0 for both flags, so the
        // setters used on the earlier copy did not reach the catalog.
        plans.configureAnalysisVariables(second, Arrays.asList(byVariable(plans.getAllAnalysisVariables()).get(fixture.revenue)));
        assertEquals(map("load_condition", 0, "writeback_flg", 0),
                fixture.jdbc.queryForMap("select load_condition, writeback_flg from plan_analysis_var where consensus_plan_id = ?", second));

        // One second is subtracted so that a clock gap or rounding between the JVM and the
        // database cannot fail the date check.
        long before = System.currentTimeMillis() - 1000;
        plans.initiateConsensusProcess(id);
        ConsensusPlanMetaDataVO metaData = plans.getMetaData(id);
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_INITIATE_PROCESS.getState(), metaData.getStatus());
        assertEquals(fixture.prefix + "Variables", metaData.getPlanNm());
        // The initiation date is stamped when the plan is initiated, so it is no earlier than the
        // start of the call.
        assertTrue(metaData.getInitiationDate().getTime() >= before);
        assertEquals(map("plan_id", id), lastCall("initiateConsensusProcedure"));
    }

    @Test
    public void formsAreListedBySetSynchronisedPublishedAndTheConsensusCompleted() throws Exception {
        // Draft is included on purpose, so that it can later be reported as an invalid input.
        int id = create("Forms", fixture.parent, fixture.sibling, fixture.draft);
        plans.synchronizeFormDetailsWithFM(id);
        assertEquals(map("plan_id", id), lastCall("synchronizeFormDetailsProcedure"));
        // What the synchronisation fills.
        Timestamp due = Timestamp.valueOf("2024-03-31 00:00:00");
        // Three forms in two form sets: S1 holds two forms, North and South, and S2 holds one.
        fixture.jdbc.update("insert into fm_form_details (plan_id, form_id, formset_id, formset_nm, form_nm, status, due_dt) values "
                + "(?, 1, 'S1', 'Q1', 'North', 'Open', ?), (?, 2, 'S1', 'Q1', 'South', 'Submitted', ?), (?, 3, 'S2', 'Q2', 'North', 'Open', ?)",
                id, due, id, due, id, due);
        // Forms are grouped by set name and id and sorted within each set, so the service's order
        // does not matter.
        Map<String, List<String>> sets = new TreeMap<String, List<String>>();
        for (FMFormDetailsVO set : plans.getForms(id)) {
            List<String> forms = new ArrayList<String>();
            for (FMFormDetailsVO form : set.getChildren()) {
                forms.add(form.getFormName() + " " + form.getStatus());
            }
            Collections.sort(forms);
            sets.put(set.getFromSetName() + " " + set.getFromSetId(), forms);
        }
        Map<String, List<String>> expected = new TreeMap<String, List<String>>();
        expected.put("Q1 S1", Arrays.asList("North Open", "South Submitted"));
        expected.put("Q2 S2", Arrays.asList("North Open"));
        assertEquals(expected, sets);
        plans.synchronizeFormStatusWithFM(id);
        assertEquals(map("plan_id", id), lastCall("synchronizeConsensusFormExistProcedure"));

        plans.publishFormSet(id, Arrays.asList("Q1", "Q2"));
        // The set names reach the procedure as one string of double-quoted names joined by commas.
        assertEquals(map("plan_id", id, "formset_names", "\"Q1\",\"Q2\""), lastCall("publishFormSetProcedure"));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_PUBLIC_FORM_SET_SUCCESS.getState(), fixture.status(id));
        plans.completeConsensusProcess(id);
        assertEquals(map("plan_id", id), lastCall("completeConsensusProcedure"));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_COMPLETE_IN_PROGRESS.getState(), fixture.status(id));

        // The model row is inserted directly; getConsensusModels first calls its synchronising
        // procedure and then reads this row.
        fixture.jdbc.update("insert into consensus_model (model_id, plan_id, model_nm, model_desc, model_selected_ind) values (7, ?, 'Blend', 'Weighted blend', 1)", id);
        List<ConsensusModelVO> models = plans.getConsensusModels(id);
        assertEquals(map("plan_id", id), lastCall("synchronizeGetModelsProcedure"));
        assertEquals(1, models.size());
        assertEquals("Blend", models.get(0).getModelName());
        assertEquals(1, models.get(0).getModelSelected());

        // Sibling is forecasted, Parent accepted; Draft is no longer a valid input.
        List<Integer> invalid = new ArrayList<Integer>();
        // Only draft is returned, the other two included plans being valid.
        for (ConsensusChildForecastPlanVO child : plans.getInvalidChildForeastPlans(id)) {
            invalid.add(child.getPlanId());
        }
        assertEquals(Arrays.asList(fixture.draft), invalid);
    }

    @Test
    public void theOlderPerPlanConsensusKeepsStatusAndAnalysisVariablesOfAForecastPlan() throws Exception {
        // The older service is keyed by forecast plan id rather than consensus plan id.
        ConsensusService consensus = context.getBean("consensusService", ConsensusService.class);
        assertTrue(consensus.isConsensusDataBaseInstallationComplete());
        // A plan with no consensus status row reports -1.
        assertEquals(-1, consensus.getStatus(fixture.parent));
        // The plan's variables as the analytics server lists them.
        fixture.jdbc.update("insert into plan_analysis_var (plan_id, variable_id) values (?, ?), (?, ?)",
                fixture.parent, fixture.units, fixture.parent, fixture.revenue);
        Map<Integer, AnalysisVariableVO> variables = byVariable(consensus.getAllAnalysisVariables(fixture.parent));
        assertEquals("revenue", variables.get(fixture.revenue).getName());
        assertEquals(2, variables.size());

        // Only units is configured: in variable_id order its consensus_flg becomes 1 and revenue's
        // stays 0, and the status moves from -1 to 0.
        consensus.configureAnalysisVariables(fixture.parent, Arrays.asList(variables.get(fixture.units)));
        assertEquals(Arrays.asList(1, 0), fixture.jdbc.queryForList(
                "select consensus_flg from plan_analysis_var where plan_id = ? order by variable_id", Integer.class, fixture.parent));
        assertEquals(0, consensus.getStatus(fixture.parent));
        assertEquals(Integer.valueOf(fixture.parent), consensus.getMetaData(fixture.parent).getPlanId());

        // Initiation moves the status to 1 and passes only plan_id to the procedure.
        consensus.initiateConsensusProcess(fixture.parent);
        assertEquals(1, consensus.getStatus(fixture.parent));
        assertEquals(map("plan_id", fixture.parent), lastCall("initiateConsensusProcedure"));
    }

    /**
     * Arguments alternate key then value, so a pair such as "plan_id", 7 gives {plan_id=7}; keys
     * must be Strings, and an odd count throws an ArrayIndexOutOfBoundsException on the missing
     * value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The included plans by priority. */
    static List<Integer> included(ConsensusPlanVO plan) {
        // The TreeMap sorts by priority, so two plans with the same priority would keep only the
        // later one.
        Map<Integer, Integer> byPriority = new TreeMap<Integer, Integer>();
        for (ConsensusChildForecastPlanVO child : plan.getPlansToBeIncluded()) {
            byPriority.put(child.getPriority(), child.getPlanId());
        }
        return new ArrayList<Integer>(byPriority.values());
    }

    private static Map<Integer, ConsensusChildForecastPlanVO> byPlan(List<ConsensusChildForecastPlanVO> plans) {
        // A repeated plan id keeps the last plan seen.
        Map<Integer, ConsensusChildForecastPlanVO> byPlan = new TreeMap<Integer, ConsensusChildForecastPlanVO>();
        for (ConsensusChildForecastPlanVO plan : plans) {
            byPlan.put(plan.getPlanId(), plan);
        }
        return byPlan;
    }

    static Map<Integer, AnalysisVariableVO> byVariable(List<AnalysisVariableVO> variables) {
        // A repeated variable id keeps the last variable seen.
        Map<Integer, AnalysisVariableVO> byId = new HashMap<Integer, AnalysisVariableVO>();
        for (AnalysisVariableVO variable : variables) {
            byId.put(variable.getVariableId(), variable);
        }
        return byId;
    }
}
