package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * Paging, ordering, search and filter settings for one list query.
 */
public class CriteriaVO
{
 private int startIndex;
 private int pageSize;
 /**
  * Raw List, so the element type is not checked here. The producer and consumer must agree on it.
  */
 private List filters;
 private List<OrderByVO> orderByColumnList;
 private String searchString;
 private List<String> searchColumnList;
 private Integer selectedRecords;
 /**
  * Defaults to false, so startIndex and pageSize apply unless all values are requested.
  */
 private boolean getAllValues=false;
 
 

 
/**
 * @return startIndex
 */  
public int getStartIndex()
{
	return startIndex;
}
/**
 * @param startIndex
 */
public void setStartIndex(int startIndex)
{
	this.startIndex = startIndex;
}
/**
 * @return page size
 */
public int getPageSize()
{
	return pageSize;
}
/**
 * @param pageSize set pageSize
 */
public void setPageSize(int pageSize)
{
	this.pageSize = pageSize;
}

/**
 * @return filters get Filters
 */
public List getFilters()
{
	return filters;
}
/**
 * @param filters set filters
 */
public void setFilters(List filters)
{
	this.filters = filters;
}
/**
 * @return search string
 */
public String getSearchString() {
	return searchString;
}
/**
 * @param searchString
 */
public void setSearchString(String searchString) {
	this.searchString = searchString;
}
/**
 * get order by column list
 * @return
 */
public List<OrderByVO> getOrderByColumnList() {
	return orderByColumnList;
}
/**
 * set the order by column lis
 */
public void setOrderByColumnList(List<OrderByVO> orderByColumnList) {
	this.orderByColumnList = orderByColumnList;
}

/**
 * True only for a non-null, non-empty list. Null and empty both mean no ordering.
 */
public boolean isOrderByApplied()
{
	return getOrderByColumnList() != null && getOrderByColumnList().size() > 0;
}



/**
 * get the list of column which need to applied for search.
 * @return list of column on which search need to applied.
 */
public List<String> getSearchColumnList() {
	return searchColumnList;
}
 /**
  * set the search column list.
  * @param searchColumnList
  */
public void setSearchColumnList(List<String> searchColumnList) {
	this.searchColumnList = searchColumnList;
}
/**
 * get all value for list where pagination is not applicable
 * @param isGetAllValues
 */
public void setGetAllValues(boolean isGetAllValues)
{
  this.getAllValues=isGetAllValues;	
}
/**
 * 
 * @return true if all value required else false;
 */
public boolean isGetAllValues()
{
	return getAllValues;
}

public Integer getSelectedRecords() {
	return selectedRecords;
}

public void setSelectedRecords(Integer selectedRecords) {
	this.selectedRecords = selectedRecords;
}

}
