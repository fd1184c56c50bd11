/*
 * Draws a spinner: a light grey ring, a white filled disc inside it, and an orange round-capped
 * arc that circles the view. Each frame reads the counter mI, rotates the canvas by mI*18 degrees
 * and sizes the arc from mI. While running, onDraw posts a delayed message to the view's own
 * handler, which increments mI and invalidates, so drawing and the handler drive each other. start
 * resets the counter and triggers the first draw; stop clears the flag and any pending message,
 * which ends the loop.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class CircleAnimationView extends View {
    /**
     * Stroke width of the ring and the arc; the inner disc paint gets half of it.
     */
    private int mStrokeWidth = 6;
    private int mWidth;
    private int mHeight;
    /**
     * mI is per instance, so each view keeps its own frame counter.
     */
    private static int defaultI = 0;
    private int mI = defaultI;
    private Paint circlePaint;
    private Paint innerCirclePaint;
    private MyHandler myHandler = new MyHandler();
    /**
     * The sweep runs from 6 degrees at frames 0 and 20 up to 64 at frame 10.
     */
    private float minSweepAngle = 6f;
    private float maxSweepAngle = 64f;
    private float sweepAngle = minSweepAngle;
    private float defaultStartAngle = 270f;
    /**
     * Centres the arc on 270 degrees, the top of the view. For a sweep of 6 the start is 267.
     */
    private float startAngle = defaultStartAngle - sweepAngle / 2;
    private Paint ArgPaint;
    private boolean isRunning = false;
    /**
     * Only messages with this what advance the frame.
     */
    private int mWhat = 257;

    public CircleAnimationView(Context context) {
        super(context);
        initPaint();
    }

    public CircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public CircleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor("#dfe1e1"));
        circlePaint.setStrokeWidth(mStrokeWidth);
        circlePaint.setStyle(Paint.Style.STROKE);

        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setColor(Color.parseColor("#ffffff"));
        innerCirclePaint.setStrokeWidth(mStrokeWidth >> 1);
        innerCirclePaint.setStyle(Paint.Style.FILL);


        ArgPaint = new Paint();
        ArgPaint.setAntiAlias(true);
        ArgPaint.setColor(Color.parseColor("#ec5e2f"));
        ArgPaint.setStrokeWidth(mStrokeWidth);
        ArgPaint.setStrokeCap(Paint.Cap.ROUND);
        ArgPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
    }

    public void drawCircle(Canvas canvas) {
        // The radius is half the width minus half the stroke, so the stroke stays inside the view.
        // Height only sets the centre, so the width sizes the circle.
        canvas.drawCircle(mWidth * 0.5f, mHeight * 0.5f, mWidth * 0.5f - mStrokeWidth * 0.5f, circlePaint);
    }

    public void drawInnerCircle(Canvas canvas) {
        canvas.drawCircle(mWidth * 0.5f, mHeight * 0.5f, mWidth * 0.5f - 8f, innerCirclePaint);
    }

    public void drawCircleArg(Canvas canvas, float sweepAngle) {
        canvas.drawArc(new RectF(4f, 4f, mWidth - 4, mHeight - 4), startAngle, sweepAngle, false, ArgPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawInnerCircle(canvas);
        // One step is 18 degrees, so 20 frames make a full turn.
        float currentAngle = mI * 18f;

        // Frames 1–9 grow the sweep by 6 (6..54), frame 10 uses 64, and frames 11–19 shrink it as
        // (20-mI)*6 (54..6). Frame 20 resets mI and draws like frame 0.
        if (currentAngle == 0f) {
            sweepAngle = minSweepAngle;
        } else if (currentAngle > 0f && currentAngle < 180f) {
            sweepAngle = mI * 6f;
        } else if (currentAngle == 180f) {
            sweepAngle = maxSweepAngle;
        } else if (currentAngle > 180f && currentAngle < 360f) {
            sweepAngle = (20 - mI) * 6f;
        } else if (currentAngle == 360f) {
            mI = defaultI;
            sweepAngle = minSweepAngle;
            currentAngle = 0;
        }

        startAngle = defaultStartAngle - sweepAngle / 2;

        // A negative angle turns the canvas counter-clockwise about the centre, so the arc moves
        // that way as mI grows.
        canvas.rotate(-currentAngle, getWidth() / 2, getHeight() / 2);
        drawCircleArg(canvas, sweepAngle);


        // 中间几帧加快刷新
        if (isRunning) {
            // Frames 6–9 wait 30 ms instead of 110 ms.
            if (mI >= 6 && mI <= 9) {
                myHandler.sendEmptyMessageDelayed(mWhat, 30);
            } else {
                myHandler.sendEmptyMessageDelayed(mWhat, 110);
            }
        }
    }

    public MyHandler getMyHandler() {
        if (myHandler == null) {
            myHandler = new MyHandler();
        }

        return myHandler;
    }


    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == mWhat) {
                // Each message moves one frame, and the redraw it triggers schedules the next
                // message.
                mI++;
                invalidate();
            }
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void start() {
        isRunning = true;
        mI = defaultI;
        myHandler = getMyHandler();
        // Dropping a pending message keeps a restart from running two message chains at once.
        myHandler.removeMessages(mWhat);
        invalidate();
    }

    public void stop() {
        isRunning = false;
        // Without a pending message no redraw is scheduled, so the arc stays on its last frame.
        myHandler.removeMessages(mWhat);
    }
}
