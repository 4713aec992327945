/*
 * Fetches the course list for the user's section and year with a Volley POST to a JSON API and
 * shows it as a three-column grid of SubjectsAdapter cells. onCreateView binds the views, picks
 * the endpoint path from the visitor flag in PrefManager, sets up the grid and then calls
 * getSubjects. getSubjects needs end_point and prefManager set first, because the request's URL,
 * body and headers read them. The response listener parses the body and hides the progress bar,
 * then either refills the shared subjects list under a new adapter or shows the no-result image;
 * network failures only hide the progress bar.
 */
package com.dranoto.qdr.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSubjectFragment extends Fragment {


    public AllSubjectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Each successful response clears this list before adding its courses, so a repeated request
     * does not list them twice.
     */
    ArrayList<Course> subjects = new ArrayList<>();
    AppCompatImageView no_result;
    PrefManager prefManager;
    /**
     * Path appended to the API base URL. It stays empty until onCreateView sets it from the
     * visitor flag, so getSubjects must not run before that.
     */
    String end_point="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_subject, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        no_result = view.findViewById(R.id.no_result);
        prefManager = new PrefManager(getContext());

        // Visitors get the public path and everyone else the other one; both requests send the
        // same body and headers.
        if (prefManager.isVisitor()){
            end_point = "/get-allcourseforpublic2";

        }else {
            end_point = "/get-allcourse2";

        }

        // The grid shows three course cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Called last, once prefManager and end_point are set, since the request reads both when
        // it is built and sent.
        getSubjects();
        return view;
    }

    private void getSubjects() {
        // The full URL is the fixed base plus end_point, read once when the request object is
        // created.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.service.example/Api/public/api" + end_point,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A grid closed before the answer came has no context left to fill it.
                        if (getContext() == null) {
                            return;
                        }
                        Log.e("reso all", response);
                        JSONObject object = null;
                        JSONArray courses;
                        try {
                            object = new JSONObject(response);
                            // This is the "status" field in the JSON body, not the HTTP code. If
                            // parsing throws, the catch below hides the progress bar.
                            int status = object.getInt("status");
                            if (status == 200){
                                // On a 200 status the progress bar is hidden before "data" is
                                // read; if "data" or "Course" is missing, the catch also shows the
                                // no-result image.
                                progressBar.setVisibility(View.GONE);
                                JSONObject data = object.getJSONObject("data");
                                courses = data.getJSONArray("Course");

                                // An empty Course array shows the no-result image but leaves
                                // subjects and any earlier adapter untouched.
                                if (courses.length() <= 0){
                                    no_result.setVisibility(View.VISIBLE);
                                }else {
                                    subjects.clear();
                                    for (int i = 0; i < courses.length(); i++){
                                        // Each array element is turned back into text and mapped
                                        // by Gson onto Course; for example, a two-element array
                                        // gives two entries in subjects.
                                        Gson gson = new Gson();
                                        Course course = gson.fromJson(courses.getJSONObject(i).toString(), Course.class);
                                        subjects.add(course);
                                    }
                                    // A new adapter is built on every success, and the "all"
                                    // argument is passed to SubjectsAdapter as given.
                                    SubjectsAdapter subjectsAdapter = new SubjectsAdapter(getContext(), subjects, recyclerView,"all");
                                    recyclerView.setAdapter(subjectsAdapter);
                                }
                            }else {
                                no_result.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // The toast shows the server's "message" text. If that key is
                                // absent, getString throws and the catch shows the no-result image
                                // instead.
                                Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            progressBar.setVisibility(View.GONE);
                            no_result.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures hide the progress bar but leave no_result and the grid as they
                        // were.
                        progressBar.setVisibility(View.GONE);
                        error.printStackTrace();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Builds the same two ids that getBody sends, here as form parameters.
                Map<String, String> params = new HashMap<String, String>();
                params.put("SpacID", "" + prefManager.get_section_id());
                params.put("year_id", "" + prefManager.get_year_id());
                return params;
            }


            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject jsonObject = new JSONObject();
                byte[] body = new byte[1000];
                try {
                    // Concatenating with an empty string sends each id as a JSON string; for
                    // example, section 4 and year 2 give {"SpacID":"4","year_id":"2"}.
                    jsonObject.put("SpacID", "" + prefManager.get_section_id());
                    jsonObject.put("year_id", "" + prefManager.get_year_id());
                    body = jsonObject.toString().getBytes("utf-8");
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The stored token goes out as a Bearer credential, and the Content-Type header
                // matches the JSON that getBody produces.
                String token = "Bearer " + prefManager.get_token();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                headers.put("Connection", "keep-alive");
                headers.put("Authorization", token);
                return headers;
            }

        };
        // The request is queued on the shared Volley queue, and its listeners run later on the
        // main thread.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }
}
