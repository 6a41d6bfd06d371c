package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.uimodel.KpiVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversion methods between business logic and DB data to UI model (value objects), etc.
 * 
 *
 */
public class ConversionUtil {

	private static final Integer UNDEFINED = -1;
	private static final Double UNDEFINED_DOUBLE = Double.NaN;
	
	
	
	public static KpiVO convertToUiModel(KPI kpi)
	{
		KpiVO uiModel = new KpiVO();
		uiModel.setId(kpi.getId());
		uiModel.setLabel(kpi.getName());
		
		return uiModel;
	}

	/**
	 * Handle null for binary integer values
	 * @param binaryValue
	 * @return UNDEFINED if input is null, null if input is UNDEFINED, the input otherwise
	 */
	public static Integer convertToBinaryInteger(Integer binaryValue)
	{
		if (binaryValue==null)
		{
			return UNDEFINED;
		}
		else if (binaryValue.intValue() == UNDEFINED.intValue())
		{
			return null;
		}
		return binaryValue;
	}
	
	/**
	 * Handle null for non-required numeric values
	 * @param nullValue
	 * @return NaN if input is null, null if input is NaN, the input otherwise
	 */
	public static Double nullAdjustedConversion(Double nullValue)
	{
		if (nullValue==null)
		{
			return UNDEFINED_DOUBLE;
		}
		else if (Double.isNaN(nullValue))
		{
			return null;
		}
		return nullValue;
	}
	
	/**
	 * NaN based conversion from Integer to double.
	 * @param number
	 * @return The NaN if input is null. The new Double otherwise.
	 */
	public static Double convertToDouble(Integer number){
    	
    	if(number == null){
    		
    		return Double.NaN;
    	}
    	
    	return new Double(number);
    }
	
	/**
	 * NaN based conversion from Double to Integer.
	 * @param number
	 * @return The null if input is NaN. The new Integer otherwise.
	 */
	public static Integer convertToInteger(Double number){
    	
    	// A null input throws NullPointerException when unboxed.
    	if(Double.isNaN(number)){
    		
    		return null;
    	}
    	
    	// Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
    	return new Integer(number.intValue());
    }
	
	
	/**
	 * Convert values to Object array 
	 * @param values - list of integer values
	 * @return Object[] - the values as Long
	 */
	public static Object[] convertToObjectArray(List<Integer> values) {
		if (values ==null) {
			// A null list gives an empty array; a null element throws NullPointerException when
			// unboxed.
			return new Long[0];
		}
		List<Long> longValues = new ArrayList<Long>();
		for (Integer integer : values) {
			longValues.add(new Long(integer));
		}
		// Object[] holding Long values, e.g. [1, 2] gives {1L, 2L}.
		return longValues.toArray();
	}
}
