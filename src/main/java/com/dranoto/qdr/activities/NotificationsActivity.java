/*
 * Lists notifications: the empty list below goes to NotificationsAdapter, and ListLoader then
 * appends the items of the "Notifications" array from the answer's data, hides the progress bar
 * and shows no_result when nothing arrives.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.BaseActivity;
import com.dranoto.qdr.R;
import com.dranoto.qdr.adapters.NotificationsAdapter;
import com.dranoto.qdr.data.Notification;
import com.dranoto.qdr.tools.ListLoader;
import com.dranoto.qdr.tools.URLs;

import java.util.ArrayList;

public class NotificationsActivity extends BaseActivity {

    /**
     * Filled in place by ListLoader, which then notifies the adapter holding this same instance,
     * so it must not be reassigned.
     */
    ArrayList<Notification> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.activity_notifications, null, false);
        content_panel.addView(v, 0);
        toolbar_title.setText(R.string.notifications);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NotificationsAdapter(this, notifications, recyclerView));
        ListLoader.load(this, URLs.ROOT_URL + "/get-Notifications2", "Notifications", Notification.class,
                notifications, recyclerView, v.findViewById(R.id.progressBar), v.findViewById(R.id.no_result));
    }
}
