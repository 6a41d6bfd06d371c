/*
 * Holds one leaf node record of a plan dimension and is the element type of PlanDimensionSave's
 * leafNodes set. Every field is a boxed Integer that stays null until its setter runs, so unboxing
 * an unset getter result into int throws NullPointerException.
 */
package com.ralnoro.ddcf.entity;

public class PlanHierarchyLeafNode
{
	private Integer id;//planHierarchyLeafNodeId

	private Integer planDimensionId;

	private Integer parentNodeId;

	private Integer leafNodeId;

	private Integer levelId;

	private Integer useSuccession;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer planHierarchyLeafNodeId)
	{
		this.id = planHierarchyLeafNodeId;
	}

	public Integer getPlanDimensionId()
	{
		return planDimensionId;
	}

	public void setPlanDimensionId(Integer planDimensionId)
	{
		this.planDimensionId = planDimensionId;
	}

	public Integer getParentNodeId()
	{
		return parentNodeId;
	}

	public void setParentNodeId(Integer parentNodeId)
	{
		this.parentNodeId = parentNodeId;
	}

	public Integer getLeafNodeId()
	{
		return leafNodeId;
	}

	public void setLeafNodeId(Integer leafNodeId)
	{
		this.leafNodeId = leafNodeId;
	}

	public Integer getLevelId()
	{
		return levelId;
	}

	public void setLevelId(Integer levelId)
	{
		this.levelId = levelId;
	}

	public Integer getUseSuccession()
	{
		return useSuccession;
	}

	public void setUseSuccession(Integer useSuccession)
	{
		this.useSuccession = useSuccession;
	}

	/**
	 * Null until setUseSubstitution is called, like the other boxed fields.
	 */
	private Integer useSubstitution;

	public Integer getUseSubstitution()
	{
		return useSubstitution;
	}

	public void setUseSubstitution(Integer useSubstitution)
	{
		this.useSubstitution = useSubstitution;
	}
}
