/*
 * Home screen that holds the course-grid fragments under a tab bar: position 0 puts
 * AllSubjectFragment in the container, and any other position puts MySubjectsFragment there.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;
import android.view.View;

import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.fragments.AllSubjectFragment;
import com.dranoto.qdr.fragments.MySubjectsFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Home screen: two tabs, all subjects and my subjects, each a course grid.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        content_panel.addView(v, 0);
        toolbar_title.setText(R.string.subjects);

        TabLayout tab_layout = v.findViewById(R.id.tab_layout);
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener fires only when the tab changes, so the first tab's content is shown here
        // directly; reselecting a tab does nothing.
        showTab(0);
    }

    private void showTab(int position) {
        // Each call builds a new fragment and replaces whatever the container holds, so switching
        // back starts that tab's fragment again from scratch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, position == 0 ? new AllSubjectFragment() : new MySubjectsFragment())
                .commit();
    }
}
