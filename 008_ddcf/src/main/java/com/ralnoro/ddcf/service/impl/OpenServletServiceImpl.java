/*
 * Sends the browser to the application's root URL, or to a workspace item inside it, chosen by an
 * entity key passed as a request parameter. When the key is present, its first "/" segment is used
 * as a metadata id. The id is looked up through the ApplicationService, and the returned type
 * picks an item-id prefix and a wsItemType. The root URL comes from SoftwareComponentUtil, so both
 * collaborators must be injected through the setters before handle runs.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ApplicationService;
import com.ralnoro.ddcf.service.OpenServletService;
import com.ralnoro.ddcf.uimodel.FAWInfoVO;
import com.ralnoro.ddcf.util.FAWRequestHandler;
import com.ralnoro.ddcf.util.SoftwareComponentUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class OpenServletServiceImpl extends FAWRequestHandler implements
		OpenServletService {
	
	private ApplicationService applicationService;

	private SoftwareComponentUtil componentUtil;

	public void setApplicationService(ApplicationService applicationService) {
		this.applicationService = applicationService;
	}


	public void setComponentUtil(SoftwareComponentUtil componentUtil) {
		this.componentUtil = componentUtil;
	}


	private Logger logger = Logger.getLogger(OpenServletServiceImpl.class);

	@Override
	public void handle(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DDCFException {

		String entityKey = request.getParameter("saspfs_request_entitykey");
		if (entityKey != null) {
			// Only the first segment is used. A key of "123/abc" gives metadataId[0] = "123", and
			// a key with no slash is used whole.
			String[] metadataId = entityKey.split("/");

			FAWInfoVO infoFromMetadata = applicationService
					.getFAWInfoFromMetadata(metadataId[0]);
		
			String forwardToURL = "";
			
			// The type is compared case-insensitively. Each known type gets its own prefix on the
			// id: O_FPD_, O_FSP_ or O_DEV_.
			if (infoFromMetadata.getType().equalsIgnoreCase(
					"FAWForecastPlan")) {
				logger.info("Inside faw forecast plan");
				String itemID = "O_FPD_" + infoFromMetadata.getId();
				forwardToURL = "/?wsWorkspace=DDCFWorkSpace&wsItem=" + itemID + "&wsItemType=FAWForecastPlan";

			} else if (infoFromMetadata.getType().equalsIgnoreCase(
					"FAWForecastProject")) {

				logger.info("Inside faw forecast project");
				String itemID = "O_FSP_" + infoFromMetadata.getId();
				forwardToURL = "/?wsWorkspace=DDCFWorkSpace&wsItem=" + itemID + "&wsItemType=FAWForecastProject";
				
			} else if (infoFromMetadata.getType().equalsIgnoreCase(
					"CollaborationPlan")) {

				logger.info("Inside collaboration plan");
				String itemID = "O_DEV_" + infoFromMetadata.getId();

				forwardToURL = "/?wsWorkspace=DDCFWorkSpace&wsItem=" + itemID + "&wsItemType=CollaborationPlan";

			} else {
				logger.info("Type not recognized");
				// An unknown type throws before anything is written to the response, so no
				// redirect is sent.
				throw new DDCFException("Type is not recognized by FAW application");
			
			}
			
			String rootUrl = componentUtil.getRootUrl();
			String concat = rootUrl.concat(forwardToURL);
			logger.info("forwar url url is " + forwardToURL);
			logger.info("full url is " + concat);
			
			response.sendRedirect(concat);
			
		} else {
			String rootUrl = componentUtil.getRootUrl();
			logger.info("forwar url url is " + rootUrl);
			logger.info("full url is " + rootUrl);
			
			response.sendRedirect(rootUrl);

		}
	}

}
