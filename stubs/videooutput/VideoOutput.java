/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package videooutput;

public class VideoOutput {
    public Object sink;
}
