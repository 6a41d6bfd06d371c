/*
 * Stand-in (compile only) for the result-set viewing service's types: where a connection goes.
 */
package com.ralnoro.svcs.resultsetviewing.types;

import java.util.ArrayList;
import java.util.List;

public class DataSourceType {

    private String uri;
    private final List<NameValuePairType> properties = new ArrayList<NameValuePairType>();

    public void setURI(String uri) {
        this.uri = uri;
    }

    public List<NameValuePairType> getProperties() {
        return properties;
    }
}
