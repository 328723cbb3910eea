/* Stand-in: compiles a Capacitor internal that only DispatchTask names; nothing runs it. */
package web;

public class WebClient {
    public Object key;
}
