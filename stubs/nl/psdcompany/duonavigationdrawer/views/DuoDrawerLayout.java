package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for DuoNavigationDrawer's DuoDrawerLayout (the library is not served): a plain
 * DrawerLayout whose menu child slides in from the start edge, with the no-argument close call
 * the app uses.
 */
public class DuoDrawerLayout extends DrawerLayout {

    public DuoDrawerLayout(Context context) {
        super(context);
    }

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeDrawer() {
        closeDrawer(GravityCompat.START);
    }
}
