/*
 * Adds a page of RefundBean items to BaseListBean. The results list starts as an empty ArrayList
 * and is swapped, not copied, by the setter.
 */
package com.melrano.pgs.shopkeeper.bean.my;

import com.melrano.pgs.shopkeeper.bean.base.BaseListBean;

import java.util.ArrayList;
import java.util.List;

public class RefundListBean extends BaseListBean {
	private List<RefundBean> results =new ArrayList<>();

	public List<RefundBean> getResults() {
		return results;
	}

	public void setResults(List<RefundBean> results) {
		this.results = results;
	}
}
