package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.sc.core.entity.DimensionHierarchy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This utility takes a big set of nodes and builds a hierarchy out of that, provided level information about the first
 * and last levels. Output is a recursive tree of nodes, with children nested inside them.
 */
public class HierarchyBuilderUtil {
	private static Logger logger = Logger.getLogger(HierarchyBuilderUtil.class);
	private Set<LevelVO> selectedLevelSet = new HashSet<LevelVO>();
	private int highestSelectedlevelId;
	private EntityVOConverter entityVoConverter;

	public EntityVOConverter getEntityVoConverter() {
		return entityVoConverter;
	}

	public void setEntityVoConverter(EntityVOConverter entityVoConverter) {
		this.entityVoConverter = entityVoConverter;
	}

	/**
	 * Note the "start" and "end" levels here are not generically specified but in order of their ids.
	 * 
	 * @param source
	 *            all nodes to build the hierarchy from
	 * @param selectedLevels
	 *            levels to keep; sorted in place by level id
	 * @return the root nodes at the lowest selected level id, with their children nested
	 */
	public List<DimensionNodeVO> prepareHierarchy(List<DimensionHierarchy> source, List<LevelVO> selectedLevels) {

		// Sorting changes the caller's list. An empty list fails at the get(0) below with
		// IndexOutOfBoundsException.
		Collections.sort(selectedLevels, new LevelComparator());
		// The level set and highest level id live in fields and must be set before populateChild
		// runs, because its level matching and depth checks read them.
		initializeSeletedLevelSet(selectedLevels);

		LevelVO firstLevel = selectedLevels.get(0);
		highestSelectedlevelId = selectedLevels.get(selectedLevels.size() - 1).levelId;
		List<DimensionNodeVO> rootList = new ArrayList<DimensionNodeVO>();
		for (DimensionHierarchy dimensionHierarchy : source) {
			// Roots are chosen by level id alone. The dimension id is checked only from the next
			// level down.
			if (dimensionHierarchy.getLevelId() == firstLevel.levelId) {
				DimensionNodeVO root = getEntityVoConverter().getDimensionNodeVO(dimensionHierarchy);
				// Children are attached first, and updateTreePath is called on the finished
				// subtree.
				populateChild(root, source);
				root.updateTreePath();
				rootList.add(root);
			}
		}
		return rootList;
	}

	public void printDimensionNodeList(List<DimensionNodeVO> list) {
		for (DimensionNodeVO dimensionNodeVO : list) {
			logger.debug(">>" + dimensionNodeVO.toString());
			if (dimensionNodeVO.children != null && !dimensionNodeVO.children.isEmpty()) {
				printDimensionNodeList(dimensionNodeVO.children);
			}
		}
	}

	/**
	 * The lookup uses a probe LevelVO holding only these two ids, so a match depends on how
	 * LevelVO equals and hashCode treat them.
	 */
	private boolean childLevelMatched(int LevelId, int dimensionId) {
		LevelVO l = new LevelVO();
		l.setLevelId(LevelId);
		l.setDimensionId(dimensionId);
		if (selectedLevelSet.contains(l)) {
			return true;
		}
		return false;
	}

	class LevelComparator implements Comparator<LevelVO>, Serializable {

		/**
		 * Compares rather than subtracts, so extreme ids cannot overflow into the wrong sign.
		 */
		public int compare(LevelVO o1, LevelVO o2) {
			int levelId1 = o1.levelId;
			int levelId2 = o2.levelId;
			if (levelId1 > levelId2) {
				return 1;
			}
			if (levelId1 < levelId2) {
				return -1;
			}
			return 0;
		}

	}

	private void initializeSeletedLevelSet(List<LevelVO> selectedLevels) {
		selectedLevelSet = new HashSet<LevelVO>();
		for (LevelVO levelVO : selectedLevels) {
			System.out.println(">>>" + levelVO.toString());
			selectedLevelSet.add(levelVO);
		}
	}

	/**
	 * Strictly greater: nodes at the highest selected level are kept but never searched for
	 * children.
	 */
	private boolean isChildLevelLessThanNewHierarchLastLevel(int LevelId) {
		return (highestSelectedlevelId > LevelId);
	}

	/**
	 * Recursive function that creates a tree of hierarchical nodes, starting with the top level node.
	 * 
	 * Only parents whose children are at the right level are allowed to have children. The check for right level is
	 * determined by level id stored in LevelVO.
	 */
	private void populateChild(DimensionNodeVO root, List<DimensionHierarchy> source) {
		// Every call scans the whole source list, so building is quadratic in the node count. A
		// child at an unselected level is dropped, and its descendants are searched instead,
		// lifting the selected ones up to this node.
		for (DimensionHierarchy dimensionHierarchy : source) {
			if (root.childId == dimensionHierarchy.getParentNodeId()) {
				DimensionNodeVO child = getEntityVoConverter().getDimensionNodeVO(dimensionHierarchy);
				if (childLevelMatched(dimensionHierarchy.getLevelId(), root.dimensionId)) {
					if (null == root.children) {
						root.children = new ArrayList<DimensionNodeVO>();
					}
					root.children.add(child);
					if (isChildLevelLessThanNewHierarchLastLevel(child.levelId)) {
						populateChild(child, source);
					}
				} else {
					if (isChildLevelLessThanNewHierarchLastLevel(child.levelId)) {
						addChildOfChild(root, child, source);
					}
				}
			}
		}
		// An empty list is set back to null, so every node without children has null children.
		if (root.children != null && root.children.isEmpty()) {
			root.children = null;
		}

	}

	/**
	 * Walks below an unselected level. Matches attach to the original parent and are checked
	 * against that parent's dimension id.
	 */
	private void addChildOfChild(DimensionNodeVO parent, DimensionNodeVO child, List<DimensionHierarchy> source) {
		for (DimensionHierarchy dimensionHierarchy : source) {
			if (child.childId == dimensionHierarchy.getParentNodeId()) {
				DimensionNodeVO childOfChild = getEntityVoConverter().getDimensionNodeVO(dimensionHierarchy);
				if (childLevelMatched(dimensionHierarchy.getLevelId(), parent.dimensionId)) {
					if (null == parent.children) {
						parent.children = new ArrayList<DimensionNodeVO>();
					}
					parent.children.add(childOfChild);
					if (isChildLevelLessThanNewHierarchLastLevel(childOfChild.levelId)) {
						populateChild(childOfChild, source);
					}
				} else {
					if (isChildLevelLessThanNewHierarchLastLevel(childOfChild.levelId)) {
						addChildOfChild(parent, childOfChild, source);
					}
				}
			}
		}
		if (parent.children != null && parent.children.isEmpty()) {
			parent.children = null;
		}

	}

	public List<DimensionNodeVO> prepareHierarchyForLeafNodes(List<DimensionHierarchy> dimensionHierarchies) {
		List<DimensionNodeVO> dimensionNodeVOs = new ArrayList<DimensionNodeVO>();

		for (DimensionHierarchy dimensionHierarchy : dimensionHierarchies) {
			DimensionNodeVO dimensionNodeVO = getEntityVoConverter().getDimensionNodesWithSuccessorsAndSubstitutes(
					dimensionHierarchy);
			// Nodes are returned flat, each marked as a leaf, with no nesting.
			dimensionNodeVO.isLeafNode = true;
			dimensionNodeVOs.add(dimensionNodeVO);
		}
		return dimensionNodeVOs;
	}

}
