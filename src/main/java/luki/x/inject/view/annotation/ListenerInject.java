/*
 * Runtime-retained annotation for methods, so reflection can read it; it names a listener kind
 * (CLICK unless given) and the view ids to bind, and an unset viewIds holds the single id 0.
 */
package luki.x.inject.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListenerInject {
    public enum ListenerType {
        CLICK,
        LONG_CLICK,
        ITEM_CLICK,
        ITEM_LONG_CLICK,
        TOUCH,
        CHECKED,
        SELECTED,
        NOSELECT
    }

    public abstract ListenerType listenerType() default ListenerType.CLICK;

    public abstract int[] viewIds() default { 0 };
}
