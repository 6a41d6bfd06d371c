/*
 * Gives the smart object service a Document smart object for one forecast plan save, named after
 * the save, with the save's id as its URI. It is tagged with the forecast plan text type, so the
 * adapter's forecast plan id lookup returns save ids together with plan ids.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.ForecastPlanSave;
import com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

public class ForecastPlanSaveSmartObjectDataPopulator implements SmartObjectDataPopulator {

    private ForecastPlanSave forecastPlanSave;

    private static final String SMART_TYPE = "Document";
    

    public ForecastPlanSaveSmartObjectDataPopulator(ForecastPlanSave forecastPlanSave)
    {

        this.forecastPlanSave = forecastPlanSave;
    }

    @Override
    public String getName() {

        return forecastPlanSave.getName();
    }

    @Override
    public String getSmartType() {

        return SMART_TYPE;
    }

    @Override
    public void populateData(MetadataInterface smartObject) throws Exception {

        DocumentInterface document = (DocumentInterface)smartObject;

        document.setURI(forecastPlanSave.getId() + "");
        
        document.setTextType(SmartType.getTextType(SmartType.FORECAST_PLAN));
    }
}
