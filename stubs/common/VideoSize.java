/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package common;

public class VideoSize {
}
