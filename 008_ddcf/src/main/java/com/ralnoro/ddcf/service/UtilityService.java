/*
 * Contract for encoding a string as UTF-8, returned as boxed Byte objects rather than a primitive
 * array.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;

public interface UtilityService {
    public Byte[] convertStringToUTF8ByteArray(String input) throws DDCFException;
}
