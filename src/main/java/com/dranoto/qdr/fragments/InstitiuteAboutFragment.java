/*
 * Shows the institute's about page: a GET request fills the logo, name, contact values and
 * description, and each contact row launches a browser, Facebook, mail, dialer or video intent.
 * Here onCreateView binds every view, attaches all five listeners and then starts getAbout.
 * onViewCreated, which the framework calls right after onCreateView returns, looks up four rows
 * again and gives three of them new listeners with the same behaviour. The mail, call, website and
 * video listeners read fields set by a status 1 reply, while the Facebook row uses links fixed in
 * getOpenFacebookIntent.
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

import androidx.annotation.NonNull;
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

public class InstitiuteAboutFragment extends Fragment {


    public InstitiuteAboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_institute_about, container, false);
        // Every view is bound before getAbout runs, because the response listener writes to
        // layout, contact, progressBar, logo_app and the text views.
        progressBar = view.findViewById(R.id.progressBar);
        layout = view.findViewById(R.id.layout);

        go_facebook  = view.findViewById(R.id.go_facebook);
        go_location  = view.findViewById(R.id.go_location);
        go_call  = view.findViewById(R.id.go_call);
        go_email  = view.findViewById(R.id.go_email);
        logo_app = view.findViewById(R.id.logo_app);
        name = view.findViewById(R.id.name);
        contact =  view.findViewById(R.id.contact);
        go_website = view.findViewById(R.id.go_website);
        about_us_description = view.findViewById(R.id.about_us_description);

        // This listener is replaced in onViewCreated by one that does the same thing.
        go_facebook.setOnClickListener(view1 -> {
            startActivity(getOpenFacebookIntent());
        });
        go_website.setOnClickListener(view1 -> {
            // The https scheme is put in front of the stored Web text, so a bare host name from
            // the response opens in a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + website));
            startActivity(intent);
        });
        // This is replaced in onViewCreated by a listener that mails the same server address.
        go_email.setOnClickListener(view1 -> {
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setData(Uri.parse("mailto:"+this.email));
            email.putExtra(Intent.EXTRA_EMAIL, this.email);
            email.putExtra(Intent.EXTRA_SUBJECT, "subject");

            if (email.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(email);
            }
        });
        // This is replaced in onViewCreated by a listener that dials the same "Mobile" value.
        go_call.setOnClickListener(view1 -> {

            Uri number = Uri.parse("tel:" +phone);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);

        });
        go_location.setOnClickListener(view1 -> {
            // The Youtube link is tried in the YouTube app first. If that package is missing,
            // ActivityNotFoundException sends the same link to any app that can view it.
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

        // Started last, after binding. The reply arrives later on the main thread and fills the
        // fields that the listeners read.
        getAbout();
        return  view;
    }
    /**
     * Declared below the method, which Java allows. onCreateView fills them and onViewCreated
     * looks four of them up again.
     */
    ProgressBar progressBar;
    RelativeLayout layout;
    TextView go_email, go_facebook, go_location, go_website, go_call, about_us_description, name;
    ImageView logo_app;
    LinearLayout contact;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These look up the same views that onCreateView already stored. The listeners set below
        // replace the ones attached there.
        go_facebook  = view.findViewById(R.id.go_facebook);
        go_location  = view.findViewById(R.id.go_location);
        go_call  = view.findViewById(R.id.go_call);
        go_email  = view.findViewById(R.id.go_email);

        // Replaces the Facebook listener from onCreateView with one that does the same.
        go_facebook.setOnClickListener(view1 -> {
            startActivity(getOpenFacebookIntent());
        });
        go_email.setOnClickListener(view1 -> {
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setData(Uri.parse("mailto:" + this.email));
            email.putExtra(Intent.EXTRA_EMAIL, this.email);
            email.putExtra(Intent.EXTRA_SUBJECT, "subject");

            if (email.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(email);
            }
        });
        go_call.setOnClickListener(view1 -> {

            Uri number = Uri.parse("tel:" + phone);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);

        });


    }



    /**
     * Returns one of three links fixed in code. An app profile URI is used when the Facebook app
     * is installed and enabled, and one web page when it is installed but disabled. Another web
     * page is used when the lookup throws, as it does when the package is absent or getContext
     * returns null.
     */
    public Intent getOpenFacebookIntent() {

        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            boolean enabled = info.enabled;
            if (enabled){
                return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
            }else {
                return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.profile"));

            }

        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
        }
    }

    private void getAbout() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://service.example/AboutUs.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);

                            int status = object.getInt("status");
                            // Only status 1 reveals the layout and the contact block and hides the
                            // progress bar; any other value leaves the page loading.
                            if (status == 1){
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

                                // These values feed the mail, call, website and video listeners
                                // when they are tapped.
                                email = data.get("Email").toString();
                                facebook = data.get("Facebook").toString();
                                phone = data.get("Mobile").toString();
                                youtube = data.get("Youtube").toString();
                                website = data.get("Web").toString();
                                facebookPage = data.get("FB_Page").toString();


                                go_email.setText(data.get("Email").toString());
                                // Both the Facebook row and the video row are labelled with the
                                // Name value.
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
     * Set only by getAbout's response listener, and null until a status 1 reply arrives.
     */
    String email,facebook,youtube,website, facebookPage;


    String phone;

}
