/*
 * Draws a circular gauge: a track arc and a progress arc over 270 degrees, a knob at the progress
 * end, and a centred percent text with an optional label below it. The constructor reads the XML
 * attributes and copies colours and stroke width into the paints. onSizeChanged derives the arc
 * bounds and text sizes from the view size, and onDraw uses them. Later changes to progressColor,
 * textColor, accentColor or strokeWidth do not reach the paints. progress, percentText and
 * labelText are read on each draw.
 */
package com.altanex.feature.presentation.view;

import androidx.core.content.ContextCompat;

import com.altanex.feature.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public final class MagneticProgressView extends View {
    /**
     * Progress is scaled against this value. For example, progress 50 sweeps 0.5 × 270 = 135
     * degrees. Nothing clamps progress, so values above 100 sweep past the track.
     */
    public final float maxProgress;

    public String percentText;

    public String labelText;

    public int progressColor;

    public int textColor;
    /**
     * Canvas angles run clockwise from three o'clock. 135 starts at the lower left, and a
     * 270-degree sweep ends at 45, leaving the gap at the bottom.
     */
    public final float startAngle;
    public final float sweepAngle;

    public final Paint progressPaint;

    public final Paint backgroundPaint;

    public final Paint percentPaint;

    public final Paint labelPaint;

    public final RectF arcBounds;

    // The knob at the end of the progress arc: a filled dot with a ring, in the accent colour.
    public int accentColor;
    public final Paint accentPaint;
    public final Paint accentStrokePaint;
    public float strokeWidth;
    public float progress;

    public MagneticProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.arcBounds = new RectF();
        this.accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.accentStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Defaults are set first; the attribute reads below overwrite them.
        this.maxProgress = 100.0f;
        this.percentText = "0%";
        this.labelText = "";
        this.progressColor = ContextCompat.getColor(context, R.color.magnetic_progress);
        this.textColor = Color.DKGRAY;
        this.startAngle = 135.0f;
        this.sweepAngle = 270.0f;
        this.strokeWidth = 20.0f;
        // The TypedArray is recycled in finally even if an attribute read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagneticProgressView);
        try {
            this.progress = typedArray.getFloat(R.styleable.MagneticProgressView_mpv_progress, 0.0f);
            String percent = typedArray.getString(R.styleable.MagneticProgressView_mpv_percentText);
            // getString gives null when the attribute is absent from the layout.
            if (percent == null) {
                percent = "0%";
            }
            this.percentText = percent;
            String label = typedArray.getString(R.styleable.MagneticProgressView_mpv_labelText);
            if (label == null) {
                label = "";
            }
            this.labelText = label;
            this.progressColor = typedArray.getColor(R.styleable.MagneticProgressView_mpv_progressColor, ContextCompat.getColor(context, R.color.magnetic_progress));
            int backgroundColor = typedArray.getColor(R.styleable.MagneticProgressView_mpv_trackColor, ContextCompat.getColor(context, R.color.magnetic_track));
            this.textColor = typedArray.getColor(R.styleable.MagneticProgressView_mpv_textColor, Color.DKGRAY);
            // The dimension comes back in pixels. The fallback is 20 raw pixels, not 20dp.
            float dimension = typedArray.getDimension(R.styleable.MagneticProgressView_mpv_strokeWidth, 20.0f);
            this.strokeWidth = dimension;
            this.progressPaint.setStyle(Paint.Style.STROKE);
            this.progressPaint.setStrokeWidth(dimension);
            // Round caps extend each arc end by half the stroke width.
            this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
            this.progressPaint.setColor(this.progressColor);
            this.backgroundPaint.setStyle(Paint.Style.STROKE);
            this.backgroundPaint.setStrokeWidth(dimension);
            this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
            this.backgroundPaint.setColor(backgroundColor);
            this.percentPaint.setStyle(Paint.Style.FILL);
            // Overwritten in onSizeChanged once the width is known.
            this.percentPaint.setTextSize(60.0f);
            this.percentPaint.setColor(this.textColor);
            this.percentPaint.setTextAlign(Paint.Align.CENTER);
            this.percentPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            this.labelPaint.setStyle(Paint.Style.FILL);
            this.labelPaint.setTextSize(36.0f);
            this.labelPaint.setColor(this.textColor);
            this.labelPaint.setTextAlign(Paint.Align.CENTER);
            // The knob always takes the progress colour.
            this.accentColor = this.progressColor;
            this.accentPaint.setStyle(Paint.Style.FILL);
            this.accentPaint.setColor(this.accentColor);
            this.accentStrokePaint.setStyle(Paint.Style.STROKE);
            // The ring is a quarter of the arc stroke; a 20px stroke gives a 5px ring.
            this.accentStrokePaint.setStrokeWidth(dimension / 4.0f);
            this.accentStrokePaint.setColor(this.accentColor);
        } finally {
            typedArray.recycle();
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = this.arcBounds;
        canvas.drawArc(bounds, this.startAngle, this.sweepAngle, false, this.backgroundPaint);
        // Progress 40 gives a 0.4 × 270 = 108 degree arc from the same start as the track.
        canvas.drawArc(bounds, this.startAngle, (this.progress / this.maxProgress) * this.sweepAngle, false, this.progressPaint);
        // The knob sits on the arc where the progress ends, inside the stroke.
        double end = Math.toRadians(this.startAngle + (this.progress / this.maxProgress) * this.sweepAngle);
        // Using half the width and half the height keeps the knob on the arc even when the bounds
        // are an oval. Canvas y grows downward, so sin with a clockwise angle matches drawArc.
        float knobX = bounds.centerX() + (float) (bounds.width() / 2.0f * Math.cos(end));
        float knobY = bounds.centerY() + (float) (bounds.height() / 2.0f * Math.sin(end));
        // The radius is 0.35 of the stroke, 7px for a 20px stroke. The fill and the ring share
        // that radius.
        canvas.drawCircle(knobX, knobY, this.strokeWidth * 0.35f, this.accentPaint);
        canvas.drawCircle(knobX, knobY, this.strokeWidth * 0.35f, this.accentStrokePaint);
        // The arc bounds are inset equally on all sides, so the view centre is also the arc
        // centre.
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // The centre point is the text baseline, so the percent text sits just above the middle.
        canvas.drawText(this.percentText, centerX, centerY, this.percentPaint);
        String label = this.labelText;
        // An empty label is not drawn at all.
        if (label.length() > 0) {
            // The label baseline is one percent-text height lower.
            canvas.drawText(label, centerX, centerY + this.percentPaint.getTextSize(), this.labelPaint);
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke keeps the stroke's outer edge inside the view. A 200×200
        // view with a 20px stroke gives bounds from 10 to 190.
        float inset = this.strokeWidth / 2;
        this.arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A 240px-wide view gives percent text of 30px and label text of about 17px.
        this.percentPaint.setTextSize(getWidth() / 8.0f);
        this.labelPaint.setTextSize(getWidth() / 14.0f);
    }
}
