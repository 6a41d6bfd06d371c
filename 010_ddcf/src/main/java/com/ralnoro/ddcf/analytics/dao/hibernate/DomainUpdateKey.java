/*
 * Integer codes naming one kind of domain change each, numbered 1 to 33 with no gaps or repeats.
 * Each kind of item gets three consecutive codes, in the order add, delete, update.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate;

/**
 * Because of this pattern, (code - 1) % 3 gives the action: 0 is add, 1 is delete and 2 is update.
 * For example, 20 gives 19 % 3 = 1, a delete.
 */
public class DomainUpdateKey {
	public static final int FACT_ADD = 1;
	public static final int FACT_DEL = 2;
	public static final int FACT_UPD = 3;
	public static final int DIM_ADD = 4;
	public static final int DIM_DEL = 5;
	public static final int DIM_UPD = 6;
	public static final int CONTENT_ADD = 7;
	public static final int CONTENT_DEL = 8;
	public static final int CONTENT_UPD = 9;
	public static final int CONTENTFILTER_ADD = 10;
	public static final int CONTENTFILTER_DEL = 11;
	public static final int CONTENTFILTER_UPD = 12;
	public static final int TAG_ADD = 13;
	public static final int TAG_DEL = 14;
	public static final int TAG_UPD = 15;
	public static final int TAGFILTER_ADD = 16;
	public static final int TAGFILTER_DEL = 17;
	public static final int TAGFILTER_UPD = 18;
	public static final int TAGEXP_ADD = 19;
	public static final int TAGEXP_DEL = 20;
	public static final int TAGEXP_UPD = 21;
	public static final int ASSET_ADD = 22;
	public static final int ASSET_DEL = 23;
	public static final int ASSET_UPD = 24;
	public static final int EVENT_ADD = 25;
	public static final int EVENT_DEL = 26;
	public static final int EVENT_UPD = 27;
	public static final int EVENTFILTER_ADD = 28;
	public static final int EVENTFILTER_DEL = 29;
	public static final int EVENTFILTER_UPD = 30;
	/**
	 * These three extend the TAGEXP group with an event variant, so tag expressions have six codes
	 * in total.
	 */
	public static final int TAGEXP_ADD_EVENT = 31;
	public static final int TAGEXP_DEL_EVENT = 32;
	public static final int TAGEXP_UPD_EVENT = 33;

}
