/*
 * Builds a bare activity holding a MyRecyclerView with a linear layout and a
 * GoodsDetailsRecordAdapter. The adapter gets a header view and then a page of two records, B1 and
 * B2. The list is laid out and the main looper idled before rows are read. The header takes
 * position 0, so the records sit at positions 1 and 2. Each row must show its own bill number,
 * which fails if row positions are not shifted past the header.
 */
package com.melrano.pgs.shopkeeper.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.GoodsDetailsRecordAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The goods page lists its order records under the goods-info header: each row shows its own record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerAdapterTest {

    private static GoodsDetailsRecordBean record(String billNum) {
        GoodsDetailsRecordBean bean = new GoodsDetailsRecordBean();
        bean.setBillNum(billNum);
        // The submit time and count are fixed values, so each row has every field it binds.
        bean.setSubmitTime("1700000000000");
        bean.setRealRecCount("2");
        return bean;
    }

    @Test
    public void rowsUnderTheHeaderShowTheirOwnRecords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyRecyclerView list = new MyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<GoodsDetailsRecordBean> records = new ArrayList<>();
        GoodsDetailsRecordAdapter adapter = new GoodsDetailsRecordAdapter(activity, records);
        list.setAdapter(adapter);
        adapter.setHeaderView(new TextView(activity));
        List<GoodsDetailsRecordBean> page = new ArrayList<>();
        page.add(record("B1"));
        page.add(record("B2"));
        // refresh is called after the header is set, so the count covers both the header and the
        // page.
        adapter.refresh(page);
        // At 800 pixels high, all three rows are laid out. findViewByPosition only finds views
        // that have been laid out.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        // Idling the main looper runs the pending layout before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // 3 is the header plus two records.
        assertEquals(3, adapter.getItemCount());
        TextView first = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_order_num);
        TextView second = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_order_num);
        assertEquals("订单编号：B1", first.getText().toString());
        assertEquals("订单编号：B2", second.getText().toString());
    }
}
