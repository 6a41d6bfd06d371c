// Stand-in for the metadata server (not rebuilt): a stored process of the folder tree file, with its
// parameters (name -> default value, null when none). It is its own service object.
package com.ralnoro.services.storedprocess.metadata;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;

public class StoredProcess extends MetadataObject implements StoredProcessInterface, StoredProcess2Interface {

	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	public StoredProcess() {
		super("StoredProcess");
	}

	public Map<String, Object> getParameterDefaults() {
		return parameters;
	}

	public StoredProcess2Interface newServiceObject() {
		return this;
	}

	public PromptDefinitionInterface[] getParameters() {
		PromptDefinitionInterface[] definitions = new PromptDefinitionInterface[parameters.size()];
		int i = 0;
		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			definitions[i++] = definition(parameter.getKey(), parameter.getValue());
		}
		return definitions;
	}

	/** Values models belong to the prompts replacement; a stored process of the tree file has none. */
	public PromptValuesInterface getPromptValues() {
		throw new UnsupportedOperationException("The stored process stand-in has no prompt values model: " + getName());
	}

	/**
	 * A parameter definition answering its name and default value. It is a dynamic proxy so that it
	 * stays an implementation of the prompts replacement's definition type, whatever else that type
	 * declares (other methods are unsupported).
	 */
	private static PromptDefinitionInterface definition(final String name, final Object defaultValue) {
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String m = method.getName();
				if (m.equals("getPromptName") || m.equals("toString")) {
					return name;
				} else if (m.equals("isDefaultValueSet")) {
					return defaultValue != null;
				} else if (m.equals("getDefaultValue")) {
					return defaultValue;
				} else if (m.equals("hashCode")) {
					return System.identityHashCode(proxy);
				} else if (m.equals("equals")) {
					return proxy == args[0];
				}
				throw new UnsupportedOperationException(m + " of stored process parameter " + name);
			}
		};
		return (PromptDefinitionInterface) Proxy.newProxyInstance(PromptDefinitionInterface.class.getClassLoader(),
				new Class[] { PromptDefinitionInterface.class }, handler);
	}
}
