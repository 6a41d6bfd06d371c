/*
 * Holds one level of a plan dimension: its levelId, its order, and three int indicator flags for
 * forecast, reconcile and leaf levels. PlanHierarchyLevelCopy and PlanHierarchyLevelSave have the
 * same fields and clone logic, so a change here is not carried into them.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class PlanHierarchyLevel implements Serializable
{
	private long id;//planHierarchyLevelId
	private long planDimensionId;
	private int levelId;
	private int order;//levelOrder 
	private int forecastLevel;//forecastLevelIndicator
	private int reconcileLevel;//reconcileLevelIndicator 
	private int leafNodeIndecator;//leafNodeIndicator
	
	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public long getPlanDimensionId()
	{
		return planDimensionId;
	}

	public void setPlanDimensionId(long planDimensionId)
	{
		this.planDimensionId = planDimensionId;
	}

	public int getLevelId()
	{
		return levelId;
	}

	public void setLevelId(int levelId)
	{
		this.levelId = levelId;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public int getForecastLevel()
	{
		return forecastLevel;
	}

	public void setForecastLevel(int forecastLevel)
	{
		this.forecastLevel = forecastLevel;
	}

	public int getReconcileLevel()
	{
		return reconcileLevel;
	}

	public void setReconcileLevel(int reconcileLevel)
	{
		this.reconcileLevel = reconcileLevel;
	}

	public int getLeafNodeIndecator()
	{
		return leafNodeIndecator;
	}

	public void setLeafNodeIndecator(int leafNodeIndecator)
	{
		this.leafNodeIndecator = leafNodeIndecator;
	}
	
	/**
	 * Builds a new instance rather than calling super.clone, so no Cloneable check is made. id and
	 * planDimensionId are not copied and stay 0 until set.
	 */
	protected Object clone() throws CloneNotSupportedException 
	{
	    PlanHierarchyLevel level = new PlanHierarchyLevel();

	    level.forecastLevel=this.forecastLevel;
		level.leafNodeIndecator=this.leafNodeIndecator;
		level.levelId=this.levelId;
		level.order=this.order;
		level.reconcileLevel=this.reconcileLevel;
		return level;
	}


}
