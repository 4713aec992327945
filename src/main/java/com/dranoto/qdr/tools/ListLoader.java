/*
 * Shared by the list screens. One static method builds a GET request on the app's Volley queue,
 * and its callbacks run after load has returned. The caller owns the list, the recycler and both
 * views. Results are appended and never cleared, so calling load twice on one list doubles its
 * items. The progress bar is hidden on every outcome.
 */
package com.dranoto.qdr.tools;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.VolleySingleton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a list screen: GETs url with the stored bearer token and reads each element of the
 * answer's data.key array (of the top-level array when key is null) into list as type. The
 * recycler's adapter is then refreshed; no_result shows when nothing came, the server refused or
 * the request failed.
 */
public class ListLoader {

    public static <T> void load(final Context context, String url, final String key, final Class<T> type,
                                final ArrayList<T> list, final RecyclerView recyclerView,
                                final View progressBar, final View no_result) {
        // Created up front so that getHeaders can read the token when Volley sends the request.
        final PrefManager prefManager = new PrefManager(context);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONArray array;
                            // With no key the answer must be a bare array; a JSON object here
                            // throws and shows no_result.
                            if (key == null) {
                                array = new JSONArray(response);
                            } else {
                                JSONObject object = new JSONObject(response);
                                // A status other than 200 shows the server's message and no_result
                                // and leaves the list untouched.
                                if (object.getInt("status") != 200) {
                                    no_result.setVisibility(View.VISIBLE);
                                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                array = object.getJSONObject("data").getJSONArray(key);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is turned back into text and parsed by Gson into
                                // the caller's type, with JSON names matched to field names; a new
                                // Gson is made for each element.
                                list.add(new Gson().fromJson(array.getJSONObject(i).toString(), type));
                            }
                            // The recycler must already have an adapter set, or this call throws.
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // Checked after the items are added, so an empty array shows
                            // no_result, but a list that already held items does not.
                            if (list.isEmpty()) {
                                no_result.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A missing field or a wrong shape ends up here, possibly after some
                            // elements were added, and shows no_result even then.
                            no_result.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        no_result.setVisibility(View.VISIBLE);
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Accept", "*/*");
                header.put("Authorization", "Bearer " + prefManager.get_token());
                return header;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }
}
