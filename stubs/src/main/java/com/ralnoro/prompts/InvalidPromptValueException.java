/*
 * Replacement of outside platform code (prompts): a value that does not fit a prompt definition.
 */
package com.ralnoro.prompts;

public class InvalidPromptValueException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidPromptValueException(String message) {
        super(message);
    }
}
