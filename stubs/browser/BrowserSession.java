/* Stand-in: compiles a library internal that only DispatchTask names; nothing runs it. */
package browser;

import android.net.Uri;

public class BrowserSession {
    public boolean loading;

    public void finish(boolean success) {
    }

    public void handleUri(Uri uri) {
    }
}
