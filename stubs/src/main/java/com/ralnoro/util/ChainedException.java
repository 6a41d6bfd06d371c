/*
 * Replacement of outside platform code: prints a throwable, with or without the chain of its causes.
 */
package com.ralnoro.util;

import java.io.PrintStream;

public final class ChainedException {

    private ChainedException() {
    }

    public static void printStackTrace(Throwable t, PrintStream out, boolean withCauses) {
        if (withCauses) {
            t.printStackTrace(out);
            return;
        }
        out.println(t);
        for (StackTraceElement e : t.getStackTrace()) {
            out.println("\tat " + e);
        }
    }
}
