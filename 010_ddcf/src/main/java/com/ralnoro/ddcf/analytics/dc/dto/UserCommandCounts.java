package com.ralnoro.ddcf.analytics.dc.dto;

/**
 * This transient object holds the count of commands issued by a particular user for a particular day.
 * Each hour of the day has a counter for batch and for interactive.
 * 
 *
 */
public class UserCommandCounts
{


	private String userId;
	private int year;
	private int dayOfYear;
	/**
	 * There is one slot per hour, indexed 0 to 23. An hourOfDay outside that range makes
	 * incrementCount throw ArrayIndexOutOfBoundsException.
	 */
	private int[] batchCounts = new int[24];
	private int[] interactiveCounts = new int[24];

	
	/**
	 * Constructor
	 * @param userId The userid
	 * @param year The year this is for
	 * @param dayOfYear The day of the year
	 */
	public UserCommandCounts(String userId, int year, int dayOfYear)
	{
		this.userId = userId;
		this.year = year;
		this.dayOfYear = dayOfYear;
	}

	
	/**
	 * Constructor that takes a clonee and just clones the object itself
	 * @param clonee
	 */
	public UserCommandCounts(UserCommandCounts clonee)
	{
		this.userId = clonee.userId;
		this.year = clonee.year;
		this.dayOfYear = clonee.dayOfYear;
		// The arrays are shared, not copied, so incrementing the copy changes the original's
		// counts too.
		this.batchCounts = clonee.batchCounts;
		this.interactiveCounts = clonee.interactiveCounts;
	}

	/**
	 * @return the userId
	 */
	public String getUserId()
	{
		return userId;
	}
	/**
	 * @return the year
	 */
	public int getYear()
	{
		return year;
	}
	/**
	 * @return the dayOfYear
	 */
	public int getDayOfYear()
	{
		return dayOfYear;
	}

	/**
	 * Increment the count for the specified hour
	 * @param hourOfDay The hour of day, ranging from 0 to 23
	 * @param isInteractive Flag to indicate whether it is an interactive command
	 */
	public void incrementCount(int hourOfDay, boolean isInteractive)
	{
		if (isInteractive)
		{
			interactiveCounts[hourOfDay]++;
		}
		else
		{
			batchCounts[hourOfDay]++;
		}
	}
	
	/**
	 * @return the batchCounts
	 */
	public int[] getBatchCounts()
	{
		// Returns the live array, so changes made by a caller alter these counts.
		return batchCounts;
	}

	/**
	 * @return the interactiveCounts
	 */
	public int[] getInteractiveCounts()
	{
		return interactiveCounts;
	}
	
	
	
}
