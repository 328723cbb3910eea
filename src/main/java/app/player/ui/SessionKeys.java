/*
 * Creates a keystore key spec builder under a fixed alias for keys that can both encrypt and
 * decrypt. The remaining parameters are left to the caller.
 */
package app.player.ui;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public abstract class SessionKeys
{
    public static final KeyGenParameterSpec.Builder newSessionKeyBuilder()
    {
        return new KeyGenParameterSpec.Builder("xtreme_hd_player_session_v1", 
                                               KeyProperties.PURPOSE_ENCRYPT | 
                                               KeyProperties.PURPOSE_DECRYPT);
    }    
}
