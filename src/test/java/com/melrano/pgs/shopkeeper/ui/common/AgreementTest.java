package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.Okio;

/** The agreement links of the login screen and the shop detail open their pages. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The address the web screen loaded. */
    public static String loadedUrl(Activity web) {
        WebView view = web.findViewById(R.id.webView);
        return shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl();
    }

    /** The page the web screen loaded, as the stand-in serves it to the web view (through the same proxy). */
    public static String page(Activity web) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(loadedUrl(web)).openConnection();
            try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream()) {
                return Okio.buffer(Okio.source(in)).readUtf8();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the link of the text view that shows this text. */
    private static void tapLink(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)))) {
                link.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link " + text + " in " + spanned);
    }

    @Test
    public void eachLoginLinkOpensItsAgreement() {
        Activity login = AppDriver.launch();
        TextView links = login.findViewById(R.id.login_agreement);
        assertTrue(links.getText().toString().startsWith("登录即代表同意《示例服务协议》"));
        String[] titles = {"《示例服务协议》", "《示例设备使用协议》", "《示例隐私保护政策》"};
        String[] texts = {"掌柜助手服务的约定", "门店广告终端等设备归平台所有", "收集和使用您的门店信息"};
        for (int i = 0; i < titles.length; i++) {
            tapLink(links, titles[i]);
            Activity web = AppDriver.follow(login);
            assertEquals("http://www.agreements.example/protocol/getProtocol.do?id=" + (i + 1), loadedUrl(web));
            assertTrue(page(web).contains(texts[i]));
        }
    }

    @Test
    public void theShopDetailLinksOpenTheAgreementsAndALinkInThePageLoadsOnce() {
        Activity shop = AppDriver.openMeTabItem(R.id.tv_shop_info);
        tapLink(shop.findViewById(R.id.shop_agreement), "《示例隐私保护政策》");
        Activity web = AppDriver.follow(shop);
        assertEquals("http://www.agreements.example/protocol/getProtocol.do?id=3", loadedUrl(web));
        assertTrue(page(web).contains("<title>示例隐私保护政策</title>"));

        // a link tapped in the page is loaded once: by the web view itself, or by the screen instead of it
        String link = "http://www.agreements.example/protocol/getProtocol.do?id=1";
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) web.findViewById(R.id.webView)).getView();
        boolean leftToTheView = !shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(1, (leftToTheView ? 1 : 0) + (link.equals(loadedUrl(web)) ? 1 : 0));
    }
}
