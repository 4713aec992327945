/*
 * Lists a specialisation's years. The number_of_years extra is parsed and handed to YearsAdapter,
 * while ListLoader reads the top-level array of /get-Years2 into the shared list.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.BaseVisitorActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.adapters.YearsAdapter;
import com.dranoto.qdr.data.Year;
import com.dranoto.qdr.tools.ListLoader;
import com.dranoto.qdr.tools.URLs;

import java.util.ArrayList;

/**
 * The years of the specialisation chosen on the visitor home; number_of_years caps the list.
 */
public class YearsActivity extends BaseVisitorActivity {

    ArrayList<Year> years = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_years, null, false);
        content_panel.addView(v, 0);

        // The extra arrives as a string; a missing or non-numeric value makes parseInt throw, and
        // the screen fails to open.
        int number_of_years = Integer.parseInt(getIntent().getStringExtra("number_of_years"));
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new YearsAdapter(this, years, recyclerView, number_of_years));
        // A null key means the answer is a bare array, so there is no status check and no server
        // message.
        ListLoader.load(this, URLs.ROOT_URL + "/get-Years2", null, Year.class,
                years, recyclerView, v.findViewById(R.id.progressBar), v.findViewById(R.id.no_result));
    }
}
