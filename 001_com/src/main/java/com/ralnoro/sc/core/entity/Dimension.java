package com.ralnoro.sc.core.entity;

/**
 * The persistent class for a dimension.
 *
 */
public class Dimension {
    /**
     * Unset int fields read as 0, so an id of 0 cannot be told apart from an instance whose id was
     * never set.
     */
    private int             id;
    private String          displayName;
    private String          primaryRkName;
    /**
     * Nothing here restricts the two flag fields to 0 or 1; any int is stored as given.
     */
    private int             specsDefined;      // this a flag which describes whether Field Specs or not defined for this dimension
    private int             hierarchyDefined;  // this a flag which describes whether Hierarchy defined for this dimension
    /**
     * These three are Integer rather than int, so they can hold null; unboxing a null one into an
     * int throws NullPointerException.
     */
    private Integer         prodSuccInd;
    private Integer			orderDim;
    private Integer			quantitativeDimInd;

    /**
	 * @return the id
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * @return the specsDefined
	 */
	public int getSpecsDefined() {
		return this.specsDefined;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @param specsDefined the specsDefined to set
	 */
	public void setSpecsDefined(int specsDefined) {
		this.specsDefined = specsDefined;
	}

	/**
	 * @return the hierarchyDefined
	 */
	public int getHierarchyDefined() {
		return this.hierarchyDefined;
	}

	/**
	 * @param hierarchyDefined the hierarchyDefined to set
	 */
	public void setHierarchyDefined(int hierarchyDefined) {
		this.hierarchyDefined = hierarchyDefined;
	}

	/**
	 * @return the primaryRkName
	 */
	public String getPrimaryRkName() {
		return this.primaryRkName;
	}

	/**
	 * @param primaryRkName the primaryRkName to set
	 */
	public void setPrimaryRkName(String primaryRkName) {
		this.primaryRkName = primaryRkName;
	}

	public Integer getProdSuccInd() {
		return this.prodSuccInd;
	}

	public void setProdSuccInd(Integer prodSuccInd) {
		this.prodSuccInd = prodSuccInd;
	}

	public Integer getOrderDim() {
		return this.orderDim;
	}

	public void setOrderDim(Integer orderDim) {
		this.orderDim = orderDim;
	}

	/**
	 * @return quantitativeDimInd
	 */
	public Integer getQuantitativeDimInd() {
		return this.quantitativeDimInd;
	}

	/**
	 * @param quantitativeDimInd the quantitativeDimInd to set
	 */
	public void setQuantitativeDimInd(Integer quantitativeDimInd) {
		this.quantitativeDimInd = quantitativeDimInd;
	}
}
