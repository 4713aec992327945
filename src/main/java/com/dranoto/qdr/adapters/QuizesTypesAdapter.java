/*
 * Lists quiz types as cards and starts QuestionsActivity for the one that is tapped. Each card is
 * built from card_item_year into SubjectsAdapter.ViewHolder and shows the type's title. A tap
 * first saves the type's id as the current quiz id in PrefManager and then launches the activity
 * with two string extras. checkCode posts a student code to the key-check endpoint and shows a
 * toast when the reply's status is not 200.
 */
package com.dranoto.qdr.adapters;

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
import com.dranoto.qdr.activities.QuestionsActivity;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.data.QuizType;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizesTypesAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this with the caller's list, held by reference.
     */
    ArrayList<QuizType> quizTypes = new ArrayList<>();
    RecyclerView recyclerView;
    Boolean is_sections = false;
    ProgressDialog progressDialog;
    PrefManager prefManager;
    public QuizesTypesAdapter(Context context, ArrayList<QuizType> quizTypes, RecyclerView recyclerView) {
        this.context = context;
        this.quizTypes = quizTypes;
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
        holder.subject_title.setText(quizTypes.get(position).getTitle());
        holder.subject_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quiz id is written before the intent is built, so it is saved ahead of the
                // launch.
                prefManager.store_current_quiz_id(quizTypes.get(position).getId());

                Intent intent=new Intent(context, QuestionsActivity.class);
                // Both extras are the string "0" rather than ints, so the receiving side must read
                // them as strings.
                intent.putExtra("time","0");
                intent.putExtra("question_number","0");
                context.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        return quizTypes.size();
    }

    public void openDialog(Course course) {
        Dialog dialog=new Dialog(context);

    }

    /**
     * Posts the stored user's id, the course's teacher id, the course's id and the entered code as
     * form parameters.
     */
    private void checkCode(Course subject, String code) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/Api/public/api/student/check/key",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // progressDialog must be assigned before this request is queued, since the
                        // reply handler dismisses it first.
                        progressDialog.dismiss();
                        try {

                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            // A status of 200 shows nothing, and any other status shows a fixed
                            // long toast.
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
                // Network and HTTP failures show the error's message in a short toast.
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
     * Holds the same card and title lookups as SubjectsAdapter.ViewHolder.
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
