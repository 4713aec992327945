/*
 * Shows each Section as a card titled with its name; tapping a card saves that section's id
 * through PrefManager and opens YearsActivity with the section's number of years as the
 * "number_of_years" extra. The constructor keeps the caller's list by reference, so both sides see
 * the same ArrayList. The click handler casts the context to Activity, so the adapter must be
 * built with an Activity. A private method posts an activation code for a Course with Volley and
 * shows a toast when the server's status is not 200.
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
import com.dranoto.qdr.activities.YearsActivity;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.data.Section;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecializationsAdapter extends RecyclerView.Adapter<SpecializationsAdapter.ViewHolder> {
    Context context;
    RecyclerView recyclerView;
    /**
     * Holds only a placeholder empty list until the constructor replaces it with the caller's
     * list.
     */
    ArrayList<Section> sections = new ArrayList<>();
    String type;
    ProgressDialog progressDialog;
    PrefManager prefManager;

    public SpecializationsAdapter(Context context, ArrayList<Section> sections, RecyclerView recyclerView) {
        this.context = context;
        this.sections = sections;
        this.recyclerView = recyclerView;
        // Built once per adapter and shared by every card's click handler to store the chosen id.
        prefManager = new PrefManager(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the card_subject
        // layout must contain the ids that ViewHolder looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.card_subject, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.subject_title.setText(sections.get(position).getName());
        holder.subject_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The section id reaches the next screen only through PrefManager; the intent
                // carries just the year count.
                prefManager.store_current_section_id(sections.get(position).getId());
                Intent yearsActivity = new Intent(context, YearsActivity.class);
                yearsActivity.putExtra("number_of_years", sections.get(position).getNumber_of_years());
                ((Activity) context).startActivity(yearsActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per section; an empty list shows no cards.
        return sections.size();
    }

    public void openDialog(Course course) {
        Dialog dialog = new Dialog(context);
    }

    /**
     * Form-POSTs the stored student's id, the course's teacher id and id, and the entered code;
     * the method returns at once, and Volley later delivers the answer on the main thread by
     * default.
     */
    private void checkCode(Course course, String code) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://learning.example/Api/public/api/student/check/key",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject res = new JSONObject(response);
                            // The body must be JSON with an integer "status"; any value other than
                            // 200 shows a fixed long toast, and a body that fails to parse is only
                            // logged.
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
                // Network and HTTP errors surface as a short toast of the error's message.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body and form-encodes these four
                // pairs, so the numeric ids are turned into strings first.
                Map<String, String> params = new HashMap<>();
                params.put("student_id", String.valueOf(prefManager.get_user().getId()));
                params.put("tutor_id", course.getTeacher_id());
                params.put("subject_id", String.valueOf(course.getId()));
                params.put("student_code", code);
                return params;
            }
        };

        // Queued on the app-wide queue held by VolleySingleton rather than a queue per adapter.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * Finds the title, image and card views once per inflated card, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView subject_title;
        ShapeableImageView sivAdvImage;
        MaterialCardView subject_card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            subject_card = itemView.findViewById(R.id.subject_card);
            subject_title = itemView.findViewById(R.id.subject_title);
            sivAdvImage = itemView.findViewById(R.id.sivAdvImage);
        }
    }
}
