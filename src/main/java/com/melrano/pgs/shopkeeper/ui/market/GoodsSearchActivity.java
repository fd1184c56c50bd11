/*
 * Runs a search screen where the user types or scans a query. The screen then opens a result
 * screen chosen by the intent's "type" extra, saves the keyword to local history and rebuilds the
 * history and hot-word views. initdata fetches hot words over Volley, tagged with this activity so
 * onDestroy can cancel the request, and each response fills hots and calls addSearchView. Typed
 * searches pass through searchSubmit, which clears barcode; a scan returns through
 * onActivityResult request code 1, which clears keyWord and sets barcode. Both paths meet in
 * enterSearchResult.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.SearchGoodsUtil;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity;
import com.melrano.pgs.shopkeeper.ui.goods.SortGoodsListSalesmanActivity;
import com.melrano.pgs.shopkeeper.ui.order.OrderSearchResultActivity;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.Util;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.melrano.pgs.shopkeeper.widget.SearchHotView;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.List;

/**
 * 搜索商品
 */
public class GoodsSearchActivity extends BaseActivity {
	private EditText et_search;
	private ImageView imgb_delete;
	private ImageView imgb_scan;
	
	private TextView search_submit;
	
	/**
	 * hsv_hot holds the hot words when history exists; shv_hot holds them when it does not.
	 */
	private LinearLayout hsv_hot,sv_history,ll_history;
	private SearchHotView shv_hot;
	private TextView tv_title;
	/**
	 * keyWord and barcode are set as a pair before enterSearchResult: a typed search leaves
	 * barcode empty and a scan leaves keyWord empty.
	 */
	protected String barcode,keyWord;
	/**
	 * Read once from the launching intent in initdata; 0 when the extra is absent.
	 */
	private int type;
	/**
	 * Hot words from the server; null until the first successful response, so addSearchView called
	 * before that draws history only.
	 */
	private String hots[];
	/**
	 * Dialog content inflated on the first clear-history click and reused on later clicks.
	 */
	private View submitShopCarDiaView;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_goods_search);
	}

	@Override
	protected void initView() {
		et_search = (EditText) findViewById(R.id.search_et);
		imgb_delete = (ImageView) findViewById(R.id.search_delete);
		imgb_scan = (ImageView) findViewById(R.id.search_scan);
		hsv_hot = (LinearLayout) findViewById(R.id.search_hsv);
		shv_hot = (SearchHotView) findViewById(R.id.search_shv);
		ll_history = (LinearLayout) findViewById(R.id.search_history);
		sv_history = (LinearLayout) findViewById(R.id.search_sv);
		search_submit = (TextView) findViewById(R.id.search_submit);
		// Starts grey because the field is empty; the text watcher switches it as text changes.
		search_submit.setBackgroundResource(R.drawable.button_search_gray);
	}
	@SuppressLint("InflateParams")
	private void addSearchView(){
		List<String> historys=SearchGoodsUtil.querySearchGoods();
		int size=historys.size();
		LayoutInflater layoutInflater=LayoutInflater.from(context);
		if(size>0){
			ll_history.setVisibility(View.VISIBLE);
			hsv_hot.removeAllViews();
			hsv_hot.setVisibility(View.VISIBLE);
			shv_hot.setVisibility(View.GONE);
			// keep the last two children (footer views) of the history list
			sv_history.removeViews(0, sv_history.getChildCount()-2);
		}else{
			ll_history.setVisibility(View.GONE);
			hsv_hot.setVisibility(View.GONE);
			shv_hot.removeAllViews();
			shv_hot.setVisibility(View.VISIBLE);
		}
		for (final String sg : historys) {
			View view=layoutInflater.inflate(R.layout.item_search_history, null);
			((TextView)view.findViewById(R.id.item_search_history_tv)).setText(sg);
			// Inserting at index 0 puts each later entry above the earlier ones, so the list shows
			// in reverse of the query order and the footer children stay at the bottom.
			sv_history.addView(view, 0);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clicking an entry fills the field and runs the same path as a typed search.
					et_search.setText(sg);
					searchSubmit();
				}
			});
		}
		if(hots!=null&&hots.length>0){
			for (final String sh : hots) {
				View view=layoutInflater.inflate(R.layout.item_search_hot, null);
				((TextView)view.findViewById(R.id.item_search_hot_tv)).setText(sh);
				if(size>0){
					hsv_hot.addView(view);
				}else{
					shv_hot.addView(view);
				}
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						et_search.setText(sh);
						searchSubmit();
					}
				});
			}
		}
	}

	@Override
	protected void initdata() {
		type=getIntent().getIntExtra("type", 0);
		L.d(GoodsSearchActivity.class, "initdata type="+type);
		// Type 2 searches orders, so the field gets a hint for order or return numbers instead.
		if(type==2){
			et_search.setHint("订单号/退货单号");
		}
		// API 23 is the first level with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark
		// status-bar icons while the layout extends under the status bar.
		if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
		// Tagged with this activity so onDestroy can cancel it; the response is parsed as a JSON
		// array of strings.
		VolleyUtils.volleyHttps(context, false, GoodsSearchActivity.this, Request.Method.GET, "http://www.shop-host.example/pgs/mobileapi/v1/search/hotwords", null, null, new ResponseListener(context) {
			@Override
			public void onSuccess(String t, int cache) {
				JSONArray array=JSON.parseArray(t);
				int length=array.size();
				// Replaced rather than appended, so a new response discards earlier hot words; a
				// reply of three strings gives hots of length 3 before the views are rebuilt.
				hots=new String[length];
				for (int i = 0; i < length; i++) {
					String hot_word=array.getString(i);
					hots[i]=hot_word;
				}
				addSearchView();
			}
		}, new ResponseErrorListener() {
			@Override
			public void onFailure(int statusCode) {
				// On failure hots keeps its old value and nothing is rebuilt, so the panels stay
				// empty until a search or a history clear calls addSearchView.
				L.i(GoodsSearchActivity.class, "initdata errorCode="+statusCode);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending hot-word request so its callback is not delivered to a destroyed
		// activity.
		VolleyUtils.getRequestQueen().cancelAll(GoodsSearchActivity.this);
	}

	@Override
	protected void setOnClickListener() {
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// While text exists, the delete icon replaces the scan icon and the submit button
				// is themed; emptying the field restores the scan icon and the grey button.
				if (s.length() > 0) {
					imgb_delete.setVisibility(View.VISIBLE);
					imgb_scan.setVisibility(View.GONE);
					search_submit.setBackgroundResource(R.drawable.button_round_theme);
				} else {
					imgb_scan.setVisibility(View.VISIBLE);
					imgb_delete.setVisibility(View.GONE);
					search_submit.setBackgroundResource(R.drawable.button_search_gray);
				}

			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME_NULL comes from a hardware Enter key, whose event may be null or arrive as
				// both down and up. Checking ACTION_DOWN submits once per key press. Returning
				// false keeps the default editor handling.
				if ((actionId == EditorInfo.IME_NULL && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					searchSubmit();
				}
				return false;
			}
		});
	}
	private void searchSubmit(){
        // Trimmed, so a query of only spaces counts as empty and just shows a toast.
        keyWord = et_search.getText().toString().trim();
		if(TextUtils.isEmpty(keyWord)){
			ToastUtils.INSTANCE.showToast("请输入您要搜索的内容", Toast.LENGTH_LONG);
		}else{
			Util.closeKeyboard(context, et_search);
			// Clears any barcode left from an earlier scan so the result screen gets only the
			// typed keyword.
			barcode="";
			enterSearchResult();
		}
	}

	private void enterSearchResult() {
		L.d(GoodsSearchActivity.class,"enterSearchResult keyWord="+keyWord+",barcode="+barcode);
		Intent intent;
		// type 1 opens the salesman goods list, and type 2 opens order search, which takes only
		// a keyword: the typed one or the scanned code. Any other value, including the default 0,
		// opens the goods list.
		if(type==1){
			intent = new Intent(context, SortGoodsListSalesmanActivity.class);
			intent.putExtra("keyWord", keyWord);
			intent.putExtra("barcode", barcode);
		}else if(type==2){
			intent = new Intent(context, OrderSearchResultActivity.class);
			intent.putExtra("keyWord", TextUtils.isEmpty(keyWord) ? barcode : keyWord);
		}else{
			intent = new Intent(context, GoodsListActivity.class);
			intent.putExtra("keyWord", keyWord);
			intent.putExtra("barcode", barcode);
		}
		// Request code 101 lets onActivityResult reopen the keyboard when the result screen
		// returns OK.
		startActivityForResult(intent, 101);
		// History is saved after launching, and the panels are rebuilt so the new entry is shown
		// when the user comes back.
		SearchGoodsUtil.insertOrReplace(keyWord);
		addSearchView();
	}

	/**
	 * Click handler for views that name it in the layout; dispatches by view id.
	 */
	public void button(View v) {
		switch (v.getId()) {
		case R.id.imgv_left:
			Util.closeKeyboard(context, et_search);
			finish();
			break;
		case R.id.search_submit:
			searchSubmit();
			break;
		case R.id.search_delete:
			// Clearing the text fires the watcher, which swaps back to the scan icon.
			et_search.setText("");
			break;
		case R.id.search_clear:
			final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
			dialogBuilder.isCancelableOnTouchOutside(false);
			// The content view and its listeners are built only once, and the listeners capture
			// the dialog builder obtained on that first click.
			if (null == submitShopCarDiaView) {
				submitShopCarDiaView = LayoutInflater.from(context).inflate(
						R.layout.dialog_search_clear, null);
				submitShopCarDiaView.findViewById(R.id.bt_cancel).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
							}
						});
				submitShopCarDiaView.findViewById(R.id.bt_confirm).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirming empties stored history and rebuilds the panels, which
								// then show hot words only.
								SearchGoodsUtil.clearSearchGoods();
								addSearchView();
								dialogBuilder.dismiss();
							}
						});
			}

			dialogBuilder.setCustomView(submitShopCarDiaView, context);
			dialogBuilder.withTitle(null).withMessage(null)
					.withDuration(400).withoutButton(true).withType(5);
			dialogBuilder.show();
			break;
		case R.id.search_scan:
			// When setPermission returns false the scanner opens here; request code 1 matches the
			// permission-result handler below, which opens it after a grant.
			if(!ToolUtils.setPermission(context, GoodsSearchActivity.this, Manifest.permission.CAMERA, 1)){
				Intent scanActivity = new Intent(context,ScanActivity.class);
				scanActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(scanActivity, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results act; a cancelled scan or result screen does nothing.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				Bundle bundle = data.getExtras();
				// A scan clears keyWord so enterSearchResult passes the scanned code as barcode.
				// For order search (type 2) the empty keyword makes it send the code as keyWord
				// instead.
				keyWord = "";
				barcode = bundle.getString("result");
				et_search.setText(barcode);
				enterSearchResult();
				break;
			case 101:
				// Returning from the results reopens the keyboard on the search field for a new
				// query.
				Util.popupKeyboard(context, et_search);
				break;
			}
			
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// If request is cancelled, the result arrays are empty.
			case 1:
				// When granted, the scanner starts the same way the scan button starts it; a
				// denial or empty results only show a toast.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					Intent scanActivity = new Intent(context,ScanActivity.class);
					scanActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(scanActivity, 1);
				}else{
					ToastUtils.INSTANCE.showToast("权限被拒绝,无法使用此功能",Toast.LENGTH_SHORT);
				}
				return;
			default:
				// Other request codes go to the base class.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
