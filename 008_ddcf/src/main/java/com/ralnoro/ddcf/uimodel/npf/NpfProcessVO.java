package com.ralnoro.ddcf.uimodel.npf;

import com.ralnoro.ddcf.uimodel.DimensionNodeVO;

import java.util.List;

/**
 * Summary together with relation and candidate dimension nodes. Not Serializable, although its
 * summary is. All accessors are final, and the summary and both lists are null until set.
 */
public class NpfProcessVO {
	private NewProductWorkspaceSummaryVO summary;
	private List<DimensionNodeVO> relations;
	private List<DimensionNodeVO> candidates;
	/**
	 * @return the summary
	 */
	public final NewProductWorkspaceSummaryVO getSummary() {
		return summary;
	}
	/**
	 * @param summary the summary to set
	 */
	public final void setSummary(NewProductWorkspaceSummaryVO summary) {
		this.summary = summary;
	}
	/**
	 * @return the relations
	 */
	public final List<DimensionNodeVO> getRelations() {
		return relations;
	}
	/**
	 * @param relations the relations to set
	 */
	public final void setRelations(List<DimensionNodeVO> relations) {
		this.relations = relations;
	}
	/**
	 * @return the candidates
	 */
	public final List<DimensionNodeVO> getCandidates() {
		return candidates;
	}
	/**
	 * @param candidates the candidates to set
	 */
	public final void setCandidates(List<DimensionNodeVO> candidates) {
		this.candidates = candidates;
	}
}
