package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ReportVO;

import java.util.Collection;

/**
 * Declares report listing, which may throw DDCFException, and a Boolean check that declares no
 * checked exception.
 */
public interface ReportsService {
	public Collection<ReportVO> getAllReports() throws DDCFException;
	
	public Boolean checkVAEInstalled();

}
