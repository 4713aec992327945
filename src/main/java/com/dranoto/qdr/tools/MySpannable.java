package com.dranoto.qdr.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The clickable "show more" / "show less" label of utils.makeTextViewResizable, in the link
 * colour, underlined only when asked.
 */
public class MySpannable extends ClickableSpan {

    private final boolean isUnderline;

    public MySpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(isUnderline);
    }

    @Override
    public void onClick(View widget) {
    }
}
