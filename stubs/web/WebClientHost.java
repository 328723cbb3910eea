/* Stand-in: compiles a Capacitor internal that only DispatchTask names; nothing runs it. */
package web;

import com.getcapacitor.Bridge;

public class WebClientHost {
    public Bridge bridge;
}
