/*
 * Collects headers and form parameters in per-instance maps and sends them as a POST with a
 * URL-encoded body, returning the raw response bytes. The setters return this so calls can be
 * chained. send posts to the given URL and leaves both maps filled, so a reused instance sends the
 * same data again.
 */
package com.zenvolio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Http请求
 */
public final class HttpRequest {


    /**
     * Each name maps to its values in the order they were added; HashMap gives no order between
     * names.
     */
    protected Map<String, List<String>> params = new HashMap<String, List<String>>();

    protected Map<String, String> headers = new HashMap<String, String>();


    private String buildQuery() throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();

        if (this.params != null && this.params.size() > 0) {
            for (String key : this.params.keySet()) {
                List<String> values = params.get(key);
                // A name with several values is written as name[] once per value, so tag with a
                // and b gives tag[]=a&tag[]=b, while a single value stays name=value.
                String paramName = (values != null && values.size() > 1)
                        ? key + "[]" : key;

                for (String value : values) {
                    if (query.length() > 0) query.append("&");
                    // Only values are URL-encoded as UTF-8; names are written as given.
                    query.append(paramName).append("=").append(
                            URLEncoder.encode(value, "UTF-8")
                    );
                }
            }
        }
        return query.toString();
    }


    private static byte[] readStream(InputStream stream) throws IOException {

        // Reads in 8 KB chunks until the end of the stream and holds the whole body in memory.
        byte[] buf = new byte[8192];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int len = 0;
        while ((len = stream.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }

        return bos.toByteArray();
    }


    /**
     * POST 请求
     */
    private byte[] post(String url) throws IOException {

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are 10 seconds each; exceeding either throws an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            if (this.headers != null && this.headers.size() > 0) {
                for (String key : this.headers.keySet()) {
                    // addRequestProperty appends a value, but each map key appears only once, so
                    // each header is sent once.
                    connection.addRequestProperty(key, this.headers.get(key));
                }
            }

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            // The body is written through this stream before the response is read.
            OutputStream os = connection.getOutputStream();
            //输出参数内容
            os.write(this.buildQuery().getBytes());
            os.flush();
            os.close();

            //获取结果
            InputStream input = connection.getInputStream();
            // getInputStream throws an IOException for error status codes, so 4xx and 5xx
            // responses surface as exceptions rather than bytes.
            byte[] data = HttpRequest.readStream(input);
            input.close();

            return data;
        } finally {
            if (connection != null) {
                // Disconnect runs even when writing or reading fails.
                connection.disconnect();
            }
        }
    }


    /**
     * 设置头信息
     */
    public final HttpRequest setHeader(String name, String value) {
        // Setting the same name again replaces the earlier value.
        this.headers.put(name, value);
        return this;
    }


    /**
     * 发送请求
     */
    public final byte[] send(String url) throws IOException {
        return this.post(url);
    }


    /**
     * 设置UserAgent头信息
     */
    public final HttpRequest setUserAgent(String ua) {
        // Overwrites any User-Agent set earlier through setHeader.
        this.headers.put("User-Agent", ua);
        return this;
    }


    /**
     * 添加参数
     */
    public final HttpRequest addParam(String name, String value) {
        List<String> values = null;
        if (params.containsKey(name)) {
            values = params.get(name);
        }

        if (values == null) {
            values = new ArrayList<>();
        }

        values.add(value);

        // The existing list is put back unchanged; a new list is stored only for a name's first
        // value.
        params.put(name, values);

        return this;
    }

}
