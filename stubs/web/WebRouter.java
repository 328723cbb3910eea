/* Stand-in: compiles a Capacitor internal that only DispatchTask names; nothing runs it. */
package web;

import java.util.Map;

public class WebRouter {
    public Registry registry;

    public static class Registry {
        public Map<Object, Object> entries;
    }
}
