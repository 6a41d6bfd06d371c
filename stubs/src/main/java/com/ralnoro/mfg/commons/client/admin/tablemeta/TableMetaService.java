/*
 * Replacement of outside platform code (table metadata service): the type only; the project looks
 * it up in a bean locator that nothing calls.
 */
package com.ralnoro.mfg.commons.client.admin.tablemeta;

public interface TableMetaService {
}
