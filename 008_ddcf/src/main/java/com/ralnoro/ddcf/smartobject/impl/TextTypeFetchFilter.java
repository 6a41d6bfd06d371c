/*
 * Narrows a fetched list of smart objects to the documents whose text type equals the one given at
 * construction. This lets the Document fetches for forecast plans and forecast studio projects be
 * told apart.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.mfg.core.smartobject.FetchFilter;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.List;

public class TextTypeFetchFilter implements FetchFilter
{

    private String textType;
    
    public TextTypeFetchFilter(String textType)
    {
        this.textType = textType;
    }
    @Override
    public List<? extends MetadataInterface> filter(List<? extends MetadataInterface> smartObjects) throws Exception {
        
        List<DocumentInterface> filterSmartObjects =  new ArrayList<DocumentInterface>();
        
        for(MetadataInterface smartObject:smartObjects)
        {
            // Each element must be a DocumentInterface, or this cast throws and the whole filter
            // fails.
            DocumentInterface document = (DocumentInterface)smartObject;
            
            String smartObjectValue = document.getTextType();
            
            // Exact, case-sensitive match: with "FP", a document tagged "FSP" is dropped.
            if(smartObjectValue.equals(textType))
            {
                filterSmartObjects.add(document);
            }
            
        }
        
        return filterSmartObjects;
    }

}
