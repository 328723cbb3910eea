/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package exoplayer;

public class PlayerMessage {
    public Target target;
    public int type;
    public Object payload;

    public void markAsProcessed(boolean isDelivered) {
    }

    public interface Target {
        void handleMessage(int type, Object payload) throws PlayerException;
    }
}
