/*
 * Course page. The serialized Course in the subject extra fills the title, teachers, expiry date,
 * collapsible description and cover image, and three buttons open FilesActivity for PDF files or
 * videos, or QuizsActivity.
 */
package com.dranoto.qdr.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.tools.URLs;
import com.dranoto.qdr.tools.utils;
import com.squareup.picasso.Picasso;

/**
 * The page of the course in the "subject" extra, with its files, videos and quizzes.
 */
public class SubjectInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_subject_info, null, false);
        content_panel.addView(v, 0);
        // The extra is required: without it the course is null and the next line fails.
        final Course subject = (Course) getIntent().getSerializableExtra("subject");
        toolbar_title.setText(subject.getName());
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(view -> finish());

        ((TextView) v.findViewById(R.id.subject_title)).setText(subject.getName());
        ((TextView) v.findViewById(R.id.tv_teachers)).setText(subject.getTeacher_name());
        ((TextView) v.findViewById(R.id.expiry_date)).setText(subject.getExpirationdate());
        TextView tv_details = v.findViewById(R.id.tv_details);
        tv_details.setText(subject.getDesc());
        // Collapses the description to two lines with a clickable label appended; the label text
        // is passed exactly as written.
        utils.makeTextViewResizable(tv_details, 2, ".. عرض المزيد", true);
        // A course without an image keeps whatever the layout sets on the view.
        if (subject.getImage() != null) {
            Picasso.get().load(URLs.IMAGE_URL + subject.getImage()).into((ImageView) v.findViewById(R.id.sivAdvImage));
        }

        // Neither button passes the course; FilesActivity reads the course id that PrefManager has
        // stored instead.
        v.findViewById(R.id.files_btn).setOnClickListener(view -> openFiles(2));
        v.findViewById(R.id.video_btn).setOnClickListener(view -> openFiles(1));
        v.findViewById(R.id.view_quizes_btn).setOnClickListener(view ->
                startActivity(new Intent(this, QuizsActivity.class)));
    }

    /** file_type 1 lists the videos, 2 the PDF files. */
    private void openFiles(int file_type) {
        startActivity(new Intent(this, FilesActivity.class).putExtra("file_type", file_type));
    }
}
