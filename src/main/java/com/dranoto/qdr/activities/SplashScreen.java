/*
 * Startup gate. With no network it only shows no_result and stays; otherwise it stores the device
 * id and sends three GET requests at once. Each answer or failure lowers a shared counter, and
 * only the last one to finish routes onward, so the lists are stored before log in or sign-up can
 * need them. The order in which answers arrive does not matter.
 */
package com.dranoto.qdr.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.dranoto.qdr.tools.PrefManager;
import com.dranoto.qdr.tools.URLs;
import com.dranoto.qdr.tools.Utilise;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the sign-up lists (universities, specialisations, years) into PrefManager, then opens the
 * home screen for a remembered signed-in user and the log in screen for anyone else.
 */
public class SplashScreen extends AppCompatActivity {

    PrefManager prefManager;
    /**
     * Counts the requests still outstanding. It must equal the number of getList calls in
     * onCreate, or routing happens too early or never.
     */
    int pending_lists = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        prefManager = new PrefManager(this);

        // With no network no request is sent, so the counter never reaches zero and the user stays
        // here until the screen is opened again.
        if (!Utilise.isNetworkAvailable(this)) {
            findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            return;
        }
        // The Settings.Secure ANDROID_ID is what gets stored through setMacAddress.
        prefManager.setMacAddress(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        getList("/get-Universities2", "university");
        getList("/get-Specialties2", "spec");
        getList("/get-Years2", "year");
    }

    /**
     * Stores each {id, name} of the top-level array the server answers with; years come two
     * entries a year, as SignUpActivity and YearsAdapter read them.
     */
    private void getList(String end_point, final String type) {
        StringRequest request = new StringRequest(Request.Method.GET, URLs.ROOT_URL + end_point,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // Items are saved one at a time, so a JSON error partway through keeps
                            // the items saved before it.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                String id = item.getString("id");
                                String name = item.getString("name");
                                if (type.equals("university")) {
                                    prefManager.save_university(id, name);
                                } else if (type.equals("spec")) {
                                    prefManager.save_spec(id, name);
                                } else {
                                    prefManager.save_year(id, name);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called after the try, so a malformed answer still counts as finished and
                        // cannot hold up routing.
                        listLoaded();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed request also counts, so the app moves on even when a list is missing.
                listLoaded();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void listLoaded() {
        pending_lists--;
        if (pending_lists > 0) {
            return;
        }
        // Home needs all three conditions: remember-me on, not a visitor, and a non-empty token.
        // For example, a remembered visitor still lands on log in.
        if (prefManager.isRememberMe() && !prefManager.isVisitor() && !prefManager.get_token().isEmpty()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
