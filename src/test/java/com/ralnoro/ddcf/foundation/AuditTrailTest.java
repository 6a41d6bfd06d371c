package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.entity.npf.ProductKpiList;
import com.ralnoro.ddcf.service.NpfService;
import com.ralnoro.ddcf.service.impl.NpfServiceImpl;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupportImpl;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/**
 * The audit advices of spring/foundation.xml record audited calls. No audited service is declared in
 * this part, so the test joins the NPF service's own class as the program joins a service bean (with
 * every advice of the context) and deletes NPF process data through it.
 */
public class AuditTrailTest extends ProgramContextTestBase {

    @Test
    public void aRecordIsWrittenAfterASuccessfulAndAfterAFailedAuditedCall() throws Exception {
        signIn("planner", "planner");
        NpfServiceImpl impl = new NpfServiceImpl();
        BaseHibernateDaoSupportImpl<ProductKpiList> productKpiListDao = new BaseHibernateDaoSupportImpl<ProductKpiList>(ProductKpiList.class);
        productKpiListDao.setSessionFactory(context.getBean(SessionFactory.class));
        impl.setProductKpiListDao(productKpiListDao);
        impl.setDeleteNPFProcessDataStoredProcedure(new SasStoredProcedure());
        NpfService service = (NpfService) context.getAutowireCapableBeanFactory().initializeBean(impl, "auditedNpfService");

        int id = 700000000 + (int) (System.nanoTime() % 100000000);
        service.deleteNPFProcessData(Arrays.asList(id));
        impl.setDeleteNPFProcessDataStoredProcedure(null);
        try {
            service.deleteNPFProcessData(Arrays.asList(id + 1));
            fail("deleted without the stored process");
        } catch (NullPointerException expected) {
            // the failed call
        }

        JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
        List<Map<String, Object>> records = jdbc.queryForList("select object_id, action_type, object_type, action_succeeded,"
                + " user_name from audit_event where object_id in (?, ?) order by id", "" + id, "" + (id + 1));
        jdbc.update("delete from audit_event where object_id in (?, ?)", "" + id, "" + (id + 1));
        assertEquals("[{object_id=" + id + ", action_type=DELETE, object_type=NewProductForecast, action_succeeded=true, user_name=planner},"
                + " {object_id=" + (id + 1) + ", action_type=DELETE, object_type=NewProductForecast, action_succeeded=false, user_name=planner}]",
                records.toString());
    }
}
