/*
 * Stand-in for Capacitor's @PluginMethod, which marks the methods the web layer may call. The
 * constant h only lets DispatchTask's bridge internals compile.
 */
package com.getcapacitor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface H_2 {
    Object h = null;
}
