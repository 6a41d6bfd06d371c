/*
 * Plain mutable holder for one dimension record, read and written through getter and setter pairs
 * that store and return values unchanged with no validation.
 */
package com.ralnoro.sc.core.entity;

public class Dimension
{
   private int id;
   private String displayName;
   private String primaryRkName;
   private int specsDefined;
   private int hierarchyDefined;
   /**
    * These Integer fields stay null until set, unlike the int fields that default to 0, so callers
    * can tell an unset value from zero.
    */
   private Integer prodSuccInd;
   private Integer orderDim;
   
   public int getId()
   {
      return id;
   }
   public String getDisplayName()
   {
      return displayName;
   }
   public int getSpecsDefined()
   {
      return specsDefined;
   }
   public void setId(int id)
   {
      this.id = id;
   }
   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }
   public void setSpecsDefined(int specsDefined)
   {
      this.specsDefined = specsDefined;
   }
   public int getHierarchyDefined()
   {
      return hierarchyDefined;
   }
   public void setHierarchyDefined(int hierarchyDefined)
   {
      this.hierarchyDefined = hierarchyDefined;
   }
   public String getPrimaryRkName()
   {
      return primaryRkName;
   }
   public void setPrimaryRkName(String primaryRkName)
   {
      this.primaryRkName = primaryRkName;
   }
   public Integer getProdSuccInd()
   {
      return prodSuccInd;
   }
   public void setProdSuccInd(Integer prodSuccInd)
   {
      this.prodSuccInd = prodSuccInd;
   }
   /**
    * May return null; assigning the result to an int unboxes it and throws NullPointerException.
    */
   public Integer getOrderDim()
   {
      return orderDim;
   }
   public void setOrderDim(Integer orderDim)
   {
      this.orderDim = orderDim;
   }
   
}
