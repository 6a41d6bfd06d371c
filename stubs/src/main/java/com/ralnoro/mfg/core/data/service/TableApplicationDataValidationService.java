/*
 * Replacement of outside platform code (application data validation): the consensus part of the
 * database is installed when each table of "consensusTableNames" exists in the database.
 */
package com.ralnoro.mfg.core.data.service;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class TableApplicationDataValidationService implements ApplicationDataValidationService {

    private JdbcTemplate jdbcTemplate;
    private List<String> consensusTableNames = new ArrayList<String>();

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public void setConsensusTableNames(List<String> consensusTableNames) {
        this.consensusTableNames = consensusTableNames;
    }

    public DataValidationResult isConsensusDataBaseInstallationComplete() {
        List<String> missing = new ArrayList<String>();
        for (String table : consensusTableNames) {
            int found = jdbcTemplate.queryForObject("select count(*) from information_schema.tables"
                    + " where table_schema = current_schema() and lower(table_name) = lower(?)", Integer.class, table);
            if (found == 0) {
                missing.add(table);
            }
        }
        return new DataValidationResult(missing);
    }
}
