/*
 * Stand-in for LibVLC's VLCVideoLayout: the view a MediaPlayer attaches to. Nothing is rendered,
 * so it is a plain FrameLayout.
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) {
        super(context);
    }
}
