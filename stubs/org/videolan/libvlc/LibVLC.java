/*
 * Stand-in for LibVLC's LibVLC: the engine instance a Media and a MediaPlayer are built from.
 * There is no native engine here, so the options are accepted and nothing is held.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {
    public LibVLC(Context context, ArrayList<String> options) {
    }

    public void release() {
    }
}
