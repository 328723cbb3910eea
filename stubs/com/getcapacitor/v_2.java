/* Stand-in: Capacitor's JSObject under the name another version of the app gives it (u_2). */
package com.getcapacitor;

public class v_2 extends u_2 {
}
