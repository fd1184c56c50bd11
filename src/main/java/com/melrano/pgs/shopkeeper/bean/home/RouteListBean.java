/*
 * Holds one int route id and a list of VisitRouteForMobileBean entries through plain getters and
 * setters, with no checks or copying.
 */
package com.melrano.pgs.shopkeeper.bean.home;

import java.util.List;

public class RouteListBean {
	private int visistingRouteId;
	/**
	 * This list has no initializer, so it is null until setRouteForMobileBeans runs, and callers
	 * must check before iterating.
	 */
	private List<VisitRouteForMobileBean> routeForMobileBeans;

	public int getVisistingRouteId() {
		return visistingRouteId;
	}

	public void setVisistingRouteId(int visistingRouteId) {
		this.visistingRouteId = visistingRouteId;
	}

	public List<VisitRouteForMobileBean> getRouteForMobileBeans() {
		return routeForMobileBeans;
	}

	public void setRouteForMobileBeans(List<VisitRouteForMobileBean> routeForMobileBeans) {
		this.routeForMobileBeans = routeForMobileBeans;
	}
}
