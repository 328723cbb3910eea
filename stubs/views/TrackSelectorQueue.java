/*
 * Stand-in for ExoPlayer's PlayerView as NativePlayerActivity uses it; the same as b1.D_2.
 */
package views;

import android.content.Context;

public class TrackSelectorQueue extends b1.D_2 {
    public TrackSelectorQueue(Context context) {
        super(context);
    }
}
