/*
 * Runs a timed or untimed multiple-choice quiz screen. onCreate wires the views and listeners,
 * then getQuiz fetches the questions with Volley, parses each JSON object into a Question with
 * Gson, and stores each answer id's correct flag in answersMap. setQuestion builds one radio
 * button per answer and gives it the answer's id as its view id, so the listeners can look up
 * correctness by button id. Choosing an option locks the group, counts a correct pick in trueAns
 * and colours every option, while next and previous move the shared position index. showResult is
 * reached either by stepping past the last scored question or by MyCountDownTimer finishing.
 */
package com.dranoto.qdr.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.activities.visitor.VisitorActivity;
import com.dranoto.qdr.data.Question;
import com.dranoto.qdr.data.QuestionAnswer;
import com.dranoto.qdr.tools.PrefManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionsActivity extends BaseActivity {
    /**
     * Filled in server order by getQuiz; position indexes into it and is the single cursor shared
     * by every listener and setQuestion.
     */
    ArrayList<Question> questions = new ArrayList<>();
    int position = 0;
    LinearLayout resultLayout;
    TextView question_title;
    RadioGroup radio_question;
    TextView previous_question;
    TextView next_question;
    AppCompatTextView result_txt;
    AppCompatImageView result_img;
    AppCompatImageView note_img, photo_img;
    RelativeLayout preview_image_layout;
    AppCompatButton close_preview;
    AppCompatImageView preview_image;
    RadioGroup.LayoutParams layoutParams;
    ProgressBar progressBarloading;
    MediaPlayer mp_correct, mp_failer;
    /**
     * Quiz length in minutes as text, replaced by the "time" extra in onCreate; "0" means the quiz
     * is untimed and no timer is started.
     */
    String quiz_time = "600";
    ProgressBar progressBar;
    MyCountDownTimer myCountDownTimer;
    /**
     * Countdown length in milliseconds, defaulting to 10 minutes (600000); a quiz_time of "15"
     * replaces it with 900000.
     */
    int total_time = 10 * 60000;
    /**
     * Number of questions that are scored and navigated, taken from the intent; "0" is replaced by
     * questions.size() once the questions load.
     */
    String question_number = "0";
    /**
     * -1 means no option has been picked on the current question; the next listener reads it to
     * record a skip and then resets it.
     */
    int id = -1;
    /**
     * Maps answer id (as text) to its correct flag for every loaded question; 1 marks the right
     * answer, so answer ids must be unique across the whole quiz for the lookups to hold.
     */
    HashMap<String, Integer> answersMap = new HashMap<>();
    /**
     * Maps question id to the chosen answer text, or "" when skipped; any entry marks the question
     * as already visited, which the next listener uses to show it locked.
     */
    HashMap<String, String> studentAnswersMap = new HashMap<>();
    int trueAns = 0;
    String answer;
    String[] answers;
    RadioButton selectedRadioButton;
    int falseAns = 0;
    boolean is_finish = false;
    private static final String FORMAT = "%02d:%02d:%02d";
    TextView text1;
    Context context;
    String session_id;
    String end_point = "";
    String video_id;
    String tutor_id;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_questions, null, false);
        content_panel.addView(contentView, 0);
        context = this;
        mp_correct = MediaPlayer.create(this, R.raw.correct_answer);
        mp_failer = MediaPlayer.create(this, R.raw.error_sound);
        prefManager = new PrefManager(context);
        if (prefManager.isVisitor()) {
            end_point = "/getQuestionsByTestIDforFree2/";
        } else {
            end_point = "/questionswihtansbytestid2/";
        }

        quiz_time = getIntent().getStringExtra("time");
        question_number = getIntent().getStringExtra("question_number");
        progressBarloading = findViewById(R.id.progressBarloading);
        progressBar = findViewById(R.id.progressBar);
        question_title = findViewById(R.id.question_title);
        radio_question = findViewById(R.id.radio_question);
        previous_question = findViewById(R.id.pervious_question);
        next_question = findViewById(R.id.next_question);
        result_txt = findViewById(R.id.result_txt);
        result_img = findViewById(R.id.result_img);
        resultLayout = findViewById(R.id.resultLayout);
        note_img = findViewById(R.id.note_img);
        photo_img = findViewById(R.id.photo_img);
        preview_image_layout = findViewById(R.id.preview_image_layout);
        close_preview = findViewById(R.id.close_preview);
        preview_image = findViewById(R.id.preview_image);
        text1 = findViewById(R.id.text1);
        // A single LayoutParams instance with 15px margins on each side, reused for every answer
        // button that setQuestion creates.
        layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(15, 15, 15, 15);
        // For timed quizzes the bar's maximum is the total number of seconds, for example "10"
        // gives a maximum of 600 and total_time of 600000 ms, matching the seconds that onTick
        // computes.
        if (!quiz_time.equalsIgnoreCase("0")) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(Integer.valueOf(quiz_time) * 60);
            total_time = Integer.valueOf(quiz_time) * 60000;
        }
        radio_question.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Finds the checked child, keeps its id in id, and stores its text under the
                // current question's id in studentAnswersMap.
                for (int j = 0; j < radio_question.getChildCount(); j++) {
                    if (((RadioButton) radio_question.getChildAt(j)).isChecked()) {
                        id = radio_question.getCheckedRadioButtonId();
                        selectedRadioButton = findViewById(radio_question.getChildAt(j).getId());
                        answer = selectedRadioButton.getText().toString();
                        studentAnswersMap.put(String.valueOf(questions.get(position).getId()), answer);

                    }
                }
                // Disables every option after the first pick, so the answer cannot be changed and
                // trueAns is counted at most once per question.
                for (int j = 0; j < radio_question.getChildCount(); j++) {
                    radio_question.getChildAt(j).setEnabled(false);
                }
                // Looks up the checked button's id in answersMap; a flag of 1 counts a correct
                // answer and plays the correct sound, and anything else plays the error sound.
                if (answersMap.get(String.valueOf(radioGroup.getCheckedRadioButtonId())) == 1) {
                    trueAns++;
                    mp_correct.start();
                } else {
                    mp_failer.start();
                }
                // Reveals the key by giving the correct option the true background and every other
                // option the false background.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (answersMap.get(String.valueOf(radioGroup.getChildAt(j).getId())) == 1) {
                        radioGroup.getChildAt(j).setBackground(getResources().getDrawable(R.drawable.true_radio_button));
                    } else {
                        radioGroup.getChildAt(j).setBackground(getResources().getDrawable(R.drawable.false_radio_button));
                    }
                }
            }
        });
        next_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // id is still -1 only when nothing was picked, so an empty answer is stored to
                // mark the question as visited.
                if (id == -1) {
                    studentAnswersMap.put(String.valueOf(questions.get(position).getId()), "");
                }
                id = -1;
                // Clears the old buttons before setQuestion adds new ones; otherwise the options
                // of successive questions would pile up in the group.
                radio_question.removeAllViews();
                position++;
                // The quiz ends once position reaches question_number, even if more questions were
                // loaded; with "5" and 8 questions, pressing next on position 4 moves to 5 and
                // shows the result.
                if (position >= Integer.valueOf(question_number)) {
                    showResult("normal");
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                } else {
                    // setQuestion later overwrites this title with the HTML-stripped text.
                    question_title.setText(questions.get(position).getContent());
                    setQuestion(position);
                }
                for (int j = 0; j < radio_question.getChildCount(); j++) {
                    radio_question.getChildAt(j).setEnabled(true);
                }
                // When moving forward onto a question already in studentAnswersMap, for example
                // after going back and then forward again, it is shown locked with the correct and
                // wrong colours, the same way previous shows it.
                if (position < Integer.valueOf(question_number)) {
                    if (studentAnswersMap.get(String.valueOf(questions.get(position).getId())) != null) {
                        for (int i = 0; i < radio_question.getChildCount(); i++) {
                            radio_question.getChildAt(i).setEnabled(false);
                            radio_question.getChildAt(i).setClickable(false);
                            if (answersMap.get(String.valueOf(radio_question.getChildAt(i).getId())) == 1) {
                                radio_question.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.true_radio_button));
                            } else {
                                radio_question.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.false_radio_button));
                            }
                        }
                    }
                }
            }
        });
        // Rebuilds the earlier question locked and coloured, since every earlier question was
        // already answered or skipped; setQuestion hides this button on position 0, which keeps
        // position from going negative.
        previous_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_question.removeAllViews();
                position--;
                setQuestion(position);
                for (int i = 0; i < radio_question.getChildCount(); i++) {
                    radio_question.getChildAt(i).setEnabled(false);
                    radio_question.getChildAt(i).setClickable(false);
                    if (answersMap.get(String.valueOf(radio_question.getChildAt(i).getId())) == 1) {
                        radio_question.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.true_radio_button));
                    } else {
                        radio_question.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.false_radio_button));
                    }
                }
                // Disables the group itself as well as its children.
                radio_question.setEnabled(false);
            }
        });
        note_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the current question's note in a dialog with a single dismiss button.
                AlertDialog alertDialog = new AlertDialog.Builder(QuestionsActivity.this).create();
                alertDialog.setTitle("ملاحظة");
                alertDialog.setMessage(questions.get(position).getNote());
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "موافق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
        photo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preview_image_layout.setVisibility(View.VISIBLE);
                // Appends the question's image path to the API base and lets Picasso load it
                // asynchronously into the preview overlay, which close_preview hides again.
                Picasso.get().load("https://quizserver.example/Api/public" + questions.get(position).getImage()).into(preview_image);
            }
        });
        close_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preview_image_layout.setVisibility(View.GONE);
            }
        });
        // Called last so that every listener is in place before the questions arrive.
        getQuiz();
    }

    /**
     * Fetches the quiz's questions and fills questions and answersMap. It then shows the first
     * question and, for timed quizzes, starts the countdown.
     */
    private void getQuiz() {
        // GET request whose path is the endpoint chosen in onCreate, for a visitor or a member,
        // followed by the quiz id from PrefManager.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://quizserver.example/Api/public/api" +
                        end_point +
                        prefManager.get_quiz_id(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hides the loader for both non-empty and empty responses.
                        progressBarloading.setVisibility(View.GONE);
                        try {
                            // An exact "[]" body means the quiz has no questions, so only a toast
                            // is shown and nothing is built.
                            if (!response.equalsIgnoreCase("[]")) {
                                next_question.setVisibility(View.VISIBLE);
                                question_title.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Question question = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Question.class);
                                    questions.add(question);
                                    // Adds each answer of question i to the shared answersMap,
                                    // keyed by answer id.
                                    for (int j = 0; j < questions.get(i).getAnswer().size(); j++) {
                                        answersMap.put(String.valueOf(questions.get(i).getAnswer().get(j).getId()), questions.get(i).getAnswer().get(j).getCorrect());
                                    }
                                }
                                // The toolbar shows the test title taken from the question at
                                // position 0.
                                toolbar_title.setText(questions.get(position).getTest().getTitle());
                                question_count.setVisibility(View.VISIBLE);
                                if (question_number.equalsIgnoreCase("0")) {
                                    question_number = String.valueOf(questions.size());
                                }
                                // Shows the first question and only then starts the countdown, so
                                // timing begins when the quiz becomes visible.
                                setQuestion(position);
                                if (!quiz_time.equalsIgnoreCase("0")) {
                                    myCountDownTimer = new MyCountDownTimer(total_time, 1000);
                                    myCountDownTimer.start();
                                }
                            } else {
                                Toast.makeText(context, "لا يوجد أسئلة لهذا لاختبار", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Concatenating with "" turns a null error message into the text "null" instead of
                // failing.
                Toast.makeText(context, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String my_token = "Bearer " + prefManager.get_token();
                params.put("Accept", "*/*");
                params.put("Content-Type", "application/json");
                params.put("Connection", "keep-alive");
                params.put("Authorization", my_token);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (prefManager.isVisitor()) {
            startActivity(new Intent(QuestionsActivity.this, VisitorActivity.class));
        } else {
            startActivity(new Intent(QuestionsActivity.this, MainActivity.class));
        }
        finish();
    }

    /**
     * Stops the countdown and frees both sound players when the quiz screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        mp_correct.release();
        mp_failer.release();
    }

    private void setQuestion(final int questionNumber) {
        // Shows a 1-based counter over question_number, for example position 2 of 10 shows "3/10".
        question_count.setText((questionNumber + 1) + "/" + question_number);
        // Html.fromHtml drops the markup from the question content, and trim removes surrounding
        // whitespace.
        question_title.setText(Html.fromHtml(questions.get(questionNumber).getContent()).toString().trim());
        question_title.setVisibility(View.VISIBLE);
        ArrayList<QuestionAnswer> answers = questions.get(questionNumber).getAnswer();
        if (questions.get(questionNumber).getNote() != null) {
            note_img.setVisibility(View.VISIBLE);
        } else {
            note_img.setVisibility(View.GONE);
        }
        // The photo icon is shown only when the image path is non-null and is not exactly
        // "/image/", ignoring case.
        if (questions.get(questionNumber).getImage() != null) {
            if (!questions.get(questionNumber).getImage().equalsIgnoreCase("/image/")) {
                photo_img.setVisibility(View.VISIBLE);
            } else {
                photo_img.setVisibility(View.GONE);
            }
        } else {
            photo_img.setVisibility(View.GONE);
        }
        // Hiding previous on the first question is the only thing keeping position at 0 or above.
        if (questionNumber == 0) {
            previous_question.setVisibility(View.GONE);
        } else {
            previous_question.setVisibility(View.VISIBLE);
        }
        // Builds one button per answer and uses the answer's id as the view id, which joins the
        // button to answersMap and to the checked-change listener.
        for (int i = 0; i < answers.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(answers.get(i).getId());
            radioButton.setGravity(66);
            radioButton.setTextSize(16);
            radioButton.setTextColor(getResources().getColor(R.color.white));
            // This gravity replaces the one set two lines above.
            radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            // An empty StateListDrawable removes the radio circle, so the option is shown only
            // through its background.
            radioButton.setButtonDrawable(new StateListDrawable());
            radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            radioButton.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
            radioButton.setText(Html.fromHtml(answers.get(i).getContent()).toString().trim());
            radioButton.setPadding(25, 25, 25, 25);
            radioButton.setLayoutParams(layoutParams);
            // Every option starts with the neutral background until a pick recolours them all.
            radioButton.setBackground(getResources().getDrawable(R.drawable.checkedradiobutton));
            radio_question.addView(radioButton);
        }
    }

    private void checkAnswers(String answers) {
        // Shows a toast only when the given answer id maps to a correct flag of 1.
        if (answersMap.get(answers) == 1) {
            Toast.makeText(context, "true", Toast.LENGTH_SHORT).show();
        }
    }

    private void showResult(String category) {
        // Hides the question, navigation and icon views, so the result layout is the only content
        // left.
        question_title.setVisibility(View.GONE);
        next_question.setVisibility(View.GONE);
        previous_question.setVisibility(View.GONE);
        note_img.setVisibility(View.GONE);
        photo_img.setVisibility(View.GONE);
        // The options go too, so none can be picked once time has run out.
        radio_question.setVisibility(View.GONE);
        // The float cast avoids integer division; 6 correct out of 10 gives 0.6 and passes, while
        // 5 out of 10 gives 0.5 and fails.
        float result = (float) trueAns / Integer.valueOf(question_number);
        if (result >= 0.6) {

            result_txt.setText("تهانينا، لقد أجبت بشكل صحيح على " + trueAns + " من أصل " + question_number);
            result_img.setVisibility(View.VISIBLE);
            result_txt.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
        } else {

            // The wrong count is question_number minus trueAns, so skipped questions count as
            // wrong, for example 10 - 4 = 6.
            result_txt.setText("للأسف لم تنجح بالاختبار، لديك " + (Integer.valueOf(question_number) - trueAns) + " جواب خاطئ من أصل " + question_number);
            result_img.setVisibility(View.VISIBLE);
            // On a pass the image view keeps its layout image, and on a fail it is swapped for the
            // failure drawable.
            result_img.setImageDrawable(getDrawable(R.drawable.failer_result));
            result_txt.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts down total_time in one-second ticks, updating the progress bar and the time text, and
     * ends the quiz when it runs out.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds remaining; progress is the elapsed seconds, for example with a maximum
            // of 600 and 450000 ms left, progress becomes 600 - 450 = 150.
            int progress = (int) (millisUntilFinished / 1000);
            progressBar.setProgress(progressBar.getMax() - progress);
            // Formats the remaining time as HH:MM:SS by subtracting the whole hours and minutes
            // already counted, for example 3725000 ms becomes 01:02:05.
            text1.setText("" + String.format(FORMAT,
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        }

        @Override
        public void onFinish() {
            // Ends the quiz with the current trueAns, and because showResult hides next, no
            // further questions can be reached.
            showResult("time_up");
        }
    }
}
