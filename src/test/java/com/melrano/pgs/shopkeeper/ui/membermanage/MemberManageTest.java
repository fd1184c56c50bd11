/*
 * Tests the member list reached from the home 会员管理 tile and provides helpers that MemberGoodsTest
 * also uses: openMembers, a scrolling await and tapRow. The await looks for a text in the whole
 * window. When the text is missing, it scrolls every RecyclerView in the view tree half a height
 * down, or back to the top once a list cannot scroll further, so text anywhere in a paged list is
 * reached in later rounds. The tests add, edit and search members, save the loyalty rule and try
 * refused input, checking both the screens and the backend's stored data.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage;

import static com.melrano.pgs.shopkeeper.testing.AppDriver.awaitToast;
import static com.melrano.pgs.shopkeeper.testing.AppDriver.text;
import static com.melrano.pgs.shopkeeper.testing.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.contrarywind.view.WheelView;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Home 会员管理: the member list with its statistics, adding and editing members, and the loyalty rule. */
@RunWith(RobolectricTestRunner.class)
public class MemberManageTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Launcher, login, the home tile 会员管理: the member list once its first page has come. */
    public static Activity openMembers() {
        Activity members = AppDriver.openHomeTile(R.id.home_vip);
        // This phone is on a row of the first page, so its showing means the list has loaded.
        await(members, "17766667777");
        return members;
    }

    /** Waits until the screen shows the text, scrolling its lists through as a user looks for it; gives what it shows then. */
    public static List<String> await(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // Each round reads the texts first and scrolls only when the text is missing, so the list
        // stays where the text was found.
        List<String> texts = AppDriver.await(() -> {
            List<String> shown = AppDriver.texts(root);
            if (!shown.contains(text)) {
                scroll(root);
            }
            return shown.contains(text) ? shown : null;
        });
        // A null from AppDriver.await, when the text never showed, becomes an AssertionError
        // listing what the screen showed at the end.
        if (texts == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(root));
        }
        return texts;
    }

    private static void scroll(View view) {
        // A list that can still scroll down moves by half its height, 400 px for a list 800 px
        // high. A list at its end jumps back to position 0, so repeated rounds cycle through it
        // and find text above where it started.
        if (view instanceof RecyclerView && view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        }
        // Recurses into every child so that lists nested anywhere in the window are scrolled; for
        // a view that is not a ViewGroup the loop does not run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Taps the row of a list on the screen that shows the text, once it shows. */
    public static void tapRow(Activity screen, String text) {
        await(screen, text);
        // The tap goes to the row container ll_item that holds the text.
        AppDriver.tapRow(screen.getWindow().getDecorView(), text, R.id.ll_item);
    }

    @Test
    public void memberListShowsTheStatisticsAndFindsAMemberByPhone() {
        Activity members = openMembers();
        List<String> texts = await(members, "13055556666");
        // the statistics are a reply of their own, which may come after the list's
        AppDriver.await(() -> "6".equals(text(members, R.id.tv_member_all_num)));
        assertEquals("6", text(members, R.id.tv_member_all_num));
        assertEquals("1", text(members, R.id.tv_member_add_num));
        assertTrue(texts.indexOf("17766667777") < texts.indexOf("13055556666"));

        members.findViewById(R.id.lin_right).performClick();
        Activity search = AppDriver.follow(members);
        assertEquals("搜索会员", text(search, R.id.tv_title_name));
        // A partial phone number: the list then shows only the member whose phone contains it,
        // along with that member's points.
        type(search, R.id.et_search, "5833");
        search.findViewById(R.id.iv_confirm).performClick();
        AppDriver.deliverResult(members, search);
        texts = await(members, "15833334444");
        assertTrue(texts.contains("可用积分:1106分"));
        assertFalse(texts.contains("17766667777"));
    }

    @Test
    public void anAddedMemberShowsInTheListAndTheStatisticsAndAnEditIsSaved() {
        Activity members = openMembers();
        members.findViewById(R.id.bt_add_member).performClick();
        Activity add = AppDriver.follow(members);
        type(add, R.id.et_member_phone, "13988889999");
        type(add, R.id.et_member_name, "孙悦");
        type(add, R.id.et_member_integral, "20");
        add.findViewById(R.id.btn_save).performClick();
        AppDriver.deliverResult(members, add);
        assertTrue(await(members, "13988889999").contains("可用积分:20分"));
        // Adding a member raises both the total and the count of new members by one, from 6 to 7
        // and from 1 to 2.
        AppDriver.await(() -> "7".equals(text(members, R.id.tv_member_all_num)));
        assertEquals("7", text(members, R.id.tv_member_all_num));
        assertEquals("2", text(members, R.id.tv_member_add_num));
        assertEquals("孙悦", app.stored("members", "mobileNo", "13988889999").getString("memberName"));

        tapRow(members, "13988889999");
        Activity edit = AppDriver.follow(members);
        // The edit screen's fields fill in after the screen opens, so the name is waited on before
        // it is changed.
        AppDriver.await(() -> text(edit, R.id.et_member_name).equals("孙悦"));
        assertEquals("正常", text(edit, R.id.et_member_status));
        type(edit, R.id.et_member_name, "孙悦然");
        edit.findViewById(R.id.et_member_status).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(1);
        // Item 1 of the status wheel shows as 冻结 and is stored as memberStatus "2".
        AppDriver.clickText(picker.getWindow().getDecorView(), "完成");
        assertEquals("冻结", text(edit, R.id.et_member_status));
        edit.findViewById(R.id.btn_save).performClick();
        // Saving ends the edit screen, and the stored record is checked only after that.
        AppDriver.await(edit::isFinishing);
        assertEquals("孙悦然", app.stored("members", "mobileNo", "13988889999").getString("memberName"));
        assertEquals("2", app.stored("members", "mobileNo", "13988889999").getString("memberStatus"));
    }

    @Test
    public void aSavedLoyaltyRuleShowsOnTheNextVisit() {
        Activity members = openMembers();
        members.findViewById(R.id.tv_go_marketing).performClick();
        Activity market = AppDriver.follow(members);
        // The field starts at 10, the moneyPerPoint held in the backend's memberRules data.
        AppDriver.await(() -> text(market, R.id.et_integral).equals("10"));
        assertTrue(((CheckBox) market.findViewById(R.id.cb_participation)).isChecked());
        type(market, R.id.et_integral, "20");
        ((CheckBox) market.findViewById(R.id.cb_participation)).setChecked(false);
        // On this screen bt_add_member is the save button, and the toast confirms the save.
        market.findViewById(R.id.bt_add_member).performClick();
        awaitToast("保存成功!");
        market.finish();

        members.findViewById(R.id.tv_go_marketing).performClick();
        Activity again = AppDriver.follow(members);
        // The second visit is a new screen, so the 20 and the unticked box come from the saved
        // rule and not from the first screen's fields.
        AppDriver.await(() -> text(again, R.id.et_integral).equals("20"));
        assertFalse(((CheckBox) again.findViewById(R.id.cb_participation)).isChecked());
    }

    @Test
    public void aWrongPhoneAPhoneAlreadyAMemberAndAnEmptyRuleAreRefused() {
        Activity members = openMembers();
        members.findViewById(R.id.bt_add_member).performClick();
        Activity add = AppDriver.follow(members);
        type(add, R.id.et_member_phone, "1391111");
        add.findViewById(R.id.btn_save).performClick();
        // A phone shorter than 11 digits is refused on the screen before any insert request is
        // sent.
        assertEquals("请输入11位手机号!", ShadowToast.getTextOfLatestToast());
        assertFalse(app.backend.calls().contains("POST insertStoreMember"));

        type(add, R.id.et_member_phone, "13911112222");
        add.findViewById(R.id.btn_save).performClick();
        // A phone that already belongs to a member is refused after the request: the screen stays
        // open and the backend still holds six members.
        awaitToast("该手机号已是本店会员");
        assertFalse(add.isFinishing());
        assertEquals(6, app.backend.data().getJSONArray("members").size());
        add.finish();

        members.findViewById(R.id.tv_go_marketing).performClick();
        Activity market = AppDriver.follow(members);
        AppDriver.await(() -> text(market, R.id.et_integral).equals("10"));
        // An empty rule field is refused, and the stored moneyPerPoint stays 10.
        type(market, R.id.et_integral, "");
        market.findViewById(R.id.bt_add_member).performClick();
        awaitToast("请输入积分规则：每消费多少元积1分");
        assertEquals(10, app.backend.data().getJSONArray("memberRules").getJSONObject(0).getIntValue("moneyPerPoint"));
    }
}
