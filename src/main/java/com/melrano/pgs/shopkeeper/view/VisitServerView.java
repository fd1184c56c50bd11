/*
 * Contract a screen implements to run server requests: show and close progress, start a request,
 * and receive error or success results.
 */
package com.melrano.pgs.shopkeeper.view;

import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;

public interface VisitServerView {
    void showProgress(boolean isTouchCancel, boolean isBackCancel);

    void attemptToServer(HttpParamsInfo info);

    void showErrorResult(int method, String httpError);

    void showSuccessResult(String json, String s);

    void closeProgress(boolean flag, boolean cancelAble);
}
