/*
 * A Volley request that sends a map of params and parses the answer into a type chosen at
 * construction. Volley calls parseNetworkResponse off the main thread and then passes the result
 * to the listener through deliverResponse on the main thread.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose params go as a form body (for POST and PUT) and whose answer is parsed into the
 * given class: a JSONObject as it is, any other class by Gson.
 */
public class ModelRequest extends Request<Object> {

    /**
     * One Gson instance is shared by all requests; Gson can be used from several threads at once.
     */
    private static final Gson gson = new Gson();

    private final Map<String, String> params;
    private final Class<?> cls;
    private final Response.Listener<Object> listener;

    public ModelRequest(int method, String url, Map<String, String> params, Class<?> cls,
                        Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.cls = cls;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset from the Content-Type header, or UTF-8 when the
            // header names none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The class is compared by identity, so only JSONObject itself is parsed with
            // org.json; every other class, JSONObject subclasses included, goes through Gson.
            Object result = cls == JSONObject.class ? new JSONObject(body) : gson.fromJson(body, cls);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException | JsonParseException e) {
            // A parse failure becomes a ParseError, so the errorListener receives it and the
            // success listener does not.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }
}
