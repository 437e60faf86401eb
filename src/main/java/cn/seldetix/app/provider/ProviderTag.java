/*
 * Runtime-retained annotation for types that names a BaseFtProvider subclass, so it can be read by
 * reflection.
 */
package cn.seldetix.app.provider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

	Class<? extends BaseFtProvider> value();

}
