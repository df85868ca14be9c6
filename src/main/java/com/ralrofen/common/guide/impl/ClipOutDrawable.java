/*
 * Paints a dimming layer with a see-through rounded rectangle. draw puts the whole drawable bounds
 * and the target rectangle into one path and fills it, so their overlap stays unpainted. The
 * colour, alpha, filter, corner radius and target live in the paint and fields, and every setter
 * calls invalidateSelf so the next draw picks them up.
 */
package com.ralrofen.common.guide.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with one colour except a hole (with rounded corners of the given radius) at the
 * target bounds, so the target shows through a dimmed screen.
 */
public class ClipOutDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty, so until changeTargetBounds is called the whole bounds are filled with no
     * hole.
     */
    private final RectF target = new RectF();
    private float corner;

    public ClipOutDrawable() {
        paint.setColor(Color.BLACK);
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setCorner(float corner) {
        this.corner = corner;
        invalidateSelf();
    }

    /**
     * Returns the live rectangle, not a copy; editing it directly skips invalidateSelf.
     */
    public RectF getTargetBounds() {
        return target;
    }

    public void changeTargetBounds(int left, int top, int right, int bottom) {
        target.set(left, top, right, bottom);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        // Under even-odd, points inside both shapes count twice and stay unfilled. With the
        // default winding rule the two clockwise shapes would add up and fill the hole too.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(new RectF(getBounds()), Path.Direction.CW);
        path.addRoundRect(target, corner, corner, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The fill colour may carry alpha and the hole shows what lies behind, so the result is
        // never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
