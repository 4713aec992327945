package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for DuoNavigationDrawer's DuoMenuView (the library is not served): a list of the
 * adapter's option rows; a tap on a row calls onOptionClicked with its position and item.
 */
public class DuoMenuView extends ListView {

    public interface OnMenuClickListener {
        void onFooterClicked();

        void onHeaderClicked();

        void onOptionClicked(int position, Object objectClicked);
    }

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuClickListener(final OnMenuClickListener listener) {
        setOnItemClickListener((parent, view, position, id) ->
                listener.onOptionClicked(position, parent.getItemAtPosition(position)));
    }
}
