/*
 * Single enum instance that sends HTTP requests through a replaceable NetEngine, which is a
 * DefaultNetEngine until setNetEngine is called. requestFromGet splits a URL's query into a map
 * and passes it to requestFromPost. For GET, requestFromPost rebuilds an encoded query string and
 * calls get; for any other method it builds NameValuePairs and calls post. Both paths hand off to
 * the current engine, and an empty URL returns "" without reaching it.
 */
package luki.x.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import luki.x.net.DefaultNetEngine;
import luki.x.net.NetEngine;

public enum NetUtils {
    INTANCE;

    private final String UTF_8   = "utf-8";
    private final String GBK     = "GBK";
    /**
     * The same charset decodes values in requestFromGet and encodes them in requestFromPost, so a
     * value survives the round trip unchanged.
     */
    private final String CHARSET = UTF_8;

    /**
     * Shared by every caller, because the enum has one instance; swapping it affects all later
     * requests.
     */
    private NetEngine    mNetEngine;

    public static enum Method {
        GET, POST
    }

    private NetUtils() {
        mNetEngine = new DefaultNetEngine();
    }

    public String requestFromGet(String url, Method method, Header... headers)
            throws Exception {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // Only the text between the first and second '?' is parsed; anything after a second
            // '?' is dropped.
            String[] rSplits = url.split("[?]");
            if (rSplits.length > 1 && !TextUtils.isEmpty(rSplits[1])) {
                String[] splits = rSplits[1].split("[&]");
                for (int i = 0, ii = splits.length; i < ii; i++) {
                    // A pair without '=' maps to an empty value; a repeated key keeps its last
                    // value. Values are decoded here, as requestFromPost encodes them again.
                    String[] nv = splits[i].split("[=]", 2);
                    if (nv.length > 1) {
                        params.put(nv[0], URLDecoder.decode(nv[1], CHARSET));
                    } else {
                        params.put(nv[0], "");
                    }
                }
            }

            return requestFromPost(rSplits[0], method, params, headers);
        }
    }

    public String requestFromPost(String url, Method method,
            Map<String, String> params, Header... headers) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            if (method == Method.GET) {
                // A URL that already has a query gets '&' before the appended pairs.
                if (!url.contains("?")) {
                    url += "?";
                } else if (params.size() > 0 && !url.endsWith("?") && !url.endsWith("&")) {
                    url += "&";
                }
                for (String key : params.keySet()) {
                    url += key + "="
                            + URLEncoder.encode(params.get(key), CHARSET) + "&";
                }
                // The trailing '&' is cut only when pairs were appended, so a URL without '?' and
                // with no params is sent as "url?".
                return get(params.size() > 0 ? url.substring(0, url.length() - 1) : url,
                        headers);
            } else {
                // Values go to the engine without URL encoding here.
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                for (String key : params.keySet()) {
                    pairs.add(new BasicNameValuePair(key, params.get(key)));
                }
                return post(url, pairs, headers);
            }
        }
        return "";
    }

    /**
     * nameValues alternates key and value, and a trailing unpaired element is ignored. For
     * example, ["a", "1", "b"] gives {a: "1"}, and null gives an empty map.
     */
    public String requestFromPost(String url, Method method,
            String[] nameValues, Header... headers) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0, ii = nameValues != null ? nameValues.length : 0; i < ii; i++) {
            if (ii > i + 1) {
                params.put(nameValues[i], nameValues[++i]);
            }
        }
        return requestFromPost(url, method, params, headers);
    }

    public String get(String url, Header[] headers) throws Exception {
        return mNetEngine.get(url, headers);
    }

    public String post(String url, List<NameValuePair> pairs, Header[] headers)
            throws Exception {
        return mNetEngine.post(url, pairs, headers);
    }

    public void setNetEngine(NetEngine netEngine) {
        mNetEngine = netEngine;
    }

    public NetEngine getNetEngine() {
        return mNetEngine;
    }
}
