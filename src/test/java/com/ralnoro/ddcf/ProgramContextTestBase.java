package com.ralnoro.ddcf;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Base of the tests: starts the local PostgreSQL (bin/db.sh) and loads the program's own root
 * Spring context, the same XML that web.xml loads.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("classpath:spring/applicationContext.xml")
public abstract class ProgramContextTestBase {

    private static boolean databaseStarted;

    @Autowired
    protected ApplicationContext context;

    @BeforeClass
    public static synchronized void startDatabase() throws Exception {
        if (databaseStarted) {
            return;
        }
        Process p = new ProcessBuilder("bash", "bin/db.sh").directory(new File(".")).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("bin/db.sh failed");
        }
        databaseStarted = true;
    }
}
