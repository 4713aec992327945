/*
 * Lists the stored course's files or videos. The type extra sets the title, the adapter's mode and
 * the last path segment of the request, and ListLoader fills the shared list from the "Files"
 * array of the answer's data.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.adapters.FilesAdapter;
import com.dranoto.qdr.data.FileDoc;
import com.dranoto.qdr.tools.ListLoader;
import com.dranoto.qdr.tools.PrefManager;
import com.dranoto.qdr.tools.URLs;

import java.util.ArrayList;

/**
 * The files (file_type 2) or videos (file_type 1) of the stored course.
 */
public class FilesActivity extends BaseActivity {

    /**
     * The same instance goes to the adapter and to ListLoader, which adds to it in place and then
     * notifies the adapter, so it must not be replaced.
     */
    ArrayList<FileDoc> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_files, null, false);
        content_panel.addView(v, 0);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(view -> finish());

        // A missing extra counts as 2, the files list; any value other than 1 gets the files title
        // but is still sent to the server unchanged.
        int file_type = getIntent().getIntExtra("file_type", 2);
        toolbar_title.setText(file_type == 1 ? R.string.view_videos : R.string.view_files);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FilesAdapter(this, files, recyclerView, file_type));
        // For example, course id 7 and type 1 request ROOT_URL/get-Files2/7/1.
        ListLoader.load(this, URLs.ROOT_URL + "/get-Files2/" + new PrefManager(this).get_course_id() + "/" + file_type,
                "Files", FileDoc.class, files, recyclerView, v.findViewById(R.id.progressBar), v.findViewById(R.id.no_result));
    }
}
