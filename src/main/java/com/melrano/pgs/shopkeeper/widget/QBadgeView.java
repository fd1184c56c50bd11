/*
 * Draws a rounded count badge onto another view. The badge is a Drawable added to the target's
 * overlay, so it paints over the target without taking part in its layout. Each setter, and each
 * layout change of the target, runs updateBounds, which sizes the badge from its text, places it
 * by gravity and offsets inside the target, and invalidates the target. Counts of 0 or less draw
 * nothing, and counts above 99 read "99+".
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * 数字角标：画在目标View的overlay上（不改变目标在布局里的位置），数字超过99显示“99+”。
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable drawable = new BadgeDrawable();
    /**
     * Placement depends on the target's width and height, so bounds are recomputed whenever the
     * target is laid out again.
     */
    private final OnLayoutChangeListener layoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            updateBounds();
        }
    };
    private View target;
    private int badgeNumber;
    /**
     * The default places the badge in the top corner on the end side.
     */
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));
        padding = dp(4);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public Badge bindTarget(View target) {
        // Rebinding removes the drawable and listener from the previous target, so the badge never
        // draws on two views at once.
        if (this.target != null) {
            this.target.getOverlay().remove(drawable);
            this.target.removeOnLayoutChangeListener(layoutListener);
        }
        this.target = target;
        target.getOverlay().add(drawable);
        target.addOnLayoutChangeListener(layoutListener);
        updateBounds();
        return this;
    }

    private String badgeText() {
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private void updateBounds() {
        if (target == null) {
            return;
        }
        String text = badgeText();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Height is text height plus padding, and width is at least the height, so short counts
        // give a circle. Example at density 1: a 12 px text height plus 4 gives height 16; "5"
        // measuring 6 px gives 6 + 8 = 14, raised to 16; "99+" measuring 18 px gives width 26.
        int height = (int) (metrics.descent - metrics.ascent + padding);
        int width = Math.max(height, (int) (textPaint.measureText(text) + padding * 2));
        int w = target.getWidth();
        int h = target.getHeight();
        // START and END are resolved against the target's layout direction, so END becomes RIGHT
        // in left-to-right text and LEFT in right-to-left text.
        int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Offsets push the badge inward from the chosen edge, and anything not LEFT or centred
        // goes to the right edge. Example: target width 100, badge width 16, offsetX 4 gives left
        // = 100 - 16 - 4 = 80.
        int left = horizontal == Gravity.LEFT ? (int) offsetX
                : horizontal == Gravity.CENTER_HORIZONTAL ? (w - width) / 2 : w - width - (int) offsetX;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Vertical gravity is not resolved; TOP or no vertical bits place the badge at offsetY
        // from the top.
        int top = vertical == Gravity.BOTTOM ? h - height - (int) offsetY
                : vertical == Gravity.CENTER_VERTICAL ? (h - height) / 2 : (int) offsetY;
        drawable.setBounds(left, top, left + width, top + height);
        target.invalidate();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        updateBounds();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        updateBounds();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // Radius and downward shift are both 1 dp. A radius of 0 removes the shadow layer.
        backgroundPaint.setShadowLayer(showShadow ? dp(1) : 0, 0, showShadow ? dp(1) : 0, Color.argb(80, 0, 0, 0));
        updateBounds();
        return this;
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            // Bounds are still kept for a zero count, so raising the number later only needs a
            // redraw.
            if (badgeNumber <= 0) {
                return;
            }
            Rect bounds = getBounds();
            // A corner radius of half the height turns the ends into semicircles, giving a pill
            // shape.
            float radius = bounds.height() / 2f;
            canvas.drawRoundRect(new RectF(bounds), radius, radius, backgroundPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centres the text vertically. Example: ascent -10 and descent 2 put the baseline 4 px
            // below centerY.
            float baseline = bounds.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(badgeText(), bounds.centerX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
