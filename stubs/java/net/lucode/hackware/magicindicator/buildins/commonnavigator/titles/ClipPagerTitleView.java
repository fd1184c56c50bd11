// Stand-in for MagicIndicator (...titles.ClipPagerTitleView): a text title drawn in its text colour, or in its
// clip colour while selected (when the indicator lies under it).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {

    private int textColor;
    private int clipColor;
    private boolean selected;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (!selected) super.setTextColor(textColor);
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        if (selected) super.setTextColor(clipColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        super.setTextColor(textColor);
    }

    /**
     * Empty here, so the colour only switches on selection; in the library onEnter and onLeave set
     * how much of the text is drawn in the clip colour during a drag.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
