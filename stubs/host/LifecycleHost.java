/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package host;

import androidx.activity.h;

public class LifecycleHost {
    public Lifecycle lifecycle;

    public static class Lifecycle {
        public void addObserver(h observer) {
        }
    }
}
