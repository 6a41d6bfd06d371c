/*
 * Contract that reports two lists of capability names: the allowed ones and the denied ones.
 */
package com.ralnoro.ddcf.service;

import java.util.List;

public interface ApplicationService {
    public List<String> getAllowedCapabilities();
    public List<String> getDeniedCapabilities();
    
}
