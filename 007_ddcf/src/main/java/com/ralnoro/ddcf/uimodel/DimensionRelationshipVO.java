/*
 * Bundles a list of Dimension entities with the relationship nodes shown against them; the two
 * lists are set separately and nothing here links or checks them against each other.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.sc.core.entity.Dimension;

import java.util.List;

public class DimensionRelationshipVO{
	private List<Dimension> names;
	private List<DimensionRelationshipNodeVO> dimRelationships;
	
	
	public List<Dimension> getNames() {
		return names;
	}
	public void setNames(List<Dimension> names) {
		this.names = names;
	}
	public List<DimensionRelationshipNodeVO> getDimRelationships() {
		return dimRelationships;
	}
	public void setDimRelationships(
			List<DimensionRelationshipNodeVO> dimRelationships) {
		this.dimRelationships = dimRelationships;
	}
	
	
	
}
