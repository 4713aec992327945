/*
 * Shows one of two about pages inside the visitor frame: the activity's layout is added first,
 * then a fragment chosen from the type extra fills its container.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;

import com.dranoto.qdr.BaseVisitorActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.fragments.AppAboutFragment;
import com.dranoto.qdr.fragments.InstitiuteAboutFragment;

/**
 * Extra "type": "app" shows the app's about page, "institute" the institute's.
 */
public class AboutActivity extends BaseVisitorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content_panel.addView(getLayoutInflater().inflate(R.layout.activity_about, null, false), 0);
        // Any type other than exactly "app", a missing extra included, gives the institute page;
        // replace leaves only one fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, "app".equals(getIntent().getStringExtra("type"))
                        ? new AppAboutFragment() : new InstitiuteAboutFragment())
                .commit();
    }
}
