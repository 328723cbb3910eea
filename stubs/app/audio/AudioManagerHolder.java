/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package app.audio;

import android.media.AudioManager;

public class AudioManagerHolder {
    public static AudioManager audioManager;
}
