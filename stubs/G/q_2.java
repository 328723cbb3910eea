/* Stand-in: AndroidX's OnApplyWindowInsetsListener under another version's name (p_2). */
package G;

public interface q_2 extends p_2 {
}
