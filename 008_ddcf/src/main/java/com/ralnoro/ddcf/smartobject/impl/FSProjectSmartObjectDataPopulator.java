/*
 * Gives the smart object service what it needs to create a Document smart object for one forecast
 * studio project. That is the project name, the smart type, and the content: the project id as the
 * URI and the "FSP" text type as its tag.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

public class FSProjectSmartObjectDataPopulator implements SmartObjectDataPopulator {

    private FSProject fsProject;

    private static final String SMART_TYPE = "Document";
    

    public FSProjectSmartObjectDataPopulator(FSProject fsProject)
    {

        this.fsProject = fsProject;
    }

    @Override
    public String getName() {

        return fsProject.getProjectName();
    }

    @Override
    public String getSmartType() {

        return SMART_TYPE;
    }

    @Override
    public void populateData(MetadataInterface smartObject) throws Exception {

        // The service must hand over a DocumentInterface, matching the "Document" smart type; any
        // other object fails this cast.
        DocumentInterface document = (DocumentInterface)smartObject;

        document.setURI(fsProject.getProjectId() + "");
        
        document.setTextType(SmartType.getTextType(SmartType.FS_PROJECT));
    }
}
