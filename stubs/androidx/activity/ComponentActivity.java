/* Stand-in for AndroidX's ComponentActivity, the base of the three player screens: a platform Activity. */
package androidx.activity;

public class ComponentActivity extends android.app.Activity {
}
