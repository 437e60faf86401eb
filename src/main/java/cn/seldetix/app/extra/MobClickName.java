/*
 * Runtime-retained annotation holding one required string value, readable through reflection.
 */
package cn.seldetix.app.extra;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MobClickName {

    String value();
}
