/*
 * Builds a dialog, four fifths of the screen wide, that lists exchange records in a
 * pull-to-refresh RecyclerView with load-more support. The list's paging state lives in the
 * presenter's view as an offset: swipe-refresh and dismissal reset it to 0.
 * requestConverRecordSuccess() uses the offset to decide whether incoming records replace or
 * extend the adapter's data, then stores the new record count back into it. setPresenter() has to
 * be called before the dialog is refreshed, dismissed or fed results, since each of those paths
 * goes through the presenter.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.gold.ExchangeRecordAdapter;
import com.melrano.pgs.shopkeeper.bean.gold.ExchangeRecordListBean;
import com.melrano.pgs.shopkeeper.presenter.MainGoldFragPresenter;
import com.melrano.pgs.shopkeeper.utils.VirtualKeyUtils;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录弹窗
 */
public class ConverRecordDialog extends Dialog {

    public ConverRecordDialog(@NonNull Context context) {
        super(context);
    }

    public ConverRecordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Activity context;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        /**
         * Source of the shared offset; the dismiss and refresh handlers and
         * requestConverRecordSuccess() all reach it through presenter.getView().
         */
        private MainGoldFragPresenter presenter;

        private ConverRecordDialog dialog;
        private ImageView ivCancel;

        private SwipeRefreshLayout swipeRefreshLayout;
        private MyRecyclerView myRecyclerView;
        private ExchangeRecordAdapter adapter;
        /**
         * Initial, empty backing list given to the adapter in create().
         */
        private List<ExchangeRecordListBean.ExchangeRecord> list = new ArrayList<>();

        public Builder(Activity context, DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnClickListener positiveButtonClickListener) {
            this.context = context;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            // Builds and shows at once, so setPresenter() must follow this constructor before the
            // user can refresh or dismiss.
            create().show();
        }

        public Builder(Activity context) {
            this.context = context;
        }

        public void hidden() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void setPresenter(MainGoldFragPresenter presenter) {
            this.presenter = presenter;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }


        public Builder setNegativeButton(DialogInterface.OnClickListener negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        @SuppressLint("InflateParams")
        public ConverRecordDialog create() {

            dialog = new ConverRecordDialog(context, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
            // Width is 4/5 of the screen, e.g. 1080 * 4 / 5 = 864 px; height takes the bars and 50
            // px off the screen height, e.g. 1920 - 126 - 72 - 50 = 1672.
            int screenWidth = ScreenUtils.getScreenWidth() * 4 / 5;
            int screenHeight = ScreenUtils.getScreenHeight();
            int navigationBarHeight = VirtualKeyUtils.getNavigationBarHeight(context);
            int statusBarHeight = VirtualKeyUtils.getStatusBarHeight(context);
            int reallyHeight = screenHeight - navigationBarHeight - statusBarHeight - 50;
            System.out.println("screenHeight:" + screenHeight + "navigationBarHeight: " + navigationBarHeight + "statusBarHeight: " + statusBarHeight + "reallyHeight: "
                    + reallyHeight);
            dialog.setContentView(view, new LinearLayout.LayoutParams(screenWidth, reallyHeight));
            ((FrameLayout) view.findViewById(R.id.framedialog)).setLayoutParams(new
                    FrameLayout.LayoutParams(screenWidth, reallyHeight));
            ivCancel = view.findViewById(R.id.iv_cancel);

            // The negative listener, if set, is told BUTTON_NEGATIVE before the dialog closes.
            ivCancel.setOnClickListener(v -> {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            });
            setRecyclerView(view);
            // Any dismissal, whether from the icon or the back key, puts the offset back to 0, so
            // a later result is treated as a fresh first page.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    presenter.getView().setOffset(0);
                }
            });
            return dialog;
        }

        private void setRecyclerView(View view) {
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            // The list area sits below a top margin proportional to screen height, e.g. 1920 /
            // 4.41 = 435.4, truncated to 435 px.
            double top = ScreenUtils.getScreenHeight() / 4.41;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            layoutParams.setMargins(0, (int) top, 0, 0);
            swipeRefreshLayout.setLayoutParams(layoutParams);
            myRecyclerView = view.findViewById(R.id.myRecyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            myRecyclerView.setLayoutManager(layoutManager);
            myRecyclerView.addItemDecoration(new RecycleViewDivider
                    (context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line1)));
            adapter = new ExchangeRecordAdapter(context, list);
            myRecyclerView.setAdapter(adapter);
            swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor,
                    R.color.refreshColor, R.color.refreshColor);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pulling to refresh only resets the offset to 0; the next result passed to
                    // requestConverRecordSuccess() then takes the replace branch, provided
                    // getOffset() reads "0".
                    presenter.getView().setOffset(0);
                }
            });
            myRecyclerView.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {

                }
            });
        }

        /**
         * Handles one page of records. Example with a total of 25 and pages of 10: the first call
         * at offset "0" replaces the data, stops the spinner, sets the offset to 10 and keeps
         * load-more enabled. Later calls append, reaching 20 and then 25, where size equals total
         * and load-more is turned off.
         */
        public void requestConverRecordSuccess(ExchangeRecordListBean bean) {
            // The offset is compared with the string "0"; any other value counts as a load-more
            // page.
            if ("0".equals(presenter.getView().getOffset())) {//刷新
                adapter.refresh(bean.getAaData());
                swipeRefreshLayout.setRefreshing(false);
            } else {//加载
                adapter.addData(bean.getAaData());
                myRecyclerView.refreshComplete();
            }
            adapter.notifyDataSetChanged();
            // The new offset is the number of records now held, so the next page starts right
            // after them.
            presenter.getView().setOffset(adapter.datas.size());//刷新offset
            // Load-more stops only when the count equals the total exactly; any other count leaves
            // it enabled.
            if (adapter.datas.size() == bean.getTotal ()) {
                myRecyclerView.loadMoreEnd();
                myRecyclerView.setCanLoadMore(false);
            } else {
                myRecyclerView. setCanLoadMore(true);
            }
        }
    }

}
