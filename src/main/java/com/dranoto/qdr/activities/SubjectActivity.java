package com.dranoto.qdr.activities;

import android.os.Bundle;

import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;

/**
 * The courses of the stored specialisation and year: activity_subject holds AllSubjectFragment.
 */
public class SubjectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content_panel.addView(getLayoutInflater().inflate(R.layout.activity_subject, null, false), 0);
        toolbar_title.setText(R.string.subjects);
    }
}
