/*
 * Turns text into an array of boxed bytes holding its UTF-8 encoding, returning null if that
 * encoding is unavailable.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.UtilityService;

import java.io.UnsupportedEncodingException;

public class UtilityServiceImpl implements UtilityService
{

		@Override
	    public Byte[] convertStringToUTF8ByteArray( String csvContent ) throws DDCFException
	    {
	    	try{
	    	    // Each character may give several bytes, e.g. "é" gives two elements; a null input
	    	    // throws NullPointerException.
	    	    byte[] exportData = csvContent.getBytes("UTF8");
	    	    Byte[] exportDataToSend = new Byte[exportData.length];
	    	    
	    	    for ( int i = 0; i < exportData.length; i++) {
	    	    	exportDataToSend[i] = exportData[i];
	    	    }
	    		return exportDataToSend;
	    		
			} catch ( UnsupportedEncodingException e )
	    	{
	    		e.printStackTrace();    
	    	}
			return null;
	    }

}
