/*
 * Adds a page of BackOrderGoodsBean items to BaseListBean. The results list starts as an empty
 * ArrayList and is replaced, not copied, by the setter.
 */
package com.melrano.pgs.shopkeeper.bean.order;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

public class BackOrderListBean extends BaseListBean {
	private List<BackOrderGoodsBean> results =new ArrayList<>();

	public List<BackOrderGoodsBean> getResults() {
		return results;
	}

	public void setResults(List<BackOrderGoodsBean> results) {
		this.results = results;
	}
}
