/*
 * Draws a circular gauge as two stroked arcs. A background arc sweeps angles degrees from
 * startAngle, and a fill arc over it covers the share of that sweep given by value/maxValue.
 * Settings come from styled attributes in the constructor and can be changed later through
 * setters, each of which stores the value and calls invalidate so the next onDraw uses it. The
 * Paint and RectF are created on first draw and reused afterwards.
 */
package com.selvenex.wificonnect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.router.StyleableIds;

public class GaugeView extends View {

    public int value = 0;
    public float strokeWidth;
    public int maxValue;
    public int startAngle;
    public int angles;
    public int backgroundColor;
    public int fillColor;

    public Paint paint = null;
    public RectF arcBounds = null;

    public GaugeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Each number passed to the getters is a position in StyleableIds.ATTRIBUTE_IDS, so
        // reordering that array changes which attribute feeds which setter. The defaults are a 10
        // px stroke, light gray background, white fill, start 135, sweep 270 and max 1000.
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.ATTRIBUTE_IDS, 0, 0);
        this.setStrokeWidth(array.getDimension(5, 10));
        this.setBackgroundColor(array.getColor(1, Color.LTGRAY));
        this.setFillColor(array.getColor(2, Color.WHITE));
        this.setStartAngle(array.getInt(4, 135));
        this.setAngles(array.getInt(0, 270));
        this.setMaxValue(array.getInt(3, 1000));
        // The TypedArray goes back to the pool and must not be read after this.
        array.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both sides are clamped to the smaller one: a 300x200 view gives 200x200.
        float width = getWidth(), height = getHeight();
        if (width > height) width = height;
        else height = width;

        float radius = 0;
        // width and height are equal by now, so both branches give the same result. With side 200
        // and stroke 10, radius is (200 - 20) / 2 = 90.
        if (width - strokeWidth * 2 < height - strokeWidth * 2) {
            radius = (width - strokeWidth * 2) / 2;
        } else {
            radius = (height - strokeWidth * 2) / 2;
        }

        if (arcBounds == null) arcBounds = new RectF();
        // The box is centred in the full view and inset by the stroke. For 300x200, stroke 10 and
        // radius 90, left = 140 - 90 + 10 = 60, top = 90 - 90 + 10 = 10, right = 240 and bottom =
        // 190. That leaves half the stroke inside the view on every side.
        arcBounds.set((getWidth() - strokeWidth * 2) / 2 - radius + strokeWidth,
                (getHeight() - strokeWidth * 2) / 2 - radius + strokeWidth,
                (getWidth() - strokeWidth * 2) / 2 - radius + strokeWidth + (width - strokeWidth * 2),
                (getHeight() - strokeWidth * 2) / 2 - radius + strokeWidth + (height - strokeWidth * 2));

        if (paint == null) paint = new Paint();
        // The stroke is reapplied on every draw because setStrokeWidth can change it between
        // draws.
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, startAngle, angles, false, paint);

        // filled part of the arc, proportional to value / maxValue
        paint.setColor(fillColor);
        // Sweep = value * |angles| / maxValue; the added and subtracted startAngle cancel. Value
        // 500 of 1000 on 270 degrees gives 135. A value above maxValue sweeps past the background
        // arc.
        canvas.drawArc(arcBounds, startAngle,
                (float) ((double) value * ((double) (Math.abs(angles)) / (double) maxValue)
                        + startAngle - startAngle), false, paint);
    }

    public int getAngles() {
        return angles;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getValue() {
        return value;
    }

    public void setAngles(int angles) {
        this.angles = angles;
        invalidate();
    }

    /**
     * This override keeps the colour for the background arc and does not call the View
     * implementation, so the view's own background is left untouched.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }
}
