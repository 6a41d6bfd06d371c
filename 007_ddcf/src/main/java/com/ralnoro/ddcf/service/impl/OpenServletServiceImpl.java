/*
 * Redirects an incoming request to a workspace URL under the component root URL. When the
 * saspfs_request_entitykey parameter is present, the text before its first slash is looked up
 * through the application service. The returned record's type picks an item prefix and item type
 * for the query string, and its id completes the item name. An unrecognised type raises
 * DDCFException before any redirect is sent. Without the parameter, the request is redirected to
 * the root URL alone, and both injected collaborators must be set before handle runs.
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

public class OpenServletServiceImpl extends FAWRequestHandler implements OpenServletService {

	private ApplicationService applicationService;

	public void setApplicationService(ApplicationService applicationService) {
		this.applicationService = applicationService;
	}

	private SoftwareComponentUtil componentUtil;

	public void setComponentUtil(SoftwareComponentUtil componentUtil) {
		this.componentUtil = componentUtil;
	}

	private Logger logger = Logger.getLogger(OpenServletServiceImpl.class);

	@Override
	public void handle(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException,
			DDCFException {
		String entityKey = req.getParameter("saspfs_request_entitykey");
		if (entityKey != null) {
			// A key such as "abc/def" yields "abc" as the metadata id; a key with no slash is
			// passed through whole.
			String[] metadataId = entityKey.split("/");
			FAWInfoVO infoFromMetadata = applicationService.getFAWInfoFromMetadata(metadataId[0]);
			String forwardToURL = "";
			// Types are matched ignoring case; for example, type "fawforecastplan" with id 42
			// produces wsItem=O_FPD_42 and wsItemType=FAWForecastPlan.
			if (infoFromMetadata.getType().equalsIgnoreCase("FAWForecastPlan")) {
				logger.info("Inside faw forecast plan");
				String itemID = "O_FPD_" + infoFromMetadata.getId();
				forwardToURL = "/?wsWorkspace=DDCFWorkSpace&wsItem=" + itemID + "&wsItemType=FAWForecastPlan";
			} else if (infoFromMetadata.getType().equalsIgnoreCase("FAWForecastProject")) {
				logger.info("Inside faw forecast project");
				String itemID = "O_FSP_" + infoFromMetadata.getId();
				forwardToURL = "/?wsWorkspace=DDCFWorkSpace&wsItem=" + itemID + "&wsItemType=FAWForecastProject";
			} else if (infoFromMetadata.getType().equalsIgnoreCase("ConsensusPlan")) {
				logger.info("Inside consensus plan");
				String itemID = "O_DEV_" + infoFromMetadata.getId();
				forwardToURL = "/?wsWorkspace=DDCFWorkSpace&wsItem=" + itemID + "&wsItemType=ConsensusPlan";
			} else {
				logger.info("Type not recognized");
				// Throwing here means no redirect is sent for an unknown type, so the response is
				// left untouched for the caller to handle.
				throw new DDCFException("Type is not recognized by FAW application");
			}
			String rootUrl = componentUtil.getRootUrl();
			// Each forward path begins with "/?", so it is appended directly after the root URL
			// with no separator added.
			String concat = rootUrl.concat(forwardToURL);
			logger.info("forwar url url is " + forwardToURL);
			logger.info("full url is " + concat);
			resp.sendRedirect(concat);
		} else {
			String rootUrl = componentUtil.getRootUrl();
			logger.info("forwar url url is " + rootUrl);
			logger.info("full url is " + rootUrl);
			resp.sendRedirect(rootUrl);
		}
	}

}
