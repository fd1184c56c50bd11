/*
 * Sits between a VisitServerView and an IVisitServerManager: a request shows the view's progress
 * indicator, then goes to the manager, which is built with this presenter as its callback. Success
 * closes progress per the request's close flags and gives the URL and body to the view; failure
 * closes both indicators and passes on the error code and text.
 */
package com.melrano.pgs.shopkeeper.presenter;

import android.content.Context;

import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.manager.IVisitServerManager;
import com.melrano.pgs.shopkeeper.manager.VisitServerManagerImpl;
import com.melrano.pgs.shopkeeper.view.VisitServerView;

/**
 * 
 * @desc  访问服务器接口实现
 */

public class VisitServerPresenterImpl implements IVisitServerPresenter {

	private VisitServerView visitServerView;

	private IVisitServerManager visitServerManager;

	public VisitServerPresenterImpl(Context context, VisitServerView visitServerView) {
		this.visitServerView = visitServerView;
		// Passing this lets the manager call showSuccessOnUi or showErrorOnUi when the request
		// ends.
		visitServerManager = new VisitServerManagerImpl(context, this);
	}

	@Override
	public void visitToServer(HttpParamsInfo httpParamsInfo) {
		// 显示loading进度框
		if (visitServerView != null) {
			visitServerView.showProgress(httpParamsInfo.isShowBigLoadAnimation(), httpParamsInfo.isShowSmallLoadAnimation());
		}
		// 访问服务器
		if (visitServerManager != null) {
			visitServerManager.doVisitServer(httpParamsInfo);
		}

	}

	@Override
	public void showSuccessOnUi(String url, String body, HttpParamsInfo httpParamsInfo) {
		// 关闭loading提示框
		if (visitServerView != null) {
			visitServerView.closeProgress(httpParamsInfo.isCloseBigLoadAnimation(), httpParamsInfo.isCloseSmallLoadAnimation());
		}
		// 把服务器数据进行回调
		if (visitServerView != null) {
			visitServerView.showSuccessResult(url, body);
		}
	}

	@Override
	public void showErrorOnUi(int errorCode, String errorDes) {
		// 关闭loading提示框
		if (visitServerView != null) {
			// The error callback gets no request info, so both the big and small loading
			// animations are closed.
			visitServerView.closeProgress(true, true);
		}
		// 把服务器返回的错误进行回调
		if (visitServerView != null) {
			visitServerView.showErrorResult(errorCode, errorDes);
		}
	}

}
