/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package util;

public class StateHandler {
    public Object backgroundState;
    public Object callbackHandler;
}
