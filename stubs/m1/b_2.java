/* Stand-in for Capacitor's @CapacitorPlugin: the name the web layer calls a plugin by. */
package m1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface b_2 {
    String name();
}
