/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package util;

public class StateTask implements Runnable {
    public StateTask(StateHandler handler, Object state, int kind) {
    }

    @Override
    public void run() {
    }
}
