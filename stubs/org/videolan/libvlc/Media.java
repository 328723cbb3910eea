/*
 * Stand-in for LibVLC's Media: a URI to open plus its ":option=value" options. Only
 * ":http-user-agent=" has an effect: MediaPlayer sends it as the User-Agent header.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    private static final String USER_AGENT = ":http-user-agent=";

    private final Uri uri;
    private final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public synchronized void addOption(String option) {
        options.add(option);
    }

    /** The player keeps using the media after the caller releases its reference. */
    public void release() {
    }

    Uri uri() {
        return uri;
    }

    /** The last :http-user-agent option, or null. */
    synchronized String userAgent() {
        String agent = null;
        for (String option : options) {
            if (option != null && option.startsWith(USER_AGENT)) {
                agent = option.substring(USER_AGENT.length());
            }
        }
        return agent;
    }
}
