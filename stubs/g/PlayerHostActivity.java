/* Stand-in: AndroidX's ComponentActivity under another name (g.k_2). */
package g;

public class PlayerHostActivity extends k_2 {
}
