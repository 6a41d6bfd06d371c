package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.command.CommandFlowUtil;
import com.ralnoro.ddcf.analytics.common.command.ExecutorBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.util.AppSpringContext;
import com.ralnoro.ddcf.analytics.common.util.PAMUtil;
import com.ralnoro.ddcf.analytics.common.util.PlatformServicesAndPropertiesReferent;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutorAccumulator;
import com.ralnoro.ddcf.analytics.dc.util.DCConst;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;
import com.ralnoro.svcs.jdbc.rsv.RSVConnectionImpl;
import com.ralnoro.svcs.resultsetviewing.client.DatabaseConnectionInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceInterface;
import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;
import com.ralnoro.svcs.resultsetviewing.types.NameValuePairType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.springframework.context.ApplicationContext;

/**
 * ResultSetExecutor provides a mechanism for executing a query against a specified database. The getSql() method must be implemented to specify the desired SQL statement. <b>Create one of these for easy querying.
 * </b>
 * <p>
 * This executor also provides the standard timings capability, writing timings to the command log and command flow log
 * and accumulating them with the other executor timings.
 */
public abstract class ResultSetExecutor extends ExecutorBase {

	/**
	 * The logger is named after the concrete subclass, not ResultSetExecutor.
	 */
	private MfgCommonsLogger logger = LoggerUtil.getLogger(getClass());

	// Result set viewing service used to reach the database.
	private ResultSetViewingServiceInterface rsv;


	/**
	 * Execute the SQL statement
	 * @throws PAMException if any are encountered
	 */
	public void execute() throws PAMException {

		DatabaseConnectionInterface dbc = null;
		Connection  sqlConn    = null;

		long startQueryTime = 0;
		long endQueryTime = 0;

		try {
			// This must run first, because rsv is null until startup fetches it. It is fetched
			// again on every execute.
			doExecutorStartup();

			// Create DatabaseConnectionInterface directly.
			dbc = createDatabaseConnection(rsv, logicalServerName);

			ResultSet sqlRslt = null;
			try {
				// Now query to the result set, record the time, and process each record.
				startQueryTime = System.currentTimeMillis();
				sqlConn = new RSVConnectionImpl(dbc);
				final Statement sqlStmt = sqlConn.createStatement();
				addOptionsToStatement(sqlStmt);

				final String sql = getSql();
				// The SQL is logged before it runs, so it is recorded even when the query fails.
				ci.putLogContent(sql);
				if (ci.isCommandTimingsEnabled()) {
					CommandFlowUtil.writeCommentToCommandFlowLog(ci.getUserUniqueName(), ci.getUniquifier(), "SQL", sql);
				}
				sqlRslt = sqlStmt.executeQuery(sql);
			} catch (final Throwable t) {
				throw new PAMException("Failed to execute query", t);
			} finally {
				// Set even when the query fails, so cleanup always has an end time.
				endQueryTime = System.currentTimeMillis();
			}
			try {
				// This is reached only after executeQuery returned, and a JDBC executeQuery never
				// returns a null ResultSet.
				processResults(sqlRslt);
			} catch (final Throwable t) {
				throw new PAMException("Failed to process result set", t);
			}
		} catch (final Throwable e) {
			// Inner PAMExceptions are wrapped again, so callers see "Failed to run and retrieve
			// query" with the specific failure as its cause.
			final String stackTrace = PAMUtil.getStackTrace(e);
			ci.putLogContent(stackTrace);
			throw new PAMException("Failed to run and retrieve query", e);
		} finally {
			// The JDBC wrapper is closed before the connection it wraps. Close errors are ignored
			// so that timings are still recorded.
			if (sqlConn != null) {
				try {
					sqlConn.close();
				} catch (final SQLException e) {
				}
			}

			if (dbc != null) {
				try {
					dbc.close();
				} catch (final Exception e) {
				}
			}

			// Timings are recorded on both success and failure.
			doExecutorCleanup(startQueryTime, endQueryTime);
		}

	}


	/**
	 * Allows subclasses to add options (such as query window or fetch size) to the underlying SQL statement.
	 * No action by default.
	 * @param sqlStmt the statement to be operated on after creation.
	 * @throws SQLException
	 */
	protected void addOptionsToStatement(final Statement sqlStmt) throws SQLException { }


	/**
	 * Implemented by subclasses or inner classes to specify which SQL should be run.
	 * @return A string containing a SQL statement to apply to the configured database.
	 * @throws PAMException if the query cannot be generated
	 */
	protected abstract String getSql() throws PAMException;


	/**
	 * Implemented by subclasses or inner classes to process and store query results.
	 * @param rs the result set to process
	 * @throws PAMException if any are encountered
	 */
	protected abstract void processResults(ResultSet rs) throws PAMException;


	private void doExecutorStartup() throws PAMException {

		// Standard DDCF timings process for executors.
		if (ci.isCommandTimingsEnabled()) {
			CommandFlowUtil.writeExecutorToFlowLog(logger, this, false);
		}

		// Get RSV access.
		final ApplicationContext appContext = AppSpringContext.getApplicationContext();
		final PlatformServicesAndPropertiesReferent pfsRef = (PlatformServicesAndPropertiesReferent) appContext.getBean("apaBeanPFSProperties");
		rsv = pfsRef.getResultSetViewingService();
	}


	/**
	 * Do timing cleanup
	 * @param startQueryTime
	 * @param endQueryTime
	 */
	private void doExecutorCleanup(final long startQueryTime, final long endQueryTime) {
		// Any timing or logging error is swallowed so that it cannot replace the query's own
		// outcome.
		try {
			final long endResultsProcessingTime = System.currentTimeMillis();
			final long queryTime = (endQueryTime - startQueryTime);
			final long retrievalTime = (endResultsProcessingTime - endQueryTime);
			// Example: start 1000, query end 1300 and processing end 1750 give query 300,
			// retrieval 450 and run 750.
			final long runTime = (endResultsProcessingTime - startQueryTime);
			getStatistics().setRsvQueryTime(queryTime);
			getStatistics().setRsvRetrievalTime(retrievalTime);
			getStatistics().setExecutorRunTime(runTime);

			dumpBasicStatsToCommandLog();
			ci.accumulateExecutorTimings(getStatistics(), StatisticsExecutorAccumulator.EXECTYPE_RSV);
			if (ci.isCommandTimingsEnabled()) {
				CommandFlowUtil.writeTimingsToCommandFlowLog("SQLTime", startQueryTime, endQueryTime, endResultsProcessingTime);
				CommandFlowUtil.writeExecutorToFlowLog(logger, this, true);
			}
		} catch (final Exception e) { }
	}


	/**
	 * Utility method - create a connection to the database
	 * @param rsvService Result set viewing service
	 * @param logicalServerName
	 * @return The DatabaseConnectionInterface for the given service.
	 * @throws PAMException if any are encountered
	 */
	private static DatabaseConnectionInterface createDatabaseConnection(final ResultSetViewingServiceInterface rsvService, final String logicalServerName) throws Exception {
		try {
			final DataSourceType dataSource = new DataSourceType();
			// The URI for a SAS/PFS database is simply jdbc:saspfs://.
			dataSource.setURI("jdbc:saspfs://");
			final List<NameValuePairType> attrLst = dataSource.getProperties();

			// Initialize with the PFS logicalServerName.
			final NameValuePairType logicalServerNameAttr = new NameValuePairType();
			logicalServerNameAttr.setName("logicalServerName");
			logicalServerNameAttr.setValue(logicalServerName);
			attrLst.add(logicalServerNameAttr);

			final DatabaseConnectionInterface dbc = rsvService.connect(dataSource);
			return dbc;
		} catch (final Exception e) {
			// The stack trace goes to standard error as well as into the wrapped exception.
			e.printStackTrace();
			throw new PAMException("Failed to create database connection", e);
		}
	}


	/**
	 * Write stats to the DDCF execution log.
	 * Uses statistics data from getStatistics().
	 */
	@Override
	protected void dumpBasicStatsToCommandLog() {
		// false keeps the milliseconds in the displayed times.
		final boolean suppressMillis = false;	// true hides the milliseconds part of the displayed times
		final StringBuffer sb = new StringBuffer();
		// Two line breaks separate this block from earlier command log content.
		sb.append(DCConst.EL).append(DCConst.EL);
		sb.append("Result Set Viewing Service Timings: ").append(this.getExecutorGenericName()).append(DCConst.EL);
		sb.append("  Executor run time=").append(DCUtil.displayTimeStandard(getStatistics().getExecutorRunTime(), suppressMillis)).append(DCConst.EL);
		sb.append("  Query time=").append(DCUtil.displayTimeStandard(getStatistics().getRsvQueryTime(), suppressMillis)).append(DCConst.EL);
		sb.append("  Result set retrieval time=").append(DCUtil.displayTimeStandard(getStatistics().getRsvRetrievalTime(), suppressMillis)).append(DCConst.EL);
		final String runStats = sb.toString();
		ci.putLogContent(runStats);
	}

}
