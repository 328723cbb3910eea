/*
 * Stand-in for LibVLC's AbstractVLCEvent: the base of the events a player sends, holding the
 * event's type code.
 */
package org.videolan.libvlc.interfaces;

public abstract class AbstractVLCEvent {
    public final int type;

    protected AbstractVLCEvent(int type) {
        this.type = type;
    }
}
