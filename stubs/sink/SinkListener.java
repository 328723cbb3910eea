/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package sink;

public class SinkListener {
    public Object owner;
}
