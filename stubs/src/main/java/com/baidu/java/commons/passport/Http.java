// Stand-in for the maker's passport client library (com.baidu.java.commons.passport): its HTTP client,
// a form POST of the parameters in the given encoding that returns the reply body.
package com.baidu.java.commons.passport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class Http {

    public String POST(String url, Hashtable params, String encoding) {
        try {
            StringBuilder form = new StringBuilder();
            for (Object e : params.entrySet()) {
                Map.Entry param = (Map.Entry) e;
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey().toString(), encoding))
                    .append('=').append(URLEncoder.encode(param.getValue().toString(), encoding));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(encoding));
            }
            try (InputStream in = conn.getInputStream()) {
                return IOUtils.toString(in, encoding);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
