/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package androidx.activity;

import host.LifecycleHost;

public class h {
    public h(B_2 b, LifecycleHost host) {
    }
}
