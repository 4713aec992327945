/*
 * Lists the libraries: the empty list below goes to LibrariesAdapter and is then filled by
 * ListLoader from the "Libraries" array in the answer's data, which also hides the progress bar
 * and shows no_result as the answer requires.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.adapters.LibrariesAdapter;
import com.dranoto.qdr.data.Library;
import com.dranoto.qdr.tools.ListLoader;
import com.dranoto.qdr.tools.URLs;

import java.util.ArrayList;

public class LibrariesActivity extends BaseActivity {

    /**
     * It must stay the instance the adapter holds, because ListLoader only adds to it and notifies
     * the adapter.
     */
    ArrayList<Library> libraries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_libraries, null, false);
        content_panel.addView(v, 0);
        toolbar_title.setText(R.string.libraries);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LibrariesAdapter(this, libraries, recyclerView));
        ListLoader.load(this, URLs.ROOT_URL + "/get-Libraries2", "Libraries", Library.class,
                libraries, recyclerView, v.findViewById(R.id.progressBar), v.findViewById(R.id.no_result));
    }
}
