/*
 * Replacement of outside platform code: the name of the client application of the current request,
 * held per thread.
 */
package com.ralnoro.framework.commons.holders;

public final class ClientApplicationNameHolder {

    private static final ThreadLocal<String> NAME = new ThreadLocal<String>();

    private ClientApplicationNameHolder() {
    }

    public static String getName() {
        return NAME.get();
    }

    public static void setName(String name) {
        NAME.set(name);
    }
}
