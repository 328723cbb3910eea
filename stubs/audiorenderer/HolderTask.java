/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package audiorenderer;

public class HolderTask implements Runnable {
    public HolderTask(PlayerHolder holder, Object argument, int kind) {
    }

    @Override
    public void run() {
    }
}
