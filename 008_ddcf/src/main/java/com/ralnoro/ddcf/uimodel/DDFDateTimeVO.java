package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.util.Date;

/**
 * A date and time exchanged with the client. It may hold no date; getJavaDate() then returns null.
 * Two VOs are equal when they hold the same instant, or both hold none.
 */
public class DDFDateTimeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date date;

	public DDFDateTimeVO() {
	}

	public DDFDateTimeVO(Date date) {
		setJavaDate(date);
	}

	public Date getJavaDate() {
		return date == null ? null : new Date(date.getTime());
	}

	public void setJavaDate(Date date) {
		this.date = date == null ? null : new Date(date.getTime());
	}

	@Override
	public int hashCode() {
		return date == null ? 0 : date.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		DDFDateTimeVO other = (DDFDateTimeVO) obj;
		return date == null ? other.date == null : date.equals(other.date);
	}

	@Override
	public String toString() {
		return String.valueOf(date);
	}
}
