/*
 * Exercises the applicationService and utilityService remoting destinations through Remoting.call.
 * It also covers the deep-link handler behind the openServletService bean and the translator that
 * turns exceptions into client messages. Every test except the translator test signs in first. A
 * failure that goes through remoting reaches the test as a MessageException whose code is text,
 * while the handler called directly throws DDCFException.
 */
package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.aop.framework.Advised;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.HttpRequestHandler;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.exception.OperationLockingException;
import com.ralnoro.ddcf.service.impl.OpenServletServiceImpl;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;
import com.ralnoro.ddcf.util.ApplicationExceptionTranslator;

import flex.messaging.MessageException;

/** The jobs of the destinations applicationService and utilityService, and the deep-link handler. */
public class ApplicationServiceTest extends ProgramContextTestBase {

    @Test
    public void noModuleIsLicensedUnderTheRefusingLicenceServer() throws Exception {
        signIn("planner", "planner");
        // The licence server in the test context refuses every module, so all three flags come
        // back false.
        LicenseInfoVO info = (LicenseInfoVO) Remoting.call(context, "applicationService", "getLicenseInfo");
        assertEquals(Arrays.asList(false, false, false),
                Arrays.asList(info.getIsNPFLicensed(), info.getIsConsensusLicensed(), info.getIsFMLicensed()));
    }

    @Test
    public void theSignedInUserMayUseTheCapabilitiesOfHisGroups() throws Exception {
        signIn("planner", "planner");
        // The allowed capabilities come back as these two names, in this order, and the denied
        // list is empty.
        assertEquals(Arrays.asList("Analysis Users", "Forecast Planners"),
                Remoting.call(context, "applicationService", "getAllowedCapabilities"));
        assertEquals(Collections.emptyList(), Remoting.call(context, "applicationService", "getDeniedCapabilities"));
    }

    @Test
    public void aLinkToAnUnknownObjectGivesInvalidMetadataAndNoKeyLeadsToTheRoot() throws Exception {
        signIn("planner", "planner");
        // The bean the servlet openServletService of web.xml calls, and the handler it wraps.
        HttpRequestHandler servletBean = context.getBean("openServletService", HttpRequestHandler.class);
        // Unwrapping the Spring proxy gives the implementation itself, whose handle method throws
        // the DDCFException straight to the test.
        OpenServletServiceImpl handler = (OpenServletServiceImpl) ((Advised) servletBean).getTargetSource().getTarget();
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/open");
        request.addParameter("saspfs_request_entitykey", "A5UNKNOWN.BX000001/Forecast Plans");
        try {
            handler.handle(request, new MockHttpServletResponse());
            fail("opened an unknown object");
        } catch (DDCFException e) {
            assertEquals(DDCFException.ErrorCode.INVALID_METADATA, e.getErrorCode());
        }
        try {
            // The same unknown id sent through remoting arrives as a MessageException whose code
            // is the error code's name as text.
            Remoting.call(context, "applicationService", "getFAWInfoFromMetadata", "A5UNKNOWN.BX000001");
            fail("found an unknown object");
        } catch (MessageException e) {
            assertEquals("INVALID_METADATA", e.getCode());
        }

        MockHttpServletResponse response = new MockHttpServletResponse();
        // A request with no entity key parameter is redirected to the test server's root URL.
        servletBean.handleRequest(new MockHttpServletRequest("GET", "/open"), response);
        assertEquals("http://localhost:8080", response.getRedirectedUrl());
    }

    @Test
    public void textIsExportedAsUtf8Bytes() throws Exception {
        signIn("planner", "planner");
        Byte[] bytes = (Byte[]) Remoting.call(context, "utilityService", "convertStringToUTF8ByteArray", "a;é€");
        // The expected bytes follow UTF-8: 'a' and ';' are single bytes, é is 0xC3 0xA9 (signed
        // -61, -87) and € is 0xE2 0x82 0xAC (signed -30, -126, -84), returned as boxed Bytes.
        assertArrayEquals(new Byte[] { 'a', ';', -61, -87, -30, -126, -84 }, bytes);
    }

    @Test
    public void exceptionsReachTheClientWithTheirCodeAndContent() {
        ApplicationExceptionTranslator translator = context.getBean(ApplicationExceptionTranslator.class);
        Map<String, List<String>> lockedBy = Collections.singletonMap("analyst", Arrays.asList("Plan A"));
        // A DDCFException with an error code passes that code on as the message code, and passes
        // on the same lock map instance as extended data.
        MessageException locked = translator.translate(new DDCFException(DDCFException.ErrorCode.PLAN_IN_USE, lockedBy));
        assertEquals("PLAN_IN_USE", locked.getCode());
        assertSame(lockedBy, locked.getExtendedData());
        // A DDCFException without an error code gets the code ApplicationServiceException, an
        // OperationLockingException gets its simple class name as code, and other exceptions get
        // no code.
        assertEquals("ApplicationServiceException", translator.translate(new DDCFException("plain")).getCode());
        assertEquals("OperationLockingException", translator.translate(new OperationLockingException()).getCode());
        assertNull(translator.translate(new IllegalStateException()).getCode());
    }
}
