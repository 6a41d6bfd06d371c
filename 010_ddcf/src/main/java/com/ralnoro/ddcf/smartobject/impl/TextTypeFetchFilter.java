/*
 * Narrows a fetched list of smart objects to those whose text type equals the one given at
 * construction, returning a new list and leaving the input unchanged.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.analytics.metadata.smartobj.RemoteReportingCollectionImpl;
import com.ralnoro.mfg.core.smartobject.FetchFilter;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextTypeFetchFilter implements FetchFilter
{
	private String textType;
	public TextTypeFetchFilter(String textType)
	{
		this.textType = textType;
	}

	public List<? extends MetadataInterface> filter(
			List<? extends MetadataInterface> smartObjects) throws Exception
	{

		List<MetadataInterface> filterSmartObjects = new ArrayList<MetadataInterface>();
		for (Iterator<? extends MetadataInterface> iterator = smartObjects
				.iterator(); iterator.hasNext();)
		{
			MetadataInterface smartObject = iterator.next();
			// Reporting collection objects are read through their own class. Every other object is
			// cast to DocumentInterface, so an object of any other type throws ClassCastException
			// out of filter.
			if(smartObject instanceof RemoteReportingCollectionImpl){
				RemoteReportingCollectionImpl document = (RemoteReportingCollectionImpl) smartObject;
				String smartObjectValue=document.getTextType();
				// The object's text type is the receiver of equals, so an object without a text
				// type throws NullPointerException, while a null filter text type keeps nothing.
				if(smartObjectValue.equals(textType))
				{
					filterSmartObjects.add(document);
				}
			} else {
				DocumentInterface document = (DocumentInterface) smartObject;
				String smartObjectValue=document.getTextType();
				if(smartObjectValue.equals(textType))
				{
					filterSmartObjects.add(document);
				}
			}
		}
		return filterSmartObjects;
	}
}
