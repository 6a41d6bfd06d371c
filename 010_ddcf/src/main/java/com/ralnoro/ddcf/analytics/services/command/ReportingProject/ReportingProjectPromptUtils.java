package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.dao.ContentDAO;
import com.ralnoro.ddcf.analytics.dao.messaging.impl.ContentDAOImpl;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class that holds simple prompt utility methods that are used by PAM in situations where the existing JobPrompt Utils logic is not sufficient
 */
public class ReportingProjectPromptUtils {

	/**
	 * Retrieves the Prompt/Prompt Group XML file from the SAS Content Server using the provided base URL and the relative path to the XML and returns String 
	 * @param baseURL Contains server and port information
	 * @param relativePathToXml Contains path to prompt group xml file in SAS Content Server (ex. /Public/DDCF/PRODUCT_HIERARCHY.xml~fileRef)
	 * @return
	 * @throws Exception
	 */
	public static String getPromptGroupXMLFromSasContentServer(String baseURL, String relativePathToXml, boolean byPassCache) throws Exception {
		// A new content DAO is connected on every call. It uses the logged-in user's context, so
		// the XML is read with that user's access rather than an admin's.
		String stringContent = null;
		ContentDAO contentDAO = new ContentDAOImpl();
		contentDAO.connectToContentServer(baseURL, PAMSpringBeanLocator.getPlatformServicesBean().getInformationServiceInstance(), PAMSpringBeanLocator
				.getPlatformServicesBean().getLoggedInUserContext(), null);

		stringContent = contentDAO.getContentAsString(relativePathToXml, byPassCache);		
		return stringContent;
	}
	
	/**
	 * Method to get Dynamic prompt macro variables needed for non-fixed value for JobExec
	 * 
	 * @param storedProcessStaticPrompts
	 * @param promptValues
	 * @param context
	 * @param searchDelegates
	 * @param locale
	 * @return
	 */
	public static Map getMacroVariableForNonFixedValues(List<String> storedProcessStaticPrompts,
	                                   PromptValuesInterface promptValues,
	                                   Map context,
	                                   boolean searchDelegates, 
	                                   Locale locale) {
	
		Map outputMap = new LinkedHashMap();
		List definitions = PromptUtil.getVisualOrderOfDefinitions(promptValues, false);
		Iterator iter = definitions.iterator();
		while (iter.hasNext()) {
			PromptDefinitionInterface definition = (PromptDefinitionInterface)iter.next();
			try {
				Map macroValues = null;
				// Prompts that the stored process already defines are skipped, because their
				// values travel with the prompt values themselves. Only non-fixed prompts become
				// macro variables here.
				if(storedProcessStaticPrompts.contains(definition.getPromptName())){
					continue;
				}
				if (promptValues.isPromptValueAvailable(definition)) {
					Object value = promptValues.getPromptValue(definition);
					// Set date prompt values again before building their macro variables
					if ((definition != null) && (definition instanceof DateDefinitionInterface)) {
						try {
						// A date value is set again before its macro variables are built. If that
						// fails, the value read above is still used.
						promptValues.setPromptValue(definition, value);
						} catch(Exception ex) {}
					}
					macroValues = definition.getPromptDataType().getMacroVariableValues(definition, value, locale);
				}
				else {
					// A prompt with no value still contributes its unset macro variables, so the
					// job sees every prompt name.
					macroValues = definition.getPromptDataType().getUnsetMacroVariableValues(definition);
				} 		
			
				// Keys are sorted so that each prompt's variables come out in a fixed order. The
				// LinkedHashMap then keeps the prompts in visual order. A later prompt with the
				// same key overwrites an earlier one.
				ArrayList keys = new ArrayList(macroValues.keySet());
				Collections.sort(keys);
				Iterator iterator = keys.iterator();
				while (iterator.hasNext()) {
					String key = (String)iterator.next();
					Object vvalue = macroValues.get(key);
					outputMap.put(key, vvalue);
				}
			} catch (PromptValueNotFoundException ex) {}  	   
		}
	
		if (searchDelegates) {
			List delegates = promptValues.getPromptValuesDelegates();

			if (delegates != null) { 
				Iterator delegatesIterator = delegates.iterator();
				while (delegatesIterator.hasNext()) {
					PromptValuesInterface delegatePromptValues = (PromptValuesInterface)delegatesIterator.next();
					// Delegates are walked recursively, because searchDelegates stays true. Their
					// variables are added last, so they overwrite same-named keys from the parent.
					Map delegateMap = getMacroVariableForNonFixedValues(storedProcessStaticPrompts, delegatePromptValues, context, searchDelegates, locale);
					outputMap.putAll(delegateMap);
				}
			}
		}

		return outputMap;
	}	
}
