/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package exoplayer;

public class HandlerWrapper {
    public Object apply(Object state) {
        return null;
    }
}
