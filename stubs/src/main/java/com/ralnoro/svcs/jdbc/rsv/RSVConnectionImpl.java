/*
 * Stand-in (compile only) for the result-set viewing service's JDBC connection. Only the unused
 * ResultSetExecutor makes one; it wraps no connection, so every statement call fails as on a closed
 * connection (commons-dbcp's DelegatingConnection does that work).
 */
package com.ralnoro.svcs.jdbc.rsv;

import com.ralnoro.svcs.resultsetviewing.client.DatabaseConnectionInterface;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.concurrent.Executor;

import org.apache.commons.dbcp.DelegatingConnection;

public class RSVConnectionImpl extends DelegatingConnection {

    public RSVConnectionImpl(DatabaseConnectionInterface connection) {
        super(null);
    }

    public void setSchema(String schema) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public String getSchema() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public void abort(Executor executor) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public int getNetworkTimeout() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
}
