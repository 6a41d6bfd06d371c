/*
 * Holds the link of one event to a plan, with a required flag. clone builds a new instance with
 * new, so Cloneable is not needed and id stays 0 in the copy.
 */
package com.ralnoro.ddcf.entity;

public class PlanEvent
{
	private long id;
	private long planId;
	private int eventId;
	private int required;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public long getPlanId()
	{
		return planId;
	}

	public void setPlanId(long planId)
	{
		this.planId = planId;
	}

	public int getEventId()
	{
		return eventId;
	}

	public void setEventId(int eventId)
	{
		this.eventId = eventId;
	}
	public void setRequired(int required)
	{
		this.required = required;
	}
	
	public int getRequired()
	{
		return required;
	}
	
	protected Object clone() throws CloneNotSupportedException 
	{
		PlanEvent event = new PlanEvent();
		event.eventId = this.eventId;
		event.planId = this.planId;
		event.required = this.required;
		return event;
	}
}
