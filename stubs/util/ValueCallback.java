/* Stand-in: compiles a library internal that only DispatchTask names; nothing runs it. */
package util;

public interface ValueCallback {
    void onValue(Object value);
}
