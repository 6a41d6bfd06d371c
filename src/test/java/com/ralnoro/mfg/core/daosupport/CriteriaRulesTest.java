/*
 * Checks how Criteria objects are turned into queries by the generic Hibernate DAO beans, in a
 * transactional test. Each test starts from two dimensions (801 and 802) and three hierarchy nodes
 * of 801: node 1 at level 1 and nodes 2 and 3 below it at level 2. The tests cover IN filters
 * given as arrays, collections or no values, with Long and Integer mixed; count and distinct
 * selections; case-insensitive equality; and deletion by criteria.
 */
package com.ralnoro.mfg.core.daosupport;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;

/** The rules of the Criteria translation that the services rest on, through the generic DAO beans. */
@Transactional
public class CriteriaRulesTest extends ProgramContextTestBase {

    @Autowired
    @Qualifier("dimensionHierarchyDao")
    private BaseHibernateDaoSupport<DimensionHierarchy> hierarchyDao;
    @Autowired
    @Qualifier("dimensionDao")
    private BaseHibernateDaoSupport<Dimension> dimensionDao;
    @Autowired
    private JdbcTemplate jdbc;

    @Before
    public void insertRows() {
        // The underscore in 'Prod_A' is a LIKE wildcard that 'ProdXA' also matches, so finding one
        // row below shows that ignore-case compares for equality.
        jdbc.update("insert into dimension (dim_rk, display_nm) values (801, 'Prod_A'), (802, 'ProdXA')");
        String node = "insert into dim_hierarchy (dim_rk, node_rk, child_rk, parent_rk, hier_order_no) values (801, ?, ?, ?, ?)";
        // Node 1 is the root; nodes 2 and 3 have parent 1 and hier order 2, the levelId read back
        // below.
        jdbc.update(node, 1, 1, 0, 1);
        jdbc.update(node, 2, 2, 1, 2);
        jdbc.update(node, 3, 3, 1, 2);
    }

    @Test
    public void inTakesArraysOrCollectionsAndNoValuesMatchNoRow() {
        Criteria empty = hierarchyOf(801L); // a Long for an int property
        // An empty IN list gives zero rows, not an error and not every row.
        empty.filterBy("nodeId", FilterCondition.IN, new Integer[0]);
        assertEquals(0, hierarchyDao.select(empty).size());
        Criteria array = hierarchyOf(801L);
        // 1L and 3 both match despite their different types, giving nodes 1 and 3, so 2 rows.
        array.filterByInClause("nodeId", new Object[] {1L, 3});
        assertEquals(2, hierarchyDao.select(array).size());
        Criteria collection = hierarchyOf(801);
        // Node 4 does not exist, so only 2 and 3 are counted.
        collection.filterBy("nodeId", FilterCondition.IN, Arrays.asList(2, 3, 4));
        assertEquals(2, hierarchyDao.getRowCount(collection));
    }

    @Test
    public void selectionsGiveValuesAndCountsAreLong() {
        Criteria count = hierarchyOf(801);
        SelectExpression all = new SelectExpression();
        all.setCountAll();
        count.selectBy(all);
        // The count comes back as the Long 3L; a list holding the Integer 3 would not be equal.
        assertEquals(Arrays.asList(3L), hierarchyDao.select(count));
        Criteria levels = hierarchyOf(801);
        SelectExpression distinct = new SelectExpression();
        distinct.setDistinctField("levelId");
        levels.selectBy(distinct);
        levels.sortByDescending("levelId");
        // The distinct levels 1 and 2 come back as Integers, sorted descending as [2, 1].
        assertEquals(Arrays.asList(2, 1), hierarchyDao.select(levels));
    }

    @Test
    public void ignoreCaseIsEqualityAndDeleteRemovesTheMatches() {
        Criteria byName = new Criteria();
        byName.filterBy("displayName", FilterCondition.EQUAL_TO_IGNORE_CASE, "prod_a");
        List<?> found = dimensionDao.select(byName);
        assertEquals(1, found.size());
        assertEquals(801, ((Dimension) found.get(0)).getId());
        // Counted within the test, so dimension rows from elsewhere don't affect the check.
        int before = dimensionDao.getAllRowCount();
        Criteria byId = new Criteria();
        // A Long is given for the integer id property.
        byId.filterBy("id", FilterCondition.EQUAL_TO, 802L);
        dimensionDao.delete(byId);
        assertEquals(before - 1, dimensionDao.getAllRowCount());
    }

    /**
     * Takes an Object so the tests can pass the dimension id as either a Long or an Integer.
     */
    private static Criteria hierarchyOf(Object dimensionId) {
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        return criteria;
    }
}
