/*
 * Serves the report catalog and forwards report-viewer requests, using the metadata server reached
 * through the local user's session. getAllReports reads a comma-separated folder list from the
 * software component properties, then fetches reports of public types Report.BI and Report through
 * getReports and getSmartObjects. It keeps only the reports inside a configured folder, as
 * ReportVO objects. handle reads metadataId and type from the request, asks getRelativeURL for a
 * Director URL and forwards to it, while checkVAEInstalled looks up a directive by name. All
 * collaborators are injected through setters and must be set before these methods run.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ReportsService;
import com.ralnoro.ddcf.uimodel.ReportVO;
import com.ralnoro.ddcf.util.FAWRequestHandler;
import com.ralnoro.ddcf.util.SoftwareComponentUtil;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.directives.client.Directive;
import com.ralnoro.svcs.directives.client.DirectiveServiceInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ReportsServiceImpl extends FAWRequestHandler implements
		ReportsService {

	private UserSessionFactory userSessionFactory;
	private static final String REPORT_FOLDER_PATHS_DELIMITER = ",";
	private static final String METADATA_ID = "metadataId";
	private static Logger logger = Logger.getLogger(ReportsServiceImpl.class);
	private static final String REPORTS_FOLDER_PATH = "REPORTS_FOLDER_PATH";
	private com.ralnoro.ddcf.util.SoftwareComponentUtil softwareComponentUtil;
	private DirectiveServiceInterface directiveServiceInterface;

	public UserSessionFactory getUserSessionFactory() {
		return userSessionFactory;
	}

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}

	public SoftwareComponentUtil getSoftwareComponentUtil() {
		return softwareComponentUtil;
	}

	public void setSoftwareComponentUtil(
			SoftwareComponentUtil softwareComponentUtil) {
		this.softwareComponentUtil = softwareComponentUtil;
	}

	
	
	public DirectiveServiceInterface getDirectiveServiceInterface() {
		return directiveServiceInterface;
	}

	public void setDirectiveServiceInterface(
			DirectiveServiceInterface directiveServiceInterface) {
		this.directiveServiceInterface = directiveServiceInterface;
	}

	/**
	 * Returns all Reports under the specified folders configured in the Software Component.
	 * 
	 * For more than one folder, the path names
	 * must be comma seperated. Ex: /System/folder1, /System/folder2/subfolder2_1
	 * 
	 * This method can throw the following checked exceptions
	 * 
	 * DDCFException.ErrorCode.REPORTS_FOLDER_NOT_DEFINED - when reports folder path is not configured
	 * in software components
	 * 
	 */
	@Override
	public Collection<ReportVO> getAllReports() throws DDCFException {
		try {
			String reportFolderPaths = getSoftwareComponentUtil().getProperty(
					REPORTS_FOLDER_PATH);
			// A missing or blank property raises REPORTS_FOLDER_NOT_DEFINED before any call to the
			// metadata server is made.
			if (reportFolderPaths == null || reportFolderPaths.trim().length() == 0) {
				logger
						.error(" getAllReports() : GL_REPORTS_FOLDER_PATH property not "
								+ "configured in Software Component properties.");
				throw new DDCFException(
						DDCFException.ErrorCode.REPORTS_FOLDER_NOT_DEFINED,
						"Could not find REPORTS_FOLDER_PATH in the software component");
			}
			Collection<ReportVO> reportVOs = new ArrayList<ReportVO>();

			String[] folderPaths = reportFolderPaths
					.split(REPORT_FOLDER_PATHS_DELIMITER);
			if (folderPaths != null && folderPaths.length > 0) {
				// Entries are trimmed, blank ones are dropped and duplicates are merged, so "/a,
				// /b,,/a" becomes the set {/a, /b}.
				Set<String> reportFolderPathsSet = new HashSet<String>();
				for (String folderPath : folderPaths) {
					String trimmedPath = folderPath.trim();
					if (trimmedPath != null && !("".equals(trimmedPath))) {
						reportFolderPathsSet.add(trimmedPath);
					}
				}

				// get all reports from server

				List<MetadataInterface> reportsList = getReports();

				// iterate and compare only the inclusive hierarchy paths

				for (MetadataInterface reportEntry : reportsList) {
					if (reportEntry.getPathUrl() != null) {
						String actualReportPath = reportEntry.getPathUrl()
								.getDisplayPath();
						logger.info("Actual reports path" + actualReportPath);
						// The report's folder is its display path minus the last segment, so
						// /System/folder1/sub/Sales gives /System/folder1/sub.
						int index1 = actualReportPath.lastIndexOf("/");
						String reportPath = actualReportPath.substring(0,
								index1);
						for (String allowedFolderPath : reportFolderPathsSet) {
							if (reportPath.startsWith(allowedFolderPath)) {
								String remainingReportPath = reportPath
										.replace(allowedFolderPath, "");
								// A prefix only counts when it ends on a folder boundary. With
								// allowed /System/folder1, the folder /System/folder1/sub leaves
								// "/sub" and matches, while /System/folder10 leaves "0" and is
								// skipped.
								if ((remainingReportPath.length() == 0)
										|| (remainingReportPath.length() > 0 && remainingReportPath
												.charAt(0) == '/')) {
									// populate the report vo with reportEntry
									// and add it to reportVOs

									ReportVO reportVO = new ReportVO();
									String reportName = reportEntry.getName();
									logger.info("The report name is "
											+ reportName);
									logger.info("The report name is "
											+ reportEntry.getType());

									// The text after the last dot is dropped, so Sales.srx becomes
									// Sales. A name whose only dot is its first character, such as
									// .cfg, is kept whole.
									if (reportName.lastIndexOf(".") > 0) {
										int pos = reportName.lastIndexOf(".");
										reportVO.setName((reportName
												.substring(0, pos)));
									} else {
										reportVO.setName(reportName);
									}
									int index2 = allowedFolderPath
											.lastIndexOf("/");
									String actualAllowedPath = allowedFolderPath
											.substring(index2 + 1);
									reportVO.setType(reportEntry.getType());
									reportVO.setModifiedDate(reportEntry
											.getModifyDate());
									reportVO.setCreatedDate(reportEntry
											.getCreateDate());
									// The stored path is the report's folder, without the report
									// name at the end.
									reportVO.setPath(reportPath);
									reportVO.setMetaDataId(reportEntry
											.getIdentifier());
									reportVO.setDescription(reportEntry
											.getDescription());
									reportVOs.add(reportVO);
									// Stops at the first matching folder, so a report that lies
									// under two configured folders is added only once.
									break;
								}
							}
						}
					}
				}
			}
			return reportVOs;
		} catch (IllegalStateException e) {
			throw new DDCFException(e);
		} catch (ServiceException e) {
			throw new DDCFException(e);
		} catch (RemoteException e) {
			throw new DDCFException(e);
		}

	}



	public String getRelativeURL(String metadataId, String type) throws ServiceException, RemoteException, DDCFException {
		String relativeURL = "";
		String sbip = "";
		// Builds the sbip from the path url we will get from the metadata
		if (metadataId != null && !metadataId.equals("")) {
			logger.info("The user context is "
					+ this.getUserSessionFactory().getLocalUser());

			// Metadata Retrieval

			Filter filter = new Filter();
			FilterComponent filterComponent = new FilterComponent("ID",
					0, metadataId);
			filter.setFilterComponent(filterComponent);

			MetadataServerInterface metadataServer = (MetadataServerInterface) this
					.getUserSessionFactory().getLocalUser().getAuthServer();

			List<MetadataInterface> metadataObjectsList = metadataServer
					.search(filter);

			// Construct the URL using the obtained metadata object
			if (metadataObjectsList != null && metadataObjectsList.size() > 0) {
				try {
					MetadataInterface metadataInterface = metadataObjectsList
							.get(0);
					String serverName = "METASERVER"; 
					sbip = "SBIP://" + serverName
							+ metadataInterface.getPathUrl().getAbsolutePath();
				} catch (InitializationException e) {
					throw new DDCFException(e);
				} catch (IllegalStateException e) {
					throw new DDCFException(e);
				} catch (ServiceException e) {
					throw new DDCFException(e);
				} catch (RemoteException e) {
					throw new DDCFException(e);
				}
			}
			try {
				// Only type Report.BI, in any letter case, selects VisualAnalyticsViewerLogon;
				// every other type opens in BIViewReport.
				if (type.equalsIgnoreCase("Report.BI")) {
					logger.info("This is a VAE report");
					relativeURL = "/Director?_directive=VisualAnalyticsViewerLogon&saspfs_request_path_url="+URLEncoder.encode(sbip, "UTF-8");
				} else {
					relativeURL = "/Director?_directive=BIViewReport&saspfs_request_path_url="+URLEncoder.encode(sbip, "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				for (StackTraceElement s : e.getStackTrace()) {
					logger.error(s.toString());
				}
			}
		}else {
			// Without a metadataId no particular report is opened: type VAE, in any letter case,
			// goes to the designer logon and any other type goes to WRSLogon.
			if(type.equalsIgnoreCase("VAE")) {
				logger.info("This is a VAE report");
				relativeURL = "/Director?_directive=VisualAnalyticsDesignerLogon";
			} else {
				logger.info("This is a WRS report");
				relativeURL = "/Director?_directive=WRSLogon";
			}
		}
		
		logger.info("The relative URL is "+relativeURL);
		return relativeURL;
	}


	/**
	 * Report.BI results come first and Report results are appended after them. A null first result
	 * is replaced by an empty list so that the append still works.
	 */
	public List<MetadataInterface> getReports() throws ServiceException, RemoteException {
	
		List<MetadataInterface> mi = (List<MetadataInterface>)getSmartObjects("Report.BI");
		if(mi==null) {
			mi = new ArrayList<MetadataInterface>();
		}
		List<MetadataInterface> reportType = (List<MetadataInterface>)getSmartObjects("Report");
		if(reportType!=null && reportType.size()>0) {
			mi.addAll(reportType);
		}
		return mi;
	}
	
	/**
	 * Searches the local user's auth server for objects whose PublicType equals smartType. The
	 * result may be null, which getReports handles.
	 */
	public List<?> getSmartObjects(String smartType) throws ServiceException, RemoteException {
		Filter filter = new Filter();
		FilterComponent filterComponent = new FilterComponent("PublicType",
				0, smartType);
		filter.setFilterComponent(filterComponent);
		
		MetadataServerInterface metadataServer = (MetadataServerInterface) this
				.getUserSessionFactory().getLocalUser().getAuthServer();

		@SuppressWarnings("unchecked")
		List<MetadataInterface> metadataObjectsList = metadataServer
				.search(filter);

		return metadataObjectsList;
	}
	@Override
	public void handle(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String metadataId = request.getParameter(METADATA_ID);
		String type = request.getParameter("type");
		logger.info("The type of the report is "+type);
		logger.info("The metadata id  of the report is "+metadataId);
		String url = null;
			try {
				// RemoteException is not caught here; because it is an IOException, it leaves
				// handle through its throws clause.
				url = getRelativeURL(metadataId, type);
			} catch (ServiceException e1) {
				for (StackTraceElement s : e1.getStackTrace()) {
					logger.error(s.toString());
				}
			} catch (DDCFException e) {
				for (StackTraceElement s : e.getStackTrace()) {
					logger.error(s.toString());
				}
			}
			// A ServiceException or DDCFException leaves url null, in which case nothing is
			// forwarded and this method writes nothing to the response.
			if(url!=null) {
		    try {
				RequestDispatcher dispatch = request.getRequestDispatcher(url);
				dispatch.forward(request, response);
			} catch (ServletException e) {
				logger.error("Could not forward the request to " + url, e);
				throw e;
			} catch (IOException e) {
				logger.error("Could not forward the request to " + url, e);
				throw e;
			}
			}
		
		
	}

	@Override
	public Boolean checkVAEInstalled() {
		// VAE counts as installed when at least one directive named VisualAnalyticsHubLogon
		// exists; a missing directive service or a null list both answer false.
		if(directiveServiceInterface!=null) {
			List<Directive> directives = this.directiveServiceInterface.find("VisualAnalyticsHubLogon");
			logger.info("The directive size is "+(directives!=null ? directives.size() : 0));
			if(directives!=null && directives.size()>0) {
				return true;
			} else {
				return false;
			}
		} 
		
			return false;
	}

}
