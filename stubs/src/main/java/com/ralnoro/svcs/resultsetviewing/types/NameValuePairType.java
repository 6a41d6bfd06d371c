/*
 * Stand-in (compile only) for the result-set viewing service's types: a name and a value.
 */
package com.ralnoro.svcs.resultsetviewing.types;

public class NameValuePairType {

    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
