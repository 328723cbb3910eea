/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package host;

public class SerialExecutor {
    public void scheduleNext() {
    }
}
