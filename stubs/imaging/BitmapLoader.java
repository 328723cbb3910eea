/* Stand-in: compiles an ExoPlayer internal that only DispatchTask names; nothing runs it. */
package imaging;

import android.graphics.Bitmap;

public class BitmapLoader {
    public static void deliverBitmap(BitmapLoader loader, Bitmap bitmap) {
    }
}
