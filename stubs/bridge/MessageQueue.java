/* Stand-in: compiles a Capacitor internal that only DispatchTask names; nothing runs it. */
package bridge;

public class MessageQueue {
    public String popScript() {
        return null;
    }
}
