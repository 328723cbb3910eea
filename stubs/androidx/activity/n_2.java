/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package androidx.activity;

public class n_2 {
    public static int y_3;
}
