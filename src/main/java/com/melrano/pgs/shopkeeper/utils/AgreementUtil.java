/*
 * Renders the given text as HTML followed by three agreement links, then replaces each link's
 * URLSpan with a CustomClickUrlSpan so a tap opens the address in WebViewActivity instead of
 * through default link handling.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.ui.common.WebViewActivity;

public class AgreementUtil {
    public void showAgreement(final Context context, TextView tv, String content){
        CharSequence text = Html.fromHtml(content+"<a href='http://www.agreements.example/protocol/getProtocol.do?id=1'>《示例服务协议》</a>、<a href='http://www.agreements.example/protocol/getProtocol.do?id=2'>《示例设备使用协议》</a>、<a href='http://www.agreements.example/protocol/getProtocol.do?id=3'>《示例隐私保护政策》</a>等条款");
        tv.setLinksClickable(true);
        // LinkMovementMethod routes touches on the text to the click handlers of its spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(text);
        if (text instanceof Spannable){
            // 让超链接的部分添加点击事件
            int end = text.length();
            // Spans are read from the TextView's own text and copied onto a span-free builder at
            // the same start and end offsets, so the clickable ranges match the rendered link
            // text.
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (final URLSpan url : urls) {
                CustomClickUrlSpan myURLSpan = new CustomClickUrlSpan(url.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(View widget) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", url.getURL());
                        // The activity receives the link address and an isIntercept extra passed
                        // as the string false.
                        intent.putExtra("isIntercept", "false");
                        context.startActivity(intent);
                    }
                });
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
            //设置背景色
            tv.setHighlightColor(Color.argb(85,0,0,0));
        }
    }
}
