/*
 * Exercises the shop information screen reached from the Me tab, and the map screen that changes
 * the shop's address. openShop logs in once per test and keeps main in a field, so a second call
 * reopens the shop screen from the same main activity. The @Before and @After pair set and clear
 * the baidu.location system property, the position the map is expected to report as the phone's
 * place. Saving on the map writes the area id, the coordinates and the address to the fake
 * backend's store. The shop screen then shows the new address from the result the map delivers.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.RegionDB;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.WebViewActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The Me tab's shop information, its agreements, and changing the shop's address on the map. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Null until the first openShop call. JUnit builds a new instance for each test, so every test
     * logs in afresh.
     */
    private Activity main;

    @Before
    public void thePhoneIsInTheShop() {
        // the phone is in the shop
        System.setProperty("baidu.location", "39.9288,116.4163");
    }

    /**
     * System properties are process-wide, so the location is cleared after each test and later
     * test classes never see it.
     */
    @After
    public void forgetThePlace() {
        System.clearProperty("baidu.location");
    }

    /**
     * The first call logs in and opens tab index 3, waiting for the owner's name; later calls only
     * tap tv_shop_info again. It returns once the shop code BJ3001 shows, meaning the shop detail
     * has loaded.
     */
    private Activity openShop() {
        if (main == null) {
            main = AppDriver.logInAsOwner();
            AppDriver.openTab(main, 3, "王建国");
        }
        AppDriver.tap(main.findViewById(R.id.tv_shop_info));
        Activity shop = AppDriver.follow(main);
        AppDriver.awaitText(shop, "BJ3001");
        return shop;
    }

    @Test
    public void shopInformationShowsTheStoreAndOpensItsAgreements() {
        Activity shop = openShop();
        assertTrue(AppDriver.texts(shop.getWindow().getDecorView()).containsAll(Arrays.asList(
                "店铺信息", "北京市东城区和平路12号", "王建国\n13800000000")));
        TextView agreements = shop.findViewById(R.id.shop_agreement);
        Spanned text = (Spanned) agreements.getText();
        assertEquals("查看《示例服务协议》、《示例设备使用协议》、《示例隐私保护政策》等条款", text.toString());
        // Checks every URLSpan in the agreements text but clicks only the one whose span start and
        // end enclose the third title, 《示例隐私保护政策》.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            if ("《示例隐私保护政策》".contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) {
                link.onClick(agreements);
            }
        }
        Activity page = AppDriver.follow(shop);
        assertTrue(page instanceof WebViewActivity);
        // The WebView's URL shows which span's target the web screen opened.
        assertEquals("http://www.agreements.example/protocol/getProtocol.do?id=3", ((WebView) page.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void theAddressChosenOnTheMapIsSavedAndShown() {
        // The location permission is granted up front, so tapping the address goes straight to the
        // map instead of to the permission request tested further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity shop = openShop();
        // the splash has imported the regions
        AppDriver.await(() -> LitePal.where("area_id = ?", "320508").findFirst(RegionDB.class) != null);
        AppDriver.tap(shop.findViewById(R.id.tv_address));
        Activity map = AppDriver.follow(shop);
        assertTrue(map instanceof BaiDuMapActivity);
        // located: the phone's place; the shop's area and street from the shop detail
        List<String> texts = AppDriver.awaitText(map, "在天安门广场附近");
        // The coordinates are joined by a full-width comma, the same separator that is split on
        // before the store is checked.
        assertTrue(texts.containsAll(Arrays.asList("店铺地址", "39.9288，116.4163", "北京市北京市东城区", "和平路12号")));
        // the shop's place lies under the pin's tip
        MapView mapView = map.findViewById(R.id.bmapView);
        ImageView pin = map.findViewById(R.id.iv_select_point_icon);
        // The pin image's tip is its bottom centre. Projecting that screen point back through the
        // map must give the shop's position within 1e-6 degrees, which shows the map was centred
        // with the tip on the shop.
        LatLng underPin = mapView.getMap().getProjection().fromScreenLocation(new Point(pin.getLeft() + pin.getWidth() / 2, pin.getBottom()));
        assertEquals(39.9288, underPin.latitude, 1e-6);
        assertEquals(116.4163, underPin.longitude, 1e-6);

        // search: the location mark goes to the place found
        EditText search = map.findViewById(R.id.et_search);
        search.setText("中关村");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // await returns the first non-null value, so the lambda hands back the location data only
        // once its latitude equals the found place's. The longitude is then checked to 1e-9.
        MyLocationData mark = AppDriver.await(() -> {
            MyLocationData data = mapView.getMap().getLocationData();
            return data != null && data.latitude == 39.9834 ? data : null;
        });
        assertEquals(116.3164, mark.longitude, 1e-9);

        // pan: the point under the pin changes
        drag(mapView, -150, 100);
        TextView point = map.findViewById(R.id.tv_select_point);
        // The drag moves the map by -150 px across and 100 px down; only a change in the
        // tv_select_point text is checked, not its new value.
        assertFalse("39.9288，116.4163".equals(point.getText().toString()));

        // region picker: Haidian district of Beijing
        AppDriver.tap(map.findViewById(R.id.shop_address_area));
        Dialog regions = ShadowDialog.getLatestDialog();
        // The picker is reached by position: the third child of the second child of the content's
        // first view is the picker whose values include 海淀区. A change to the dialog's layout
        // breaks this path. Its value is set to the index of that name in its displayed values.
        NumberPicker districts = (NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) regions.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(2);
        districts.setValue(Arrays.asList(districts.getDisplayedValues()).indexOf("海淀区"));
        AppDriver.clickText(regions.getWindow().getDecorView(), "确定");
        // The area text joins the names of every region level, which is why 北京市 appears twice.
        assertEquals("北京市北京市海淀区", AppDriver.text(map, R.id.shop_address_area));

        AppDriver.type(map, R.id.shop_address_detail, "中关村大街27号");
        AppDriver.tap(map.findViewById(R.id.lin_right));
        AppDriver.awaitToast("修改成功");
        // Hands the map's result back to the shop screen, which then shows the area followed by
        // the street.
        AppDriver.deliverResult(shop, map);
        assertEquals("北京市北京市海淀区中关村大街27号", AppDriver.text(shop, R.id.tv_address));
        // The saved coordinates are wherever the pin pointed after the drag, read from
        // tv_select_point and split at the full-width comma.
        String[] latLng = point.getText().toString().split("，");
        // The chosen district is stored by its area id, not by its name.
        assertEquals("110108", app.store().getString("areaId"));
        assertEquals(latLng[0], app.store().getString("latitude"));
        assertEquals(latLng[1], app.store().getString("longitude"));

        // a later visit shows the stored address
        assertTrue(AppDriver.texts(openShop().getWindow().getDecorView()).contains("北京市北京市海淀区中关村大街27号"));
    }

    @Test
    public void anAreaTheRegionsLackIsSavedWithoutAName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity shop = openShop();
        AppDriver.await(() -> LitePal.where("area_id = ?", "320508").findFirst(RegionDB.class) != null);
        // Removes the shop's own area from the regions after the import, so the map opens with an
        // area it cannot name. Saving unchanged still stores 110101 as areaId and the street as
        // storeAddress.
        LitePal.deleteAll(RegionDB.class, "area_id = ?", "110101");
        AppDriver.tap(shop.findViewById(R.id.tv_address));
        Activity map = AppDriver.follow(shop);
        AppDriver.awaitText(map, "和平路12号");
        AppDriver.tap(map.findViewById(R.id.lin_right));
        AppDriver.awaitToast("修改成功");
        assertEquals("110101", app.store().getString("areaId"));
        assertEquals("和平路12号", app.store().getString("storeAddress"));
    }

    @Test
    public void emptySearchEmptyStreetAndRefusedLocationAreToldAndChangeNothing() {
        Activity shop = openShop();
        AppDriver.tap(shop.findViewById(R.id.tv_address));
        // Without the permission, tapping the address requests ACCESS_FINE_LOCATION. Robolectric
        // records that request and also sees it as a started REQUEST_PERMISSIONS intent.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(shop).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(shop).getNextStartedActivity().getAction());
        // Delivers a denial straight to the shop screen's handler under request code 16. The
        // screen answers with a toast and opens no map.
        shop.onRequestPermissionsResult(16, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("定位权限已被您禁止，无法定位", ShadowToast.getTextOfLatestToast());
        // The permission intent was already consumed by the assertion above, so null here means
        // the denial started nothing further.
        assertNull(shadowOf(shop).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.tap(shop.findViewById(R.id.tv_address));
        Activity map = AppDriver.follow(shop);
        ((EditText) map.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With nothing typed, the search only yields a toast.
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());

        // A single space counts as an empty street. The save is refused with a toast, the map
        // stays open, and the stored address keeps its old value.
        AppDriver.type(map, R.id.shop_address_detail, " ");
        AppDriver.tap(map.findViewById(R.id.lin_right));
        AppDriver.awaitToast("请填写完整的店铺地址");
        assertFalse(map.isFinishing());
        assertEquals("和平路12号", app.store().getString("address"));
    }

    /** A finger drags the map by (dx, dy) pixels. */
    private static void drag(MapView mapView, int dx, int dy) {
        // The MapView's first child serves as the touch surface, and the drag starts at its
        // centre.
        View surface = mapView.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = surface.getWidth() / 2f;
        float y = surface.getHeight() / 2f;
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five ACTION_MOVE events, 20 ms apart, each add a fifth of the offset; for dx -150 the x
        // offsets are -30, -60, -90, -120 and -150. ACTION_UP then lands at the full offset 120 ms
        // after the down event.
        for (int step = 1; step <= 5; step++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 5f, y + dy * step / 5f, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppDriver.await(() -> true);
    }
}
