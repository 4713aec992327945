/*
 * Shortens a TextView to a given number of lines and appends a clickable label that switches
 * between the shortened and the full text. makeTextViewResizable waits for the next global layout,
 * because line ends are only known once the view has a Layout. It then cuts the text there and
 * hands it to addClickablePartTextViewResizable, which puts the click span on the label. Each
 * click restores the full text saved in the view's tag and calls makeTextViewResizable again in
 * the opposite mode.
 */
package com.dranoto.qdr.tools;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class utils {
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        // The tag keeps the first text it sees, so later rounds, which see the shortened text,
        // still restore the original.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }

        ViewTreeObserver vto = tv.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener is removed at once so that the setText calls below, which cause new
                // layouts, do not run it again.
                obs.removeGlobalOnLayoutListener(this);
                int lineEndIndex;
                // maxLine 0 keeps only the first line.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // The cut leaves room for the label. If the first line ends at index 40 and
                    // the label has 10 characters, subSequence(0, 31) is kept, then a space and
                    // the label are appended.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is kept as it is, line breaks and markup characters included.
                    tv.setText(addClickablePartTextViewResizable(new SpannableString(tv.getText()), tv, maxLine,
                            expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // Reached only when the text has at least maxLine lines; getLineEnd(maxLine -
                    // 1) is the end of the last kept line.
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(new SpannableString(tv.getText()), tv, maxLine,
                            expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // For maxLine -1, or text shorter than maxLine lines, the whole text stays and
                    // the label goes after it.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // lineEndIndex is passed as the maxLine argument, which the helper does not
                    // read.
                    tv.setText(addClickablePartTextViewResizable(new SpannableString(tv.getText()), tv, lineEndIndex,
                            expandText, viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Returns a copy of the text with a click span on the label. If the label is absent, the copy
     * comes back unchanged.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // The span covers the last place the label occurs, the label appended at the end, even
        // when the text itself contains the label earlier.
        if (str.contains(spanableText)) {


            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    // A true viewMore means this label expands: the full text is shown with the
                    // label passed here. Otherwise the text collapses back to two lines with the
                    // other label.
                    if (viewMore) {
                        // Setting the same params requests a new layout, which fires the listener
                        // registered by the next makeTextViewResizable call.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "تصغير", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 2, ".. عرض المزيد", true);
                    }

                }
            }, str.lastIndexOf(spanableText), str.lastIndexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }
}
