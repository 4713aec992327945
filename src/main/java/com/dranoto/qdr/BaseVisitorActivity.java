/*
 * Builds the navigation frame shown to visitors. onCreate inflates activity_base, blocks
 * screenshots, connects a DuoDrawerToggle between the toolbar and the DuoDrawerLayout, and fills a
 * DuoMenuView through MyMenuAdapter with five labels. A tap on a menu row sets the activity title
 * to that label, marks the row selected, starts the matching screen and closes the drawer. The
 * order in which labels are added to mMenuOptions must match the switch cases in onOptionClicked,
 * because the position is used both to read the label and to pick the destination.
 */
package com.dranoto.qdr;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.dranoto.qdr.activities.AboutActivity;
import com.dranoto.qdr.activities.LibrariesActivity;
import com.dranoto.qdr.activities.LoginActivity;
import com.dranoto.qdr.activities.MainActivity;
import com.dranoto.qdr.tools.PrefManager;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

public class BaseVisitorActivity extends AppCompatActivity {


    public DuoDrawerLayout drawerLayout;
    DuoMenuView duoMenuView;
     MyMenuAdapter menuAdapter;

   public RelativeLayout content_panel ;
    PrefManager prefManager;
    ArrayList<String> mMenuOptions = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the custom layout
        setContentView(R.layout.activity_base);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // avoid screen shot and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        drawerLayout = findViewById(R.id.drawer);
        content_panel = findViewById(R.id.content_panel);

        Toolbar toolbar = findViewById(R.id.toolbar);
        DuoDrawerToggle drawerToggle = new DuoDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // Registers the toggle so it follows the drawer's open and close events.
        drawerLayout.setDrawerListener(drawerToggle);


        prefManager = new PrefManager(BaseVisitorActivity.this);


            // Aligns the toolbar toggle icon with the drawer's current state once the listener is
            // in place.
            drawerToggle.syncState();

        // Positions 0 to 4 follow this order. The same labels also choose the row icons in
        // MyMenuAdapter, which compares them to fixed text.
        mMenuOptions.add(getString(R.string.subjects));
        mMenuOptions.add(getString(R.string.who_we_are));
        mMenuOptions.add(getString(R.string.about_us));
        mMenuOptions.add(getString(R.string.libraries));
        mMenuOptions.add(getString(R.string.login));


        duoMenuView = findViewById(R.id.menu);
        // The adapter keeps a reference to this list rather than a copy.
        menuAdapter = new MyMenuAdapter(mMenuOptions , this);
        duoMenuView.setAdapter(menuAdapter);

        duoMenuView.setOnMenuClickListener(new DuoMenuView.OnMenuClickListener() {
            @Override
            public void onFooterClicked() {
                // Handle when the menu footer is clicked
            }

            @Override
            public void onHeaderClicked() {
                // Handle when the menu header is clicked
            }

            @Override
            public void onOptionClicked(int position, Object objectClicked) {
                // Set the title and mark the selected option

                setTitle(mMenuOptions.get(position));

                // Selecting this position clears the selection on every other row view the adapter
                // has stored.
                menuAdapter.setViewSelected(position, true);
                // Navigate to the selected screen
                switch (position) {
                    // Any position outside 0 to 4 only closes the drawer.
                    default:
                        drawerLayout.closeDrawer();
                        break;
                    case 0: {
                        Intent intent = new Intent(getApplicationContext(),
                                MainActivity.class);

                        // Unlike BaseActivity's navigation, this activity is not finished, so it
                        // stays on the back stack behind the new screen.
                        startActivity(intent);
                        drawerLayout.closeDrawer();
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(getApplicationContext(),
                                AboutActivity.class);
                        // Both About rows open the same activity and differ only in this "type"
                        // extra, "institute" here and "app" for position 2.
                        intent.putExtra("type" ,"institute");


                        startActivity(intent);
                        drawerLayout.closeDrawer();

                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getApplicationContext(),
                                AboutActivity.class);
                        intent.putExtra("type" ,"app");

                        startActivity(intent);
                        drawerLayout.closeDrawer();
                        break;
                    }

                    case 3: {
                        Intent intent = new Intent(getApplicationContext(),
                                LibrariesActivity.class);

                        startActivity(intent);
                        drawerLayout.closeDrawer();
                        break;
                    }

                    case 4: {
                        Intent intent = new Intent(getApplicationContext(),
                                LoginActivity.class);

                        startActivity(intent);
                        drawerLayout.closeDrawer();
                        break;
                    }

                }
            }
        });
    }
}
