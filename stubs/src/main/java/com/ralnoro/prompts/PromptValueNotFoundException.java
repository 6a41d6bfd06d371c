/*
 * Replacement of outside platform code (prompts): a prompt that has neither a value nor a default.
 */
package com.ralnoro.prompts;

public class PromptValueNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public PromptValueNotFoundException(String message) {
        super(message);
    }
}
