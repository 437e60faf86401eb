package luki.x.net;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * Does the HTTP requests of NetUtils.
 */
public interface NetEngine {

    String get(String url, Header[] headers) throws Exception;

    String post(String url, List<NameValuePair> pairs, Header[] headers) throws Exception;
}
