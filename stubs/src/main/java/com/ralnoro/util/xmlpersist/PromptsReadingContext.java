/*
 * Replacement of outside platform code (prompt XML persistence): the context of one reading of prompt
 * XML. The XML format of this replacement (see PromptXml) needs no settings, so it holds none.
 */
package com.ralnoro.util.xmlpersist;

public class PromptsReadingContext {
}
