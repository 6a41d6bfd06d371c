/*
 * Gathers the constants shared across the dashboard code: integer snapshot step codes, refresh
 * intervals in seconds, table column counts, and string keys for request parameters, request
 * values, model attributes, session attributes, housekeeping task names and run status codes. The
 * int and String literals are compile-time constants, so classes that read them hold their own
 * copies of the values and must be recompiled when one changes. EL is the exception: it is read
 * from the JVM's line.separator property when the class initializes.
 */
package com.ralnoro.ddcf.analytics.dc.util;

public class DCConst {
	// SNAPSHOT ops
	public static final int SNAPSHOT_SAME = 0;
	/**
	 * The three snapshot codes are the ints 0, -1 and 1. They are separate from the request
	 * strings WEBVALUE_PREV and WEBVALUE_NEXT, and nothing here maps one onto the other.
	 */
	public static final int SNAPSHOT_PREV = -1;
	public static final int SNAPSHOT_NEXT = 1;

	public static final int INTERVAL_REFRESH_SELF_DIAGNOSTICS_SECONDS = 5;
	public static final int INTERVAL_REFRESH_EXECUTION_QUEUE_VIEW_SECONDS = 5;
	public static final int INTERVAL_REFRESH_INTERACTIVE_STATS_SECONDS = 5;
	/**
	 * Batch statistics refresh every 30 seconds, six times the 5-second interval of the three
	 * entries above.
	 */
	public static final int INTERVAL_REFRESH_BATCH_STATS_SECONDS = 30;

	/**
	 * These are fixed column counts of 15, 8, 9 and 4. Each is only a number here, with no link to
	 * the columns it counts.
	 */
	public static final int COMMAND_STAT_COLUMN_COUNT = 15;
	public static final int COMMAND_PERFORM_COLUMN_COUNT = 8;
	public static final int REPORT_COLUMN_COUNT = 9;
	public static final int PROC_OPTION_COLUMN_COUNT = 4;

	// AJAX-related parameters-relative to the context path of the web
	public static final String AJAX_DASHBOARD_REFRESH_LINK_NAME = "refreshAJAXDashboardContent";
	
	// EOL
	public static final String EL = System
			.getProperty("line.separator");

	// Controller parameters
	public static final String WEBPARAM_TITLE_KEY = "TitleKey";
	public static final String WEBPARAM_MESSAGE_KEY = "MesgKey";
	public static final String MODELATTR_MESSAGE_PAGE_CONTENT_KEY = "modattrMessagePageContentKey";
	public static final String MODELATTR_REDIRECT_OVERRIDE = "modattrRedirectOverride";
	/**
	 * This key and MODELATTR_HTTP_PROTOCOL start with modelattr, while the others start with
	 * modattr. Keys match by exact string, so code should refer to the constant rather than retype
	 * the text.
	 */
	public static final String MODELATTR_ERROR_THROWABLE = "modelattrErrorThrowable";

	// Core attributes
	public static final String MODELATTR_IMPLEMENTATION_VERSION = "modattrImplementationVersion";
	public static final String MODELATTR_VIEW_TITLE_KEY = "modattrViewTitleKey";
	public static final String MODELATTR_USER_UNIQUE_NAME = "modattrUserUniqueName";
	public static final String MODELATTR_USER_DISPLAY_NAME = "modattrUserDisplayName";
	public static final String MODELATTR_CONFIG_PROVIDER = "modattrConfigProvider";
	public static final String MODELATTR_USER_LOCALE = "modattrUserLocale";
	public static final String MODELATTR_SERVER_NAME = "modattrServerName";
	public static final String MODELATTR_SERVER_PORT = "modattrServerPort";
	public static final String MODELATTR_CONTEXT_PATH = "modattrContextPath";
	public static final String MODELATTR_HTTP_PROTOCOL = "modelattrServerProtocol";

	// Dashboard attributes
	public static final String MODELATTR_VIEW_REFRESH_SECONDS = "modattrViewRefreshSeconds";
	/**
	 * The constant is named for a page name, but its key text ends in URL. Only the text is seen
	 * by whatever reads the model.
	 */
	public static final String MODELATTR_VIEW_REFRESH_PAGE_NAME = "modattrViewRefreshURL";
	
	public static final String MODELATTR_JOB_DENSITY_SLOW_CUTOFF = "modattrJobDensitySlowCutoff";
	/**
	 * The really-slow cutoff is stored under a key ending in SlowerCutoff.
	 */
	public static final String MODELATTR_JOB_DENSITY_REALLY_SLOW_CUTOFF = "modattrJobDensitySlowerCutoff";

	// parameters associated with meta data navigation
	public static final String METADATATYPE_SERVER_OBJECTS = "ServerObjects";
	public static final String METADATATYPE_DOMAIN_OBJECTS = "DomainObjects";

	// parameters associated with persisted data
	public static final String WEBPARAM_CLEAR_JOB_STREAM_DATA = "ClearJobStreamData";

	// parameters associated with report requests
	public static final String WEBPARAM_BATCHFLAG = "batchFlag";
	public static final String WEBPARAM_REPORTTYPE = "reportType";
	public static final String WEBPARAM_NAME_FILTER = "NameFilter";
	public static final String WEBPARAM_NAME_FILTER_MATCH = "NameFilterMatch";
	/**
	 * SnapshotOp is the request parameter name; next and prev below are the text values defined
	 * beside it.
	 */
	public static final String WEBPARAM_SNAPSHOT_OP = "SnapshotOp";
	public static final String WEBVALUE_NEXT = "next";
	public static final String WEBVALUE_PREV = "prev";

	// parameters associated with command performance details requests
	public static final String WEBPARAM_COMMANDID = "commandId";
	public static final String WEBPARAM_COMMANDNAME = "commandName";

	// parameters associated with command performance file details requests
	public static final String WEBPARAM_ANALYSISTYPE = "analysisType";
	public static final String WEBPARAM_ANALYSISID = "analysisId";
	public static final String WEBPARAM_XMLFILE = "xmlFile";
	public static final String WEBPARAM_LOGFILE = "LogFile";

	public static final String WEBPARAM_COMMAND_STREAM_TIMINGS = "CommandStreamTimings";
	/**
	 * Both capture parameters use key text that differs from the constant name, so search by the
	 * quoted value as well.
	 */
	public static final String WEBPARAM_INTERACTIVE_LOG_PROCESS = "AOXMLCapture";
	public static final String WEBPARAM_BATCH_LOG_PROCESS = "SQLCapture";
	public static final String WEBPARAM_LOGGING_LEVEL = "LoggingLevel";
	public static final String WEBPARAM_RESET_CACHE = "ResetCache";

	// session-based parameters
	public static final String SESSIONPARAM_INTERACTIVE_SNAPSHOT_INDEX = "InteractiveSnapshotIdx";
	/**
	 * Interactive and batch snapshot indices use two distinct session keys, so each can be stored
	 * on its own.
	 */
	public static final String SESSIONPARAM_BATCH_SNAPSHOT_INDEX = "BatchSnapshotIdx";

	// flag used to force refresh of configuration data
	public static final String WEBPARAM_FORCECONFIGREFRESH = "ForceRefresh";
	/**
	 * The force-refresh flag value is the single letter Y, unlike WEBVALUE_YES below, which is the
	 * word yes.
	 */
	public static final String WEBPARAMVALUE_FORCEREFRESH = "Y";

	public static final String WEBVALUE_ON = "on";
	public static final String WEBVALUE_OFF = "off";
	public static final String WEBVALUE_YES = "yes";
	
	// display options for command stream data(batch) and job acquisition data(interactive)
	public static final String SESSIONPARAMVAL_JCT_BYOWNER = "ByOwner";
	public static final String SESSIONPARAMVAL_JCT_BYJOBTRAIN = "ByJobTrain";
	public static final String SESSIONPARAMVAL_JCT_BYCATEGORY = "ByCategory";
	/**
	 * The three values above are the choices defined for the session attribute named JCTViewType.
	 */
	public static final String SESSIONPARAM_JCT_DISPLAY_TYPE = "JCTViewType";

	// selected date
	public static final String WEBOPP_DATE = "date";
	// selected time slot
	public static final String WEBPARAM_TIMESLOT = "timeSlot";
	
	public static final String WEBOPP_TARGETDATE = "targetDate";
	public static final String WEBOPP_ALL = "all";
	public static final String WEBOPP_SLOW = "slow";
	public static final String WEBOPP_SLOWER = "slower";
	
	public static final String WEBPARAM_FIXUP = "FixUp";
	public static final String WEBPARAM_RESET = "Reset";
	
	public static final String WEBPARAM_SASCODE = "sascode";
	public static final String WEBPARAM_SQLQUERY = "sqlquery";
	public static final String WEBPARAM_NAMEVALUEPAIRS = "nameValuePairs";
    /**
     * These are the names of the six housekeeping tasks, each a distinct camel-case string.
     */
    public static final String HOUSEKEEPNAME_COMMAND_LOG_PRUNER = "commandLogPruner";
    public static final String HOUSEKEEPNAME_STATISTICS_SNAPSHOT_TAKER = "statsSnapshotTaker";
    public static final String HOUSEKEEPNAME_TEMP_DATASET_DELETER = "tempDatasetDeleter";
    public static final String HOUSEKEEPNAME_WAREHOUSE_REFRESH_DATE_CHECKER = "warehouseRefreshDateChecker";
    public static final String HOUSEKEEPNAME_COMMAND_PERFORMANCE_DATA_WRITER = "commandPerformanceDataWriter";
    public static final String HOUSEKEEPNAME_COMMAND_FINISHED_COUNTS_DATA_WRITER = "commandFinishedCountsDataWriter";
	
    public final static String RUNCODE_LATER = "LATER";
    public final static String RUNCODE_NOW = "NOW";
    public final static String RUNCODE_SUBMITTED = "SUBMITTED";
    /**
     * Run codes are upper-case words; the submit-error code is written SUBMITERROR with no
     * separator.
     */
    public final static String RUNCODE_SUBMIT_ERROR = "SUBMITERROR";
    public final static String RUNCODE_RUNNING = "RUNNING";
    public final static String RUNCODE_FINISHED = "FINISHED";
    public final static String RUNCODE_RESET = "RESET";
    
}
