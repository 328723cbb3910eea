/* Stand-in for AndroidX's ActivityResult: the result code (g) and data (h) of a finished activity. */
package c;

import android.content.Intent;

public final class a_2 {
    public final int g;
    public final Intent h;

    public a_2(int g, Intent h) {
        this.g = g;
        this.h = h;
    }
}
