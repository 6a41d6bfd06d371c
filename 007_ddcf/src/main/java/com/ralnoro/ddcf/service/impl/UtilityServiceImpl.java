/*
 * Encodes a string as UTF-8 and returns the bytes boxed one by one in a Byte array.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.UtilityService;

import java.io.UnsupportedEncodingException;

/**
 * 
 * UtilityServiceImpl 
 * Utilities common used across the application
 */
public class UtilityServiceImpl implements UtilityService{

	@Override
	public Byte[] convertStringToUTF8ByteArray(String csvContent) throws DDCFException {
		
		try {
			// A null argument throws NullPointerException here, which is not caught; a two-byte
			// character such as é yields two array elements.
			byte[] exportData = csvContent.getBytes("UTF8"); // Charset to encode into
            Byte[] exportDataToSend = new Byte[exportData.length];
            for (int i = 0; i < exportData.length; i++) {
                exportDataToSend[i] = exportData[i];
            }
            return exportDataToSend;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

}
