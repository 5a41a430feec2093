/*
 * Stands in for Tubi's TubiLoadingView (an animated loading indicator from a library that the
 * registries here do not serve). This one is the platform's indeterminate progress spinner.
 */
package com.tubitv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TubiLoadingView extends ProgressBar {

    public TubiLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public TubiLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public TubiLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
