/* Stand-in: AndroidX's ComponentActivity under another name (g.k_2). */
package host;

public class PlayerHostActivity extends g.k_2 {
}
