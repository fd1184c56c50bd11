/*
 * Renders one tab of a product page, chosen by the title argument. For "商品信息" it parses the
 * aaDataStr JSON and shows its fields in a header view of the recycler. For "订购记录" it pages
 * through purchase records for channelSkuId with GET requests of 10 rows each. newInstance builds
 * the arguments and onCreate reads the title back before onCreateView resets paging state, sets up
 * recycler and adapter, and takes the branch for that title. Load-more uses offset, total and
 * isLoadMore, and empty or failed first loads show a hint view whose retry repeats the request.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.GoodsDetailsRecordAdapter;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsBean;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsRecordBean;
import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsRecordListBean;
import com.melrano.pgs.shopkeeper.interfaces.Callback;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.utils.HintUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.StringUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailsFragment extends BaseFragment {
    /**
     * fragment页面的title
     */
    public static final String TITLE = "title";
    private TextView tv_goods_desc_content;
    private TextView tv_sort_name;
    private TextView tv_date;
    private TextView tv_place;
    private TextView tv_provider;
    private TextView tv_brand_name;
    private TextView tv_unit_value;
    private TextView tv_packages_number;
    private TextView tv_goods_bar_code_value;
    private TextView tv_min_order_num_value;
    private TextView tv_inventory;
    private TextView tv_specification_value;
    private TextView tv_goods_price;
    private TextView tv_goods_price_old;
    private LinearLayout ll_goods_price_old;
    /**
     * fragment页面的title
     */
    private String mTitle = "";
    private static String aaDataStr = "";
    private static String channelSkuId = "";
    /**
     * 订购记录总条数
     */
    private int total = 0;
    private List<GoodsDetailsRecordBean> detailsRecordBeanArrayList = new ArrayList<>();
    private RecycleViewDivider divider;
    private GoodsDetailsRecordAdapter goodsDetailsRecordAdapter;

    /**
     * 订购记录recycleView
     */
    private MyRecyclerView recycleView;
    private View view;
    /**
     * 暂无相关信息提示页面
     */
    private View hintView = null;
    private LinearLayout ll_label;
    /**
     * 订购记录分页偏移量
     */
    private int offset = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTitle keeps its "" default when no arguments were set, so the equals checks below then
        // match neither tab.
        context = getActivity();
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
            if (mTitle.equals("商品信息")) {
                aaDataStr = getArguments().getString("aaDataStr");
            } else {
                channelSkuId = getArguments().getString("channelSkuId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Fields outlive the view, so each new view starts from no hint, no records and offset 0;
        // without this, a rebuilt view would show records from the previous one.
        hintView = null;
        detailsRecordBeanArrayList.clear();//清除订单记录里的数据
        offset = 0;
        view = inflater.inflate(R.layout.goods_details_record_list, container, false);
        recycleView = (MyRecyclerView) view.findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        divider = new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context, R.color.diver_line));
        recycleView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                offset = detailsRecordBeanArrayList.size();
                // Loads more only while fewer records are held than total and at least a full
                // first page (compared with the same "10" sent as pageSize) is loaded; e.g. with
                // total 25, offsets 10 and 20 each fetch a page, and at 25 loading stops.
                if (offset < total && offset >= NumberUtils.parseInt("10")) {
                    isLoadMore = true;
                    http();
                } else {
                    // The info tab has no records to page, so it only marks loading complete; the
                    // records tab signals that no more data exists.
                    if (mTitle.equals("商品信息")) {
                        recycleView.loadMoreComplete();
                    } else {
                        recycleView.loadMoreEnd();
                    }
                }

            }
        });
        // The adapter is built over detailsRecordBeanArrayList, the list whose size becomes the
        // offset for the next page.
        goodsDetailsRecordAdapter = new GoodsDetailsRecordAdapter(context, detailsRecordBeanArrayList);
        recycleView.setAdapter(goodsDetailsRecordAdapter);
        if (mTitle.equals("商品信息")) {
            //商品信息
            View headView = inflater.inflate(R.layout.goods_details_info, null);
            tv_provider = (TextView) headView.findViewById(R.id.tv_provider);
            tv_specification_value = (TextView) headView.findViewById(R.id.tv_specification_value);
            tv_goods_bar_code_value = (TextView) headView.findViewById(R.id.tv_goods_bar_id_value);
            tv_place = (TextView) headView.findViewById(R.id.tv_place);
            tv_date = (TextView) headView.findViewById(R.id.tv_date);
            tv_goods_price = (TextView) headView.findViewById(R.id.tv_goods_price);
            ll_goods_price_old = (LinearLayout) headView.findViewById(R.id.ll_goods_price_old);
            tv_goods_price_old = (TextView) headView.findViewById(R.id.tv_goods_price_old);
            tv_brand_name = (TextView) headView.findViewById(R.id.tv_brand_name);
            tv_sort_name = (TextView) headView.findViewById(R.id.tv_sort_name);
            tv_unit_value = (TextView) headView.findViewById(R.id.tv_unit_value);
            tv_packages_number = (TextView) headView.findViewById(R.id.tv_packages_number);
            tv_inventory = (TextView) headView.findViewById(R.id.tv_inventory);
            tv_min_order_num_value = (TextView) headView.findViewById(R.id.tv_min_order_num_value);
            tv_goods_desc_content = (TextView) headView.findViewById(R.id.tv_goods_desc_content);
            ll_label = (LinearLayout) headView.findViewById(R.id.ll_label);
            ll_label.setVisibility(View.GONE);
            // Parsed from the arguments bundle; setViewData returns early if this gives null.
            GoodsDetailsBean goodsDetailsBean = JSON.parseObject(getArguments().getString("aaDataStr"), GoodsDetailsBean.class);

            goodsDetailsRecordAdapter.setHeaderView(headView);
            recycleView.removeItemDecoration(divider);//移除divider
            recycleView.loadMoreComplete();//加载完成，不会消失headView
            setViewData(goodsDetailsBean);

        } else if (mTitle.equals("订购记录")) {
            //订购记录
            http();
            recycleView.addItemDecoration(divider);//添加divider
        }
        return view;
    }

    /**
     * 网络请求加载购买记录
     */
    private void http() {
        Map<String, String> requestParams = new HashMap<>();
        // storeId is the current user id, and pageSize 10 matches the page threshold used in
        // onLoadMore.
        requestParams.put("storeId", "" + UserUtil.getUserId(context));
        requestParams.put("channelSkuId", getArguments().getString("channelSkuId"));
        requestParams.put("pageSize", "10");
        requestParams.put("offset", offset + "");
        requestParams.put("urlVersion", "2");
        VolleyUtils.volleyHttps(context, false, getClassName(), Request.Method.GET, "https://www.shop.example/pgs/mobileapi/v1/store/singleSkuBoughtList", requestParams, null,
                new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int flag) {
                        // Ends the load-more indicator before handling the reply.
                        recycleView.loadMoreComplete();//加载完成，不会消失headView
                        GoodsDetailsRecordListBean goodsDetailsRecordListBean = JSON.parseObject(response, GoodsDetailsRecordListBean.class);
                        // Refreshed on every reply, and onLoadMore compares the loaded count
                        // against it.
                        total = goodsDetailsRecordListBean.getTotal();
                        // Until a load-more has set isLoadMore, a reply replaces the adapter data
                        // and rebinds the adapter; after that, replies are appended.
                        if (!isLoadMore) {
                            goodsDetailsRecordAdapter.refresh(goodsDetailsRecordListBean.getResults());
                            recycleView.setAdapter(goodsDetailsRecordAdapter);
                        } else {
                            goodsDetailsRecordAdapter.addData(goodsDetailsRecordListBean.getResults());
                        }

                        // -1 selects the empty-content hint, while failures below use -2.
                        if (total == 0) {
                            showEmptyView(-1);//显示无内容的界面
                        }
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onFailure(int flag) {
                        recycleView.loadMoreComplete();
                        // Failures while paging keep the rows already shown; only a failed first
                        // load swaps in the hint.
                        if (!isLoadMore) {
                            showEmptyView(-2);
                        }
                    }
                });

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void onPagerChange(int position) {

    }

    /**
     * 给对象的变量赋值
     */
    public static GoodsDetailsFragment newInstance(String title, String aaDataStr, String channelSkuId) {
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        if (title.equals("商品信息")) {
            bundle.putString("aaDataStr", aaDataStr);
            GoodsDetailsFragment.aaDataStr = aaDataStr;
        } else {
            bundle.putString("channelSkuId", channelSkuId);
            GoodsDetailsFragment.channelSkuId = channelSkuId;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the header views bound in the "商品信息" branch of onCreateView, which is the only caller
     * shown here.
     */
    public void setViewData(GoodsDetailsBean goodsDetailsBean) {
        if (goodsDetailsBean == null) {
            return;
        }
        String skuUnit = goodsDetailsBean.getSkuUnit();//单位
        tv_specification_value.setText(goodsDetailsBean.getSkuSpec());//规格
        tv_goods_bar_code_value.setText(goodsDetailsBean.getBarcode());//添加商品条形码
        tv_brand_name.setText(goodsDetailsBean.getBrandName());//品牌名称
        tv_sort_name.setText(goodsDetailsBean.getCatalogName());//分类名称
        tv_unit_value.setText(skuUnit);//单位
        // Example: packCount 24 with unit "pcs" gives "24/pcs", while the minimum count at the
        // next line has no separator, so 6 gives "6pcs".
        tv_packages_number.setText(goodsDetailsBean.getPackCount() + "/" + skuUnit);//箱包装量
        tv_min_order_num_value.setText(goodsDetailsBean.getMinCount() + skuUnit);//起订量
        tv_provider.setText(goodsDetailsBean.getSupplierName());//商品信息的供应名称
        tv_date.setText(goodsDetailsBean.getKeepQuality() + goodsDetailsBean.getKeepQualityUnit());//商品信息的保质期
        tv_place.setText(goodsDetailsBean.getSkuOrign());//商品信息的产地

        // The old price row appears only when isGift is "1"; if the reference price fails to
        // parse, the exception is printed and the row stays visible without new text.
        if("1".equals(goodsDetailsBean.getIsGift())){
            ll_goods_price_old.setVisibility(View.VISIBLE);
            try {
                tv_goods_price_old.setText("¥" + StringUtil.format(Double.valueOf(goodsDetailsBean.getReferencePrice())));//原价
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The sale price is converted with Double.valueOf and formatted by StringUtil.format
        // before the "¥" prefix is added.
        tv_goods_price.setText("¥" + StringUtil.format(Double.valueOf(goodsDetailsBean.getStockoutPrice())));//售价
        tv_inventory.setText(goodsDetailsBean.getStorageTotalCount() + skuUnit);//总库存
        tv_goods_desc_content.setText(goodsDetailsBean.getSkuDes());
        // The label row shows only when a relation value is present.
        ll_label.setVisibility(TextUtils.isEmpty(goodsDetailsBean.getRelationValue())?View.GONE:View.VISIBLE);

        // When the sale status is anything other than "1", the recycler's padding is cleared.
        if (!("1".equals(goodsDetailsBean.getSaleStatus()))) {//商品已下架
            recycleView.setPadding(0, 0, 0, 0);//清除padding
        }
    }
    /**
     * The retry re-runs http with the current offset and isLoadMore, so it repeats the same page
     * that failed.
     */
    public void showEmptyView(int type) {
        hintView = HintUtil.getHintView(type,hintView,view,recycleView, new Callback() {
            @Override
            public void onCallback(Object data) {//点击加载的时候
                http();
            }
        });
    }
}
