/*
 * Adapts one ConsensusPlan to the SmartObjectDataPopulator contract: getName and getSmartType
 * describe the object to be made, and populateData fills that object from the plan. The plan is
 * read at each call, not copied, so edits to it after construction still show.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * Fills the metadata document that stands for a consensus plan: the plan id as URI and the
 * consensus plan text type.
 */
public class ConsensusPlanSmartObjectDataPopulator implements SmartObjectDataPopulator {

    private ConsensusPlan consensusPlan;

    private static final String SMART_TYPE = "Document";


    public ConsensusPlanSmartObjectDataPopulator(ConsensusPlan consensusPlan)
    {

        this.consensusPlan = consensusPlan;
    }

    @Override
    public String getName() {

        return consensusPlan.getName();
    }

    @Override
    public String getSmartType() {

        return SMART_TYPE;
    }

    @Override
    public void populateData(MetadataInterface smartObject) throws Exception {

        DocumentInterface document = (DocumentInterface)smartObject;

        // String concatenation turns a null id into the text "null" rather than failing.
        document.setURI(consensusPlan.getId() + "");

        document.setTextType(SmartType.getTextType(SmartType.CONSENSUS_PLAN));
    }
}
