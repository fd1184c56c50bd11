/*
 * Seeds LitePal with region rows shaped like the import: a province row and a city row before
 * their district rows. It opens ChangeAddressDialog on a district, confirms, and checks that the
 * listener receives that district's row, identified by area code. It then opens the dialog on a
 * province alone and checks that the confirm hands back the first district of its first city.
 * find() locates the 确定 button by its text in the dialog's view tree.
 */
package com.melrano.pgs.shopkeeper.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.db.RegionDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The shop-address and contract-region pickers hand back the imported region row that was chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeAddressDialogTest {

    /**
     * Province rows leave the city and district empty, and city rows leave the district empty.
     * These are the rows the dialog must never hand back.
     */
    private static RegionDB region(long id, String code, String province, String city, String country) {
        RegionDB region = new RegionDB();
        region.setArea_id(id);
        region.setArea_code(code);
        region.setProvince(province);
        region.setCity(city);
        region.setCountry(country);
        return region;
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given one exactly,
     * or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmGivesTheChosenDistrictNeverAProvinceOrCity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // LitePal is initialized before the rows are saved and before the dialog reads them.
        LitePal.initialize(activity.getApplication());
        // as the region import holds them: a province row and a city row before their districts
        LitePal.saveAll(Arrays.asList(
                region(1, "110000", "北京", "", ""),
                region(2, "110100", "北京", "北京市", ""),
                region(3, "110101", "北京", "北京市", "东城区"),
                region(4, "110108", "北京", "北京市", "海淀区"),
                region(5, "310000", "上海", "", ""),
                region(6, "310100", "上海", "上海市", ""),
                region(7, "310104", "上海", "上海市", "徐汇区")));

        ChangeAddressDialog dialog = new ChangeAddressDialog(activity);
        // The address is set before show, so the wheels open on 北京, 北京市, 海淀区.
        dialog.setAddress("北京", "北京市", "海淀区");
        dialog.show();
        final RegionDB[] chosen = {null};
        dialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
            @Override
            public void onClick(RegionDB region) {
                chosen[0] = region;
            }
        });
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // Idling the main looper lets any work posted by the confirm run before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // 110108 is the 海淀区 district row, not the 110100 city row or the 110000 province row.
        assertEquals("110108", chosen[0].getArea_code());

        // turned to another province, the wheels rest on its first city and district, not on a blank
        dialog.setAddress("上海", null, null);
        // With only 上海 given, the wheels must land on 上海市 and then 徐汇区, its only district row
        // here.
        dialog.show();
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 310104 is 徐汇区. The blank city row 310100 and the province row 310000 must not be chosen.
        assertEquals("310104", chosen[0].getArea_code());
    }
}
