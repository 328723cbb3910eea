/* Stand-in for Capacitor's @ActivityCallback: marks a method that takes an activity result. */
package m1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
}
