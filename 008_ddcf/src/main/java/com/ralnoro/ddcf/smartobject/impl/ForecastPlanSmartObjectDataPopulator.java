/*
 * Gives the smart object service a Document smart object for one forecast plan, named after the
 * plan. The plan id is written into the URI as decimal text, so id 42 becomes "42". The adapter
 * later reads it back with Integer.parseInt when it lists authorized plan ids.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

public class ForecastPlanSmartObjectDataPopulator implements SmartObjectDataPopulator {

    private ForecastPlan forecastPlan;

    private static final String SMART_TYPE = "Document";
    

    public ForecastPlanSmartObjectDataPopulator(ForecastPlan forecastPlan)
    {

        this.forecastPlan = forecastPlan;
    }

    @Override
    public String getName() {

        return forecastPlan.getName();
    }

    @Override
    public String getSmartType() {

        return SMART_TYPE;
    }

    @Override
    public void populateData(MetadataInterface smartObject) throws Exception {

        DocumentInterface document = (DocumentInterface)smartObject;

        document.setURI(forecastPlan.getId() + "");
        
        document.setTextType(SmartType.getTextType(SmartType.FORECAST_PLAN));
    }
}
