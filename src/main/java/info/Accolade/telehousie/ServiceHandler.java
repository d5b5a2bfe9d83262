/*
 * Performs one blocking, form-encoded POST and returns the whole reply as a string, so callers
 * must run it off the UI thread.
 */
package info.Accolade.telehousie;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class ServiceHandler {

    /**
     * POSTs the pairs form-encoded to url and returns the response body, or null when the call
     * fails.
     */
    public String makeServiceCall(String url, List<NameValuePair> params) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            // Without this, getOutputStream refuses to provide a request body.
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(URLEncodedUtils.format(params, "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws an IOException for error statuses such as 404 or 405, so those
            // calls also return null.
            try (InputStream in = con.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next returns the whole
                // body as one token; an empty body gives "".
                return body.useDelimiter("\\A").hasNext() ? body.next() : "";
            }
        } catch (IOException e) {
            Log.e("ServiceHandler", "" + e);
            return null;
        }
    }
}
