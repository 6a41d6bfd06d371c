// Replacement of outside platform code (stored process service): a stored process with its parameters.
package com.ralnoro.services.storedprocess;

import java.rmi.RemoteException;

import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.ServiceException;

public interface StoredProcess2Interface {

	String getName() throws RemoteException;

	/** The parameter definitions (name, default value). */
	PromptDefinitionInterface[] getParameters() throws ServiceException, RemoteException;

	/** A fresh values model over the parameters. */
	PromptValuesInterface getPromptValues() throws ServiceException, RemoteException;
}
