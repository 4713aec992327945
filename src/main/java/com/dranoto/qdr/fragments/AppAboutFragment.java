/*
 * Shows an about page whose logo, name, contact details and description come from a GET request.
 * Each contact row becomes a launcher for a browser, mail, dialer, Facebook or video intent.
 * onCreateView only inflates the layout; onViewCreated binds the views, starts getAbout and
 * attaches the click listeners. The listeners read the email, phone, website, youtube, facebook
 * and facebookPage fields when tapped, so they use whatever the latest status 1 response stored.
 * The layout and contact block are made visible only by a response whose status field is 1.
 */
package com.dranoto.qdr.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dranoto.qdr.R;
import com.dranoto.qdr.VolleySingleton;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAboutFragment extends Fragment {

    public AppAboutFragment() {
        // Required empty public constructor
    }


    ProgressBar progressBar;
    RelativeLayout layout;
    TextView go_email, go_facebook, go_location, go_website, go_call, about_us_description, name;
    ImageView logo_app;
    LinearLayout contact;
    /**
     * Copied from the response's FB_Page value and used by getOpenFacebookIntent when the Facebook
     * app is enabled.
     */
    String facebookPage;

    /**
     * Contact values copied from the response's data object. They stay null until a status 1
     * response arrives, and "tel:" + null would read "tel:null".
     */
    String email, facebook, youtube, website, phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressBar);
        layout = view.findViewById(R.id.layout);

        go_facebook = view.findViewById(R.id.go_facebook);
        go_location = view.findViewById(R.id.go_location);
        go_call = view.findViewById(R.id.go_call);
        go_email = view.findViewById(R.id.go_email);
        logo_app = view.findViewById(R.id.logo_app);
        name = view.findViewById(R.id.name);
        contact = view.findViewById(R.id.contact);
        go_website = view.findViewById(R.id.go_website);
        about_us_description = view.findViewById(R.id.about_us_description);


        // The request starts before the listeners are attached. This order is fine because the
        // listeners read the fields only when tapped.
        getAbout();

        go_facebook.setOnClickListener(view1 -> {
            startActivity(getOpenFacebookIntent());
        });
        go_website.setOnClickListener(view1 -> {
            // The https scheme is put in front of the stored Web text, so a bare host name from
            // the response opens in a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + website));
            startActivity(intent);
        });
        go_email.setOnClickListener(view1 -> {
            // SENDTO with a mailto URI narrows the choice to mail apps. The intent starts only if
            // some activity resolves it, so on a device without a mail app the tap does nothing.
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setData(Uri.parse("mailto:" + this.email));
            email.putExtra(Intent.EXTRA_EMAIL, this.email);
            email.putExtra(Intent.EXTRA_SUBJECT, "subject");

            if (email.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(email);
            }
        });
        go_call.setOnClickListener(view1 -> {

            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Uri number = Uri.parse("tel:" + phone);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);

        });
        go_location.setOnClickListener(view1 -> {
            // The Youtube link is tried in the YouTube app first. When that package isn't
            // installed, startActivity throws ActivityNotFoundException and the same link goes to
            // any app that can view it.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.google.android.youtube");
                intent.setData(Uri.parse(youtube));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(youtube));
                startActivity(intent);
            }
        });

    }


    private void getAbout() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://vendor.example/AboutUs.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            int status = object.getInt("status");
                            // Only status 1 changes the page. Any other value leaves the progress
                            // bar showing and the content unfilled.
                            if (status == 1) {
                                layout.setVisibility(View.VISIBLE);
                                contact.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                                // Visibility is switched before data is read. A missing key throws
                                // part way and leaves the page shown with only the earlier fields
                                // set.
                                JSONObject data = object.getJSONObject("data");

                                // An empty Logo string skips Picasso, so logo_app keeps the image
                                // the layout gives it.
                                if (!data.get("Logo").toString().equalsIgnoreCase("")) {
                                    Picasso.get().load(data.get("Logo").toString()).into(logo_app);
                                }

                                email = data.get("Email").toString();
                                facebook = data.get("Facebook").toString();
                                phone = data.get("Mobile").toString();
                                youtube = data.get("Youtube").toString();
                                website = data.get("Web").toString();
                                facebookPage = data.get("FB_Page").toString();


                                go_email.setText(data.get("Email").toString());
                                // Both the Facebook row and the video row are labelled with the
                                // Name value, not with their links.
                                go_facebook.setText(data.get("Name").toString());
                                go_location.setText(data.get("Name").toString());
                                go_call.setText(data.get("Mobile").toString());
                                name.setText(data.get("Name").toString());

                                go_website.setText(data.get("Web").toString());
                                about_us_description.setText(data.get("About").toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A page closed before the failure came has no context left to show it.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Picks the link for the Facebook row. If the Facebook app is installed and enabled, it
     * returns FB_Page. If the app is installed but disabled, or if the lookup throws for any
     * reason, such as the package being absent, it returns the Facebook value.
     */
    public Intent getOpenFacebookIntent() {

        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            boolean enabled = info.enabled;
            if (enabled) {
                return new Intent(Intent.ACTION_VIEW, Uri.parse(facebookPage));
            } else {
                return new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));

            }

        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
        }
    }

}
