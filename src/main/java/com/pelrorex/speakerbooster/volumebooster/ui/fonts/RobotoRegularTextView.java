/*
 * Works like the medium variant but uses the regular-weight Roboto font. Every constructor
 * delegates to the superclass and then calls applyFont, so any typeface from attributes or styles
 * is overwritten.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RobotoRegularTextView extends AppCompatTextView {

    public RobotoRegularTextView(Context context) {
        super(context);
        applyFont(context);

    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);

    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);

    }

    /**
     * Creates a new Typeface from the asset each time it runs; calling it again later resets the
     * view to this font.
     */
    public void applyFont(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
        setTypeface(typeface);
    }
}
