/*
 * Turns notifications into tappable cards, and a tap sets the current year from the notification
 * before SubjectActivity is opened. The caller's list feeds cards built from card_item_year into
 * SubjectsAdapter.ViewHolder. The only state passed to SubjectActivity is the year id written to
 * PrefManager, because the intent carries no extras. checkCode posts a student code to the
 * key-check endpoint and needs progressDialog set before its reply arrives.
 */
package com.dranoto.qdr.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.dranoto.qdr.data.Notification;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows each Notification's content in card_item_year, using SubjectsAdapter.ViewHolder. A tap
 * stores the notification's year and opens SubjectActivity.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this with the caller's list, held by reference.
     */
    ArrayList<Notification> notifications = new ArrayList<>();

    RecyclerView recyclerView;
    Boolean is_sections = false;
    ProgressDialog progressDialog;
    PrefManager prefManager;
    public NotificationsAdapter(Context context, ArrayList<Notification> notifications, RecyclerView recyclerView) {
        this.context = context;
        this.notifications = notifications;
        this.recyclerView = recyclerView;
        prefManager = new PrefManager(context);
    }

    @Override
    public SubjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_item_year, parent, false);
        return new SubjectsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectsAdapter.ViewHolder holder, final int position) {
        // The card's title view shows the notification's content text, not a title.
        holder.subject_title.setText(notifications.get(position).getContent());
        holder.subject_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // year_id arrives as a string and is parsed only on a tap, so a non-numeric or
                // null value throws from Integer.parseInt at click time rather than at bind time.
                // For example, "3" is stored as the year id 3.
                prefManager.store_current_year_id(Integer.parseInt(notifications.get(position).getYear_id()));
                // No extras are attached, and context must be an Activity for the cast on the
                // following line.
                Intent intent=new Intent(context, SubjectActivity.class);
                ((Activity)context).startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void openDialog(Course course) {
        Dialog dialog=new Dialog(context);

    }

    /**
     * Posts four form parameters to the key-check endpoint: the stored user's id, the course's
     * teacher id, the course's id and the entered code.
     */
    private void checkCode(Course subject, String code) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/Api/public/api/student/check/key",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // progressDialog must be non-null when a reply arrives, because it is
                        // dismissed before the body is parsed.
                        progressDialog.dismiss();
                        try {

                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            // Any status other than 200 shows a fixed long toast. A status of 200,
                            // or a body without a status field, shows nothing more.
                            if (status != 200)
                            {
                                Toast.makeText(context,"كود التفعيل خاطئ",Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures at the network or HTTP level show the VolleyError message in a short
                // toast.
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("student_id", String.valueOf(prefManager.get_user().getId()));
                params.put("tutor_id", subject.getTeacher_id());
                params.put("subject_id", String.valueOf(subject.getId()));
                params.put("student_code", code);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Looks up the same two views that SubjectsAdapter.ViewHolder exposes to onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView subject_card;
        AppCompatTextView subject_title;
        public ViewHolder(View itemView) {
            super(itemView);
            subject_card = itemView.findViewById(R.id.subject_card);
            subject_title = itemView.findViewById(R.id.subject_title);
        }

    }

}
