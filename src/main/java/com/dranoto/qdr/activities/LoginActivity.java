/*
 * Logs a student in by email and password, or sends them to sign-up or into visitor mode. A click
 * on log in first checks that both fields are non-empty, then POSTs them through the shared Volley
 * queue. A status of 200 in the JSON answer stores the user, token, password, visitor flag and
 * remember-me choice in PrefManager and subscribes the user's topic, then opens home and closes
 * this screen. Any other status shows the server's message, and a network failure shows Volley's
 * message.
 */
package com.dranoto.qdr.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.activities.visitor.VisitorActivity;
import com.dranoto.qdr.data.UserData;
import com.dranoto.qdr.tools.PrefManager;
import com.dranoto.qdr.tools.URLs;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    Context context;
    PrefManager prefManager;

    AppCompatEditText email;
    AppCompatEditText password;
    AppCompatCheckBox remember_me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // setDefaultNightMode applies to the whole process, so this forces the light theme on
        // every later screen, not only this one.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        context = this;
        prefManager = new PrefManager(context);

        FirebaseApp.initializeApp(context);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        remember_me = findViewById(R.id.remember_me);
        AppCompatTextView login_btn = findViewById(R.id.login_btn);
        AppCompatTextView signup_btn = findViewById(R.id.signup_btn);
        AppCompatTextView visitor_btn = findViewById(R.id.visitor_btn);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked before deciding, so each empty one gets its own error
                // from the same click; the request is sent only when neither is empty.
                boolean no_error = true;
                if (email.getText().toString().isEmpty()) {
                    email.setError(getString(R.string.can_not_be_empty));
                    no_error = false;
                }
                if (password.getText().toString().isEmpty()) {
                    password.setError(getString(R.string.password_can_not_be_empty));
                    no_error = false;
                }
                if (no_error) {
                    login();
                }
            }
        });

        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SignUpActivity.class));
            }
        });

        visitor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visitor flag is stored before leaving, so later screens and the splash
                // screen's routing see it; finish takes log in off the back stack.
                prefManager.setVisitor(true);
                startActivity(new Intent(context, VisitorActivity.class));
                finish();
            }
        });
    }

    private void login() {
        // The password is read once here, so the value sent and the value stored are the same text
        // even if the field changes while the request is in flight.
        final String pass = password.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.ROOT_URL + "/student-login2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success is decided by the status field of the JSON body, not by the
                            // HTTP code that Volley received.
                            if (jsonObject.getInt("status") == 200) {
                                UserData user = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), UserData.class);
                                prefManager.store_user(user.getUser());
                                prefManager.store_token(user.getToken());
                                prefManager.store_password(pass);
                                prefManager.setVisitor(false);
                                // The remember-me box is read when the answer arrives, not when
                                // log in was clicked.
                                prefManager.setRememberMe(remember_me.isChecked());
                                SignUpActivity.subscribeToUserTopic(context, user.getUser().getId());

                                startActivity(new Intent(context, MainActivity.class));
                                finish();
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // An answer that is not the expected JSON is only logged: the user
                            // sees no message and stays on this screen.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        Toast.makeText(context, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            // Volley sends these as a form-encoded POST body when it builds the request; the email
            // is read from the field at that moment, and the password comes from the copy taken
            // above.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", email.getText().toString());
                params.put("password", pass);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
