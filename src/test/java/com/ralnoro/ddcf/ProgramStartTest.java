/*
 * Checks that the test context is the one the web initializer holds, that it has the message
 * broker bean, and that the local database answers a trivial query.
 */
package com.ralnoro.ddcf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.web.init.FAWApplicationInitializer;

public class ProgramStartTest extends ProgramContextTestBase {

    @Test
    public void rootContextStartsAgainstTheLocalDatabase() {
        assertSame(context, FAWApplicationInitializer.getApplicationContext());
        assertNotNull(context.getBean("_messageBroker"));
        JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
        org.junit.Assert.assertEquals(1, jdbc.queryForInt("select 1"));
    }
}
