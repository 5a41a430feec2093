/*
 * Paints a colored diagonal band across the view's top-right corner, with short text centered and
 * rotated along it. init sets up the paints, font and reusable path once per constructor. setText
 * and setRibbonColor change state and request a redraw. onDraw rebuilds the band from the current
 * size and shrinks the text until it fits.
 */
package com.dravolia.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.dravolia.R;

public class CornerRibbonView extends View {

    private String text = "";
    private int ribbonColor = Color.parseColor("#2F8F87");
    private int textColor = Color.WHITE;

    private Paint ribbonPaint;
    private TextPaint textPaint;
    private Path ribbonPath;

    public CornerRibbonView(Context context) {
        super(context);
        init(context);
    }

    public CornerRibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CornerRibbonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The text size set here is only a start value, because onDraw resets it to 10dp on every
     * pass. The bold font is tried under a second resource name if the first throws. If both fail,
     * the paint keeps its default typeface, with fake bold still applied.
     */
    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;

        ribbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ribbonPaint.setStyle(Paint.Style.FILL);
        ribbonPaint.setColor(ribbonColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(10f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setShadowLayer(2f * density, 0, 1f * density, Color.parseColor("#66000000"));

        Typeface cairoBold = null;
        try {
            cairoBold = ResourcesCompat.getFont(context, R.font.cairo_bold);
        } catch (Exception e) {
            try {
                cairoBold = ResourcesCompat.getFont(context, R.font.cairobold);
            } catch (Exception ignored) {
            }
        }
        if (cairoBold != null) {
            textPaint.setTypeface(cairoBold);
        }

        ribbonPath = new Path();
    }

    public void setText(CharSequence value) {
        // Null becomes an empty string and whitespace is trimmed, so text made only of spaces
        // hides the ribbon.
        this.text = value == null ? "" : value.toString().trim();
        if (TextUtils.isEmpty(this.text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setRibbonColor(int color) {
        this.ribbonColor = color;
        if (ribbonPaint != null) {
            ribbonPaint.setColor(color);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        float outerStart = 18f * density;
        float outerEnd = 56f * density;

        // Draw the diagonal band only across the top-right corner of the card.
        float x1 = w - outerStart, y1 = 0f;
        float x2 = w - outerEnd, y2 = 0f;
        float x3 = w, y3 = outerEnd;
        float x4 = w, y4 = outerStart;

        // The band lies between two 45-degree edges, 18dp and 56dp from the corner. With density 2
        // and a width of 200px, its corners are (164,0), (88,0), (200,112) and (200,36).
        ribbonPath.reset();
        ribbonPath.moveTo(x1, y1);
        ribbonPath.lineTo(x2, y2);
        ribbonPath.lineTo(x3, y3);
        ribbonPath.lineTo(x4, y4);
        ribbonPath.close();

        canvas.drawPath(ribbonPath, ribbonPaint);

        // The inner and outer edge midpoints are (w-9dp, 9dp) and (w-28dp, 28dp), so the band's
        // center is their average, (w-18.5dp, 18.5dp).
        float centerX = w - (outerStart + outerEnd) / 2f / 2f;
        float centerY = (outerStart + outerEnd) / 2f / 2f;

        canvas.save();
        canvas.translate(centerX, centerY);
        // A positive angle turns clockwise on screen, which lays the baseline along the band,
        // running down and to the right.
        canvas.rotate(45f);

        float availableTextWidth = (outerStart + outerEnd) / 2f * 0.72f * 1.4142f;
        float textSize = 10f * density;
        textPaint.setTextSize(textSize);

        // Shrinks by 0.5dp steps from 10dp and stops at 5.5dp even if the text is still wider than
        // the roughly 37.7dp allowed.
        while (textPaint.measureText(text) > availableTextWidth && textSize > 5.5f * density) {
            textSize -= 0.5f * density;
            textPaint.setTextSize(textSize);
        }

        // Ascent is negative and descent positive, so this baseline puts the middle of the glyph
        // box on the rotated origin.
        float textY = -((textPaint.descent() + textPaint.ascent()) / 2f);
        canvas.drawText(text, 0, textY, textPaint);
        canvas.restore();
    }
}
