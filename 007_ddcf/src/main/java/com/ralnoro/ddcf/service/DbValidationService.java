/*
 * Declares one check that takes a list of table names and reports the result as a
 * DbValidationStatus.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.DbValidationStatus;
import com.ralnoro.ddcf.exception.DDCFException;

import java.util.List;

public interface DbValidationService {

	DbValidationStatus tableExists(List<String> tableNames) throws DDCFException;
}
