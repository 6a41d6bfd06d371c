/*
 * Pairs each exception code constant with a string key, which PAMException carries through its
 * code field; getCode returns the current key and setCode replaces it.
 */
package com.ralnoro.ddcf.analytics.common.exceptions;

public enum PAMExceptionCode
{ 
    /**
     * Keys cannot be built from the constant names: PAMEXCEPTION_RP_DUP_CHECK_TXT maps to
     * "PAMEXCEPTION.RP.DUP.CHECK.txt", but PAMEXCEPTION_SAVE_REPT_PRJ_TXT maps to
     * "PAMEXCEPTION.SAVE.REPT.PROJECT.txt", so always read the key through getCode.
     */
    PAM_ERROR_FROM_SERVER_TXT("PAM.ERROR.MSG.FROM.SERVER"),
    RUNTIME_GENERAL_EXCEPTION_TXT("RUNTIME.GENERAL.EXCEPTION.txt"),
    PAMEXCEPTION_ITEM_NOT_FOUND("PAMEXCEPTION.ITEM.NOT.FOUND.txt"),
    PAMEXCEPTION_GET_PAM_USERS_TXT("PAMEXCEPTION.GET.PAM.USERS.txt"),
    PAMEXCEPTION_SAVE_REPT_PRJ_TXT("PAMEXCEPTION.SAVE.REPT.PROJECT.txt"),
    PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_TXT("PAMEXCEPTION.FAILED.TO.FETCH.REPT.PROJECT.txt"),
    PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_STATUS_TXT("PAMEXCEPTION.FAILED.TO.FETCH.REPT.PROJECT.STATUS.txt"),
    PAMEXCEPTION_REPT_PRJ_PERM_GET_TXT("PAMEXCEPTION.REPT.PROJECT.PERM.GET.txt"),
    PAMEXCEPTION_REPT_PRJ_PROMPT_GET_TXT("PAMEXCEPTION.REPT.PROJECT.PROMPT.GET.txt"),
    PAMEXCEPTION_REPT_PRJ_RUN_STAGE_TXT("PAMEXCEPTION.REPT.PROJECT.RUN.STAGE.txt"),
    PAMEXCEPTION_RP_DUP_CHECK_TXT("PAMEXCEPTION.RP.DUP.CHECK.txt"),
    PAMEXCEPTION_REPT_PRJ_PROMPT_RESTORE_TXT("PAMEXCEPTION.REPT.PROJECT.PROMPT.RESTORE.txt"),
    PAMEXCEPTION_RP_DEL_TXT("PAMEXCEPTION.RP.DEL.txt"),
    PAMEXCEPTION_SAVE_REPT_PRJ_STATUS_TXT("PAMEXCEPTION.SAVE.REPT.PROJECT.STATUS.txt"),
    PAMEXCEPTION_INIT_PROGESS_TXT("PAMEXCEPTION.INIT.PROGRESS.txt"),
    PAMEXCEPTION_REINIT_PROGESS_TXT("PAMEXCEPTION.REINIT.PROGRESS.txt"),
    PAMEXCEPTION_RESTORE_REPT_PRJ_STATUS_TXT("PAMEXCEPTION.RESTORE.REPT.PROJECT.STATUS.txt"),
    PAMEXCEPTION_RP_CHANGE_OWNER_TXT("PAMEXCEPTION.RP.CHANGE.OWNER.txt"),
    PAMEXCEPTION_REPT_PRJ_STAGE_RUNNING_TXT("PAMEXCEPTION.REPT.PRJ.STAGE.RUNNING.txt"),
    PAMEXCEPTION_REPT_PRJ_DUP_NAME_TXT("PAMEXCEPTION.REPT.PRJ.DUP.NAME.txt"),
    PAMEXCEPTION_RP_GEN_NAME_NEWOWNER_TXT("PAMEXCEPTION.RP.GEN.NAME.NEWOWNER.txt");

    /**
     * Constructor.
     * @param value The enumeration code.
     */
    private PAMExceptionCode(String value)
    {
        // Runs once per constant when the enum class is initialized, so every code starts out as
        // the non-null literal given in its declaration.
        code = value;
    }
    /**
     * getCode.
     * @return return this Enum's code
     */
    public String getCode(){ return code; }
    /** 
     * setCode.
     * @param value The Enumeration code is set
     */
    public void setCode(String value)
    {
        // Each constant is one shared instance per class loader, so this change is seen by every
        // caller and every exception that uses the constant, not only the current one.
        this.code = value;
    }
    /**
     * The Enumeration code
     */
    private String code;
}
