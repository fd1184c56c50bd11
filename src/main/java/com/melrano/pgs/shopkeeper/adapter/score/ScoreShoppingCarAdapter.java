/*
 * Binds a list of points-redemption cart rows, one per ShopCarGoodsBean, combining each bean's
 * redeemable count and points price with the per-user quantity and the selected and hidden flags
 * stored through ShopCarUtil. getView reads the stored quantity for the bean's sku id and hides
 * the row checkbox when that quantity exceeds the redeemable count. The minus and plus buttons
 * write into the quantity EditText, and its TextWatcher clamps the value and reports it to the
 * modify-count listener. Checkbox taps go to the check-state listener, and a long press opens a
 * delete dialog that reports the row position to the delete listener. getView reads stored
 * selection only from the list cached by getGoodsInDbList, so that method must run before binding
 * for selection to be restored.
 */
package com.melrano.pgs.shopkeeper.adapter.score;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.score.ShopCarGoodsBean;
import com.melrano.pgs.shopkeeper.db.ShopCar;
import com.melrano.pgs.shopkeeper.db.ShopCarUtil;
import com.melrano.pgs.shopkeeper.interfaces.ICheckStateChangeListener;
import com.melrano.pgs.shopkeeper.interfaces.IItemDelListener;
import com.melrano.pgs.shopkeeper.interfaces.IModifyCountListener;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ViewHolder;
import com.melrano.pgs.shopkeeper.utils.ViewUtils;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreShoppingCarAdapter extends BaseAdapter {

    /**
     * Held by reference, so deleteItem removes entries from the caller's list as well.
     */
    private List<ShopCarGoodsBean>      shopCarItemList;
    private LayoutInflater              mLayoutInflater;
    private IModifyCountListener        mModifyCountListener;
    private ICheckStateChangeListener   mCheckStateChangeListener;
    /**
     * Each quantity EditText that getView has bound, recorded once, so closeCursor can reach every
     * row's field.
     */
    private List<EditText> editTextList     = new ArrayList<>();
    /**
     * Snapshot of the stored cart rows, replaced only by getGoodsInDbList; it starts empty, so
     * nothing is restored until that method runs.
     */
    private List<ShopCar> goodsInDbList     = new ArrayList<>();
    private IItemDelListener            onItemDelListener;
    /**
     * The dialog is fetched on every long press, while the content view below is inflated once and
     * reused, with its button listeners replaced each time so they capture the pressed row's
     * position.
     */
    private NiftyDialogBuilder          deleteGoodsDia;
    private View                        deleteGoodsView;

    private Context                     context;

    public ScoreShoppingCarAdapter(Context context, List<ShopCarGoodsBean> shopCarItemList) {
        this.context    = context;
        this.shopCarItemList = shopCarItemList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return shopCarItemList == null ? 0 : shopCarItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list the result is the Integer 0, not a bean.
        return shopCarItemList == null ? 0 : shopCarItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after deleteItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if(item == null){
            // Inflates only when no recycled view is offered; autoSize then scales the new view
            // once.
            item = mLayoutInflater.inflate(R.layout.item_score_shop_car, parent, false);
            AutoUtils.autoSize(item);
        }

        final ShopCarGoodsBean shopCarItem     = shopCarItemList.get(position);
        ImageView iv_good_pic                  = ViewHolder.get(item, R.id.iv_good_pic);
        TextView tvGoodsName                   = ViewHolder.get(item, R.id.tv_goods_name);
        TextView tvUnitPrice                   = ViewHolder.get(item, R.id.tv_unit_price);
        final EditText et_order_count          = ViewHolder.get(item, R.id.et_order_count);
        // Recycled views return the same EditText, and the contains check keeps it from being
        // added twice.
        if (!editTextList.contains(et_order_count)) {
            editTextList.add(et_order_count);
        }
        LinearLayout llCutCount                = ViewHolder.get(item, R.id.ll_cut_count);
        LinearLayout llAddCount                = ViewHolder.get(item, R.id.ll_add_count);
        TextView tvSubtotal                    = ViewHolder.get(item, R.id.tv_subtotal);   // 积分小计
        final TextView tv_balance_stock        = ViewHolder.get(item, R.id.tv_balance_stock); //可兑换数量
        final CheckBox cb_selected             = ViewHolder.get(item, R.id.cb_selected);
        tvGoodsName.setText(shopCarItem.getSkuName());

        MainApplication.getInstance().imageLoader.displayImage(shopCarItem.getImgUrl(), iv_good_pic, Constants.logoQuadrateOptions);

        // 从数据库里获取sku ID相同的商品的数量, 要转换成long再比较
        long goodsId = NumberUtils.parseLong(shopCarItem.getPointSkuId());
        // The sku id string is parsed to long so it matches the stored goods id.
        int addGoodsCount = ShopCarUtil.querySingleGoodsCount(MainApplication.USER_ID, goodsId);
        final int balanceStock = shopCarItem.getUnredeemedCount();              // 可兑换数量
        tv_balance_stock.setText("可兑换:\t" + shopCarItem.getUnredeemedCount());


        // Example: redeemable 3 and stored 5 hide the checkbox, show the redeemable text and mark
        // the stored row hidden; equal counts such as 3 and 3 take the else branch.
        if (balanceStock < addGoodsCount) {//可兑换数量小于购物车中的数量
            ViewUtils.setViewInVisible(cb_selected);
            ViewUtils.setViewVisible(tv_balance_stock);
            ShopCarUtil.updateHiddenStatus(MainApplication.USER_ID, NumberUtils.parseLong(shopCarItem.getPointSkuId()), true);
            // Without a check-state listener the bean keeps its checked state here.
            if (mCheckStateChangeListener != null) {
                if (shopCarItem.isChecked()) {
                    shopCarItem.setChecked(false);
                }
                cb_selected.setChecked(shopCarItem.isChecked());
                mCheckStateChangeListener.onCheckStateChange(shopCarItem.isChecked(), position);
            }
        }else{
            ViewUtils.setViewVisible(cb_selected);
            ViewUtils.setViewInVisible(tv_balance_stock);
            ShopCarUtil.updateHiddenStatus(MainApplication.USER_ID, NumberUtils.parseLong(shopCarItem.getPointSkuId()), false);
        }

        // 从数据库里获取已经选中状态的商品, 比较当前的skuId和数据库里面的skuId是否相同
        for (int i = 0; i < goodsInDbList.size(); i++) {
            // The first stored row with the same id wins, and its flags overwrite those set above,
            // including an uncheck from the over-stock branch. The cached list is not re-read
            // after updateHiddenStatus, so the hidden flag comes from the last getGoodsInDbList
            // call.
            if (goodsId == goodsInDbList.get(i).getGoodsId()) {
                boolean isChecked = goodsInDbList.get(i).getIsSelected();
                boolean isHidden  = goodsInDbList.get(i).getIsHidden();
                shopCarItem.setChecked(isChecked);
                shopCarItem.setHidden(isHidden);
                cb_selected.setChecked(isChecked);
                break;
            }
        }

        final int unitPrice = shopCarItem.getDiscountRedeem();


        tvUnitPrice.setText(unitPrice+"积分/" + shopCarItem.getSkuUnit());
        // Subtotal is the stored quantity times the unit points, for example 2 × 150 = 300,
        // computed in int.
        tvSubtotal.setText("积分小计"+"\t" + addGoodsCount * unitPrice);


        // Final copies so the listeners below can use the row's position and subtotal view.
        final int position1 = position;
        final TextView tv_subtotal = tvSubtotal;
        llCutCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the floor, so nothing changes; 0 resets to 1; otherwise the value drops by
                // one. Setting the text fires the TextWatcher, which clamps and reports.
                int addCount = NumberUtils.parseInt(et_order_count.getText().toString().trim());
                if (addCount == 1) {
                    return;
                }else if (addCount == 0) {
                    et_order_count.setText("1");
                }else{
                    addCount--;
                    et_order_count.setText(addCount + "");
                }
            }
        });

        llAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parsed 0 is raised to 1 before the increment, so the field goes from 0 to 2.
                // No upper bound is checked here; the TextWatcher clamps to the redeemable count.
                int addCount = NumberUtils.parseInt(et_order_count.getText().toString().trim());
                if(addCount == 0){
                    addCount = 1;
                }
                    addCount++;
                    et_order_count.setText(addCount + "");
            }
        });


        // The tag holds the watcher from this view's previous bind; removing it first keeps the
        // setText below from reporting through an earlier row's watcher.
        et_order_count.removeTextChangedListener((TextWatcher) et_order_count.getTag());
        // Runs before the new watcher is attached, so showing the stored count does not report a
        // change.
        et_order_count.setText(addGoodsCount + "");
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str)) {
                    // An empty field falls back to the number in the hint, which is reported and
                    // priced without a stock check.
                    int count = NumberUtils.parseInt(et_order_count.getHint().toString());
                    if (mModifyCountListener != null) {
                        mModifyCountListener.onGoodsCountModified(NumberUtils.parseLong(shopCarItem.getPointSkuId()), count, position1);
                        tv_subtotal.setText("积分小计"+"\t" + count * unitPrice);
                    }
                    return;
                }
                // Rewriting the text re-enters this watcher with "1", which then takes the normal
                // path; the return keeps the stale "0" from being processed.
                if ("0".equals(str)) {
                    et_order_count.setText("1");
                    return;
                }
                // Leading zeros are stripped the same way, for example "007" becomes "7" and
                // re-enters the watcher.
                if (str.startsWith("0")) {
                    et_order_count.setText(NumberUtils.parseInt(str) + "");
                    return;
                }
                int count = NumberUtils.parseInt(str);
                // Keeps the caret at the end after typing or a rewrite.
                et_order_count.setSelection(str.length());
                // Example: redeemable 4 and typed 9 set the text to "4", which re-enters the
                // watcher and reports 4. With redeemable 0 the typed value stays, the message
                // shows, and nothing is reported.
                if (count > balanceStock) {
                    if (balanceStock != 0) {
                        et_order_count.setText(balanceStock+"");
                        ViewUtils.setViewVisible(tv_balance_stock);
                    }else{
                        ViewUtils.setViewVisible(tv_balance_stock);
                    }
                } else {
                    // Within stock the message is hidden and the stored row is marked not hidden.
                    ViewUtils.setViewInVisible(tv_balance_stock);
                    ShopCarUtil.updateHiddenStatus(MainApplication.USER_ID, NumberUtils.parseLong(shopCarItem.getPointSkuId()), false);
                    // An invisible checkbox means the over-stock check hid it at bind time;
                    // showing it again also selects the item and reports the selection before the
                    // new count is reported.
                    if (cb_selected.getVisibility() == View.INVISIBLE) {
                        cb_selected.setVisibility(View.VISIBLE);
                        ViewUtils.setViewInVisible(tv_balance_stock);
                        if (mCheckStateChangeListener != null) {
                            if (!shopCarItem.isChecked()) {
                                shopCarItem.setChecked(true);
                            }
                            cb_selected.setChecked(shopCarItem.isChecked());
                            mCheckStateChangeListener.onCheckStateChange(shopCarItem.isChecked(), position1);
                        }
                        if (mModifyCountListener != null) {
                            mModifyCountListener.onGoodsCountModified(NumberUtils.parseLong(shopCarItem.getPointSkuId()), count, position1);
                            tv_subtotal.setText("积分小计"+"\t" + count * unitPrice);
                        }
                    }else{
                        if (mModifyCountListener != null) {
                            mModifyCountListener.onGoodsCountModified(NumberUtils.parseLong(shopCarItem.getPointSkuId()), count, position1);
                            tv_subtotal.setText("积分小计"+"\t" + count * unitPrice);
                        }
                    }

                }
            }
        };

        // The tag keeps this watcher so the next bind of this view can remove it.
        et_order_count.setTag(textWatcher);
        et_order_count.addTextChangedListener((TextWatcher)et_order_count.getTag());
        if (et_order_count.getTag() == null) {
            et_order_count.setTag(et_order_count);
        }

        et_order_count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, cursors are hidden in every tracked row and then shown only in
                // this field, with number input. Returning false lets the EditText's own touch
                // handling still run.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeCursor();
                    et_order_count.requestFocus();
                    et_order_count.setCursorVisible(true);
                    et_order_count.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                return false;
            }
        });

        cb_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself on click; the bean is flipped to match and reported
                // only when a listener is set, otherwise the bean is left unchanged.
                if (mCheckStateChangeListener != null) {
                    if (shopCarItem.isChecked()) {
                        shopCarItem.setChecked(false);
                    } else {
                        shopCarItem.setChecked(true);
                    }
                    cb_selected.setChecked(shopCarItem.isChecked());
                    mCheckStateChangeListener.onCheckStateChange(shopCarItem.isChecked(), position1);
                }
            }
        });

        item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down on the row hides the soft keyboard and consumes the event only when
                // hideSoftInputFromWindow reports that it hid it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.hideSoftInputFromWindow(et_order_count.getWindowToken(), 0);
                    return isOpen;
                }
                return false;
            }
        });

        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteGoodsDia = NiftyDialogBuilder.getInstance(context);
                if(deleteGoodsView == null){
                    deleteGoodsView = LayoutInflater.from(context).inflate(R.layout.dialog_shopcar_delete_goods, null);
                }
                deleteGoodsView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGoodsDia.dismiss();
                    }
                });
                deleteGoodsView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time; removal itself is up to the
                        // listener, for example by calling deleteItem.
                        if(onItemDelListener != null) onItemDelListener.onItemDel(position1);
                        deleteGoodsDia.dismiss();
                    }
                });
                deleteGoodsDia.setCustomView(deleteGoodsView, context);
                deleteGoodsDia.withTitle(null)
                        .withMessage(null)
                        .withDuration(400)
                        .withoutButton(true)
                        .withType(5);
                deleteGoodsDia.show();
                // Returning true consumes the long press.
                return true;
            }
        });
        return item;
    }

    /**
     * 从数据库中获取所有的商品
     */
    public List<ShopCar> getGoodsInDbList() {
        // Any exception is swallowed and leaves the previous list in place; a null result is
        // replaced by an empty list so getView and callers never see null.
        try {
            goodsInDbList = ShopCarUtil.queryAllGoods(MainApplication.USER_ID);
        } catch (Exception e) {
        }

        if (goodsInDbList == null) {
            goodsInDbList = new ArrayList<>();
        }
        return goodsInDbList;
    }

    /**
     * 数量加减或者从数据库中读出数量后, 更新编辑框的值, 然后需要向外暴露的接口
     * @param modifyCountListener
     */
    public void setModifyCountListener(IModifyCountListener modifyCountListener) {
        mModifyCountListener = modifyCountListener;
    }

    /**
     * 当一个item的checkBox被点击后, 要向外暴露的checkbox点击事件
     * @param checkStateChangeListener
     */
    public void setCheckStateChangeListener(ICheckStateChangeListener checkStateChangeListener) {
        mCheckStateChangeListener = checkStateChangeListener;
    }

    /**
     * Touches every tracked EditText, including ones now bound to other rows.
     */
    public void closeCursor(){
        for (int i = 0; i < editTextList.size(); i++) {
            EditText editText = editTextList.get(i);
            if (editText.isCursorVisible()) {
                editText.setCursorVisible(false);
            }
        }
    }


    /**
     * 删除当前item的接口
     * @param itemDelListener
     */
    public void setOnItemDelListener(IItemDelListener itemDelListener) {
        this.onItemDelListener = itemDelListener;
    }

    /**
     * 只从集合中移除，不删除数据库中数据
     * @param position
     */
    public void deleteItem(int position) {
        // Removes only from the in-memory list; later rows shift down one position, and
        // notifyDataSetChanged rebinds them so their listeners capture the new positions. A
        // position outside the list makes List.remove throw IndexOutOfBoundsException.
        if (shopCarItemList != null) {
            shopCarItemList.remove(position);
            notifyDataSetChanged();
        }
    }
}
