/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package util;

public class Latch {
    public void open() {
    }
}
