/*
 * Looks up a person by name in the repository and wraps it as an IdentityInfo. doExecute does
 * nothing, so running the inherited execute() only picks the user context and sets reposIfc; it
 * must run before getPublicTypeByOmrName, which reads that field.
 */
package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.RoleInterface;

/**
 * executor for querying the information service for meta data objects
 *
 *
 */
public class PublicTypeObjectQueryExecutor extends InfoServiceExecutorBase {

	
    /**
     * Retrieve the an identity info object referenced by omrName
     * @param omrName
     * @return
     * @throws Exception
     */
    public IdentityInfo getPublicTypeByOmrName(String omrName) throws Exception {
        IdentityInfo identityInfo = null;
        PersonInterface pi = PAMMetadataUtils.getPerson(omrName, reposIfc, false);
        Object member = pi;
        // A null result from getPerson fails this instanceof test, so an unknown name returns null
        // rather than throwing.
        if (member instanceof PersonInterface) {
            PersonInterface pifc = (PersonInterface)member;
            // The group and role flags come from the runtime type of the returned object, not from
            // the caller.
            LinkedIdentityInfo identPerson = 
                new LinkedIdentityInfo(
                        pifc.getGUID(), 
                        pifc.getName(), 
                        pifc.getDisplayName(), 
                        (member instanceof IdentityGroupInterface), 
                        (member instanceof RoleInterface));
            identityInfo = new IdentityInfo(identPerson);
        }
        return identityInfo;
    }

    /**
     * @throws PAMException
     */
    @Override
    public void doExecute() throws PAMException {
    }
}
