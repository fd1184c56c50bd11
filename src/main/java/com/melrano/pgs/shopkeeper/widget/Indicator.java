/*
 * Draws a row of equal-width text tabs inside a rounded outline, filling the area behind the
 * selected tab and drawing dividers between tabs. setTitles builds one TextView per title, each
 * tagged with its index. A tap goes through setTabSelected, which recolors the texts and
 * invalidates. onDraw then paints the outline, the fill and the dividers from the children's
 * laid-out edges. mCurSelectedTabPosition is the state shared by drawing, text coloring and click
 * handling, and onSizeChanged supplies the size that drawing uses.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.zhy.autolayout.AutoLinearLayout;

public class Indicator extends AutoLinearLayout {

    private Context mContext;
    //文字大小
    private int textSize = 14;

    //容器的宽高
    private int mWidth, mHeight;
    //上一次选中/当前选中的控件的索引未知
    private int mLastSelectedTabPosition;
    private int mCurSelectedTabPosition;
    private onTabCheckedListener onTabCheckedListener;


    private String[] titles;

    /**
     * Eight values in the order setCornerRadii expects: an x and y radius for top-left, top-right,
     * bottom-right and bottom-left. getCornerRadius refills this one array on each draw.
     */
    float[] radius = new float[8];
    private int cornerRadius = 4;//圆角大小  整数

    /**
     * Field initializers run before the constructor body, so these colors are defaults that
     * obtainAttrs may replace from XML attributes.
     */
    private int edgeColor = getResources().getColor(R.color.text_orange_EC5E2F);//最外层边框的颜色
    private int edgeWidth = 2;//最外层边框的宽度
    private GradientDrawable edgeDrawable = new GradientDrawable();

    private int verticalDividedColor = getResources().getColor(R.color.text_orange_EC5E2F);//分割线的颜色
    private int verticalDividedWidth = 2;
    private GradientDrawable verticalDivided = new GradientDrawable();

    private GradientDrawable selectedDrawable = new GradientDrawable();//选中区域背景
    private int selectedBackgroundColor = getResources().getColor(R.color.text_orange_EC5E2F);//选中区域背景颜色

    private int selectedTextColor;//选中文字的颜色

    private int unSelectedTextColor;//未选中一下下文字的颜色

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // LinearLayout skips onDraw by default; without this call the outline, selected fill and
        // dividers would not appear.
        setWillNotDraw(false);
        obtainAttrs(context, attrs);

    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setWillNotDraw(false);
        obtainAttrs(context, attrs);
    }

    public Indicator(Context context) {
        // With null attrs every attribute read in obtainAttrs falls back to its default.
        this(context, null);
    }


    public void setTitles(String[] titles) {
        this.titles = titles;
        generateTabViews();
    }


    /***
     *  生成childViews
     *
     */
    public void generateTabViews() {
        if (titles == null || titles.length == 0) {
            return;
        }
        // A weight sum equal to the count, with weight 1 per tab, gives each tab an equal share of
        // the inner width: 3 titles on 300 px make 100 px tabs.
        setWeightSum(titles.length);
        // Titles set again replace the tabs of the earlier ones.
        removeAllViews();
        addTabView();
    }

    /**
     * Only tabs created after this call pick up the new size; tab views that already exist keep
     * theirs. The tabs apply the size in dip, so a size in dp is kept as it is.
     */
    public void setTextSize(int textSize, boolean isDp) {
        if (isDp) {
            this.textSize = textSize;
        } else {
            this.textSize = textSize;
        }
    }

    public void addTabView() {
        for (int i = 0; i < titles.length; i++) {
            final TextView textView = new TextView(mContext);
            textView.setText(titles[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            // The tag holds the tab's index, which the click handler reads back.
            textView.setTag(i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) textView.getTag();
                    setTabSelected(tag);
                    // setTabSelected leaves mCurSelectedTabPosition unchanged when the tapped tab
                    // is already current, so comparing with the last position fires the listener
                    // only on a change: from tab 0, tapping tab 2 reports 2, and tapping 2 again
                    // reports nothing.
                    if (onTabCheckedListener != null && mLastSelectedTabPosition != mCurSelectedTabPosition) {
                        onTabCheckedListener.onTabChecked(tag);
                    }
                    mLastSelectedTabPosition = mCurSelectedTabPosition;
                }
            });

            // Zero width plus weight 1 lets the layout hand out width purely by weight.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);

            addView(textView);
        }
        // Colors the new tabs for the position still held in mCurSelectedTabPosition, which
        // rebuilding does not reset.
        updateTabTitleStyle(mCurSelectedTabPosition);
    }

    /**
     * The first titles.length children are cast to TextView, so the children must be the tabs
     * addTabView creates, one per title.
     */
    public void updateTabTitleStyle(int position) {
        mCurSelectedTabPosition = position;
        for (int i = 0; i < titles.length; i++) {
            TextView childAt = (TextView) getChildAt(i);
            childAt.setTextColor(mCurSelectedTabPosition == i ? selectedTextColor : unSelectedTextColor);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The outline uses this width and height; the selected fill and the dividers use this
        // height.
        mWidth = w;
        mHeight = h;
    }

    public void obtainAttrs(Context context, AttributeSet attrs) {
        if (context == null) {
            return;
        }
        // Attributes are read by index into the styleable array, so each number must match the
        // attribute's position in its declaration. An attribute left out keeps the field's current
        // value, and widths and radius are read as plain integers and used as pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        //最外层边框的颜色
        edgeColor = a.getColor(1, edgeColor);
        //最外层边框的宽度
        edgeWidth = a.getInt(2, edgeWidth);

        //分割线的颜色
        verticalDividedColor = a.getColor(7, verticalDividedColor);
        //分割线的宽度
        verticalDividedWidth = a.getInt(8, verticalDividedWidth);

        //圆角大小
        cornerRadius = a.getInt(0, cornerRadius);
        //选中文字的颜色
        selectedTextColor = a.getColor(4, context.getResources().getColor(R.color.white));
        //未选中一下下文字的颜色
        unSelectedTextColor = a.getColor(6, context.getResources().getColor(R.color.text_orange_EC5E2F));


    }

    /****
     *  画最外层边框
     *
     * @param canvas
     */
    public void drawEdges(Canvas canvas) {
        // The bounds cover the whole view, so the outline follows its edges, padding included.
        Rect rect = new Rect(0, 0, mWidth, mHeight);

        // A transparent fill leaves only the stroke visible.
        edgeDrawable.setColor(0x00000000);//透明
        edgeDrawable.setStroke(edgeWidth, edgeColor);
        edgeDrawable.setShape(GradientDrawable.RECTANGLE);
        edgeDrawable.setCornerRadius(cornerRadius);
        edgeDrawable.setBounds(rect);

        edgeDrawable.draw(canvas);

    }

    public void setVerticalDividedColor(int verticalDividedColor) {
        this.verticalDividedColor = verticalDividedColor;
    }

    public void setVerticalDividedWidth(int verticalDividedWidth) {
        this.verticalDividedWidth = verticalDividedWidth;
    }

    public void setEdgeWidth(int edgeWidth) {
        this.edgeWidth = edgeWidth;
    }

    public void setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
    }

    /***
     * 画竖直分割线
     *
     * @param canvas
     */
    public void drawVerticalDividedLine(Canvas canvas) {

        verticalDivided.setColor(verticalDividedColor);
        if (titles == null) {
            return;
        }
        // Only the gaps between tabs get a divider, at each tab's right edge: 3 titles draw 2,
        // after tab 0 and tab 1, each verticalDividedWidth wide and as tall as the view.
        for (int i = 0; i < titles.length - 1; i++) {
            View childAt = getChildAt(i);
            verticalDivided.setBounds(childAt.getRight(), 0, childAt.getRight() + verticalDividedWidth, mHeight);
            verticalDivided.draw(canvas);
        }

    }


    /***
     * 改变选中标签，并刷新UI
     *
     * @param position
     */
    public void setTabSelected(int position) {
        // Reselecting the current tab skips the redraw; this early return is what lets the click
        // handler spot a repeated tap.
        if (mCurSelectedTabPosition == position) {
            return;
        }
        mCurSelectedTabPosition = position;
        updateTabTitleStyle(mCurSelectedTabPosition);
        invalidate();
    }


    /***
     * 画选中区域
     *
     */
    public void drawSelectedDrawable(Canvas canvas) {

        // getChildAt returns null for an index with no child, such as before tabs are built.
        View child = getChildAt(mCurSelectedTabPosition);
        if (child == null) {
            return;
        }

        selectedDrawable.setColor(selectedBackgroundColor);
        selectedDrawable.setCornerRadii(getCornerRadius());
        // The first tab's fill starts at 0 and the last tab's runs past its right edge by the
        // right padding, so the fill reaches the outline at both ends; middle tabs use their own
        // bounds.
        selectedDrawable.setBounds(mCurSelectedTabPosition == 0 ? 0 : child.getLeft(), 0, (mCurSelectedTabPosition == titles.length - 1) ? child.getRight() + getPaddingRight() : child.getRight(), mHeight);
        selectedDrawable.draw(canvas);

    }


    /**
     * Rounds only the corners that touch the outline: the left pair for the first tab, the right
     * pair for the last, none otherwise. With a single title the first-tab case applies.
     */
    private float[] getCornerRadius() {
        if (mCurSelectedTabPosition == 0) {//最左侧
            radius[0] = cornerRadius;
            radius[1] = cornerRadius;
            radius[2] = 0;
            radius[3] = 0;
            radius[4] = 0;
            radius[5] = 0;
            radius[6] = cornerRadius;
            radius[7] = cornerRadius;
        } else if (mCurSelectedTabPosition == titles.length - 1) {//最右
            radius[0] = 0;
            radius[1] = 0;
            radius[2] = cornerRadius;
            radius[3] = cornerRadius;
            radius[4] = cornerRadius;
            radius[5] = cornerRadius;
            radius[6] = 0;
            radius[7] = 0;
        } else {
            radius[0] = 0;
            radius[1] = 0;
            radius[2] = 0;
            radius[3] = 0;
            radius[4] = 0;
            radius[5] = 0;
            radius[6] = 0;
            radius[7] = 0;
        }


        return radius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn by dispatchDraw after onDraw, so the tab text lands on top of the
        // fill, and the dividers here are drawn over the fill.
        super.onDraw(canvas);
        drawEdges(canvas);
        drawSelectedDrawable(canvas);
        drawVerticalDividedLine(canvas);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    protected int dp2px(float dpValue) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    protected int sp2px(float spValue) {
        float scaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding, using the font scale density so the result follows the user's text size
        // setting.
        return (int) (spValue * scaledDensity + 0.5f);
    }


    public void setOnTabCheckedListener(Indicator.onTabCheckedListener onTabCheckedListener) {
        this.onTabCheckedListener = onTabCheckedListener;
    }

    /**
     * Called with the tapped tab's index only when a tap changes the selection.
     */
    public interface onTabCheckedListener {

        public void onTabChecked(int position);
    }
}
