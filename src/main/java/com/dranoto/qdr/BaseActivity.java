/*
 * Sets up a shared screen frame for the app's activities. onCreate inflates the base layout,
 * blocks screenshots, finds the toolbar, header and menu-row views, and hides menu rows depending
 * on whether PrefManager reports a visitor. The toolbar menu icon toggles the content card between
 * a normal and a shifted, shrunken position through slideAndScale, and the isOpen flag records
 * which state the card was last sent to. The go* and logout methods each start another activity
 * and then finish this one. The other private helpers move the card in other ways (by translation,
 * by margins or with a custom SlideAnimation), and some of them also flip isOpen.
 */
package com.dranoto.qdr;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dranoto.qdr.activities.LibrariesActivity;
import com.dranoto.qdr.activities.LoginActivity;
import com.dranoto.qdr.activities.MainActivity;
import com.dranoto.qdr.activities.NotificationsActivity;
import com.dranoto.qdr.activities.QuickQuizActivity;
import com.dranoto.qdr.activities.SplashScreen;
import com.dranoto.qdr.tools.PrefManager;
import com.dranoto.qdr.tools.SlideAnimation;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;

/**
 * Subclasses that call super.onCreate get the views below already looked up; before that call they
 * are still null.
 */
public class BaseActivity extends AppCompatActivity {


    public DuoDrawerLayout drawerLayout;
    DuoMenuView duoMenuView;
    MyMenuAdapter menuAdapter;
    /**
     * The card that holds screen content. Every animation helper moves or scales this view, and
     * the margin-based ones cast its layout params to FrameLayout.LayoutParams, which requires its
     * parent to be a FrameLayout or the cast throws ClassCastException.
     */
    public CardView content_panel;
    PrefManager prefManager;

    public TextView question_count;
    public TextView toolbar_title;
    public TextView username;
    public AppCompatImageView back_btn;
    ArrayList<String> mMenuOptions = new ArrayList<>();
    LinearLayout logoutLayout ;
    LinearLayout loginLayout ;
    LinearLayout testsLayout ;
    LinearLayout notificationsLayout ;
    LinearLayout subjectsLayout ;

    ActionBarDrawerToggle actionBarDrawerToggle ;
    protected NavigationView navigationView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the custom layout
        setContentView(R.layout.activity_base_new_new);
        // Forces light mode as the app-wide default. The setting is static, so it affects other
        // activities as well as this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // avoid screen shot and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        // Each lookup returns null if the id is absent from activity_base_new_new, and any later
        // call on that view would then throw a NullPointerException.
        content_panel = findViewById(R.id.content_panel);
        question_count = findViewById(R.id.question_count);
        toolbar_title = findViewById(R.id.toolbar_title);
        username = findViewById(R.id.username);
        back_btn = findViewById(R.id.back_btn);

        logoutLayout = findViewById(R.id.logoutLayout);
        loginLayout = findViewById(R.id.loginLayout);
        notificationsLayout = findViewById(R.id.notificationsLayout);
        subjectsLayout = findViewById(R.id.subjectLayout);
        testsLayout = findViewById(R.id.testsLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);


        // The menu icon is looked up inside the toolbar. Tapping it toggles the card: when open,
        // the card returns to translation 0 at full scale; otherwise it moves 180 dp right and
        // shrinks to 0.8.
        ImageView imageView = toolbar.findViewById(R.id.menu_);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOpen is flipped as soon as the animation is started, not when it ends.
                if (isOpen)
                {
                    slideAndScale(0,1.0f);
                    isOpen = !isOpen ;
                }
                else {
                    // Example: at display density 2.0, 180 dp becomes a translationX of 360 px
                    // while the card scales to 80%.
                    slideAndScale(180,0.8f);
                    isOpen = !isOpen ;
                }

            }
        });



        // Built with this activity as context. The visitor check below reads it, and so do goTests
        // and logout, so it must be set before any of them run.
        prefManager = new PrefManager(BaseActivity.this);


        // Signed-in users see their stored name and lose the login row. Visitors see the app name
        // and lose the logout, tests and notifications rows.
        if (!prefManager.isVisitor())
        {
            this.username.setText(prefManager.get_user().getName());
            loginLayout.setVisibility(View.GONE);

        }
        else {
            this.username.setText(getString(R.string.app_name));
            logoutLayout.setVisibility(View.GONE);
            testsLayout.setVisibility(View.GONE);
            notificationsLayout.setVisibility(View.GONE);
        }



    }

    /**
     * Both branches start QuickQuizActivity and finish, so visitors and signed-in users reach the
     * same screen.
     */
    public void goTests(View view)
    {
        if (prefManager.isVisitor())
        {
            startActivity(new Intent(getApplicationContext() , QuickQuizActivity.class));
            finish();

        }
        else {
            startActivity(new Intent(getApplicationContext() , QuickQuizActivity.class));
            finish();

        }
    }

    /**
     * Like the other navigation handlers, this takes a View so it matches the layout onClick
     * handler signature. It finishes this activity after starting the next one, which removes this
     * screen from the back stack.
     */
    public void goNotifications(View view)
    {
        startActivity(new Intent(getApplicationContext() , NotificationsActivity.class));
        finish();
    }

    public void goLibraries(View view)
    {
        startActivity(new Intent(getApplicationContext() , LibrariesActivity.class));
        finish();
    }

    public void goLogin(View view)
    {
        startActivity(new Intent(getApplicationContext() , LoginActivity.class));
        finish();
    }


    public void goSubjects(View view)
    {
        startActivity(new Intent(getApplicationContext() , MainActivity.class));
        finish();
    }

    /**
     * Calls prefManager.logout() first, then starts SplashScreen and finishes this activity.
     */
    public void logout(View view)
    {
        prefManager.logout();
        startActivity(new Intent(getApplicationContext() , SplashScreen.class));
        finish();
    }


    /**
     * True after the card has been sent to its shifted, shrunken state. The menu icon listener
     * reads and flips it, and slideAndScaleDown(), slideTopLayout and animateSlideAndMargins also
     * change it.
     */
    boolean isOpen = false ;


    private void slideAndScaleDown() {
        // Calculate the target left margin from the panel's current position
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content_panel.getLayoutParams();
        // Targets the card's centre minus a quarter of its width. Example: left 0 and width 400 px
        // give 200 − 100 = 100 px.
        int newLeftMargin = (content_panel.getLeft() + content_panel.getWidth() / 2) - (content_panel.getWidth() / 2) / 2;
        // Create a custom animation
        SlideAnimation slideAnimation = new SlideAnimation(content_panel, params.leftMargin, newLeftMargin);
        slideAnimation.setDuration(500);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The 0.5 scale is applied only after the slide finishes, as a jump rather than an
            // animation. Only at that point is isOpen set to true.
            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation ended, apply new scale
                content_panel.setScaleX(0.5f);
                content_panel.setScaleY(0.5f);
                isOpen = true ;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        content_panel.startAnimation(slideAnimation);
    }


    /**
     * Converts leftSpace from dp to px using the display density, moves the card right by that
     * amount with a 500 ms ViewPropertyAnimator on translationX, and flips isOpen as soon as it
     * starts.
     */
    private void slideTopLayout(int leftSpace , int topSpace)
    {
        // Convert dp to pixels
        int leftMargin = (int) (leftSpace * getResources().getDisplayMetrics().density);
        int topMargin = (int) (topSpace * getResources().getDisplayMetrics().density);
        int rightMargin = (int) (topSpace * getResources().getDisplayMetrics().density);

        // Initialize variables to be used in the animation
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content_panel.getLayoutParams();
        int initialTopMargin = layoutParams.topMargin;

        // Create a ValueAnimator for the animation (it is never started)
        ValueAnimator marginAnimator = ValueAnimator.ofFloat(0, 1);
        marginAnimator.setDuration(500);
        marginAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animator.getAnimatedFraction();

                // Set the new margins
                layoutParams.setMargins( 0 , topMargin, 0, rightMargin);
                content_panel.setLayoutParams(layoutParams);
            }
        });
        // translationX is absolute, so repeated calls with the same value leave the card where it
        // is instead of moving it further.
        content_panel.animate()

                .translationX(leftMargin)
                .setDuration(500)
                .start();
        isOpen = !isOpen ;
    }


    /**
     * Animates the card's left and top margins from their current values to the given dp targets
     * over 500 ms. On every frame the right margin is kept at 0 and the bottom margin is set
     * straight to its target.
     */
    private void animateSlideAndMargins(int leftSpace,int topSpace ,int bottomSpace) {
        int targetValue = (int) (leftSpace * getResources().getDisplayMetrics().density);
        int targetValueTop = (int) (topSpace * getResources().getDisplayMetrics().density);
        int targetValueBottom = (int) (bottomSpace * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content_panel.getLayoutParams();

        int initialLeftMargin = layoutParams.leftMargin;
        int initialTopMargin = layoutParams.topMargin;

        // Create a ValueAnimator to animate between initial and target values
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500); // Set animation duration to 500 milliseconds

        // Define a custom interpolator for smooth acceleration and deceleration
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = animation.getAnimatedFraction();

                // Calculate the intermediate left margin value based on the animated fraction
                int newLeftMargin = (int) (initialLeftMargin + (targetValue - initialLeftMargin) * animatedValue);
                int newTopMargin = (int) (initialTopMargin + (targetValueTop - initialTopMargin) * animatedValue);
                // Set the new left margin
                layoutParams.setMargins(newLeftMargin,newTopMargin,0,targetValueBottom);
                // setLayoutParams on every frame requests a new layout pass, so the card is
                // re-laid out rather than only redrawn.
                content_panel.setLayoutParams(layoutParams);
            }
        });

        // Start the animator
        animator.start();
        // isOpen flips when the animation starts, not when it ends.
        isOpen = !isOpen ;
    }


    /**
     * Moves the card to leftMargin dp through translationX and shrinks it to half size, both over
     * 500 ms at once. Each ObjectAnimator has only an end value, so it starts from the property's
     * current value.
     */
    private void slideAndScaleDown(int leftMargin) {
        // Convert dp to pixels
        int leftMarginPx = (int) (leftMargin * getResources().getDisplayMetrics().density);

        // Create the translation animation
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(content_panel, "translationX", leftMarginPx);
        translationAnimation.setDuration(500);

        // Create the scale animation
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(content_panel, "scaleX", 0.5f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(content_panel, "scaleY", 0.5f);

        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.playTogether(scaleXAnimation, scaleYAnimation);
        // The set's duration is applied to its children, so both scale animators run for 500 ms.
        scaleAnimation.setDuration(500);

        // Combine the translation and scale animations
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimation, scaleAnimation);

        // Start the combined animation
        animatorSet.start();
    }




    /**
     * Restores full scale while translating. leftMargin is still the absolute translation target,
     * so 0 returns the card to its laid-out position.
     */
    private void slideAndScaleUp(int leftMargin) {
        // Convert dp to pixels
        int leftMarginPx = (int) (leftMargin * getResources().getDisplayMetrics().density);

        // Create the translation animation
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(content_panel, "translationX", leftMarginPx);
        translationAnimation.setDuration(500);

        // Create the scale animation
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(content_panel, "scaleX", 1.0f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(content_panel, "scaleY", 1.0f);

        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.playTogether(scaleXAnimation, scaleYAnimation);
        scaleAnimation.setDuration(500);

        // Combine the translation and scale animations
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimation, scaleAnimation);

        // Start the combined animation
        animatorSet.start();
    }


    /**
     * The general form used by the menu icon. leftMargin is converted from dp and used as an
     * absolute translationX, and scaleTo is applied to both axes, all over 500 ms. Unlike the
     * margin helpers, it leaves isOpen to the caller.
     */
    private void slideAndScale(int leftMargin ,float scaleTo) {
        // Convert dp to pixels
        int leftMarginPx = (int) (leftMargin * getResources().getDisplayMetrics().density);

        // Create the translation animation
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(content_panel, "translationX", leftMarginPx);
        translationAnimation.setDuration(500);

        // Create the scale animation
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(content_panel, "scaleX", scaleTo);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(content_panel, "scaleY", scaleTo);

        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.playTogether(scaleXAnimation, scaleYAnimation);
        scaleAnimation.setDuration(500);

        // Combine the translation and scale animations
        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts the translation and the scaling at the same moment.
        animatorSet.playTogether(translationAnimation, scaleAnimation);

        // Start the combined animation
        animatorSet.start();
    }
}
