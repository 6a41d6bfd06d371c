package com.ralnoro.sc.core.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members changes it and breaks reading older serialized instances.
 */
public class Level implements Serializable {
	
	private int dimensionId;
    private int levelId;
    private String name;
    private int leafIndecator;

	/**
	 * @return the dimensionId
	 */
	public int getDimensionId() {
		return this.dimensionId;
	}

	/**
	 * @return the levelId
	 */
	public int getLevelId() {
		return this.levelId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @return the leafIndecator
	 */
	public int getLeafIndecator() {
		return this.leafIndecator;
	}

	/**
	 * @param dimensionId the dimensionId to set
	 */
	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}

	/**
	 * @param levelId the levelId to set
	 */
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param leafIndecator the leafIndecator to set
	 */
	public void setLeafIndecator(int leafIndecator) {
		this.leafIndecator = leafIndecator;
	}
	
    
}
