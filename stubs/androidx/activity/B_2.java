/* Stand-in: compiles an AndroidX internal that only DispatchTask names; nothing runs it. */
package androidx.activity;

public class B_2 {
}
