/*
 * Covers the two goods lists reached from the member marketing screen: points goods and
 * member-price goods, whose screens use the same view ids. A row opens a detail whose
 * et_exchange_integral field holds points on one list and a price on the other. A scan from the
 * list opens that detail for a new good. Each helper hands the finished screen's result to the
 * list with deliverResult, and the tests check both what the list shows and what the backend
 * stored.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage;

import static com.melrano.pgs.shopkeeper.testing.AppDriver.awaitToast;
import static com.melrano.pgs.shopkeeper.testing.AppDriver.deliverResult;
import static com.melrano.pgs.shopkeeper.testing.AppDriver.text;
import static com.melrano.pgs.shopkeeper.testing.AppDriver.type;
import static com.melrano.pgs.shopkeeper.ui.membermanage.MemberManageTest.await;
import static com.melrano.pgs.shopkeeper.ui.membermanage.MemberManageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 会员营销 → 积分商品 and 会员价商品: the goods members have for points and the goods they buy at a member price. */
@RunWith(RobolectricTestRunner.class)
public class MemberGoodsTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** The member list's 去营销: the marketing screen. */
    private static Activity openMarket() {
        // Goes through MemberManageTest.openMembers, so the member list has loaded before its
        // marketing link is tapped.
        Activity members = MemberManageTest.openMembers();
        members.findViewById(R.id.tv_go_marketing).performClick();
        return AppDriver.follow(members);
    }

    /** The marketing screen's link with this id: its list of goods. */
    private static Activity openGoods(Activity market, int link) {
        market.findViewById(link).performClick();
        return AppDriver.follow(market);
    }

    /** Scans the code on the scan screen the list opens; gives the list back the code. */
    private static void scan(Activity list, String code) {
        // On these lists bt_add_member is the view handed to AppDriver.scan.
        AppDriver.scan(list, list.findViewById(R.id.bt_add_member), code);
    }

    private static void awaitGone(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // The wait's result is ignored, so the assertion after it is what fails the test when the
        // text never goes.
        AppDriver.await(() -> !AppDriver.texts(root).contains(text));
        assertFalse(AppDriver.texts(root).contains(text));
    }

    private static void search(Activity list, String keyword) {
        // The search runs on a screen of its own whose result is handed back to the list, which
        // then shows only the matches.
        list.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(list);
        type(search, R.id.et_search, keyword);
        search.findViewById(R.id.iv_confirm).performClick();
        deliverResult(list, search);
    }

    /** Taps the row, changes the detail's first field, saves and hands the list the result. */
    private static void change(Activity list, String row, String value) {
        tapRow(list, row);
        Activity detail = AppDriver.follow(list);
        await(detail, row);
        // The same field takes points on the points list and the member price on the price list.
        type(detail, R.id.et_exchange_integral, value);
        detail.findViewById(R.id.bt_submit).performClick();
        deliverResult(list, detail);
    }

    /** Taps the row, deletes it through the detail's confirm dialog and hands the list the result. */
    private static void delete(Activity list, String row) {
        tapRow(list, row);
        Activity detail = AppDriver.follow(list);
        await(detail, row);
        detail.findViewById(R.id.bt_delete).performClick();
        // The delete is confirmed through a dialog before the result goes back to the list.
        AppDriver.clickDialog("确定");
        deliverResult(list, detail);
        awaitGone(list, row);
    }

    @Test
    public void pointsGoodsAreListedAddedByScanChangedDeletedAndFound() {
        Activity goods = openGoods(openMarket(), R.id.tv_maintain_integral_goods);
        List<String> texts = await(goods, "农夫山泉饮用天然水");
        assertTrue(texts.contains("200积分") && texts.contains("剩余: 20 个"));

        scan(goods, "6920152400777");
        Activity add = AppDriver.follow(goods);
        await(add, "康师傅红烧牛肉面");
        assertEquals("积分商品详情", text(add, R.id.tv_title_name));
        // A detail opened from a scan is for a new entry and shows no delete button.
        assertEquals(View.GONE, add.findViewById(R.id.bt_delete).getVisibility());
        type(add, R.id.et_exchange_integral, "400");
        type(add, R.id.et_goods_number, "8");
        add.findViewById(R.id.bt_submit).performClick();
        deliverResult(goods, add);
        assertTrue(await(goods, "康师傅红烧牛肉面").contains("400积分"));
        // The typed count of 8 is stored as the new good's availableCount.
        assertEquals(8, app.stored("pointSkus", "skuBarcode", "6920152400777").getIntValue("availableCount"));

        change(goods, "农夫山泉饮用天然水", "250");
        await(goods, "250积分");
        delete(goods, "伊利纯牛奶");
        // Deleting a points good removes its stored record entirely.
        assertNull(app.stored("pointSkus", "skuBarcode", "6907992100272"));

        search(goods, "奥利奥");
        awaitGone(goods, "农夫山泉饮用天然水");
        assertTrue(await(goods, "奥利奥夹心饼干").contains("680积分"));
    }

    @Test
    public void memberPricesAreListedChangedClearedAndFound() {
        Activity goods = openGoods(openMarket(), R.id.tv_maintain_member_price);
        assertTrue(await(goods, "农夫山泉饮用天然水").contains("¥ 1.80"));
        // Waiting for the footer first means the list has been paged through to its end before the
        // change.
        await(goods, "没有更多了");

        change(goods, "农夫山泉饮用天然水", "1.50");
        await(goods, "¥ 1.50");
        // the list reloaded from its first page pages again
        await(goods, "手工馒头");
        assertEquals(1.5, app.stored("storeSkus", "primaryBarcode", "6921168509256").getDoubleValue("memberPrice"), 0);
        delete(goods, "康师傅红烧牛肉面");
        // Deleting a member price keeps the store good's record and sets its memberPrice to 0.
        assertEquals(0, app.stored("storeSkus", "primaryBarcode", "6920152400777").getDoubleValue("memberPrice"), 0);
        delete(goods, "可口可乐");
        // After the two deletions the list reaches its footer again.
        await(goods, "没有更多了");

        // one page of 10 at its end; an 11th row added reloads the first page, which pages again
        scan(goods, "6928804011173");
        Activity add = AppDriver.follow(goods);
        await(add, "可口可乐");
        type(add, R.id.et_exchange_integral, "2.75");
        add.findViewById(R.id.bt_submit).performClick();
        deliverResult(goods, add);
        await(goods, "¥ 2.75");
        await(goods, "手工馒头");

        // The keyword narrows the list to the scanned good, which keeps the price of 2.75 it was
        // given.
        search(goods, "可乐");
        awaitGone(goods, "农夫山泉饮用天然水");
        assertTrue(await(goods, "可口可乐").contains("¥ 2.75"));
    }

    @Test
    public void aGoodTheStoreLacksZeroPointsAndAMemberPriceAboveRetailAreRefused() {
        Activity market = openMarket();
        Activity goods = openGoods(market, R.id.tv_maintain_integral_goods);
        await(goods, "农夫山泉饮用天然水");
        scan(goods, "6954767423579");
        // A code whose good the store lacks brings only this toast.
        awaitToast("暂无改商品信息,请你跳转到商品中添加后使用该功能");

        tapRow(goods, "农夫山泉饮用天然水");
        Activity detail = AppDriver.follow(goods);
        await(detail, "农夫山泉饮用天然水");
        type(detail, R.id.et_exchange_integral, "0");
        detail.findViewById(R.id.bt_submit).performClick();
        awaitToast("兑换当前商品所需积分不能为0");
        // The refused save of 0 leaves the stored points at 200.
        assertEquals(200, app.stored("pointSkus", "skuBarcode", "6921168509256").getIntValue("redeemPoints"));

        detail.finish();
        // Both screens are closed so that the price list opens from the same marketing screen.
        goods.finish();
        Activity prices = openGoods(market, R.id.tv_maintain_member_price);
        tapRow(prices, "农夫山泉饮用天然水");
        Activity price = AppDriver.follow(prices);
        // The detail shows ¥2.00 for the good, and the 2.50 typed below is above it.
        await(price, "¥2.00");
        type(price, R.id.et_exchange_integral, "2.50");
        price.findViewById(R.id.bt_submit).performClick();
        awaitToast("商品会员价不能高于零售价格,请你修改");
        // The refused price leaves the stored member price at its earlier 1.8.
        assertEquals(1.8, app.stored("storeSkus", "primaryBarcode", "6921168509256").getDoubleValue("memberPrice"), 0);
    }
}
