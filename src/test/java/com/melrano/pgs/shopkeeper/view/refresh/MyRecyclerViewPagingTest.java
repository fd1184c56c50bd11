package com.melrano.pgs.shopkeeper.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.adapter.gold.ChoiceBankAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Every paged list of the app asks for its next page this way and stops when told there is no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyRecyclerViewPagingTest {

    private static final String[] BANKS = {"中国工商银行", "招商银行", "中国建设银行", "交通银行", "中国银行"};

    private static List<String> page() {
        List<String> banks = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            banks.add(BANKS[i % BANKS.length]);
        }
        return banks;
    }

    private static void scrollToEnd(MyRecyclerView list) {
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForTheNextPageAtTheEndUntilThereIsNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MyRecyclerView list = new MyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final ChoiceBankAdapter adapter = new ChoiceBankAdapter(activity, page());
        list.setAdapter(adapter);
        final int[] asked = {0};
        list.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                asked[0]++;
                // as the screens do: no more once all 40 rows are shown
                if (adapter.getItemCount() == 40) {
                    list.loadMoreEnd();
                }
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        shadowOf(Looper.getMainLooper()).idle();

        scrollToEnd(list);
        assertEquals(1, asked[0]);
        scrollToEnd(list);
        assertEquals("one request at a time", 1, asked[0]);

        adapter.addData(page());
        list.loadMoreComplete();
        scrollToEnd(list);
        assertEquals(2, asked[0]);
        assertEquals(41, list.getAdapter().getItemCount());

        // At its end the list asks again after the end too, so that a first page shown again pages again;
        // the listener ends it again.
        scrollToEnd(list);
        assertEquals(3, asked[0]);
        TextView footer = (TextView) list.getLayoutManager().findViewByPosition(40);
        assertEquals("没有更多了", footer.getText().toString());
    }
}
