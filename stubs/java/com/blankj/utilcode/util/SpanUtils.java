// Stand-in for utilcode's SpanUtils (the served utilcode needs AndroidX): appended pieces of text, each
// setter styling the piece appended last; create() builds the text (and sets it on the TextView of with()).
package com.blankj.utilcode.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

public final class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int pieceStart;

    public SpanUtils() {
        this(null);
    }

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        pieceStart = builder.length();
        builder.append(text == null ? "null" : text);
        return this;
    }

    public SpanUtils appendLine(CharSequence text) {
        return append(text == null ? "null\n" : text + "\n");
    }

    /** A blank of the given width in pixels. */
    public SpanUtils appendSpace(final int size) {
        pieceStart = builder.length();
        builder.append(' ');
        builder.setSpan(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                return size;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        }, pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        return span(new AbsoluteSizeSpan(size, isSp));
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    private SpanUtils span(Object span) {
        builder.setSpan(span, pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        if (textView != null) textView.setText(builder);
        return builder;
    }
}
