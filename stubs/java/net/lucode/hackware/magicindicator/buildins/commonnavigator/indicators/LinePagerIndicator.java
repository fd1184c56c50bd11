// Stand-in for MagicIndicator (...indicators.LinePagerIndicator): a line under the selected title, as wide as
// the title (MODE_NORMAL) or as its text (MODE_WRAP_CONTENT), following the pager while it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode = MODE_NORMAL;
    private float lineHeight;
    private float yOffset;
    private int xOffset;
    private List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> titles = new ArrayList<>();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(Integer... colors) {
        this.colors = java.util.Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onTitlesProvided(List<View> titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty() || position >= titles.size()) return;
        float[] from = bounds(titles.get(position));
        float[] to = position + 1 < titles.size() ? bounds(titles.get(position + 1)) : from;
        float left = from[0] + (to[0] - from[0]) * positionOffset;
        float right = from[1] + (to[1] - from[1]) * positionOffset;
        // One colour is picked for each page, with no blend during a drag; the library blends from
        // the current page's colour to the next one's as positionOffset grows.
        paint.setColor(colors.isEmpty() ? 0xFF000000 : colors.get(position % colors.size()));
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }

    private float[] bounds(View title) {
        float left = title.getLeft() + xOffset;
        float right = title.getRight() - xOffset;
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView tv = (TextView) title;
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            float center = (title.getLeft() + title.getRight()) / 2f;
            // In wrap mode this drops xOffset, while the library still insets the content bounds
            // by xOffset.
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        return new float[]{left, right};
    }
}
