/*
 * Shows a three-slide welcome pager on first launch and then hands off to the splash screen
 * activity. onCreate reads a stored first-launch flag through PrefManager and leaves at once if
 * the flag is already cleared. Otherwise it wires the pager, its adapter, a dots indicator and two
 * buttons. The page-change listener relabels the next button and hides skip on the last slide,
 * while the next button's handler uses the pager's current index to either advance or finish. Skip
 * and the final next both go through launchHomeScreen, which clears the flag so later launches
 * bypass these slides.
 */
package com.dranoto.qdr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dranoto.qdr.activities.SplashScreen;
import com.dranoto.qdr.tools.PrefManager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class OnBoardingActivity extends AppCompatActivity {

    ViewPager viewPager;
    MyViewPagerAdapter myViewPagerAdapter;
    AppCompatTextView btnSkip;
    AppCompatTextView btnNext;
    WormDotsIndicator springDotsIndicator;
    /**
     * Slide layout ids in display order; its length sets the adapter's page count and the
     * last-page checks, and it is only assigned after the first-launch check passes.
     */
    private int[] layouts;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        prefManager = new PrefManager(this);
        // Runs before any view lookup, so a returning user never gets the pager wired; the return
        // keeps onCreate from touching views or layouts afterwards.
        if ((!prefManager.isFirstTimeLaunch())) {
            launchHomeScreen();
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets content draw behind the status bar while keeping the layout insets stable.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        viewPager = findViewById(R.id.viewpager);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3};
        springDotsIndicator = findViewById(R.id.spring_dots_indicator);
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener field exists from construction, but it only reads layouts when a page is
        // selected, by which time layouts has been assigned.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        springDotsIndicator.setViewPager(viewPager);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                // Example: on slide index 1, current is 2, which is less than 3, so the pager
                // shows the third slide; on index 2, current is 3 and the home screen launches
                // instead.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    prefManager.setFirstTimeLaunch(false);
                    launchHomeScreen();
                }
            }
        });


    }

    /**
     * Offsets the pager's current index by i; with +1 on the last slide the result equals
     * layouts.length, which the caller reads as past the end.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }



    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // changing the next button text between 'next' and 'start'
            if (position == layouts.length - 1) {
                // last page. make button text 'start'
                btnNext.setText(getString(R.string.start));
                btnSkip.setVisibility(View.GONE);
            } else {
                // still pages are left
                btnNext.setText(getString(R.string.next));
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Clearing the flag here means skipping from any slide also counts as finished onboarding;
     * finish drops this activity so back does not return to it.
     */
    private void launchHomeScreen() {
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(OnBoardingActivity.this, SplashScreen.class));
        finish();
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates without attaching, then adds the view itself; the returned view is the key
            // later compared in isViewFromObject and removed in destroyItem.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A plain identity check suffices because instantiateItem returns the page view itself
            // as its key.
            return view == obj;
        }
    }
}
