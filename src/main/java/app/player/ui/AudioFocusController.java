/*
 * Requests audio focus for the music stream and registers noisyReceiver for the becoming-noisy
 * broadcast, then undoes both in close. requestFocus may be called many times: the receiver is
 * registered only on the first call after construction or close, but focus is requested on every
 * call. focusListener is built from this controller and the same callback. close must run before
 * the context goes away, so that the receiver is unregistered.
 */
package app.player.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

// -----------------------------------------------------------------------------------------------------
//
//                                    Audio Focus Controller 
//
// -----------------------------------------------------------------------------------------------------

public final class AudioFocusController implements AutoCloseable
{
    public final ComponentActivity context;
    public final FocusCallback callback;
    public final AudioManager audioManager;
    public final AudioFocusListener focusListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the first requestFocus until close. It keeps noisyReceiver from being registered
     * or unregistered twice.
     */
    public boolean receiverRegistered;

    public AudioFocusController(ComponentActivity context, FocusCallback callback) {
        this.context = context;
        this.callback = callback;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusListener = new AudioFocusListener(this, callback);
    }

    public final NoisyAudioReceiver noisyReceiver = new NoisyAudioReceiver(5, this);

    public boolean requestFocus()
    {
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            // Tiramisu and newer register through ContextCompat.registerReceiver instead of calling
            // registerReceiver directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ContextCompat.registerReceiver(context, noisyReceiver, filter);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.registerReceiver(noisyReceiver, filter, ContextCompat.obtainAndCheckReceiverPermission(context), null);
            else
                context.registerReceiver(noisyReceiver, filter, ContextCompat.obtainAndCheckReceiverPermission(context), null);
        }
        
        // Returns false when no AudioManager was obtained. Otherwise it returns true only if the
        // request is granted at once, so a delayed or failed grant counts as no focus.
        return audioManager != null &&
               (audioManager.requestAudioFocus(focusListener, 
                                               AudioManager.STREAM_MUSIC, 
                                               AudioManager.AUDIOFOCUS_GAIN) == 
                                               AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }
    
    public void close()
    {
        if (receiverRegistered) {
            receiverRegistered = false;
            // Clears anything still queued on the main-thread handler before the receiver is torn
            // down.
            handler.removeCallbacksAndMessages(null);
            context.unregisterReceiver(noisyReceiver);
            // Focus is abandoned only inside the registered branch, so a second close does
            // nothing.
            if (audioManager != null)
                audioManager.abandonAudioFocus(focusListener);
        }
    }
}
