package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for DuoNavigationDrawer's DuoOptionView (the library is not served): one menu row.
 * Its first child is a RelativeLayout holding the selector image and a RelativeLayout of the
 * icon and the title, in that order.
 */
public class DuoOptionView extends RelativeLayout {
    private final ImageView selector;
    private final ImageView icon;
    private final TextView title;

    public DuoOptionView(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        RelativeLayout row = new RelativeLayout(context);
        selector = new ImageView(context);
        row.addView(selector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout content = new RelativeLayout(context);
        content.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setId(View.generateViewId());
        content.addView(icon);
        title = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.END_OF, icon.getId());
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.setMarginStart(padding);
        content.addView(title, titleParams);
        row.addView(content);
        addView(row);
    }

    public void bind(String text, Drawable iconDrawable, Drawable selectorDrawable) {
        title.setText(text);
        icon.setImageDrawable(iconDrawable);
        selector.setImageDrawable(selectorDrawable);
    }
}
