/*
 * Stand-in (compile only) for the result-set viewing service's client. Only the unused
 * ResultSetExecutor calls it; no bean implements it.
 */
package com.ralnoro.svcs.resultsetviewing.client;

import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;

public interface ResultSetViewingServiceInterface {

    DatabaseConnectionInterface connect(DataSourceType dataSource) throws Exception;
}
