/*
 * Builds a dialog that cannot be cancelled, holding a platform spinner above a text in the theme
 * colour; the Builder keeps only the text and the colour, and its direction and fadeColor calls
 * change nothing.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for ACProgressFlower (the library is not served): a dialog with a spinner and a text,
 * built through the same Builder chain.
 */
public class ACProgressFlower extends Dialog {

    ACProgressFlower(Context context, String text, int themeColor) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(themeColor);
        textView.setPadding(padding, 0, padding, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    public static class Builder {
        private final Context context;
        private String text = "";
        private int themeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, text, themeColor);
        }
    }
}
