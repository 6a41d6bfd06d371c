/*
 * Replacement of outside platform code (prompt forms): puts a prompt model into PromptModelCache for
 * the client and gives it back as XML (the format of util.xmlpersist.impl.PromptXml).
 */
package com.ralnoro.svcs.form;

import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.xmlpersist.impl.PromptXml;

import java.util.Map;

public final class PromptLoader {

    private PromptLoader() {
    }

    public static GroupDTO load(PromptValuesInterface promptValues, Object options, UserContextInterface userContext, String locale) {
        return newGroup(promptValues);
    }

    public static GroupDTO loadObject(PromptValuesInterface promptValues, Object options, Map context, String locale) {
        return newGroup(promptValues);
    }

    /** The definitions and values of the model of that id, or null when there is no such model. */
    public static String getPromptValuesXML(String id) {
        PromptModelCache.PromptStorage storage = PromptModelCache.getPromptStorage(id);
        return storage == null ? null : PromptXml.write((PromptValues) storage.promptValues);
    }

    public static String getCurrentXML(String id) {
        return getPromptValuesXML(id);
    }

    private static GroupDTO newGroup(PromptValuesInterface promptValues) {
        GroupDTO group = new GroupDTO();
        group.internalId = PromptModelCache.store(promptValues);
        return group;
    }
}
