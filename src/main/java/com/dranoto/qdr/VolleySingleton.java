package com.dranoto.qdr;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

/**
 * One Volley queue for the whole app. Every address goes through {@link #address(String)}, so
 * setting the system property {@value #SERVER_PROPERTY} (unset by default) sends all requests,
 * image loads included, to that server instead.
 */
public class VolleySingleton {
    /** Base address such as http://127.0.0.1:8080; a request then goes to base/host/path?query. */
    public static final String SERVER_PROPERTY = "qdr.server";

    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new HurlStack(VolleySingleton::address));
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context)
                    .requestTransformer(request -> request.uri == null ? request
                            : request.buildUpon().setUri(Uri.parse(address(request.uri.toString()))).build())
                    .build());
        } catch (IllegalStateException e) {
            // a screen restored after the process died loaded an image first: Picasso keeps its own
        }
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context.getApplicationContext());
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * The address a request really goes to. The host is kept as the first path segment, so the
     * servers that share a path (the two AboutUs.php) stay apart.
     */
    public static String address(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        return server + "/" + uri.getHost() + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }
}
