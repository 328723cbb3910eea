/* Stand-in for AndroidX's ComponentActivity, the base of the three player screens: a platform Activity. */
package g;

public class k_2 extends android.app.Activity {
}
