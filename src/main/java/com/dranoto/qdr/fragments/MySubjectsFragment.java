/*
 * Loads the courses tied to the stored token from the server and shows them in a three-column
 * grid. onCreateView binds the views and creates the PrefManager before it calls getSubjects. When
 * Volley builds the request headers, it reads the token through that PrefManager. The response
 * status and course array are read with org.json, and Gson maps each array element to a Course. On
 * every outcome that reaches a live fragment the progress bar is hidden. The empty-result image is
 * shown for an empty list, a non-200 status or unparseable JSON.
 */
package com.dranoto.qdr.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.adapters.SubjectsAdapter;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.tools.PrefManager;
import com.dranoto.qdr.tools.URLs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySubjectsFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * The same list object is reused across reloads and is passed by reference to each new
     * adapter.
     */
    ArrayList<Course> subjects = new ArrayList<>();
    ProgressBar progressBar;
    AppCompatImageView no_result;
    PrefManager prefManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_subjects, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        progressBar = v.findViewById(R.id.progressBar);
        no_result = v.findViewById(R.id.no_result);
        prefManager = new PrefManager(getContext());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // This must run after prefManager is set above, because the request headers read the token
        // from it.
        getSubjects();

        return v;
    }

    private void getSubjects() {
        // Volley delivers both callbacks on the main thread, so they can change the views
        // directly.
        StringRequest request = new StringRequest(Request.Method.GET, URLs.ROOT_URL + "/App-getUerCours2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A grid closed before the answer came has no context left to fill it.
                if (getContext() == null) {
                    return;
                }
                try {
                    Log.e("reso ", response);
                    JSONObject jsonObject = new JSONObject(response);

                    // The status is read from the body, not the HTTP code. An HTTP success that
                    // carries another status goes to the else branch and shows the server's
                    // message.
                    if (jsonObject.getInt("status") == 200) {
                        progressBar.setVisibility(View.GONE);
                        // A missing data or Course key throws JSONException, which is handled in
                        // the catch below.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("Course");
                        if (jsonArray.length() > 0) {
                            // A recreated view loads again, so the earlier courses go first.
                            subjects.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into text, and Gson maps it field by
                                // field onto Course.
                                Course subject = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Course.class);
                                subjects.add(subject);
                            }
                            SubjectsAdapter myCoursesAdapter = new SubjectsAdapter(getContext(), subjects, recyclerView, "my");
                            recyclerView.setAdapter(myCoursesAdapter);
                        } else {
                            // An empty array leaves any earlier adapter in place and only shows
                            // the empty image.
                            no_result.setVisibility(View.VISIBLE);
                        }


                    } else {
                        progressBar.setVisibility(View.GONE);
                        no_result.setVisibility(View.VISIBLE);
                        // getString throws if message is absent, and that case also ends in the
                        // catch.
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure is treated like an empty result, with no Toast.
                    progressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() == null) {
                    return;
                }
                // Unlike the other failure paths, this one leaves no_result hidden and shows only
                // the error text.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), " " + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String accessToken = "Bearer " + prefManager.get_token();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", accessToken);
                return headers;
            }
        };
        // The request is queued on the shared queue from VolleySingleton.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }
}
