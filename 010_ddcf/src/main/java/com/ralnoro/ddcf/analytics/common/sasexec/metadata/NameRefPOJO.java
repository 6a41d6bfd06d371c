package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;

/**
 * Value object to hold information for a name ref for the dropdown
 * 
 * 
 */
public class NameRefPOJO {
    
   private String name;
   private MetadataInterface obj;

   /**
    *  Constructor 
    */
   public NameRefPOJO(MetadataInterface obj) throws RemoteException {
      // The name is read once at construction and not refreshed. A RemoteException from getName()
      // propagates out of the constructor.
      this.name = obj.getName();
      this.obj = obj;
   }

   /**
    * Name of the reference information object
    * @return 
    */
   public String getName() {
      return name;
   }
   
   /**
    * The information service object that is represented 
    * @return
    */
   public MetadataInterface getObject() {
      return this.obj;
   }
}
