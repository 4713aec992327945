/*
 * Loads a list of sections from a remote endpoint and shows them in a three-column grid inside the
 * panel that BaseActivity supplies. onCreate inflates the layout, finds the views and then calls
 * getSpecializations, which queues one Volley request. The request's listener parses the JSON
 * array into Section objects and installs a SpecializationsAdapter, while its error listener
 * replaces the spinner with the no_result image. Each request carries a bearer token read from
 * PrefManager and a JSON body with fixed values.
 */
package com.dranoto.qdr.activities.visitor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.adapters.SpecializationsAdapter;
import com.dranoto.qdr.data.Section;
import com.dranoto.qdr.tools.PrefManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorActivity extends BaseActivity {

    Context context;
    RecyclerView recyclerView;
    /**
     * The response listener appends to this list without clearing it, and onCreate is the only
     * caller of getSpecializations, so the list is filled once per activity instance.
     */
    ArrayList<Section> subjects=new ArrayList<>();
    ProgressBar progressBar;
    PrefManager prefManager;
    AppCompatImageView no_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the activity is created in light mode whatever the
        // system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.fragment_all_subject, null, false);
        // content_panel is inherited from BaseActivity, and index 0 places this content ahead of
        // any children the panel already holds.
        content_panel.addView(contentView, 0);

        recyclerView=findViewById(R.id.recyclerView);
        progressBar=findViewById(R.id.progressBar);
        no_result=findViewById(R.id.no_result);
        context=VisitorActivity.this;
        prefManager=new PrefManager(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        getSpecializations();
    }

    private void getSpecializations() {
        StringRequest request=new StringRequest(Request.Method.GET,
                "https://api.example/Api/public/api/get-Specialties2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("reso all",response);
                        try {

                            // The spinner is hidden before parsing, so a malformed body still
                            // leaves it hidden while the catch shows no_result. An empty array
                            // installs an adapter with no items and leaves no_result hidden.
                            progressBar.setVisibility(View.GONE);
                            JSONArray array =new JSONArray(response);
                            for (int i=0;i<array.length();i++)
                            {
                                JSONObject obj=array.getJSONObject(i);
                                // Each element is turned back into text and mapped by Gson onto
                                // Section's fields by name.
                                Section section=new Gson().fromJson(obj.toString(),Section.class);
                                subjects.add(section);
                            }
                            // The adapter is created after the loop, so it receives the complete
                            // list.
                            SpecializationsAdapter codesAdapter =new SpecializationsAdapter(context,subjects,recyclerView);
                            recyclerView.setAdapter(codesAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            no_result.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the spinner is hidden and no_result is shown.
                progressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
               // Builds a JSON body with two fixed string fields. If building or encoding throws,
               // the preallocated 1000-byte array is returned instead.
               JSONObject object=new JSONObject();
                byte[] body = new byte[1000];

               try {
                   object .put("SpacID","1");
                   object.put("year_id","1");
                    body = object.toString().getBytes("utf-8");

               } catch (JSONException e) {
                   e.printStackTrace();
               } catch (UnsupportedEncodingException e) {
                   e.printStackTrace();
               }
                return body;
            }

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> headerParams = new HashMap<>();
                // Volley calls getHeaders when it sends the request, so the token is read from
                // PrefManager at that moment rather than when the request object is built.
                String auth = "Bearer " +prefManager.get_token();
                headerParams.put("Accept", "*/*");
                headerParams.put("Content-Type", "application/json");
                headerParams.put("Connection", "keep-alive");
                headerParams.put("Authorization", auth);
                return headerParams;
            }

        };
        // The shared queue performs the request off the main thread and delivers both listeners
        // back on it, which is why they can change views directly.
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }
}
