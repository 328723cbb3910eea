/* Stand-in: compiles Capacitor's Bridge, which only DispatchTask names; nothing runs it. */
package com.getcapacitor;

public class Bridge {
    public Object h;
}
