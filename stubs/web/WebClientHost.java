/* Stand-in: compiles a Capacitor internal that only DispatchTask names; nothing runs it. */
package web;

import com.getcapacitor.H_2;

public class WebClientHost {
    public H_2 bridge;
}
