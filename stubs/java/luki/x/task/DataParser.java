package luki.x.task;

import java.lang.reflect.Type;

/**
 * Turns a response body into an object of the given type.
 */
public interface DataParser {

    <T> T parse(String data, Type type) throws Exception;
}
