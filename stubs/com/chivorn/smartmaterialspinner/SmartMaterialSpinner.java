/*
 * Stands in for the SmartMaterialSpinner widget (com.chivorn:smartmaterialspinner, not served by
 * the registries here). Layouts and binding classes use it as a spinner; this one is the
 * platform's AppCompat spinner with the library's type parameter for its items.
 */
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SmartMaterialSpinner<T> extends AppCompatSpinner {

    public SmartMaterialSpinner(Context context) {
        super(context);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
