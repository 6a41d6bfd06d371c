/*
 * Holds one row of aggregated demand for a date, as parallel lists of level node ids, node names,
 * leaf flags and aggregated values. Equality and hash code depend only on levelNodeIds, so two
 * rows with the same node-id sequence are equal whatever their date, names or data. The getters
 * return the live lists, so callers change the row in place. Adding node ids after a row is stored
 * in a hash-based collection changes its hash code.
 */
package com.ralnoro.ddcf.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DemandRow {

  private Date date;
  /**
   * The lists start empty rather than null, so the add methods work on a freshly built row. The
   * setters may still replace a list with null, which equals and hashCode allow for.
   */
  private List<Integer> levelNodeIds = new ArrayList<Integer>();
  private List<String> levelNodeNames = new ArrayList<String>();
  private List<Integer> isleafNode = new ArrayList<Integer>();
  private List<BigDecimal> aggregatedData = new ArrayList<BigDecimal>();
  /**
   * @return the levelNodeIds
   */
  public List<Integer> getLevelNodeIds() {
    return levelNodeIds;
  }

  public void addLevelNodeId(Integer levelNodeId) {
    this.levelNodeIds.add(levelNodeId);
  }

  /**
   * List.add(index, value) inserts and shifts later elements right; it does not overwrite. For
   * example, adding c at index 1 to [a, b] gives [a, c, b]. The index must be between 0 and the
   * current size, or IndexOutOfBoundsException is thrown.
   */
  public void addAggregatedValue(int index, BigDecimal aggregatedValue) {
    this.aggregatedData.add(index, aggregatedValue);
  }

  /**
   * @return the levelNodeNames
   */
  public List<String> getLevelNodeNames() {
    return levelNodeNames;
  }

  /**
   * @param levelNodeNames the levelNodeNames to set
   */
  public void setLevelNodeNames(List<String> levelNodeNames) {
    this.levelNodeNames = levelNodeNames;
  }

  /**
   * @return the isleafNode
   */
  public List<Integer> getIsleafNode() {
    return isleafNode;
  }

  /**
   * @param isleafNode the isleafNode to set
   */
  public void setIsleafNode(List<Integer> isleafNode) {
    this.isleafNode = isleafNode;
  }

  public List<BigDecimal> getAggregatedData() {
    return aggregatedData;
  }

  /**
   * @return the date
   */
  public Date getDate() {
    return date;
  }

  /**
   * @param date the date to set
   */
  public void setDate(Date date) {
    this.date = date;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The result is 31 plus the list's hash, and a list's hash depends on element order, so ids
    // [1, 2] and [2, 1] give different hashes.
    result = prime * result + ((levelNodeIds == null) ? 0 : levelNodeIds.hashCode());
    return result;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    DemandRow other = (DemandRow) obj;
    if (levelNodeIds == null) {
      if (other.levelNodeIds != null) {
        return false;
      }
    } else if (!levelNodeIds.equals(other.levelNodeIds)) {
      return false;
    }
    return true;
  }

}
