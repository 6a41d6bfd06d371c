/*
 * Reports which of a list of table names are missing by asking the JDBC catalogue metadata about
 * each one. tableExists(List) takes one connection through Spring's DataSourceUtils, checks every
 * name with the private helper and releases the connection in finally. The data source must be set
 * before the first call.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.DbValidationStatus;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.DbValidationService;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Checks in the database catalogue that tables exist. A name is looked up as given, in lower case
 * and in upper case, since databases keep unquoted names in one of them.
 */
public class DbValidationServiceImpl implements DbValidationService {

	private DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DbValidationStatus tableExists(List<String> tableNames) throws DDCFException {
		DbValidationStatus status = new DbValidationStatus();
		Connection connection = DataSourceUtils.getConnection(dataSource);
		try {
			DatabaseMetaData metaData = connection.getMetaData();
			for (String tableName : tableNames) {
				// Every name is checked, duplicates included, and each missing one goes to
				// addInvalidTableName; an empty list returns a status with nothing added.
				if (!tableExists(metaData, tableName)) {
					status.addInvalidTableName(tableName);
				}
			}
			return status;
		} catch (SQLException e) {
			// SQLException is rethrown as DDCFException with its message and cause, so callers see
			// one exception type.
			throw new DDCFException(e.getMessage(), e);
		} finally {
			DataSourceUtils.releaseConnection(connection, dataSource);
		}
	}

	private boolean tableExists(DatabaseMetaData metaData, String tableName) throws SQLException {
		String escape = metaData.getSearchStringEscape();
		for (String name : new String[] { tableName, tableName.toLowerCase(), tableName.toUpperCase() }) {
			// getTables reads the name as a LIKE pattern, so the escape string is doubled first
			// and then _ and % are escaped; with escape "\", ORDER_LINE becomes ORDER\_LINE and no
			// longer matches ORDERXLINE.
			String pattern = name.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
			// Null catalogue and schema leave both unrestricted, so a matching table or view in
			// any schema counts.
			ResultSet tables = metaData.getTables(null, null, pattern, new String[] { "TABLE", "VIEW" });
			try {
				if (tables.next()) {
					return true;
				}
			} finally {
				tables.close();
			}
		}
		return false;
	}
}
