package com.ralnoro.ddcf.analytics.model.domain;

import java.io.Serializable;

/**
 *
 * POJO containing user attributes
 */
public class PamUserAttribute implements Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * All three fields are null unless set through a constructor or setter. The one-argument
    * constructor sets only the name.
    */
   private String personOmrName;
   private String directoryName;
   private String loginId;

   /**
    * Default Constructor
    */
   public PamUserAttribute()
   {
   }

   /**
    * @param personOmrNm
    */
   public PamUserAttribute(final String personOmrNm)
   {
      this.personOmrName = personOmrNm;
   }

   /**
    * @param personOmrNm
    * @param directoryNm
    * @param loginId
    */
   public PamUserAttribute(final String personOmrNm, final String directoryNm,
           final String loginId)
   {
      this.personOmrName = personOmrNm;
      this.directoryName = directoryNm;
      this.loginId = loginId;
   }

   /**
    * Gets person omr name
    *
    * @return personName the person omr name
    */
   public String getPersonOmrName()
   {
      return this.personOmrName;
   }

   /**
    * Sets personomr name
    *
    * @param personOmrNm the person omr name
    */
   public void setPersonOmrName(final String personOmrNm)
   {
      this.personOmrName = personOmrNm;
   }

   /**
    * Get directory name
    *
    * @return directoryNm the directory name
    */
   public String getDirectoryName()
   {
      return this.directoryName;
   }

   /**
    * Sets the directory name
    *
    * @param directoryNm the directory name
    */
   public void setDirectoryName(final String directoryNm)
   {
      this.directoryName = directoryNm;
   }

   /**
    * get login id
    * @return loginId
    */
   public String getLoginId()
   {
      return this.loginId;
   }

   /**
    * set the login id
    * @param loginId
    */
   public void setLoginId(final String loginId)
   {
      this.loginId = loginId;
   }

   /**
    * Only personOmrName decides equality. Entries with the same name but a different directory or
    * login id are equal, so they collapse into one in a set or as a map key.
    */
   @Override
   public boolean equals(final Object other)
   {
      if (!(other instanceof PamUserAttribute))
      {
         return false;
      }
      final PamUserAttribute castOther = (PamUserAttribute) other;

      return (this.personOmrName == null) ? castOther.personOmrName == null
              : this.personOmrName.equals(castOther.personOmrName);
   }

   @Override
   public int hashCode()
   {
      // Uses the same field as equals so equal objects hash alike. A null name hashes to 0.
      return (this.personOmrName == null) ? 0 : this.personOmrName.hashCode();
   }
}
