/*
 * Holds one task's request settings: timeout, parser, headers, extra values, error type and retry
 * count. cacheInDB starts true, and every other field starts at zero, null or false.
 */
package luki.x.task;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.Header;


public final class TaskConfig implements Serializable {

	private static final long serialVersionUID = -5350551005264634959L;

	public int timeOut;

	public DataParser dataParser;

	public Header[] requestHeaders;

	public Map<String, String> requestExtras;

	public Type errorType;

	public int retryTimes;

	public boolean cacheInDB = true;

	public boolean isDefault;

}
