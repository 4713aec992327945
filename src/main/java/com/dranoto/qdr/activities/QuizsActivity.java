/*
 * Lists the quizzes for the stored course in a vertical list, loaded once from a remote API when
 * the screen opens. onCreate inflates the layout into the inherited content panel and picks the
 * endpoint path from the visitor flag. It then attaches an adapter to the shared arrayList before
 * calling getQuizes. The request's callbacks fill that same list, hide the progress bar, and show
 * the no-result image on an empty list, a non-200 status, a parse failure or a network error.
 */
package com.dranoto.qdr.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.adapters.QuizesTypesAdapter;
import com.dranoto.qdr.data.QuizType;
import com.dranoto.qdr.tools.PrefManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizsActivity extends BaseActivity {


    RecyclerView recyclerView;
    Context context;

    ProgressBar progressBar;

    AppCompatImageView no_result;

    PrefManager prefManager;

     /**
      * The adapter is given this same list instance, so items added by the response callback
      * appear once notifyDataSetChanged is called.
      */
     ArrayList<QuizType> arrayList = new ArrayList<>();

    QuizesTypesAdapter adapter;

    /**
     * Set once in onCreate and placed between the API base path and the course id, e.g. a visitor
     * with course id C requests ".../GetAllTestforFree2/C".
     */
    String end_point = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces light mode for the app before the view is built.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        LayoutInflater inflater =
                (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_quizes, null, false);
        // The view goes into the panel inherited from BaseActivity at index 0, ahead of any
        // children already there.
        content_panel.addView(v, 0);

        context = this;

        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        recyclerView = v.findViewById(R.id.recyclerView);
        progressBar = v.findViewById(R.id.progressBar);
        no_result = v.findViewById(R.id.no_result);

        prefManager = new PrefManager(context);

        // Visitors get the free listing path; signed-in users get the full listing path.
        if(prefManager.isVisitor()){
            end_point = "/GetAllTestforFree2/";
        }else{
            end_point = "/get-alltest2/";
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuizesTypesAdapter(context, arrayList, recyclerView);
        recyclerView.setAdapter(adapter);

        // Must run after end_point, prefManager and adapter are set, because the request URL and
        // the response callback use all three.
        getQuizes();

    }

    /**
     * Sends an authenticated GET and turns each entry of data.Tests into a QuizType in arrayList;
     * Volley delivers both callbacks on the main thread, so views are touched directly.
     */
    private void getQuizes() {


        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://quizapp.example/Api/public/api" + end_point + prefManager.get_course_id() ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Log.e("reso all",response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The decision comes from the status field in the JSON body, not the
                            // HTTP status code.
                            if(jsonObject.getInt("status") == 200){

                                progressBar.setVisibility(View.GONE);

                                JSONObject data_object = jsonObject.getJSONObject("data");

                                JSONArray array = data_object.getJSONArray("Tests");

                                // An empty Tests array shows the no-result image; the loop then
                                // adds nothing.
                                if(array.length() <= 0){
                                    no_result.setVisibility(View.VISIBLE);
                                }


                                for(int index = 0; index < array.length() ; index++)
                                {
                                    // Each element is re-serialized to text so Gson can map its
                                    // fields onto QuizType.
                                    String item = array.getJSONObject(index).toString();

                                    QuizType quizType = new Gson().fromJson(item, QuizType.class);
                                    arrayList.add(quizType);


                                }
                                // One refresh after every item is added, rather than one per item.
                                adapter.notifyDataSetChanged();

                            }else{

                                no_result.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // If the body has no message key, getString throws and the catch
                                // block below handles it.
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        }catch (JSONException e){
                            // Reached for a body that is not JSON or lacks status, data or Tests.
                            no_result.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and non-2xx HTTP responses end here, with the same
                        // visible state as an empty result.
                        progressBar.setVisibility(View.GONE);
                        no_result.setVisibility(View.VISIBLE);
                        error.printStackTrace();
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token is read when Volley builds the headers for sending, not when the
                // request object is created.
                String auth =  "Bearer "+ prefManager.get_token();
                Map<String, String> header = new HashMap<>();
                header.put("Accept", "*/*");
                header.put("Content-Type", "application/json");
                header.put("Connection", "keep-alive");
                header.put("Authorization", auth);
                return header;
            }
        };
        // Queued on the app-wide request queue, so the call returns before any response arrives.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);


    }


}
