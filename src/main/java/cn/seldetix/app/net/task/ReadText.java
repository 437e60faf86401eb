/*
 * Runtime-retained annotation carrying a message text, empty unless given, read back through
 * reflection.
 */
package cn.seldetix.app.net.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReadText {

    String value() default "";
}
