/*
 * Shared constants for line endings, name generation modes, date formats, flag characters,
 * messaging, job and command types, execution states, message severities, metadata types, and
 * reporting-project prompt names and statuses. Most are final String or int values used as keys or
 * codes; the two SAS date formats are non-final SimpleDateFormat instances shared by every caller.
 */
package com.ralnoro.ddcf.analytics.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PAMConst {
    
    /**
     * System defined end of line char
     */
    public static final String EL = System.getProperty("line.separator") ;
    
    //---------- AutoNameGenerator Constants ---------
    public static final int UNIQUE_NAME_FOR_COPY = 1;
    /**
     * The three naming codes run from 1 for copy to 3 for reassign.
     */
    public static final int UNIQUE_NAME_FOR_RESTORE = 2;
    public static final int UNIQUE_NAME_FOR_REASSIGN = 3;
    
    //---------- UI Common Constants -----------------
    public static final String DATE_ENUS_FORMAT="MM/dd/yyyy HH:mm:ss";
    /**
     * Time-only counterpart of DATE_ENUS_FORMAT; HH in both patterns gives a 24-hour clock.
     */
    public static final String TIME_GENERIC_FORMAT="HH:mm:ss";
    //---------- SAS Date Format Constants -----------------
    public static final String GENERIC_DATETIME_FORMAT_NAME="NLDATM";
    /**
     * Not final, unlike its neighbours, so the shared instance can be replaced; the pattern is
     * two-digit day, English three-letter month and two-digit year, then the time after a colon.
     */
    public static DateFormat DATEFORMAT_SAS_DATE_AND_TIME = new SimpleDateFormat("ddMMMyy:HH:mm:ss",Locale.ENGLISH);
    /**
     * Date-only form of the pattern above; Locale.ENGLISH keeps month abbreviations in English
     * whatever the JVM default locale is.
     */
    public static DateFormat DATEFORMAT_SAS_DATE_ONLY = new SimpleDateFormat("ddMMMyy",Locale.ENGLISH);      
    
    /**
     * Common "Flag" fields
     */
    public static final Character FLG_TRUE = 'T' ; 
    /**
     * Both flags are boxed Character values, so equals is the reliable way to compare against
     * them.
     */
    public static final Character FLG_FALSE = 'F' ;  
    
    // {{{ Messaging
    /**
     * FAW message destination target
     */
    public static final String FAW_MESSAGING_DEST = "FAWMessagingDestination";

    /**
     * Client shared Job property name for percentage overall progress
     */
    public final static String PERCENTAGE_OF_PROGRESS = "PROGRESS_PERC" ;
    // }}} Messaging
    
    
    //{{{ Job Type Code
    /**
     * Command allocation job type flag
     */
    public static final String JOBTYPE_UNTYPED = "UNTYPED";

    /**
     * The two SM variants below extend this code with _SM_SCORE and _SM_FIT, so each project event
     * gets its own job type.
     */
    public static final String JOBTYPE_CREATE_FILTER_SUBSET = "CREATEFILTERSUBSET";
    
    // ---- VALUES USED TO REPRESENT A SPECIFIC SM PROJECT EXECUTION EVENT
    public static final String JOBTYPE_CREATE_FILTER_SUBSET_FOR_SM_PROJ_SCORE = "CREATEFILTERSUBSET_SM_SCORE";
    public static final String JOBTYPE_CREATE_FILTER_SUBSET_FOR_SM_PROJ_FIT = "CREATEFILTERSUBSET_SM_FIT";
    
    public static final String JOBTYPE_FIT_MODELS = "FIT_MODELS";
    public static final String JOBTYPE_SCORE_MODELS_ONDEMAND = "SCORE_MODELS_ONDEMAND";
    public static final String JOBTYPE_SCORE_MODELS_SCHEDULED = "SCORE_MODELS_SCHEDULED";
    //}}} Job Type Code
    
    // {{{ Command Operation types
    public static final String CMDTYPE_INTERACTIVE = "INTERACTIVE";
    /**
     * ConfigProvider keeps a separate maximum count property for each of these three categories:
     * interactive, standard batch and heavy batch WSPS commands.
     */
    public static final String CMDTYPE_BATCH_STANDARD = "BATCHSTANDARD";
    public static final String CMDTYPE_BATCH_HEAVY = "BATCHHEAVY";
    
    /**
     * Execution states; the stored text for the two finished states is SUCCESS and FAILURE rather
     * than the constant names.
     */
    public static final String EXETYPE_DEFINED = "DEFINED";
    public static final String EXETYPE_SUBMITTED = "SUBMITTED";
    public static final String EXETYPE_RUNNING = "RUNNING";
    public static final String EXETYPE_EXECUTED_SUCCESSFULLY = "SUCCESS";
    public static final String EXETYPE_EXECUTED_WITH_ERROR = "FAILURE";

    public static final String JOB_TYPE = "JOB_TYPE";
    public static final String CONSUMER_ID = "CONSUMER_ID";
    
    // }}} Command Operation Types
    
    
    //----------- MESSAGE EXCEPTION TYPES --------------------------
    public static final int EXCEPTION_TYPE_ERROR = 1;
    /**
     * Severity codes run from 1 for error to 3 for info.
     */
    public static final int EXCEPTION_TYPE_WARNING = 2; 
    public static final int EXCEPTION_TYPE_INFO = 3;
    
    /**
     * The folder type text includes its parentheses, unlike the stored process type.
     */
    public static final String METADATA_FOLDER_TYPE = "(Folder)";
    public static final String METADATA_STP_TYPE = "StoredProcess";	

	//----------- Custom Analysis -- Report Project Interaction KEYWORDS --------------------------
	public static final int PROMPT_TYPE_NOPROMPT = -1;
	/**
	 * -1 marks no prompt, 1 a static prompt, and 2 to 4 the dynamic XML, form and Flex form
	 * variants.
	 */
	public static final int PROMPT_TYPE_STATIC_PROMPT = 1;
	public static final int PROMPT_TYPE_DYNAMIC_XML_PROMPT = 2;
	public static final int PROMPT_TYPE_DYNAMIC_FORM_PROMPT = 3;
	public static final int PROMPT_TYPE_DYNAMIC_FLEX_FORM_PROMPT = 4;

	public static final String REPORTING_PROJECT_OUTPUT_ERROR_MSG_PARAM = "message";
	public static final String REPORTING_PROJECT_OUTPUT_STATUS_IND_PARAM = "status_ind";
	
	public static final String PROMPT_NAME_ORDER = "order";
	public static final String PROMPT_NAME_PROMPT_XML_PATH = "promptXML";
	public static final String PROMPT_NAME_PROJECT_ID = "projectID";
	public static final String PROMPT_NAME_WEBDAV_URL = "WEBDAV_URL";
	public static final String PROMPT_NAME_WEBDAV_USER = "WEBDAV_USER";
	public static final String PROMPT_NAME_WEBDAV_PASSWORD = "WEBDAV_PWD";
	public static final String PROMPT_NAME_RESULT_PACKAGE = "resultPackage";
	public static final String PROMPT_NAME_RESULT_FILE = "resultHTML";
	public static final String PROMPT_PAM_DATASELECTION = "pam_dataSelection";
	/**
	 * The prompt text is Plan_id, not the forecast wording of the constant name.
	 */
	public static final String PROMPT_NAME_FORECAST_ID = "Plan_id";
	public static final String PROMPT_NAME_LOGIN_USER = "loginUser";
	public static final String PROMPT_NAME_IS_ADMIN_USER = "isAdminUser";
	
	/**
	 * RUNNING has the same text as EXETYPE_RUNNING, so the two cannot be told apart by value
	 * alone.
	 */
	public static final String RPT_PRJ_STATUS_NOT_STARTED = "NOT_STARTED";
	public static final String RPT_PRJ_STATUS_COMPLETE = "COMPLETE";
	public static final String RPT_PRJ_STATUS_INPROGRESS = "INPROGRESS";
	public static final String RPT_PRJ_STATUS_ERROR = "ERROR";
	public static final String RPT_PRJ_STATUS_RUNNING = "RUNNING";

	public static final String LOGICAL_OP_EQUALS = "=";
	/**
	 * Not-equals uses the <> form rather than !=.
	 */
	public static final String LOGICAL_OP_NOT_EQUALS = "<>";
	
	public static final String INVALID = "INVALID";
	public static final String RULE_VIOLATION_EVENT = "Rule_Violation_Event";

}
