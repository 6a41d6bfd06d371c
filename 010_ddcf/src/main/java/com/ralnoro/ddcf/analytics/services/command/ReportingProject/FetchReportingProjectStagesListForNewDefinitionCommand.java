/*
 * Lists the stored processes in a folder that can become stages of a new reporting project
 * definition. runCommand resolves the folder, keeps only stored processes that have an "order"
 * prompt, and records each one's order number and prompt type. It then sorts the list and marks
 * which entries the UI may select. Callers read the result through getStoredProcessDTOList after
 * execution.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.common.util.PAMConst;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessDTO;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FetchReportingProjectStagesListForNewDefinitionCommand extends CommandBase {

	/**
	 * Null until runCommand runs; then a new list, which is empty when no stored process in the
	 * folder has an order prompt.
	 */
	private List<StoredProcessDTO> storedProcessDTOList = null;
	private String folder;
	
	public FetchReportingProjectStagesListForNewDefinitionCommand(String folder){
		
		this.folder = folder;
		
	}
	public List<StoredProcessDTO> getStoredProcessDTOList() {
		
		return storedProcessDTOList;
		
	}

	@Override
	protected void runCommand() throws PAMException {
		
		try{
			
			UserContextInterface userContext =  PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext();
			// The "(Folder)" suffix is added before the path is built, and the suffixed value is
			// written back into the field rather than into a local.
			this.folder = this.folder + "(Folder)";
			PathUrl path = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), this.folder);
			FolderInterface folder = (FolderInterface) PAMSpringBeanLocator.getPlatformServicesBean()
					.getInformationServiceInstance()
					.getObjectByPath(userContext, path);

			// Only items of type StoredProcess are examined; other folder contents are ignored.
			List<MetadataInterface> stpList = folder.getItemsByType("StoredProcess");
			this.storedProcessDTOList = new ArrayList<StoredProcessDTO>();

			boolean promptDynamic = false;
			for (MetadataInterface mdi : stpList) {
				StoredProcessDTO spDTO = new StoredProcessDTO();
				StoredProcess2Interface storedProcess = (StoredProcess2Interface) ((StoredProcessInterface) mdi)
						.newServiceObject();
				PromptDefinitionInterface[] promptDefs = storedProcess
						.getParameters();

				boolean pamOrderPresent = false;
				if (promptDefs.length > 0) {
					// Declared outside the loop and reset only for stored processes that have
					// prompts; those without prompts never reach the point where it is read.
					promptDynamic = false;
					for (int j = 0; j < promptDefs.length; j++) {
						PromptDefinitionInterface currentPrompt = promptDefs[j];

						String promptName = currentPrompt.getPromptName();

						if (promptName
								.equalsIgnoreCase("order")) {
							pamOrderPresent = true;
							if (currentPrompt.isDefaultValueSet()) {
								Object promptValue = currentPrompt.getDefaultValue(); 
								// Only an Integer default sets the order number and disables
								// selection; a missing or non-Integer default still counts the
								// order prompt as present, so the entry is listed with the DTO's
								// initial order number.
								if(promptValue instanceof Integer){
									spDTO.setOrderNo(((Integer) currentPrompt.getDefaultValue())
											.intValue());
									spDTO.setEnableSelectionUI(false);
								}
															
							}
														
						}
						else if (promptName
								.equalsIgnoreCase("promptXML")) {
							if (currentPrompt.isDefaultValueSet()) {
								promptDynamic = true;
							}

						}

					}
				}
				// A dynamic prompt type is chosen when a promptXML prompt has a default value, and
				// a static one otherwise.
				if(pamOrderPresent){
					spDTO.setName(mdi.getName());
					spDTO.setDescription(mdi.getDescription());
					spDTO.setPathURL(mdi.getPathUrl().toString());
					if (!promptDynamic) {
						spDTO.setPromptType(PAMConst.PROMPT_TYPE_STATIC_PROMPT);
					} else
						spDTO.setPromptType(PAMConst.PROMPT_TYPE_DYNAMIC_XML_PROMPT);
					this.storedProcessDTOList.add(spDTO);
					
				}
				

			}
			// The DTO's own natural ordering decides the sequence that the enabling pass below
			// walks.
			Collections.sort(this.storedProcessDTOList);
			
			// Entries with an order of zero or less are enabled, then the first entry with a
			// positive order is enabled and the pass stops. For sorted orders 0, 1, 2, the entries
			// for 0 and 1 become selectable and 2 keeps the value set above.
			for (StoredProcessDTO stpDTO : this.storedProcessDTOList) {
				int orderNo = stpDTO.getOrderNo();
				if (orderNo <= 0)
				{
					stpDTO.setEnableSelectionUI(true);
					continue;
				}else if(orderNo > 0){
					stpDTO.setEnableSelectionUI(true);
					break;
				}
				
			}
			
			
		}catch(Exception ex){
			throw new PAMException(PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_STATUS_TXT , ex);
		}




	}

}
