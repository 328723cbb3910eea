/*
 * Stand-in for LibVLC's MediaPlayer: nothing is decoded or drawn. play() opens the media's URL
 * over HTTP on a background thread (media.HttpMedia) and sends LibVLC's event codes for what it
 * finds, on the main looper and none after release(); the position runs on
 * SystemClock.uptimeMillis() while playing; an HLS playlist's renditions and the added subtitle
 * slaves are its tracks. A VOD playlist ends at its length (checked on the main looper), a raw
 * body when its bytes end, and a live playlist never.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import media.HttpMedia;

import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    /**
     * Only these seven codes are ever sent here, while LibVLC also reports Buffering, TimeChanged,
     * PositionChanged, LengthChanged and Vout events.
     */
    public static class Event extends AbstractVLCEvent {
        public static final int Opening = 258;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int ESAdded = 276;

        Event(int type) {
            super(type);
        }
    }

    public interface EventListener {
        void onEvent(AbstractVLCEvent event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private enum State { IDLE, OPENING, PLAYING, PAUSED, ENDED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = this::checkEnd;
    // Tracks of the current media; the renditions are read on its first opening.
    private final List<TrackDescription> slaves = new ArrayList<>();
    private List<TrackDescription> audioTracks;
    private List<TrackDescription> spuTracks;
    private int nextTrackId = 1;
    private Integer audioTrack;
    private int spuTrack = -1;

    private EventListener listener;
    private Media media;
    private HttpMedia rawBody;
    private State state = State.IDLE;
    private boolean released;
    // Bumped by every opening, stop, setMedia and release; an opening with an older one is dropped.
    private int generation;
    private long position;
    private long positionUptime;
    private long length = -1;
    private float scale;
    private String aspectRatio;

    /**
     * The LibVLC instance is ignored, while a real player is built on that instance's native
     * engine.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public synchronized void setEventListener(EventListener listener) {
        if (!released) {
            this.listener = listener;
        }
    }

    public synchronized void setMedia(Media media) {
        if (released) {
            return;
        }
        stop();
        this.media = media;
        slaves.clear();
        audioTracks = null;
        spuTracks = null;
        nextTrackId = 1;
        audioTrack = null;
        spuTrack = -1;
        length = -1;
    }

    /** Type 0 adds a subtitle track; other slave types are not kept. */
    public synchronized boolean addSlave(int type, Uri uri, boolean select) {
        // LibVLC also takes audio slaves (type 1), but this stub rejects them and returns false.
        if (released || media == null || type != 0 || uri == null) {
            return false;
        }
        String name = uri.getLastPathSegment();
        TrackDescription track = new TrackDescription(nextTrackId++, name != null ? name : uri.toString());
        slaves.add(track);
        if (select) {
            spuTrack = track.id;
        }
        if (isOpen()) {
            send(Event.ESAdded);
        }
        return true;
    }

    public synchronized void play() {
        if (released || media == null) {
            return;
        }
        if (state == State.PAUSED) {
            state = State.PLAYING;
            positionUptime = SystemClock.uptimeMillis();
            send(Event.Playing);
            scheduleEndCheck();
            return;
        }
        if (state != State.IDLE && state != State.ENDED) {
            return;
        }
        if (state == State.ENDED) {
            position = 0;
        }
        state = State.OPENING;
        int id = ++generation;
        String url = media.uri().toString();
        String agent = media.userAgent();
        Map<String, String> headers = agent == null ? Map.of() : Map.of("User-Agent", agent);
        send(Event.Opening);
        Thread thread = new Thread(() -> open(id, url, headers), "LibVLC stand-in opening");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void pause() {
        if (released || state != State.PLAYING) {
            return;
        }
        position = time();
        state = State.PAUSED;
        handler.removeCallbacks(endCheck);
        send(Event.Paused);
    }

    public synchronized void stop() {
        if (released) {
            return;
        }
        boolean active = state != State.IDLE;
        halt();
        if (active) {
            send(Event.Stopped);
        }
    }

    public synchronized boolean isPlaying() {
        return state == State.PLAYING;
    }

    public synchronized long getTime() {
        return time();
    }

    /** Seeks, clamped to a known length; a seek after the end leaves it and the next play reopens. */
    public synchronized void setTime(long time) {
        if (released) {
            return;
        }
        position = Math.max(0, length >= 0 ? Math.min(time, length) : time);
        positionUptime = SystemClock.uptimeMillis();
        if (state == State.ENDED) {
            state = State.IDLE;
        }
        scheduleEndCheck();
    }

    public synchronized long getLength() {
        return length;
    }

    /**
     * No "Disable" entry with id -1 is listed here, unlike LibVLC, whose track lists start with
     * one.
     */
    public synchronized TrackDescription[] getSpuTracks() {
        return isOpen() ? toArray(spuTracks, slaves) : null;
    }

    public synchronized TrackDescription[] getAudioTracks() {
        return isOpen() ? toArray(audioTracks, List.of()) : null;
    }

    public synchronized int getSpuTrack() {
        return spuTrack;
    }

    /** The chosen audio track, else the first one once the media is open, else -1. */
    public synchronized int getAudioTrack() {
        if (audioTrack != null) {
            return audioTrack;
        }
        return isOpen() && !audioTracks.isEmpty() ? audioTracks.get(0).id : -1;
    }

    /**
     * Any id is stored, and true is returned until release, even for an id that no track has,
     * where LibVLC reports failure.
     */
    public synchronized boolean setSpuTrack(int id) {
        spuTrack = id;
        return !released;
    }

    public synchronized boolean setAudioTrack(int id) {
        audioTrack = id;
        return !released;
    }

    public synchronized void setScale(float scale) {
        this.scale = scale;
    }

    public synchronized float getScale() {
        return scale;
    }

    public synchronized void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public synchronized String getAspectRatio() {
        return aspectRatio;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles,
                            boolean textureView) {
    }

    public void detachViews() {
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        halt();
        released = true;
        listener = null;
        media = null;
    }

    /** Runs on the opening thread. */
    private void open(int id, String url, Map<String, String> headers) {
        HttpMedia answer;
        try {
            answer = HttpMedia.open(url, headers, 10000, 10000);
        } catch (IOException | RuntimeException error) {
            fail(id);
            return;
        }
        boolean raw = !answer.live && answer.durationMs < 0;
        synchronized (this) {
            if (id != generation || answer.status < 200 || answer.status >= 300) {
                answer.close();
                fail(id);
                return;
            }
            length = answer.durationMs;
            if (audioTracks == null) {
                audioTracks = describe(answer.audioTracks);
                spuTracks = describe(answer.subtitleTracks);
            }
            if (raw) {
                rawBody = answer;
            } else {
                answer.close();
            }
            state = State.PLAYING;
            positionUptime = SystemClock.uptimeMillis();
            send(Event.Playing);
            // One ESAdded goes out for each audio, subtitle and slave track, and none for video,
            // while LibVLC also reports each video stream it finds.
            for (int i = audioTracks.size() + spuTracks.size() + slaves.size(); i > 0; i--) {
                send(Event.ESAdded);
            }
            scheduleEndCheck();
        }
        if (!raw) {
            return;
        }
        try {
            answer.readToEnd();
        } catch (IOException | RuntimeException error) {
            fail(id);
            return;
        } finally {
            answer.close();
        }
        synchronized (this) {
            if (id == generation && (state == State.PLAYING || state == State.PAUSED)) {
                position = time();
                state = State.ENDED;
                rawBody = null;
                send(Event.EndReached);
            }
        }
    }

    private synchronized void fail(int id) {
        if (id == generation) {
            state = State.IDLE;
            rawBody = null;
            send(Event.EncounteredError);
        }
    }

    /** Runs on the main looper while a VOD playlist plays. */
    private synchronized void checkEnd() {
        if (state != State.PLAYING || length < 0) {
            return;
        }
        if (time() < length) {
            scheduleEndCheck();
            return;
        }
        position = length;
        state = State.ENDED;
        send(Event.EndReached);
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (state == State.PLAYING && length >= 0) {
            handler.postDelayed(endCheck, Math.max(0, length - time()));
        }
    }

    private void halt() {
        generation++;
        state = State.IDLE;
        position = 0;
        handler.removeCallbacks(endCheck);
        if (rawBody != null) {
            rawBody.close();
            rawBody = null;
        }
    }

    private long time() {
        if (state != State.PLAYING) {
            return position;
        }
        long time = position + SystemClock.uptimeMillis() - positionUptime;
        return length >= 0 ? Math.min(time, length) : time;
    }

    private boolean isOpen() {
        return state == State.PLAYING || state == State.PAUSED || state == State.ENDED;
    }

    private List<TrackDescription> describe(List<String> names) {
        List<TrackDescription> tracks = new ArrayList<>();
        for (String name : names) {
            tracks.add(new TrackDescription(nextTrackId++, name));
        }
        return tracks;
    }

    private static TrackDescription[] toArray(List<TrackDescription> first, List<TrackDescription> second) {
        List<TrackDescription> all = new ArrayList<>(first);
        all.addAll(second);
        return all.isEmpty() ? null : all.toArray(new TrackDescription[0]);
    }

    /** As LibVLC does, the listener gets each event on the main looper, and none once released. */
    private void send(int type) {
        Event event = new Event(type);
        handler.post(() -> {
            EventListener target;
            synchronized (this) {
                target = listener;
            }
            if (target != null) {
                target.onEvent(event);
            }
        });
    }
}
