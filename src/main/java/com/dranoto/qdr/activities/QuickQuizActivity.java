/*
 * Lets a student pick a course, then one of its tests, then how many of its questions to take and
 * an optional time limit, before handing off to QuestionsActivity. Three chained Volley requests,
 * each sending the stored bearer token, drive the flow: courses load when the screen is created,
 * choosing a course loads its tests, and choosing a test loads its questions, which sets the
 * allowed duration and builds the question-count options. Spinner positions run one ahead of the
 * backing lists because each list of names starts with a placeholder entry. A question viewer that
 * works in place steps through quizQuestions with a shared position index and records the chosen
 * answer text per question id.
 */
package com.dranoto.qdr.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.data.Question;
import com.dranoto.qdr.data.QuestionAnswer;
import com.dranoto.qdr.data.QuizType;
import com.dranoto.qdr.tools.PrefManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickQuizActivity extends AppCompatActivity {
    Context context;

    RelativeLayout time_layout;
    AppCompatSpinner quizs_spinner ,course_spinner;
    AppCompatEditText time_edt;
    PrefManager prefManager ;
    LinearLayout select_exam_layout;

    /**
     * Parallel lists filled from the course response: coursesID.get(i) belongs to coursesName
     * entry i + 1, because coursesName keeps a placeholder at index 0 for the spinner.
     */
    ArrayList<Course> courses  = new ArrayList<>();
    ArrayList<String> coursesName = new ArrayList<>();
    ArrayList<String> coursesID = new ArrayList<>();

    /**
     * Same layout for tests: quizTypes.get(i) is the test shown at quizs_spinner position i + 1,
     * since quizTypesName starts with its own placeholder.
     */
    ArrayList<QuizType> quizTypes  = new ArrayList<>();
    ArrayList<String> quizTypesName = new ArrayList<>();
    ArrayList<String> quizTypesID = new ArrayList<>();

    /**
     * Questions of the currently selected test; setQuizTools and the in-place viewer both read
     * from this list.
     */
    ArrayList<Question> quizQuestions  = new ArrayList<>();

    RadioGroup radio_question ,radio_question_count;
    HashMap<String,Integer> answersMap = new HashMap<>();
    RadioGroup.LayoutParams layoutParams;
    AppCompatTextView open_exam ,text_number;
    RelativeLayout do_exam_layout;
    AppCompatButton pervious_question ,next_question;

    RadioButton selectedRadioButton;

    /**
     * Answer text chosen in the in-place viewer, keyed by the question id as a string; moving
     * forward over the same question again overwrites its entry.
     */
    HashMap<String,String> studentAnswersMap = new HashMap<>();
    AppCompatTextView question_title;
    /**
     * Allowed time copied from the first question of the loaded test; it stays 0 until questions
     * arrive, so before then any entered time above 0 is rejected.
     */
    int selected_quiz_duration = 0;

    /**
     * Loading indicators as used below: progressbar1 for courses, progressbar2 for tests,
     * progressbar3 for questions, and progressBar for the course and test responses.
     */
    ProgressBar progressbar3,progressbar2,progressbar1,progressBar;
    ArrayAdapter<String> coursesAdapter;
    ArrayAdapter<String> quizTypesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_quize);
        // Sets the app-wide default to light mode, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // FLAG_SECURE keeps the window out of screenshots and out of non-secure displays while the
        // quiz is chosen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        context = this;
        prefManager = new PrefManager(context);

        time_edt = findViewById(R.id.time_edt);
        radio_question = findViewById(R.id.radio_question);
        radio_question_count = findViewById(R.id.radio_question_count);
        quizs_spinner = findViewById(R.id.quizs_spinner);
        course_spinner  = findViewById(R.id.course_spinner);
        select_exam_layout = findViewById(R.id.select_exam_layout);
        do_exam_layout = findViewById(R.id.do_exam_layout);
        progressBar = findViewById(R.id.progressBar);
        progressbar2 = findViewById(R.id.progressbar2);
        progressbar1 = findViewById(R.id.progressbar1);
        progressbar3 = findViewById(R.id.progressbar3);

        time_layout  = findViewById(R.id.time_layout);
        open_exam = findViewById(R.id.open_exam);
        text_number = findViewById(R.id.text_number);
        pervious_question = findViewById(R.id.pervious_question);
        next_question = findViewById(R.id.next_question);
        question_title = findViewById(R.id.question_title);


        // The placeholder fills index 0 so the spinner opens on a prompt and the first real course
        // sits at position 1.
        coursesName.add("اخترالمادة");
        // The adapter wraps coursesName itself, so names added later become visible once
        // notifyDataSetChanged is called.
        coursesAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, 0,coursesName);
        course_spinner.setAdapter(coursesAdapter);


        quizTypesName.add("اختر الاختبار");
        quizTypesAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, 0,quizTypesName);
        quizs_spinner.setAdapter(quizTypesAdapter);
        // One shared set of wrap-content params with 15-pixel margins is reused by every radio
        // button built for both groups.
        layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(15,15,15,15);



        course_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // A spinner also reports its initial selection, position 0, which is the
                // placeholder, so only real entries trigger a load; pos - 1 maps back into
                // coursesID.
                if(pos >0){
                    progressbar2.setVisibility(View.VISIBLE);
                    getQuizzes(coursesID.get(pos-1));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        quizs_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                if(pos >0){
                    // Old count options are removed at once so they cannot be picked while the new
                    // test's questions are loading.
                    radio_question_count.removeAllViews();
                    // The chosen test id is saved through PrefManager before its questions are
                    // requested.
                    prefManager.store_current_quiz_id(quizTypes.get(pos-1).getId());
                    progressbar3.setVisibility(View.VISIBLE);
                    getQuizQuestions(String.valueOf(quizTypes.get(pos-1).getId()));
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        open_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,QuestionsActivity.class);
                // An empty field sends "0" as the time; otherwise the entry must not exceed the
                // test duration, e.g. with a duration of 30 an entry of 45 shows a message naming
                // 30 and keeps the user here.
                if (!time_edt.getText().toString().equalsIgnoreCase("")){
                    if (Integer.valueOf(time_edt.getText().toString()) > selected_quiz_duration){
                        Toast.makeText(context, "لا يمكن أن تكون المدة الزمنية أكبر من " +selected_quiz_duration, Toast.LENGTH_SHORT).show();
                        return;
                    }
                        intent.putExtra("time", time_edt.getText().toString());
                } else {
                    intent.putExtra("time", "0");
                }
                // With no option checked the group reports -1, which matches no view, so the null
                // check stops the launch until a count is chosen.
                RadioButton radioButton = findViewById(radio_question_count.getCheckedRadioButtonId());
                if (radioButton == null){
                    Toast.makeText(context, "يرجى اختيار عدد الأسئلة", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button's label is sent as a CharSequence, e.g. "25"; the button id holds the
                // same number, but the text is what travels in the extra.
                intent.putExtra("question_number", ((RadioButton)findViewById(radio_question_count.getCheckedRadioButtonId())).getText());
                startActivity(intent);
                // Finishing removes this screen from the back stack, so returning from
                // QuestionsActivity does not land here.
                finish();

            }
        });
        next_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked answer's text is stored under the current question's id before the
                // index moves on.
                selectedRadioButton = findViewById(radio_question.getCheckedRadioButtonId());
                answer = selectedRadioButton.getText().toString();
                studentAnswersMap.put(String.valueOf(quizQuestions.get(position).getId()), answer);
                // setQuestion only adds buttons, so the previous question's answers must be
                // removed first.
                radio_question.removeAllViews();
                position++;
                // After the last question nothing new is drawn and the group stays empty, while
                // position keeps the value one past the end.
                if(position < quizQuestions.size()){
                    question_title.setText(quizQuestions.get(position).getContent());
                    setQuestion(position);
                }
            }
        });
        pervious_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_question.removeAllViews();
                // setQuestion hides this button at index 0, so this path cannot move position
                // below zero.
                position--;
                setQuestion(position);

            }
        });

        getSubjects();
    }

    /**
     * Shared by the navigation listeners; the setQuestion parameter of the same name hides the
     * field inside that method.
     */
    String answer;
    int position = 0;
    /**
     * Draws question position: the title as plain text, then one radio button per answer whose
     * view id is the answer's own id, so the group's checked id equals the chosen answer id. It
     * hides the previous button on the first question and shows it on any later one.
     */
    private void setQuestion(int position) {
        question_title.setText(Html.fromHtml(quizQuestions.get(position).getContent()).toString().trim());
        ArrayList<QuestionAnswer> questionAnswers = quizQuestions.get(position).getAnswer();
        if(position ==0){
            pervious_question.setVisibility(View.GONE);
        }else {
            pervious_question.setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < questionAnswers.size(); j++) {
            RadioButton questionRadioButton = new RadioButton(this);
            questionRadioButton.setId(questionAnswers.get(j).getId());
            questionRadioButton.setGravity(66);
            questionRadioButton.setTextSize(16);
            questionRadioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            // An empty StateListDrawable removes the radio circle; selection shows only through
            // the custom_radio_button background.
            questionRadioButton.setButtonDrawable(new StateListDrawable());
            questionRadioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            questionRadioButton.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
            // Html.fromHtml followed by toString drops the markup and keeps only the answer's
            // text.
            questionRadioButton.setText(Html.fromHtml(questionAnswers.get(j).getContent()).toString().trim());
            questionRadioButton.setPadding(25, 25, 25, 25);
            questionRadioButton.setLayoutParams(layoutParams);
            questionRadioButton.setBackground(getResources().getDrawable(R.drawable.custom_radio_button));
            radio_question.addView(questionRadioButton);
        }
    }

    /**
     * Loads the user's courses. Alongside the token header it sends a JSON body setting SpacID and
     * year_id to "1". A status of 200 with a non-empty data.Course array fills the parallel lists
     * and reveals the course spinner; an empty array sends the user back to MainActivity; any
     * other status shows the server's message.
     */
    private void getSubjects(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://quiz-api.example/Api/public/api/App-getUerCours2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e("resois ",response);
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status")==200) {
                                progressBar.setVisibility(View.GONE);

                                JSONArray array = object.getJSONObject("data").getJSONArray("Course");
                                if (array.length()>0){
                                    for (int j = 0; j < array.length(); j++) {
                                        // Each array entry is turned back into text and mapped
                                        // onto Course by Gson.
                                        Course course = new Gson().fromJson(array.getJSONObject(j).toString(),Course.class);
                                        courses.add(course);
                                        coursesName.add(course.getName());
                                        coursesID.add(String.valueOf(course.getId()));
                                    }

                                    // Without this notify the adapter would keep showing only the
                                    // placeholder even though coursesName has grown.
                                    coursesAdapter.notifyDataSetChanged();
                                    course_spinner.setVisibility(View.VISIBLE);
                                    progressbar1.setVisibility(View.GONE);
                                }else {
                                    progressbar1.setVisibility(View.GONE);
                                    // With no subscribed course there is nothing to choose, so the
                                    // user is sent to MainActivity and this screen closes.
                                    Toast.makeText(context, "يرجى الاشتراك بمادة واحدة على الأقل", Toast.LENGTH_LONG).show();
                                        startActivity(new Intent(context, MainActivity.class));
                                        finish();
                                }

                            }else {
                                progressbar1.setVisibility(View.GONE);
                                Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key stops parsing here; both indicators
                            // are hidden and the spinner keeps whatever it held.
                            progressBar.setVisibility(View.GONE);
                            progressbar1.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, " " + error.getMessage()
                                , Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject jsonBody = new JSONObject();
                byte[] body = new byte[1000];
                try {
                    jsonBody.put("SpacID","1");
                    jsonBody.put("year_id","1");
                    body = jsonBody.toString().getBytes("utf-8");
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return body;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                String auth = "Bearer " + prefManager.get_token();
                headers.put("Authorization", auth);
                return headers;
            }
        };
         VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the tests for one course id appended to the URL. On status 200 it fills the test lists
     * from data.Tests, refreshes the adapter and reveals the test spinner; any other status shows
     * the server's message.
     */
    private void getQuizzes(String course_id){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://quiz-api.example/Api/public/api/get-alltest2/"+course_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("reso all",response);
                        try {
                            // The reset runs before parsing, so choosing another course replaces
                            // the earlier tests instead of appending, and even a failed or non-200
                            // response leaves only the placeholder.
                            quizTypes.clear();
                            quizTypesName.clear();
                            quizTypesID.clear();
                            // Count options belong to the previously chosen test, so they are
                            // cleared along with the test list.
                            radio_question_count.removeAllViews();
                            quizTypesName.add("اختر الاختبار");
                            JSONObject object = new JSONObject(response);

                            if (object.getInt("status")==200) {

                                progressBar.setVisibility(View.GONE);
                                JSONArray array = object.getJSONObject("data").getJSONArray("Tests");

                                for (int j = 0; j < array.length(); j++) {
                                    QuizType quizType = new Gson().fromJson(array.getJSONObject(j).toString(),QuizType.class);
                                    quizTypes.add(quizType);
                                    quizTypesName.add(quizType.getTitle());
                                    quizTypesID.add(String.valueOf(quizType.getId()));
                                }
                                quizTypesAdapter.notifyDataSetChanged();
                                progressbar2.setVisibility(View.GONE);
                                quizs_spinner.setVisibility(View.VISIBLE);
                            }else {
                                progressbar2.setVisibility(View.GONE);
                                Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            progressbar2.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        progressbar2.setVisibility(View.GONE);
                        Toast.makeText(context, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace ();
                    }
                }
        )  {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                // Same bearer token scheme as the course request, read at send time.
                String auth = "Bearer " + prefManager.get_token();
                params.put("Accept","*/*");
                params.put("Content-Type","application/json");
                params.put("Connection","keep-alive");
                params.put("Authorization",auth);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Loads the questions of one test. Unlike the other two calls, the response here is a bare
     * JSON array rather than an object with a status, and each element is mapped onto Question by
     * Gson before the whole list goes to setQuizTools.
     */
    private void getQuizQuestions(String test_id){
                StringRequest stringRequest=new StringRequest(Request.Method.GET, "https://quiz-api.example/Api/public/api/questionswihtansbytestid2/"+test_id, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // drop the questions of a previously selected quiz
                            quizQuestions.clear();
                            progressbar3.setVisibility(View.GONE);
                            // The exact text "[]" is treated as a test without questions and only
                            // shows a message.
                            if (!response.equalsIgnoreCase("[]")){
                            JSONArray array = new JSONArray(response);
                                for (int j = 0; j < array.length(); j++) {
                                    Question question = new Gson().fromJson(array.getJSONObject(j).toString(),Question.class);
                                    quizQuestions.add(question);
                                    for (int k = 0;k<quizQuestions.get(j).getAnswer().size();k++){
                                    }
                                }
                                // setQuizTools reads the duration from element 0, so it is reached
                                // only after the array has been parsed.
                                setQuizTools(quizQuestions);
                            }else {
                                Toast.makeText(context, "لا يوجد أسئلة لهذا لاختبار", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves quizQuestions as cleared above and no count
                            // options are built.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "" + error.getMessage(), Toast.LENGTH_SHORT).show ();
                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String,String> params = new HashMap<>();
                        String auth = "Bearer " + prefManager.get_token();
                        params.put("Accept","*/*");
                        params.put("Content-Type","application/json");
                        params.put("Connection","keep-alive");
                        params.put("Authorization",auth);
                        return params;
                    }
                };
                VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
            }
        /**
         * Reveals the time field, the count label, the count group and the open button, takes the
         * duration from the first question, and then builds the question-count options from the
         * size of quiz_questions.
         */
        void setQuizTools(ArrayList<Question> quiz_questions){
        select_exam_layout.setVisibility(View.VISIBLE);
        time_layout.setVisibility(View.VISIBLE);
        text_number.setVisibility(View.VISIBLE);
        radio_question_count.setVisibility(View.VISIBLE);
        open_exam.setVisibility(View.VISIBLE);
        selected_quiz_duration = quiz_questions.get(0).getDouration();
        int total_questions_number = quiz_questions.size();
            int remain_questions_number=0;
            // one option per full block of 25 questions, plus one for the remainder
            int questions_rows_span = total_questions_number/25;
            int count = 0;
            for (int j = 0; j < questions_rows_span; j++) {
                count += 25;
                RadioButton button = new RadioButton(this);
                // The view id is the number shown on the button, so the checked id equals the
                // chosen count.
                button.setId(count);
                button.setGravity(66);
                button.setTextSize(16);
                button.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                button.setButtonDrawable(new StateListDrawable());
                button.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                button.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                button.setText(String.valueOf(count));
                button.setPadding(25, 25, 25, 25);
                button.setLayoutParams(layoutParams);
                button.setBackground(getResources().getDrawable(R.drawable.custom_radio_button_question_number));
                radio_question_count.addView(button);
            }
        // The remainder option carries the leftover count, not the total, so 60 questions end with
        // options 25, 50 and 10, and 7 questions give a single option of 7.
        remain_questions_number  = total_questions_number - count;
        // When the total is an exact multiple of 25 the remainder is 0 and no extra option is
        // added.
        if(remain_questions_number >0){
            RadioButton button = new RadioButton(this);
            button.setId(remain_questions_number);
            button.setGravity(66);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            button.setButtonDrawable(new StateListDrawable());
            button.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            button.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
            button.setText(String.valueOf(remain_questions_number));
            button.setPadding(25, 25, 25, 25);
            button.setLayoutParams(layoutParams);
            button.setBackground(getResources().getDrawable(R.drawable.custom_radio_button_question_number));
            radio_question_count.addView(button);
        }

    }

}
