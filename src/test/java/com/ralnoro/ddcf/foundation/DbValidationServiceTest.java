/*
 * Checks that the database validation service reports which of the named tables are missing,
 * keeping the order and spelling they were given in.
 */
package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.entity.DbValidationStatus;
import com.ralnoro.ddcf.service.DbValidationService;

public class DbValidationServiceTest extends ProgramContextTestBase {

    @Test
    public void tablesMissingFromTheDatabaseAreNamed() throws Exception {
        signIn("planner", "planner");
        DbValidationService service = context.getBean("dbValidationService", DbValidationService.class);
        // Names are matched in any case, and "_" is no wildcard.
        DbValidationStatus status = service.tableExists(Arrays.asList("auth_entry", "AUTH_IDENTITY", "no_such_table", "auth_entr_"));
        assertFalse(status.tablesExist());
        assertEquals(Arrays.asList("no_such_table", "auth_entr_"), status.getTablesNotPresent());
    }
}
