/*
 * Gives AMF serialization a bean proxy whose getValue reads each property as usual but returns
 * null for a Hibernate proxy or persistent collection that is not yet initialized, so serializing
 * an object does not trigger lazy loading of those values.
 */
package com.ralnoro.ddcf.analytics.common.util;

import flex.messaging.io.BeanProxy;
import flex.messaging.io.PropertyProxyRegistry;

import java.io.Serializable;

import org.hibernate.Hibernate;
import org.hibernate.collection.AbstractPersistentCollection;
import org.hibernate.proxy.HibernateProxy;

public class AMFSerializationFilterForHibProxy extends BeanProxy{

	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = 7538263979358789547L;


	@SuppressWarnings({ "unchecked", "rawtypes" })
	public AMFSerializationFilterForHibProxy(){
		// Registration happens on construction, so creating an instance places it in the global
		// registry for Serializable types.
		PropertyProxyRegistry.getRegistry().register(Serializable.class, this);
	}
	
	@Override
    public Object getValue(Object instance, String propertyName){
		Object val = super.getValue(instance, propertyName);
		if(val instanceof HibernateProxy){
			// if the lazy loading is not initialized, prevent getting the value
			// by returning null
            if (!Hibernate.isInitialized(val))
                return null;
        }
		else if(val instanceof AbstractPersistentCollection){ 
			if(!Hibernate.isInitialized(val))
				return null;
		}
		
		return val;
	}
}
