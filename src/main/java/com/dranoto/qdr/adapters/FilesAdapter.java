/*
 * Lists file entries by title in card_item_year cards and opens each one in a viewer that depends
 * on the adapter's file_type. onCreateViewHolder inflates the card into
 * SubjectsAdapter.ViewHolder. onBindViewHolder sets the title and a click listener; the listener
 * stores the file's id in PrefManager and then starts PreviewVideoActivityNew when file_type is 1,
 * or PreviewPDFActivity otherwise. checkCode posts a student code to a key-check endpoint and
 * reports a non-200 status with a toast; progressDialog must be set before it runs.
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
import com.dranoto.qdr.activities.PreviewPDFActivity;
import com.dranoto.qdr.activities.PreviewVideoActivityNew;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.data.FileDoc;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items bind into SubjectsAdapter.ViewHolder, which must expose subject_title and subject_card.
 * The nested ViewHolder below declares the same two fields.
 */
public class FilesAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {
    Context context;
    ArrayList<FileDoc> files = new ArrayList<>();
    /**
     * A value of 1 selects the video viewer, and any other value selects the PDF viewer.
     */
    int file_type;
    RecyclerView recyclerView;
    Boolean is_sections = false;
    ProgressDialog progressDialog;
    PrefManager prefManager;
    public FilesAdapter(Context context, ArrayList<FileDoc> files, RecyclerView recyclerView , int file_type) {
        this.context = context;
        // The list is kept by reference, so a caller that changes it must notify the adapter
        // itself.
        this.files = files;
        this.recyclerView = recyclerView;
        this.file_type=file_type;
        prefManager = new PrefManager(context);
    }

    @Override
    public SubjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_item_year, parent, false);
        return new SubjectsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectsAdapter.ViewHolder holder, final int position) {
        holder.subject_title.setText(files.get(position).getTitle());
        holder.subject_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. The file's id is stored through
                // PrefManager's year-id slot before either viewer is launched.
                prefManager.store_current_year_id(files.get(position).getId());
                if(file_type==1) {//video
                    // The video viewer receives the link, title and description as extras, while
                    // the PDF branch passes only the link and title. In both branches context must
                    // be an Activity, because it is cast before startActivity is called.
                    Intent intent = new Intent(context, PreviewVideoActivityNew.class);
                    intent.putExtra("url", files.get(position).getLink());
                    intent.putExtra("name", files.get(position).getTitle());
                    intent.putExtra("text", files.get(position).getDesc());
                    ((Activity) context).startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, PreviewPDFActivity.class);
                    intent.putExtra("url", files.get(position).getLink());
                    intent.putExtra("name", files.get(position).getTitle());
                    ((Activity) context).startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void openDialog(Course course) {
        Dialog dialog=new Dialog(context);

    }

    /**
     * Posts four form parameters to the key-check endpoint: the stored user's id, the course's
     * teacher id, the course's id and the code that was entered.
     */
    private void checkCode(Course subject,String code) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/Api/public/api/student/check/key",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // progressDialog must be assigned before this request is queued, because
                        // the listener dismisses it before parsing the reply.
                        progressDialog.dismiss();
                        try {

                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            // Only the status field of the reply is read. Any value other than 200
                            // shows a fixed long toast, and 200 shows nothing.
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
                // Network and HTTP failures show the VolleyError message in a short toast.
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
     * Looks up the same card and title views as SubjectsAdapter.ViewHolder.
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
