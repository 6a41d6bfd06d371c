/*
 * Replacement of outside platform code (prompt forms): what the client gets for a prompt model; the
 * model itself stays in PromptModelCache under internalId (its XML: PromptLoader.getCurrentXML).
 */
package com.ralnoro.svcs.form.dto;

import java.io.Serializable;

public class GroupDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String internalId;
}
