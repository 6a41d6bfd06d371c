/*
 * Stand-in (compile only) for the result-set viewing service's client: a connection to a server
 * library. Only the unused ResultSetExecutor refers to it.
 */
package com.ralnoro.svcs.resultsetviewing.client;

public interface DatabaseConnectionInterface {

    void close() throws Exception;
}
