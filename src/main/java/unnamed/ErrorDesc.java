/*
 * Attaches a description text to a constant, kept readable at runtime for
 * ResultCode.getDescription.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorDesc {

    String value() default "";
}
