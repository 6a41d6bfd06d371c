/*
 * Replacement of outside platform code (object locking): the lock registry is the object_lock
 * table (src/main/resources/schema/010-platform.sql), one row per user holding an object of a
 * type ("PLAN", "FS_PROJECT", "NPF") open.
 */
package com.ralnoro.mfg.core.objectlocking.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class TableObjectLockingService implements ObjectLockingService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public boolean isObjectLocked(int objectId, String objectType) {
        return jdbcTemplate.queryForObject(
                "select count(*) from object_lock where object_id = ? and object_type = ?",
                Integer.class, objectId, objectType) > 0;
    }

    public Map<String, List<String>> listOfAllUserLockedObject(int objectId, String objectType) {
        List<String> users = jdbcTemplate.queryForList(
                "select user_name from object_lock where object_id = ? and object_type = ? order by locked_at, user_name",
                String.class, objectId, objectType);
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        result.put(LOCKED_BY_USERS, users);
        return result;
    }
}
