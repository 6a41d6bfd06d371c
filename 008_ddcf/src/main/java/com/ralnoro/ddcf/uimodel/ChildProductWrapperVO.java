/*
 * Pairs a list of ChildProduct rows with a list of Date values named headers. Both lists start
 * empty, so the getters return non-null lists until a setter stores null.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.ChildProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChildProductWrapperVO {

	private List<ChildProduct> childProductVOs = new ArrayList<ChildProduct>();
	private List<Date> headers = new ArrayList<Date>();
	
	public List<ChildProduct> getChildProductVOs() {
		return childProductVOs;
	}
	public void setChildProductVOs(List<ChildProduct> childProductVOs) {
		this.childProductVOs = childProductVOs;
	}
	public List<Date> getHeaders() {
		return headers;
	}
	public void setHeaders(List<Date> headers) {
		this.headers = headers;
	}	
}
