/*
 * Registers a new student, then signs them in and opens the main screen. onCreate fills three
 * spinners (year, specialization, university) from lists kept in PrefManager. Each spinner has a
 * fixed first prompt entry with id "0". The spinner listeners turn the chosen position into an id
 * field. The signup click validates the text fields and those ids, and only then shows the
 * progress dialog and calls signup(). On a 200 status, signup() stores the user, the token and the
 * typed password in PrefManager and subscribes to the user's FCM topic.
 */
package com.dranoto.qdr.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.data.UserData;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    Context context;

    ACProgressFlower dialog;

    /**
     * Copied from the inputs on each signup click, so the request parameters and the stored
     * password match that click.
     */
    String name;
    String pass;

    AppCompatEditText full_name;
    AppCompatEditText mobile_phone;

    AppCompatEditText email;

    AppCompatEditText password;

    AppCompatSpinner university;
    AppCompatSpinner specialization;
    AppCompatSpinner year;

    AppCompatTextView signup;
    AppCompatTextView login;

    /**
     * Each name list runs parallel to the id list below it, so spinner position i maps to id list
     * index i.
     */
    ArrayList<String> all_university_name = new ArrayList<>();
    ArrayList<String> all_years_name = new ArrayList<>();
    ArrayList<String> all_specs_name = new ArrayList<>();

    ArrayList<String> all_university_id = new ArrayList<>();
    ArrayList<String> all_years_name_id = new ArrayList<>();
    ArrayList<String> all_specs_name_id = new ArrayList<>();


    /**
     * Set by the spinner listeners: "-1" when the prompt is chosen, "0" when nothing is selected,
     * otherwise the stored id; sent to the server as they are.
     */
    String selected_uni_id;
    String selected_spec_id;
    String selected_year_id;

    PrefManager prefManager;

    /**
     * Cleared by any failed check in the signup click; the request is sent only while it stays
     * true.
     */
    boolean no_error =  true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        context = this;
        prefManager = new PrefManager(context);

        // Firebase is initialized here because subscribeToUserTopic uses FirebaseMessaging after a
        // successful registration.
        FirebaseApp.initializeApp(context);

        university = findViewById(R.id.university);
        full_name = findViewById(R.id.full_name);
        mobile_phone = findViewById(R.id.mobile_phone);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        specialization = findViewById(R.id.specialization);

        year = findViewById(R.id.year);

        signup = findViewById(R.id.signup);

        login = findViewById(R.id.login);



        // The prompt takes index 0 with id "0", keeping the name and id lists aligned.
        all_years_name.add("\u0623\u062e\u062a\u0631 \u0633\u0646\u0629 \u062f\u0631\u0627\u0633\u064a\u0629");
        all_years_name_id.add("0");

        if(prefManager.getCountYears() > 0) {

            // Keys are year ids and values are display names; the order follows the key set of the
            // returned map.
            Map<String, ?> all_years = prefManager.getAllYears();
            Set<String> set = all_years.keySet();
            Iterator<String> iterator = set.iterator();
            int index = 0;
            // Only every other stored entry is taken as a year
            while (iterator.hasNext())
            {
                // With stored keys k0, k1, k2, k3 in iteration order, k0 and k2 become years,
                // while k1 and k3 are consumed by the else branch unused.
                if(index % 2 == 0){
                    Log.d("ssssssss", "s "+ index);

                    String year_id = iterator.next();
                    // The cast assumes every stored value is a String; any other type throws
                    // ClassCastException.
                    String year_name = (String) all_years.get(year_id);
                    String itemtochange = "\u0627\u062e\u062a\u0628\u0627\u0631\u0627\u062a";
                    String replacementString = "";

                    // Only the display name is trimmed of a fixed word and of "- " (so "A - B"
                    // becomes "A B"); the id stays as stored.
                    year_name = year_name.replace(itemtochange, replacementString);
                    year_name = year_name.replace("- ", replacementString);

                    all_years_name.add(year_name);
                    all_years_name_id.add(year_id);

                }else{
                    iterator.next();
                }
                index++ ;
            }

        }

        all_specs_name.add("\u0623\u062e\u062a\u0631 \u0627\u062e\u062a\u0635\u0627\u0635");
        all_specs_name_id.add("0");


        // Same pattern as the years, without skipping entries.
        if(prefManager.getCountSpecs() > 0) {

            Map<String, ?> all_specs = prefManager.getAllSpec();
            Set<String> set = all_specs.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext())
            {
                String spec_id = iterator.next();
                String spec_name = (String) all_specs.get(spec_id);
                all_specs_name.add(spec_name);
                all_specs_name_id.add(spec_id);
            }

        }


        all_university_name.add("\u0623\u062e\u062a\u0631 \u062c\u0627\u0645\u0639\u0629");
        all_university_id.add("0");

        // Same pattern for universities; an empty store leaves only the prompt entry.
        if(prefManager.getCountUniversities() > 0) {
            Map<String, ?> all_university = prefManager.getAllUniversity();
            Set<String> set = all_university.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String university_id = iterator.next();
                String university_name = (String) all_university.get(university_id);

                all_university_name.add(university_name);
                all_university_id.add(university_id);

            }
        }


        // A text-view id of 0 makes ArrayAdapter treat the whole my_spinner_item layout as the
        // TextView.
        ArrayAdapter<String> yearsAdapter = new ArrayAdapter<String>(
                this, R.layout.my_spinner_item, 0, all_years_name);
        year.setAdapter(yearsAdapter);


        ArrayAdapter<String> specsAdapter = new ArrayAdapter<String>(
                this, R.layout.my_spinner_item, 0, all_specs_name);
        specialization.setAdapter(specsAdapter);


        ArrayAdapter<String> universitiesAdapter = new ArrayAdapter<String>(
                this, R.layout.my_spinner_item, 0, all_university_name);
        university.setAdapter(universitiesAdapter);

        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the prompt, so it maps to "-1", which the signup click rejects.
                if(i > 0){
                    selected_year_id = all_years_name_id.get(i);
                }else{
                    selected_year_id = "-1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                // "0" is not rejected by the signup check, which only tests for "-1".
                selected_year_id = "0";
            }
        });

        university.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i > 0){
                    selected_uni_id = all_university_id.get(i);
                }else{
                    selected_uni_id = "-1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                selected_uni_id = "0";


            }
        });

        specialization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                if(i > 0){
                    selected_spec_id = all_specs_name_id.get(i);
                }else{
                    selected_spec_id = "-1";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                selected_spec_id = "0";

            }
        });

        // Built once and reused: shown before signup() and dismissed on every response and error
        // path.
        dialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .text(getResources().getString(R.string.please_wait))
                .fadeColor(getResources().getColor(R.color.purple_200)).build();


        // Opens LoginActivity without finishing this screen, so back returns here.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent (context, LoginActivity.class);
                startActivity(intent);


            }
        });


        signup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reset on each click so errors from an earlier click do not block this one.
                no_error =  true;

                if(full_name.getText().toString().isEmpty()){
                    full_name.setError(getString(R.string.can_not_be_empty));
                    no_error = false;
                }

                // For an empty name this check also fails and its message replaces the empty-field
                // error, until the repeat check further down sets it back.
                if(full_name.getText().toString().length() < 3){
                    full_name.setError(getString(R.string.more_than_three));
                    no_error = false;
                }

                if(mobile_phone.getText().toString().isEmpty()){
                    mobile_phone.setError(getString(R.string.phone_can_not_be_empty));
                    no_error = false;

                }

                // Only the length is checked here, e.g. "05123" (5 characters) fails and any 10
                // characters pass.
                if(mobile_phone.getText().toString().length() != 10){
                    mobile_phone.setError(getString(R.string.equal_to_ten));
                    no_error = false;

                }




                if(password.getText().toString().isEmpty()){
                    password.setError(getString(R.string.password_can_not_be_empty));
                    no_error = false;

                }

                // A 7-character password fails; 8 or more passes.
                if(password.getText().toString().length() < 8){
                    password.setError(getString(R.string.equal_to_eithg));
                    no_error = false;

                }

                // Runs after the length check, so an empty name ends up showing the
                // can_not_be_empty message.
                if(full_name.getText().toString().isEmpty()){
                    full_name.setError(getString(R.string.can_not_be_empty));
                    no_error = false;

                }


                // Email is checked only for emptiness, not for format.
                if(email.getText().toString().isEmpty()){
                    email.setError(getString(R.string.can_not_be_empty));
                    no_error = false;

                }



                // Each unchosen spinner adds its own toast, so up to three toasts can queue from
                // one click.
                if(selected_spec_id.equalsIgnoreCase("-1")){
                    Toast.makeText(context, " "+ getString(R.string.please_select_spec), Toast.LENGTH_SHORT).show();
                    no_error = false;

                }


                if(selected_year_id.equalsIgnoreCase("-1")){
                    Toast.makeText(context, " "+ getString(R.string.please_select_year), Toast.LENGTH_SHORT).show();
                    no_error = false;

                }


                if(selected_uni_id.equalsIgnoreCase("-1")){
                    Toast.makeText(context, " "+ getString(R.string.please_select_uni), Toast.LENGTH_SHORT).show();

                    no_error = false;
                }

                // Captured whether or not validation passes; signup() and the stored password read
                // these fields.
                pass = password.getText().toString();
                name = full_name.getText().toString();

                // The dialog shows before the request is queued and stays up until a callback
                // dismisses it.
                if(no_error){
                    dialog.show();
                    signup();
                }


            }
        });



    }


    /**
     * POSTs the form fields from getParams; the response callbacks dismiss the dialog on every
     * path.
     */
    private void signup() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://quizapp.example/Api/public/api/student-register2" ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The outcome comes from the status field in the body, not the HTTP
                            // code.
                            if(jsonObject.getInt("status") == 200){

                                // Cleared before the data is parsed, so a parse failure below
                                // still leaves the visitor flag false.
                                prefManager.setVisitor(false);
                                JSONObject data_object = jsonObject.getJSONObject("data");
                                // Gson maps the data object onto UserData, which supplies the user
                                // record and token stored next.
                                UserData new_user  = new Gson().fromJson(data_object.toString(), UserData.class);

                                prefManager.store_user(new_user.getUser());

                                prefManager.store_token(new_user.getToken());
                                // The password typed on this screen is stored, taken from the pass
                                // field captured at click time.
                                prefManager.store_password(pass);
                                prefManager.setVisitor(false);
                                // The user id is read back from PrefManager after store_user, so
                                // the topic matches the stored user.
                                subscribeToUserTopic(context, prefManager.get_user().getId());

                                dialog.dismiss();
                                Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing this activity keeps back navigation from returning to
                                // sign-up after registration.
                                finish();

                            }else{

                                dialog.dismiss();

                                // The error text is read from the body key "massage"; if that key
                                // is absent, getString throws and the catch closes the dialog
                                // without a toast.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("massage"), Toast.LENGTH_SHORT).show();

                            }

                        }catch (JSONException e){

                            dialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dialog.dismiss();

                        error.printStackTrace();
                        // String.valueOf turns a null error message into the text "null" rather
                        // than passing null to the toast.
                        Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("email",email.getText().toString());
                params.put("password",pass);
                params.put("name",name);
                params.put("mobile",mobile_phone.getText().toString());
                params.put("Universityid",selected_uni_id);
                params.put("SpacID",selected_spec_id);
                params.put("YearID",selected_year_id);
                params.put("Mac",prefManager.getMacAddress());
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);


    }

    /**
     * Subscribes the signed-in user's FCM topic; the outcome is only logged.
     */
    static void subscribeToUserTopic(final Context context, int user_id) {
        try{
            // The topic is "User_" plus the id, e.g. user 42 subscribes to "User_42"; exceptions
            // thrown while starting the subscription are caught and ignored.
            FirebaseMessaging.getInstance().subscribeToTopic("User_"+ user_id)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            String msg = context.getString(R.string.msg_subscribed);
                            // Either outcome is only logged, with a different string resource for
                            // success and failure.
                            if (!task.isSuccessful()) {
                                msg = context.getString(R.string.msg_subscribe_failed);
                            }
                            Log.d("Topic", msg);
                        }
                    });
        }catch (Exception e ){

        }
    }
}
