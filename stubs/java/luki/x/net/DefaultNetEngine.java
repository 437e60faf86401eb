package luki.x.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * HttpURLConnection engine: GET, and POST of a UTF-8 form. Answers the body as text; an HTTP
 * error status throws.
 */
public class DefaultNetEngine implements NetEngine {

    private static final String CHARSET = "utf-8";

    @Override
    public String get(String url, Header[] headers) throws Exception {
        HttpURLConnection conn = open(url, headers);
        return read(conn);
    }

    @Override
    public String post(String url, List<NameValuePair> pairs, Header[] headers) throws Exception {
        HttpURLConnection conn = open(url, headers);
        StringBuilder form = new StringBuilder();
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), CHARSET));
            }
        }
        byte[] body = form.toString().getBytes(CHARSET);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return read(conn);
    }

    private HttpURLConnection open(String url, Header[] headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (headers != null) {
            for (Header header : headers) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }
        }
        return conn;
    }

    private String read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString(CHARSET);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
