/*
 * Shows years as cards, capped at twice number_of_years, and a tap stores the year id through
 * PrefManager and then opens SubjectActivity without extras. Binding goes through
 * SubjectsAdapter.ViewHolder over the card_item_year layout, so that layout's subject_card and
 * subject_title ids drive each card. The click handler casts the context to Activity, so the
 * adapter must be built with an Activity. A private method posts an activation code for a course
 * with Volley and shows a toast when the status is not 200.
 */
package com.dranoto.qdr.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.activities.SubjectActivity;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.data.Year;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is typed on SubjectsAdapter.ViewHolder, so onCreateViewHolder and onBindViewHolder
 * must create and accept that class, not the nested ViewHolder declared below.
 */
public class YearsAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {
    Context context;
    RecyclerView recyclerView;
    ArrayList<Year> years = new ArrayList<>();
    /**
     * Sets the upper bound that getItemCount applies: at most twice this many cards are shown.
     */
    int number_of_years;
    ProgressDialog progressDialog;
    PrefManager prefManager;
    Boolean is_sections = false;
    public YearsAdapter(Context context, ArrayList<Year> years, RecyclerView recyclerView, int number_of_years) {
        this.context = context;
        this.years = years;
        this.recyclerView = recyclerView;
        this.number_of_years = number_of_years;
        prefManager = new PrefManager(context);
    }

    @NonNull
    @Override
    public SubjectsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If card_item_year has no sivAdvImage, the holder's image field is null; this adapter
        // only reads the title and card fields.
        View view = LayoutInflater.from(context).inflate(R.layout.card_item_year, parent, false);
        return new SubjectsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectsAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.subject_title.setText(years.get(position).getName());
        holder.subject_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The year id reaches SubjectActivity only through PrefManager, since the intent
                // carries no extras.
                prefManager.store_current_year_id(years.get(position).getId());
                Intent subjectActivity = new Intent(context, SubjectActivity.class);
                ((Activity) context).startActivity(subjectActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with number_of_years 3 and 8 years the count is 6, with 5 years all 5 show, and
        // with number_of_years 0 no card shows.
        if (years.size() > number_of_years * 2) {
            return number_of_years * 2;
        }
        return years.size();
    }

    public void openDialog(Course course) {
        Dialog dialog = new Dialog(context);
    }

    /**
     * Posts the stored student's id, the course's teacher id and id, and the code; it returns
     * before any response arrives.
     */
    private void checkCode(Course course, String code) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://learning.example/Api/public/api/student/check/key",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject res = new JSONObject(response);
                            // A status other than 200 shows a fixed long toast; a body that fails
                            // to parse is only logged.
                            if (res.getInt("status") == 200) {

                            } else {
                                Toast.makeText(context, "كود التفعيل خاطئ", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and HTTP errors show a short toast of the error's message.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body, so the ids are sent as strings.
                Map<String, String> params = new HashMap<>();
                params.put("student_id", String.valueOf(prefManager.get_user().getId()));
                params.put("tutor_id", course.getTeacher_id());
                params.put("subject_id", String.valueOf(course.getId()));
                params.put("student_code", code);
                return params;
            }
        };

        // Queued on the shared queue from VolleySingleton.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * Looks up only the card and title views, with no image field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView subject_title;
        MaterialCardView subject_card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            subject_card = itemView.findViewById(R.id.subject_card);
            subject_title = itemView.findViewById(R.id.subject_title);
        }
    }
}
