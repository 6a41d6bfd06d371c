/*
 * Turns the forecast plan UI models into persistence entities, in two parallel families: plain
 * entities and their Save counterparts. getForecastPlanSaveEntity converts a whole plan. It copies
 * the scalar settings, then for each dimension gathers that dimension's forecast levels and calls
 * getDimensionEntitySave. That method flattens node trees, levels and selected leaf nodes through
 * the Save node and selection helpers. The dimension whose id is 1 also receives the plan-wide
 * successor and substitute nodes, each built by wrapping a full node conversion. All methods are
 * static and keep no state, and most of them return null for a null input instead of throwing.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanDimensionCommonAttribute;
import com.ralnoro.ddcf.entity.PlanDimensionSave;
import com.ralnoro.ddcf.entity.PlanEvent;
import com.ralnoro.ddcf.entity.PlanHierarchyLeafNode;
import com.ralnoro.ddcf.entity.PlanHierarchyLevel;
import com.ralnoro.ddcf.entity.PlanHierarchyLevelSave;
import com.ralnoro.ddcf.entity.PlanHierarchyNode;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeAttribute;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeSave;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeSubstitute;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeSubstituteSave;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeSuccessor;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeSuccessorSave;
import com.ralnoro.ddcf.entity.PlanIndependentVariable;
import com.ralnoro.ddcf.entity.PlanSubstituteSelection;
import com.ralnoro.ddcf.entity.PlanSubstituteSelectionSave;
import com.ralnoro.ddcf.entity.PlanSuccessorSelection;
import com.ralnoro.ddcf.entity.PlanSuccessorSelectionSave;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeOutVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.EventVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.uimodel.IndependentVariableVO;
import com.ralnoro.ddcf.uimodel.LevelVO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Util to convert Forecast UI Model objects to entity objects.
 *
 */
public class ForecastPlanServiceDataConverter {

    /**
     * Convert the forecast plan UI Model to its save Entity.
     * 
     * @param forecastPlanVO
     *        UI Model.
     * @return Entity.
     * @throws DDCFException
     *         if the KPI or the type is missing.
     */
    public static ForecastPlanSave getForecastPlanSaveEntity(ForecastPlanVO forecastPlanVO) throws DDCFException {
        // Stays null when the UI model is null, so a null input returns null instead of throwing.
        ForecastPlanSave forecastPlanEntity = null;
        if (forecastPlanVO != null) {
            forecastPlanEntity = new ForecastPlanSave();
            // Boolean flags of the UI model are stored as 1 or 0 integers; the same pattern
            // repeats below for explode BOM, predecessor scaling, batch, scenario, substitution
            // and succession.
            forecastPlanEntity.setAllowMultipleSuccession(forecastPlanVO.allowMultipleSuccessions ? 1 : 0);
            // A null creator falls back to the modifier, so a VO that only has modifiedBy set
            // still gets a creator.
            forecastPlanEntity.setCreatedBy(forecastPlanVO.createdBy == null ? forecastPlanVO.modifiedBy : forecastPlanVO.createdBy);
            // createdDate is read as epoch milliseconds, and both null and 0 count as missing.
            // Either one is replaced by the current time, so createdDate 0 gives a timestamp of
            // now rather than the epoch start.
            forecastPlanEntity.setCreatedDate((forecastPlanVO.createdDate != null && forecastPlanVO.createdDate != 0) ? new Timestamp(
                    forecastPlanVO.createdDate) : new Timestamp(System.currentTimeMillis()));
            forecastPlanEntity.setDescription(forecastPlanVO.description);
            forecastPlanEntity.setExplodeBOM(forecastPlanVO.explodeBOM ? 1 : 0);
            forecastPlanEntity.setForecastPastPeriods(forecastPlanVO.noOfPastPeriods);
            // Only a positive id is copied, so a VO with id 0 or a negative id leaves the entity
            // id unset.
            if (forecastPlanVO.id > 0) {
                forecastPlanEntity.setId(forecastPlanVO.id);
            }
            // KPI is mandatory: a null KPI aborts the conversion with DDCFException. The partly
            // filled entity is local, so the caller gets no result at all.
            if (forecastPlanVO.kpi == null) {
                throw new DDCFException("KPI can not be NULL");
            }
            forecastPlanEntity.setKpi(forecastPlanVO.kpi.getId());
            // Run dates are copied only when present; otherwise the entity's own value stays in
            // place.
            if (forecastPlanVO.lastRunDate != null) {
                forecastPlanEntity.setLastRunDate(forecastPlanVO.lastRunDate);
            }
            forecastPlanEntity.setLowHistoryThreshold(forecastPlanVO.lowHistroryThreshold);
            forecastPlanEntity.setModifiedBy(forecastPlanVO.modifiedBy);
            // The modification time is always the moment of conversion, never a value taken from
            // the UI.
            forecastPlanEntity.setModifiedDate(new Timestamp(System.currentTimeMillis()));
            forecastPlanEntity.setName(forecastPlanVO.name);
            forecastPlanEntity.setNoOfForecastedPeriods(forecastPlanVO.noOfForecastPeriods);
            forecastPlanEntity.setNoOfSeries(forecastPlanVO.numberOfSeries);
            forecastPlanEntity.setPeriodicity(forecastPlanVO.forecastIntervalCd);
            forecastPlanEntity.setScaleFactor(forecastPlanVO.scaleFactor);
            forecastPlanEntity.setScalePredecessorHistoryInd(forecastPlanVO.scalePredecessorHistory ? 1 : 0);
            forecastPlanEntity.setBatchInd(forecastPlanVO.batchInd ? 1 : 0);
            forecastPlanEntity.setScenarioInd(forecastPlanVO.scenarioInd ? 1 : 0);
            if (forecastPlanVO.scheduledRunDate != null) {
                forecastPlanEntity.setScheduledNextRunDate(forecastPlanVO.scheduledRunDate);
            }
            forecastPlanEntity.setStatus(forecastPlanVO.status);

            // Type is checked only here, after most fields are filled, and a null type throws the
            // same way as a null KPI. Its label, not the object, is what gets stored.
            if (forecastPlanVO.type == null) {
                throw new DDCFException("Type can not be NULL");
            }
            forecastPlanEntity.setType(forecastPlanVO.type.label);
            forecastPlanEntity.setUseSubstitution(forecastPlanVO.useSubstitution ? 1 : 0);
            forecastPlanEntity.setUseSuccession(forecastPlanVO.useSuccession ? 1 : 0);

            // Dimensions are converted only when the list is non-empty; otherwise the plan's
            // dimension set is never assigned.
            if (forecastPlanVO.dimensions != null && !forecastPlanVO.dimensions.isEmpty()) {
                HashSet<PlanDimensionSave> dims = new HashSet<PlanDimensionSave>();
                for (DimensionVO dimension : forecastPlanVO.dimensions) {
                    List<LevelVO> forecastLevels = null;
                    // Forecast levels are held at plan level in the UI model, so for each
                    // dimension they are filtered to those whose dimensionId compares equal (==)
                    // to that dimension's id. With no levels at all the list stays null, and with
                    // levels but no match it is empty. In both cases getDimensionEntitySave skips
                    // level conversion.
                    if (forecastPlanVO.forecastHierarchyLevels != null && !forecastPlanVO.forecastHierarchyLevels.isEmpty()) {
                        forecastLevels = new ArrayList<LevelVO>();
                        for (LevelVO level : forecastPlanVO.forecastHierarchyLevels) {
                            if (level.dimensionId == dimension.getId()) {
                                forecastLevels.add(level);
                            }
                        }
                    }
                    PlanDimensionSave planDimension = getDimensionEntitySave(dimension, forecastLevels);
                    // successors and substitutes are kept on the dimension with id 1
                    if (planDimension.getDimId() == 1) {

                        // Successors and substitutes are built from the plan-wide lists only
                        // inside this branch, so if no converted dimension has dimId 1 they are
                        // not saved at all.
                        planDimension.setSuccessors(getSuccessorsSave(forecastPlanVO));

                        planDimension.setSubstitutes(getSubstitutesSave(forecastPlanVO));
                    }

                    // The set is a HashSet, so two converted dimensions that are equal under the
                    // entity's equals method end up as one entry.
                    dims.add(planDimension);
                }
                forecastPlanEntity.setPlanDimensions(dims);
            }

            if (forecastPlanVO.independentVariables != null && !forecastPlanVO.independentVariables.isEmpty()) {
                // A TreeSet ordered by independentVariableId gives the saved variables a sorted
                // order. Two variables with the same id compare as equal, so only the first one
                // added is kept.
                TreeSet<PlanIndependentVariable> vars = new TreeSet<PlanIndependentVariable>(
                        new Comparator<PlanIndependentVariable>() {
                            @Override
                            public int compare(PlanIndependentVariable o1, PlanIndependentVariable o2) {
                                return o1.getIndependentVariableId().compareTo(o2.getIndependentVariableId());
                            }
                        });

                for (IndependentVariableVO independentVar : forecastPlanVO.independentVariables) {
                    vars.add(ForecastPlanServiceDataConverter.getIndependentVariableEntity(independentVar));
                }
                forecastPlanEntity.setIndependentVariables(vars);
            }

            if (forecastPlanVO.selectedEvents != null && !forecastPlanVO.selectedEvents.isEmpty()) {
                HashSet<PlanEvent> events = new HashSet<PlanEvent>();
                for (EventVO selectedEvent : forecastPlanVO.selectedEvents) {
                    PlanEvent event = new PlanEvent();
                    // The event key is narrowed with intValue() to the entity's int event id.
                    event.setEventId(selectedEvent.getEventRk().intValue());
                    // The usage value goes through ConversionUtil.convertToInteger before it is
                    // stored as the required value.
                    event.setRequired(ConversionUtil.convertToInteger(selectedEvent.getEventUsage()));
                    // Each event carries the plan id straight from the VO, even when that id is 0
                    // or negative and so was not copied onto the plan entity above.
                    event.setPlanId(forecastPlanVO.id);
                    events.add(event);
                }
                forecastPlanEntity.setEvents(events);
            }
        }
        return forecastPlanEntity;
    }

    /**
     * Builds the plan-level substitute nodes that only the dimension with id 1 receives. Each node
     * goes through the full Save node conversion, and then its leaf indicator is overwritten with
     * 5, replacing the selectAll value copied from the UI node. The plan VO must be non-null. An
     * empty set, not null, is returned when the plan has no substitutes.
     */
    private static Set<PlanHierarchyNodeSubstituteSave> getSubstitutesSave(ForecastPlanVO forecastPlanVO) {
        Set<PlanHierarchyNodeSubstituteSave> substitutes = new HashSet<PlanHierarchyNodeSubstituteSave>();
        if (forecastPlanVO.substitutes != null && !forecastPlanVO.substitutes.isEmpty()) {
            for (DimensionNodeVO dimensionNodeVO : forecastPlanVO.substitutes) {
                PlanHierarchyNodeSubstituteSave planHierarchyNodeSubstitute = ForecastPlanServiceDataConverter
                        .getPlanHierarchyNodeSubstituteEntitySave(dimensionNodeVO);
                planHierarchyNodeSubstitute.setLeafIndicator(5);
                substitutes.add(planHierarchyNodeSubstitute);
            }
        }
        return substitutes;
    }

    /**
     * Counterpart of getSubstitutesSave for successions. Each successor node is converted in full
     * and its leaf indicator is then forced to 4. An empty set is returned when the plan lists no
     * successions.
     */
    private static Set<PlanHierarchyNodeSuccessorSave> getSuccessorsSave(ForecastPlanVO forecastPlanVO) {
        Set<PlanHierarchyNodeSuccessorSave> successors = new HashSet<PlanHierarchyNodeSuccessorSave>();
        if (forecastPlanVO.successions != null && !forecastPlanVO.successions.isEmpty()) {
            for (DimensionNodeVO dimensionNodeVO : forecastPlanVO.successions) {
                PlanHierarchyNodeSuccessorSave planHierarchyNodeSuccessor = ForecastPlanServiceDataConverter
                        .getPlanHierarchyNodeSuccessorEntitySave(dimensionNodeVO);
                planHierarchyNodeSuccessor.setLeafIndicator(4);
                successors.add(planHierarchyNodeSuccessor);
            }
        }
        return successors;
    }

    /**
     * Convert Dimension UI model to Dimension Entity.
     * 
     * @param dimensionVO
     *        UI Model.
     * @return Entity.
     */
    public static PlanDimension getDimensionEntity(DimensionVO dimensionVO, List<LevelVO> forecastHierarchyLevels) {
        PlanDimension dimensionEntity = null;
        if (dimensionVO != null) {
            dimensionEntity = new PlanDimension();
            dimensionEntity.setDimId(dimensionVO.getId());
            dimensionEntity.setName(dimensionVO.getLabel());
            dimensionEntity.setDimName(dimensionVO.getLabel());
            dimensionEntity.setCount(dimensionVO.getLeafNodeCount());
            dimensionEntity.setSpecificationsDefined(dimensionVO.getSpecificationsDefined() ? 1 : 0);

            if (forecastHierarchyLevels != null && !forecastHierarchyLevels.isEmpty()) {
                HashSet<PlanHierarchyLevel> hierarchyLevels = new HashSet<PlanHierarchyLevel>();
                for (LevelVO level : forecastHierarchyLevels) {
                    hierarchyLevels.add(ForecastPlanServiceDataConverter.getPlanHierarchyLevelEntity(level));
                }

                dimensionEntity.setForecastLevels(hierarchyLevels);
            }
            // Every root node is flattened together with its whole subtree, so the entity holds
            // nodes of all depths side by side in one set.
            if (dimensionVO.getNodes() != null && !dimensionVO.getNodes().isEmpty()) {
                HashSet<PlanHierarchyNode> dimNodes = new HashSet<PlanHierarchyNode>();
                for (DimensionNodeVO node : dimensionVO.getNodes()) {
                    dimNodes.addAll(ForecastPlanServiceDataConverter.getPlanHierarchyNodeEntityList(node));
                }
                dimensionEntity.setNodes(dimNodes);
            }

            if (dimensionVO.getSelectedLeafNodes() != null && !dimensionVO.getSelectedLeafNodes().isEmpty()) {
                Set<PlanHierarchyLeafNode> planHierarchyLeafNodes = new HashSet<PlanHierarchyLeafNode>();
                // Each UI leaf group holds one parent, one level and an array of leaf ids. It is
                // expanded into one leaf row per id, each repeating the group's parent, level and
                // flags. For example, parent 10 with ids [3, 7] yields rows (10, 3) and (10, 7).
                for (DimensionLeafNodeOutVO dimensionLeafNodeOutVO : dimensionVO.getSelectedLeafNodes()) {
                    Integer parentNodeId = dimensionLeafNodeOutVO.getParentNodeId();
                    Integer[] selectedLeafNodeIds = dimensionLeafNodeOutVO.getSelectedLeafNodes();
                    for (Integer selectedLeafNodeId : selectedLeafNodeIds) {
                        PlanHierarchyLeafNode planHierarchyLeafNode = new PlanHierarchyLeafNode();
                        planHierarchyLeafNode.setParentNodeId(parentNodeId);
                        planHierarchyLeafNode.setLeafNodeId(selectedLeafNodeId);
                        planHierarchyLeafNode.setLevelId(dimensionLeafNodeOutVO.getLevelId());
                        planHierarchyLeafNode.setUseSuccession(dimensionLeafNodeOutVO.getUseSuccession());
                        planHierarchyLeafNode.setUseSubstitution(dimensionLeafNodeOutVO.getUseSubstitution());
                        planHierarchyLeafNodes.add(planHierarchyLeafNode);
                    }
                }

                dimensionEntity.setLeafNodes(planHierarchyLeafNodes);
            }
        }
        return dimensionEntity;
    }

    /**
     * Save variant of getDimensionEntity, used by getForecastPlanSaveEntity. The field mapping is
     * the same, but levels become PlanHierarchyLevelSave and nodes are flattened through
     * getPlanHierarchyNodeSaveEntityList. Selected leaf nodes use the same PlanHierarchyLeafNode
     * type in both variants.
     */
    public static PlanDimensionSave getDimensionEntitySave(DimensionVO dimensionVO, List<LevelVO> forecastHierarchyLevels) {
        PlanDimensionSave dimensionEntity = null;
        if (dimensionVO != null) {
            dimensionEntity = new PlanDimensionSave();
            dimensionEntity.setDimId(dimensionVO.getId());
            dimensionEntity.setName(dimensionVO.getLabel());
            dimensionEntity.setDimName(dimensionVO.getLabel());
            dimensionEntity.setCount(dimensionVO.getLeafNodeCount());
            dimensionEntity.setSpecificationsDefined(dimensionVO.getSpecificationsDefined() ? 1 : 0);

            if (forecastHierarchyLevels != null && !forecastHierarchyLevels.isEmpty()) {
                HashSet<PlanHierarchyLevelSave> hierarchyLevels = new HashSet<PlanHierarchyLevelSave>();
                for (LevelVO level : forecastHierarchyLevels) {
                    hierarchyLevels.add(ForecastPlanServiceDataConverter.getPlanHierarchyLevelEntitySave(level));
                }

                dimensionEntity.setForecastLevels(hierarchyLevels);
            }
            // As in the plain variant, each root is flattened with all its descendants into a
            // single set of Save nodes.
            if (dimensionVO.getNodes() != null && !dimensionVO.getNodes().isEmpty()) {
                HashSet<PlanHierarchyNodeSave> dimNodes = new HashSet<PlanHierarchyNodeSave>();
                for (DimensionNodeVO node : dimensionVO.getNodes()) {
                    dimNodes.addAll(ForecastPlanServiceDataConverter.getPlanHierarchyNodeSaveEntityList(node));
                }
                dimensionEntity.setNodes(dimNodes);
            }

            if (dimensionVO.getSelectedLeafNodes() != null && !dimensionVO.getSelectedLeafNodes().isEmpty()) {
                Set<PlanHierarchyLeafNode> planHierarchyLeafNodes = new HashSet<PlanHierarchyLeafNode>();
                for (DimensionLeafNodeOutVO dimensionLeafNodeOutVO : dimensionVO.getSelectedLeafNodes()) {
                    Integer parentNodeId = dimensionLeafNodeOutVO.getParentNodeId();
                    Integer[] selectedLeafNodeIds = dimensionLeafNodeOutVO.getSelectedLeafNodes();
                    // One leaf row per selected id; the group's parent, level and succession and
                    // substitution flags are copied unchanged onto every row.
                    for (Integer selectedLeafNodeId : selectedLeafNodeIds) {
                        PlanHierarchyLeafNode planHierarchyLeafNode = new PlanHierarchyLeafNode();
                        planHierarchyLeafNode.setParentNodeId(parentNodeId);
                        planHierarchyLeafNode.setLeafNodeId(selectedLeafNodeId);
                        planHierarchyLeafNode.setLevelId(dimensionLeafNodeOutVO.getLevelId());
                        planHierarchyLeafNode.setUseSuccession(dimensionLeafNodeOutVO.getUseSuccession());
                        planHierarchyLeafNode.setUseSubstitution(dimensionLeafNodeOutVO.getUseSubstitution());
                        planHierarchyLeafNodes.add(planHierarchyLeafNode);
                    }
                }
                dimensionEntity.setLeafNodes(planHierarchyLeafNodes);
            }
        }
        return dimensionEntity;
    }

    /**
     * Maps a level: the forecast, leaf and reconcile booleans become 1 or 0, and hierarchyOrder
     * becomes the stored order. A null level gives null.
     */
    public static PlanHierarchyLevel getPlanHierarchyLevelEntity(LevelVO levelVO) {
        PlanHierarchyLevel levelEntity = null;
        if (levelVO != null) {
            levelEntity = new PlanHierarchyLevel();
            levelEntity.setForecastLevel(levelVO.forecastLevel ? 1 : 0);
            levelEntity.setLeafNodeIndecator(levelVO.isLeaf ? 1 : 0);
            levelEntity.setLevelId(levelVO.levelId);
            levelEntity.setOrder(levelVO.hierarchyOrder);
            levelEntity.setReconcileLevel(levelVO.reconcileLevel ? 1 : 0);
        }
        return levelEntity;
    }

    /**
     * Same mapping as getPlanHierarchyLevelEntity, producing the Save type that
     * getDimensionEntitySave collects.
     */
    public static PlanHierarchyLevelSave getPlanHierarchyLevelEntitySave(LevelVO levelVO) {
        PlanHierarchyLevelSave levelEntity = null;
        if (levelVO != null) {
            levelEntity = new PlanHierarchyLevelSave();
            levelEntity.setForecastLevel(levelVO.forecastLevel ? 1 : 0);
            levelEntity.setLeafNodeIndecator(levelVO.isLeaf ? 1 : 0);
            levelEntity.setLevelId(levelVO.levelId);
            levelEntity.setOrder(levelVO.hierarchyOrder);
            levelEntity.setReconcileLevel(levelVO.reconcileLevel ? 1 : 0);
        }
        return levelEntity;
    }

    /**
     * Flattens a node and all its descendants depth-first into one set by recursing over children,
     * so recursion depth grows with tree depth. A leaf gives a one-element set. A null node gives
     * a set holding a single null, because the node conversion returns null and HashSet accepts
     * it.
     */
    public static Set<PlanHierarchyNode> getPlanHierarchyNodeEntityList(DimensionNodeVO dimensionNodeVO) {
        HashSet<PlanHierarchyNode> nodes = new HashSet<PlanHierarchyNode>();
        nodes.add(ForecastPlanServiceDataConverter.getPlanHierarchyNodeEntity(dimensionNodeVO));
        if (dimensionNodeVO != null && dimensionNodeVO.children != null && !dimensionNodeVO.children.isEmpty()) {
            for (DimensionNodeVO childVo : dimensionNodeVO.children) {
                nodes.addAll(ForecastPlanServiceDataConverter.getPlanHierarchyNodeEntityList(childVo));
            }
        }
        return nodes;
    }

    /**
     * Save twin of getPlanHierarchyNodeEntityList; it recurses the same way but converts each node
     * with getPlanHierarchyNodeSaveEntity.
     */
    public static Set<PlanHierarchyNodeSave> getPlanHierarchyNodeSaveEntityList(DimensionNodeVO dimensionNodeVO) {
        HashSet<PlanHierarchyNodeSave> nodes = new HashSet<PlanHierarchyNodeSave>();
        nodes.add(ForecastPlanServiceDataConverter.getPlanHierarchyNodeSaveEntity(dimensionNodeVO));
        if (dimensionNodeVO != null && dimensionNodeVO.children != null && !dimensionNodeVO.children.isEmpty()) {
            for (DimensionNodeVO childVo : dimensionNodeVO.children) {
                nodes.addAll(ForecastPlanServiceDataConverter.getPlanHierarchyNodeSaveEntityList(childVo));
            }
        }
        return nodes;
    }

    /**
     * Converts one node without its children, which the list method handles. selectAll is stored
     * as the leaf indicator, and attributes without values are dropped. Succession and
     * substitution data are attached only when the matching flag is set.
     */
    public static PlanHierarchyNode getPlanHierarchyNodeEntity(DimensionNodeVO dimensionNodeVO) {
        PlanHierarchyNode node = null;
        if (dimensionNodeVO != null) {
            node = new PlanHierarchyNode();
            node.setLevelId(dimensionNodeVO.levelId);
            node.setNodeId(dimensionNodeVO.nodeId);
            node.setPlanDimensionId(dimensionNodeVO.dimensionId);
            node.setLeafIndicator(dimensionNodeVO.selectAll);

            // getAllAttributes is called without a null check, so it must return a list, possibly
            // empty, for every node.
            List<AttributeVO> appliedAttributes = dimensionNodeVO.getAllAttributes();
            if (!appliedAttributes.isEmpty()) {
                HashSet<PlanHierarchyNodeAttribute> attributes = new HashSet<PlanHierarchyNodeAttribute>();
                for (AttributeVO attributeVO : appliedAttributes) {
                    PlanHierarchyNodeAttribute attribute = ForecastPlanServiceDataConverter.getHierarchyNodeAttribute(attributeVO);
                    // getHierarchyNodeAttribute returns null for attributes whose value list is
                    // null or empty, and skipping them keeps such attributes out of the set. If
                    // every attribute is skipped, an empty set is still assigned.
                    if (attribute != null) {
                        attributes.add(attribute);
                    }
                }
                node.setNodeSpecificAttributes(attributes);
            }

            // succession
            if (dimensionNodeVO.useSuccession) {
                node.setUseSuccession(1);
                // The flag alone sets useSuccession to 1. Successor selections are added only when
                // the node also has selections, so a flagged node may carry none.
                if (dimensionNodeVO.selections != null && !dimensionNodeVO.selections.isEmpty()) {
                    HashSet<PlanSuccessorSelection> successions = new HashSet<PlanSuccessorSelection>();
                    for (DimensionNodeVO selection : dimensionNodeVO.selections) {
                        successions.add(ForecastPlanServiceDataConverter.getPlanSuccessorSelectionEntity(selection));
                    }
                    node.setSuccessions(successions);
                }
            }
            // substitution
            if (dimensionNodeVO.useSubstitution) {
                node.setUseSubstitution(1);
                if (dimensionNodeVO.hasSubstitutes()) {
                    HashSet<PlanSubstituteSelection> substituteSelections = new HashSet<PlanSubstituteSelection>();
                    // The selections of all substitutes are merged into one set, each tagged with
                    // the nodeId of the substitute it sits under. For example, substitute 42 with
                    // selections A and B and substitute 43 with C give three entries with
                    // substitute ids 42, 42 and 43. A substitute without selections contributes
                    // nothing.
                    for (DimensionNodeVO substitute : dimensionNodeVO.substitutes) {
                        if (substitute.substituteSelections != null && !substitute.substituteSelections.isEmpty()) {
                            for (DimensionNodeVO selectionVO : substitute.substituteSelections) {
                                substituteSelections.add(getPlanSubstituteSelectionEntity(substitute.nodeId, selectionVO));
                            }
                        }
                    }
                    node.setSubstitutes(substituteSelections);
                }
            }
        }
        return node;
    }

    /**
     * Save variant of getPlanHierarchyNodeEntity with the same rules, producing Save successor and
     * substitute selections; it is the one used when flattening a dimension's node tree.
     */
    public static PlanHierarchyNodeSave getPlanHierarchyNodeSaveEntity(DimensionNodeVO dimensionNodeVO) {
        PlanHierarchyNodeSave node = null;
        if (dimensionNodeVO != null) {
            node = new PlanHierarchyNodeSave();
            node.setLevelId(dimensionNodeVO.levelId);
            node.setNodeId(dimensionNodeVO.nodeId);
            node.setPlanDimensionId(dimensionNodeVO.dimensionId);
            node.setLeafIndicator(dimensionNodeVO.selectAll);

            List<AttributeVO> appliedAttributes = dimensionNodeVO.getAllAttributes();
            if (!appliedAttributes.isEmpty()) {
                HashSet<PlanHierarchyNodeAttribute> attributes = new HashSet<PlanHierarchyNodeAttribute>();
                for (AttributeVO attributeVO : appliedAttributes) {
                    PlanHierarchyNodeAttribute attribute = ForecastPlanServiceDataConverter.getHierarchyNodeAttribute(attributeVO);
                    if (attribute != null) {
                        attributes.add(attribute);
                    }
                }
                node.setNodeSpecificAttributes(attributes);
            }

            // succession
            if (dimensionNodeVO.useSuccession) {
                node.setUseSuccession(1);
                if (dimensionNodeVO.selections != null && !dimensionNodeVO.selections.isEmpty()) {
                    HashSet<PlanSuccessorSelectionSave> successions = new HashSet<PlanSuccessorSelectionSave>();
                    for (DimensionNodeVO selection : dimensionNodeVO.selections) {
                        successions.add(ForecastPlanServiceDataConverter.getPlanSuccessorSelectionSaveEntity(selection));
                    }
                    node.setSuccessions(successions);
                }
            }
            // substitution
            if (dimensionNodeVO.useSubstitution) {
                node.setUseSubstitution(1);
                if (dimensionNodeVO.hasSubstitutes()) {
                    HashSet<PlanSubstituteSelectionSave> substituteSelections = new HashSet<PlanSubstituteSelectionSave>();
                    for (DimensionNodeVO substitute : dimensionNodeVO.substitutes) {
                        if (substitute.substituteSelections != null && !substitute.substituteSelections.isEmpty()) {
                            for (DimensionNodeVO selectionVO : substitute.substituteSelections) {
                                substituteSelections.add(getPlanSubstituteSelectionSaveEntity(substitute.nodeId, selectionVO));
                            }
                        }
                    }
                    node.setSubstitutes(substituteSelections);
                }
            }
        }
        return node;
    }

    /**
     * Performs the same mapping as getPlanHierarchyNodeSaveEntity. This is the one the Save
     * successor and substitute wrappers call, so a change to the node mapping must be made in both
     * methods. Otherwise dimension nodes and plan-level successors and substitutes would diverge.
     */
    public static PlanHierarchyNodeSave getPlanHierarchyNodeEntitySave(DimensionNodeVO dimensionNodeVO) {
        PlanHierarchyNodeSave node = null;
        if (dimensionNodeVO != null) {
            node = new PlanHierarchyNodeSave();
            node.setLevelId(dimensionNodeVO.levelId);
            node.setNodeId(dimensionNodeVO.nodeId);
            node.setPlanDimensionId(dimensionNodeVO.dimensionId);
            node.setLeafIndicator(dimensionNodeVO.selectAll);

            List<AttributeVO> appliedAttributes = dimensionNodeVO.getAllAttributes();
            if (!appliedAttributes.isEmpty()) {
                HashSet<PlanHierarchyNodeAttribute> attributes = new HashSet<PlanHierarchyNodeAttribute>();
                for (AttributeVO attributeVO : appliedAttributes) {
                    PlanHierarchyNodeAttribute attribute = ForecastPlanServiceDataConverter.getHierarchyNodeAttribute(attributeVO);
                    if (attribute != null) {
                        attributes.add(attribute);
                    }
                }
                node.setNodeSpecificAttributes(attributes);
            }

            // succession
            if (dimensionNodeVO.useSuccession) {
                node.setUseSuccession(1);
                if (dimensionNodeVO.selections != null && !dimensionNodeVO.selections.isEmpty()) {
                    HashSet<PlanSuccessorSelectionSave> successions = new HashSet<PlanSuccessorSelectionSave>();
                    for (DimensionNodeVO selection : dimensionNodeVO.selections) {
                        successions.add(ForecastPlanServiceDataConverter.getPlanSuccessorSelectionSaveEntity(selection));
                    }
                    node.setSuccessions(successions);
                }
            }
            // substitution
            if (dimensionNodeVO.useSubstitution) {
                node.setUseSubstitution(1);
                if (dimensionNodeVO.hasSubstitutes()) {
                    HashSet<PlanSubstituteSelectionSave> substituteSelections = new HashSet<PlanSubstituteSelectionSave>();
                    for (DimensionNodeVO substitute : dimensionNodeVO.substitutes) {
                        if (substitute.substituteSelections != null && !substitute.substituteSelections.isEmpty()) {
                            for (DimensionNodeVO selectionVO : substitute.substituteSelections) {
                                substituteSelections.add(getPlanSubstituteSelectionSaveEntity(substitute.nodeId, selectionVO));
                            }
                        }
                    }
                    node.setSubstitutes(substituteSelections);
                }
            }
        }
        return node;
    }

    /**
     * Wraps a node as a successor. The node is converted in full, then its shared fields and
     * succession fields are copied over. The substitution data built during that conversion is not
     * carried across.
     */
    public static PlanHierarchyNodeSuccessor getPlanHierarchyNodeSuccessorEntity(DimensionNodeVO DimensionVO) {
        PlanHierarchyNodeSuccessor node = null;
        if (DimensionVO != null) {
            PlanHierarchyNode planHierarchyNode = getPlanHierarchyNodeEntity(DimensionVO);
            node = new PlanHierarchyNodeSuccessor();
            node.setLeafIndicator(planHierarchyNode.getLeafIndicator());
            node.setLevelId(planHierarchyNode.getLevelId());
            node.setNodeId(planHierarchyNode.getNodeId());
            node.setNodeSpecificAttributes(planHierarchyNode.getNodeSpecificAttributes());
            node.setPlanDimensionId(planHierarchyNode.getPlanDimensionId());
            node.setSuccessions(planHierarchyNode.getSuccessions());
            node.setUseSuccession(planHierarchyNode.getUseSuccession());
        }

        return node;
    }

    /**
     * Save version of the successor wrapper, built on getPlanHierarchyNodeEntitySave;
     * getSuccessorsSave later overwrites the leaf indicator copied here.
     */
    public static PlanHierarchyNodeSuccessorSave getPlanHierarchyNodeSuccessorEntitySave(DimensionNodeVO DimensionVO) {
        PlanHierarchyNodeSuccessorSave node = null;
        if (DimensionVO != null) {
            PlanHierarchyNodeSave planHierarchyNode = getPlanHierarchyNodeEntitySave(DimensionVO);
            node = new PlanHierarchyNodeSuccessorSave();
            node.setLeafIndicator(planHierarchyNode.getLeafIndicator());
            node.setLevelId(planHierarchyNode.getLevelId());
            node.setNodeId(planHierarchyNode.getNodeId());
            node.setNodeSpecificAttributes(planHierarchyNode.getNodeSpecificAttributes());
            node.setPlanDimensionId(planHierarchyNode.getPlanDimensionId());
            node.setSuccessions(planHierarchyNode.getSuccessions());
            node.setUseSuccession(planHierarchyNode.getUseSuccession());
        }

        return node;
    }

    /**
     * Substitute wrapper: copies the shared node fields and the substitution fields from a full
     * node conversion. The successions that the conversion built are left behind.
     */
    public static PlanHierarchyNodeSubstitute getPlanHierarchyNodeSubstituteEntity(DimensionNodeVO DimensionVO) {
        PlanHierarchyNodeSubstitute node = null;
        if (DimensionVO != null) {
            PlanHierarchyNode planHierarchyNode = getPlanHierarchyNodeEntity(DimensionVO);
            node = new PlanHierarchyNodeSubstitute();
            node.setLeafIndicator(planHierarchyNode.getLeafIndicator());
            node.setLevelId(planHierarchyNode.getLevelId());
            node.setNodeId(planHierarchyNode.getNodeId());
            node.setNodeSpecificAttributes(planHierarchyNode.getNodeSpecificAttributes());
            node.setPlanDimensionId(planHierarchyNode.getPlanDimensionId());
            node.setSubstitutes(planHierarchyNode.getSubstitutes());
            node.setUseSubstitution(planHierarchyNode.getUseSubstitution());
        }

        return node;
    }

    /**
     * Save version used by getSubstitutesSave, which then replaces the leaf indicator copied here.
     */
    public static PlanHierarchyNodeSubstituteSave getPlanHierarchyNodeSubstituteEntitySave(DimensionNodeVO DimensionVO) {
        PlanHierarchyNodeSubstituteSave node = null;
        if (DimensionVO != null) {
            PlanHierarchyNodeSave planHierarchyNode = getPlanHierarchyNodeEntitySave(DimensionVO);
            node = new PlanHierarchyNodeSubstituteSave();
            node.setLeafIndicator(planHierarchyNode.getLeafIndicator());
            node.setLevelId(planHierarchyNode.getLevelId());
            node.setNodeId(planHierarchyNode.getNodeId());
            node.setNodeSpecificAttributes(planHierarchyNode.getNodeSpecificAttributes());
            node.setPlanDimensionId(planHierarchyNode.getPlanDimensionId());
            node.setSubstitutes(planHierarchyNode.getSubstitutes());
            node.setUseSubstitution(planHierarchyNode.getUseSubstitution());
        }

        return node;
    }

    /**
     * Maps one selection under a substitute. The caller passes the owning substitute's nodeId as
     * substituteId, levelId becomes the hierarchy level, and selectAll becomes the leaf indicator.
     */
    public static PlanSubstituteSelection getPlanSubstituteSelectionEntity(long substituteId, DimensionNodeVO selectionVO) {
        PlanSubstituteSelection selectionEntity = null;
        if (selectionVO != null) {
            selectionEntity = new PlanSubstituteSelection();
            selectionEntity.setDimensionId(selectionVO.dimensionId);
            selectionEntity.setHierarchyLevel(selectionVO.levelId);
            selectionEntity.setNodeId(selectionVO.nodeId);
            selectionEntity.setSubstituteId(substituteId);
            selectionEntity.setLeafIndicator(selectionVO.selectAll);
        }
        return selectionEntity;
    }

    /**
     * Save counterpart of getPlanSubstituteSelectionEntity with an identical field mapping.
     */
    public static PlanSubstituteSelectionSave getPlanSubstituteSelectionSaveEntity(long substituteId, DimensionNodeVO selectionVO) {
        PlanSubstituteSelectionSave selectionEntity = null;
        if (selectionVO != null) {
            selectionEntity = new PlanSubstituteSelectionSave();
            selectionEntity.setDimensionId(selectionVO.dimensionId);
            selectionEntity.setHierarchyLevel(selectionVO.levelId);
            selectionEntity.setNodeId(selectionVO.nodeId);
            selectionEntity.setSubstituteId(substituteId);
            selectionEntity.setLeafIndicator(selectionVO.selectAll);
        }
        return selectionEntity;
    }

    /**
     * Maps a successor selection node: dimension, levelId as hierarchy level, node id, and
     * selectAll as leaf indicator. Unlike a substitute selection, it records no owning node id.
     */
    public static PlanSuccessorSelection getPlanSuccessorSelectionEntity(DimensionNodeVO dimensionVO) {
        PlanSuccessorSelection selection = null;
        if (dimensionVO != null) {
            selection = new PlanSuccessorSelection();
            selection.setDimensionId(dimensionVO.dimensionId);
            selection.setHierarchyLevel(dimensionVO.levelId);
            selection.setNodeId(dimensionVO.nodeId);
            selection.setLeafIndicator(dimensionVO.selectAll);
        }
        return selection;
    }

    /**
     * Save counterpart of getPlanSuccessorSelectionEntity with the same four fields.
     */
    public static PlanSuccessorSelectionSave getPlanSuccessorSelectionSaveEntity(DimensionNodeVO dimensionVO) {
        PlanSuccessorSelectionSave selection = null;
        if (dimensionVO != null) {
            selection = new PlanSuccessorSelectionSave();
            selection.setDimensionId(dimensionVO.dimensionId);
            selection.setHierarchyLevel(dimensionVO.levelId);
            selection.setNodeId(dimensionVO.nodeId);
            selection.setLeafIndicator(dimensionVO.selectAll);
        }
        return selection;
    }

    /**
     * Builds a dimension-wide attribute. Unlike getHierarchyNodeAttribute it does not require
     * values, so an attribute with a null or empty value list is stored with the text "null" as
     * its value.
     */
    public static PlanDimensionCommonAttribute getDimensionCommonAttribute(AttributeVO attributeVO) {
        PlanDimensionCommonAttribute attribute = null;
        if (attributeVO != null) {
            attribute = new PlanDimensionCommonAttribute();
            attribute.setAttributeId(attributeVO.attributeId);
            attribute.setAttributeValue(getCommaSeparatedString(attributeVO.attributeValues));
            attribute.setOperation(attributeVO.operator);
        }
        return attribute;
    }

    /**
     * Returns null unless the attribute has at least one value; the node conversions rely on that
     * null to drop empty attributes. The common flag is stored as 1 or 0.
     */
    public static PlanHierarchyNodeAttribute getHierarchyNodeAttribute(AttributeVO attributeVO) {
        PlanHierarchyNodeAttribute attribute = null;
        if (attributeVO != null && attributeVO.attributeValues != null && !attributeVO.attributeValues.isEmpty()) {
            attribute = new PlanHierarchyNodeAttribute();
            attribute.setAttributeId(attributeVO.attributeId);
            attribute.setAttributeValue(getCommaSeparatedString(attributeVO.attributeValues));
            attribute.setOperation(attributeVO.operator);
            attribute.setCommonAttributeIndecator(attributeVO.commonAttribute ? 1 : 0);
        }
        return attribute;
    }

    /**
     * Joins values with commas and no spaces, applying String.valueOf to each element. For
     * example, [3, "A", 5] gives "3,A,5", and a null element becomes "null". For a null or empty
     * list the builder stays null, so the result is the string "null", not an empty string or
     * null.
     */
    private static String getCommaSeparatedString(List<Object> objects) {
        StringBuilder attributeString = null;
        if (objects != null && !objects.isEmpty()) {
            attributeString = new StringBuilder();
            int length = objects.size();
            for (int i = 0; i < length; i++) {
                Object o = objects.get(i);
                attributeString.append(String.valueOf(o));
                // we don't want a comma at the last element
                if (i < length - 1) {
                    attributeString.append(',');
                }
            }
        }
        return String.valueOf(attributeString);
    }

    /**
     * Copies the aggregation method and variable id. The id is what the TreeSet in
     * getForecastPlanSaveEntity sorts and deduplicates on through compareTo, so it needs a value
     * there.
     */
    public static PlanIndependentVariable getIndependentVariableEntity(IndependentVariableVO independentVars) {
        PlanIndependentVariable var = null;
        if (independentVars != null) {
            var = new PlanIndependentVariable();
            var.setAggregationMethod(independentVars.getAggregationMethod());
            var.setIndependentVariableId(independentVars.getIndependentVariableId());
        }
        return var;
    }
}
