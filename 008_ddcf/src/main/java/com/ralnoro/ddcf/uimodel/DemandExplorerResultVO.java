/*
 * Bundles demand rows with the sorted list of distinct dates they cover; createDates derives that
 * list from the rows.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DemandExplorerResultVO {
	private List<DemandRowVO> demandRowVOs;
	private List<Date> dates;
	
	public List<DemandRowVO> getDemandRowVOs() {
		return demandRowVOs;
	}
	public void setDemandRowVOs(List<DemandRowVO> demandRowVOs) {
		this.demandRowVOs = demandRowVOs;
	}
	public List<Date> getDates() {
		return dates;
	}
	public void setDates(List<Date> dates) {
		this.dates = dates;
	}
	
	@Override
	public String toString() {
		return "DemandExplorerResultVO [demandRowVOs=" + demandRowVOs
				+ ", dates=" + dates + "]";
	}
	
	/**
	 * Adds each row's date to a TreeSet, which drops duplicates and sorts them ascending, then
	 * copies the set into a new list that replaces dates. For example, rows dated d2, d1, d2 give
	 * [d1, d2]. Needs demandRowVOs set and every date non-null.
	 */
	public void createDates(){
		Set<Date> distinctDateSet = new TreeSet<Date>();
		for(DemandRowVO vo : demandRowVOs){ 
			distinctDateSet.add(vo.getDate());
		}

		Iterator<Date> iterator = distinctDateSet.iterator();
		dates = new ArrayList<Date>();
		while (iterator.hasNext()){
			dates.add(iterator.next());
		}
	}
}
