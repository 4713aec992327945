/*
 * Shows each Course as a card with its name and, when it has a usable image path, a picture that
 * Picasso loads from the server's public root. Tapping a card stores the course id through
 * PrefManager and opens SubjectInfoActivity, passing the whole Course as the "subject" extra. The
 * constructor keeps the caller's list by reference and also stores the type string. A private
 * method posts an activation code for a course with Volley and shows a toast when the server's
 * status is not 200.
 */
package com.dranoto.qdr.adapters;

import android.annotation.SuppressLint;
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
import com.dranoto.qdr.activities.SubjectInfoActivity;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {
    Context context;
    RecyclerView recyclerView;
    /**
     * Holds only a placeholder empty list until the constructor assigns the caller's list.
     */
    ArrayList<Course> subjects = new ArrayList<>();
    String type;
    ProgressDialog progressDialog;
    PrefManager prefManager;

    public SubjectsAdapter(Context context, ArrayList<Course> subjects, RecyclerView recyclerView, String type) {
        this.context = context;
        this.subjects = subjects;
        this.recyclerView = recyclerView;
        this.type = type;
        prefManager = new PrefManager(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same card_subject layout that SpecializationsAdapter uses; attachToRoot
        // stays false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_subject, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.subject_title.setText(subjects.get(position).getName());
        // No image is requested when the path is null or is exactly "/images/", ignoring case. In
        // those cases sivAdvImage keeps the logo set here, not a recycled card's picture.
        Picasso.get().cancelRequest(holder.sivAdvImage);
        // The logo is set after the cancel, so a recycled card never keeps the previous item's
        // picture while the new one loads.
        holder.sivAdvImage.setImageResource(R.drawable.logo);
        if (subjects.get(position).getImage() != null) {
            if (!subjects.get(position).getImage().equalsIgnoreCase(
                    "/images/")) {
                // The stored path is appended directly to the fixed public root, so it needs its
                // own leading slash; for example, /images/a.png resolves inside that root's images
                // folder.
                Picasso.get()
                        .load("https://learning.example/Api/public" + subjects.get(position).getImage())
                        .into(holder.sivAdvImage);
            }
        }
        holder.subject_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is saved before the activity starts; SubjectInfoActivity also gets the
                // Course itself as an extra.
                prefManager.store_current_course_id(subjects.get(position).getId());
                Intent subjectInfoActivity = new Intent(context, SubjectInfoActivity.class);
                // putExtra only accepts the Course because it is Serializable or Parcelable.
                subjectInfoActivity.putExtra("subject", subjects.get(position));
                // Here the context is not cast to Activity, so startActivity goes through the
                // plain Context method.
                context.startActivity(subjectInfoActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per course; an empty list shows no cards.
        return subjects.size();
    }

    public void openDialog(Course course) {
        Dialog dialog = new Dialog(context);
    }

    /**
     * Sends four form fields: the stored student's id, the course's teacher id, the course id and
     * the entered code. The request runs asynchronously, and its listeners run later on Volley's
     * delivery thread, which is the main thread by default.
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
                            // A status of 200 takes the first branch, and every other integer
                            // shows a fixed long toast; a missing or non-integer "status" throws
                            // JSONException, which is only logged.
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
                // Errors at the network or HTTP level show a short toast of the error's message.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A fresh map is built on each call; course.getTeacher_id() already returns a
                // String, while the integer ids go through String.valueOf.
                Map<String, String> params = new HashMap<>();
                params.put("student_id", String.valueOf(prefManager.get_user().getId()));
                params.put("tutor_id", course.getTeacher_id());
                params.put("subject_id", String.valueOf(course.getId()));
                params.put("student_code", code);
                return params;
            }
        };

        // Adds the request to the shared queue from VolleySingleton.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * YearsAdapter also uses this holder, so its lookups must suit both card_subject and
     * card_item_year; findViewById returns null for any id a layout lacks.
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
