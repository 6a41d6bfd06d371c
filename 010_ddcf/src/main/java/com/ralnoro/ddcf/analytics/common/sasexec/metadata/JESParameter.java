package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a small class that is used to help define the parameter objects needed to run
 * stored processes via web applications and via the JES services of the SAS metadata server
 * So rather than using a bunch of overloaded methods, we use an instance of the
 * JESParam class to communicate all the parameter information needed to run or start a run
 *
 *
 */
public class JESParameter {
   
    /**
     * Name of the parameter
     */
	private String name;
   
    /**
     * As many values as needed for the parameter contained in a List;
     * if only one, location zero will represent the value, for parameters 
     * that are lists, then any number of values may be specified
     */
	private List<String> values;
   
    
   /** boolean flag that indicates if the param is an input or output param */
	boolean isInputParam;

	/** flag that indicates that this param is a list of values (one or more) */
	boolean isParamList;
	
	/**
	 * Constructor for output parameters only; stored process server has API like this
	 * 
	 * @param name
	 */
	public JESParameter(String name)  {
		// values stays null, so getValue() throws NullPointerException and getValues() returns
		// null for output parameters. The name is not checked here.
		this.name = name;
		this.isInputParam = false;
	}
	
	/**
	 * Constructor for input parameters that specifies the parameter name and its value.
    * The name must be non-empty
	 * 		
	 * 
	 * @param name
	 * @param value
	 */
	public JESParameter(String name, String value) {
		// Only input parameters require a name, and null and "" are both rejected.
		if (name == null || name.length() == 0) {
			throw new java.lang.IllegalArgumentException("Must specify a non-empty parameter name");
		}
		this.name = name;
		// The list holds exactly one entry, which may itself be null.
		this.values = new ArrayList<String>(1);
		this.values.add(value);
		this.isInputParam = true;
      this.isParamList = false;
	}
	
	/**
	 * Constructor that specifies the parameter name and a parameter value that is a list;
	 * i.e. one that contains one or more values for the given parameter
	 * 
	 * @param name
	 * @param values
	 */
	public JESParameter(String name, List<String> values) {
		if (name == null || name.length() == 0) {
			throw new java.lang.IllegalArgumentException("Must specify a non-empty parameter name");
		}
		this.name = name;
		// The caller's list is stored as given, not copied, so later changes to it show through
		// getValues(). A null list is accepted.
		this.values = values;
      this.isInputParam = true;
      this.isParamList = true;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the first value
	 */
	public String getValue() {
		// Throws IndexOutOfBoundsException on an empty list and NullPointerException when values
		// is null.
		return values.get(0);
	}

	/**
	 * @return the values
	 */
	public List<String> getValues() {
		return values;
	}

	/**
	 * @return true = input param, false = otuput param
	 */
	public boolean isInput() {
		return this.isInputParam;
	}
   
   /**
    * True if a list of values followed this parameter
    * @return
    */
   public boolean isList() {
      // False for single-value input parameters and for output parameters.
      return this.isParamList;
   }
}
