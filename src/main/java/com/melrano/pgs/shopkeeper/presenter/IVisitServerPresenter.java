package com.melrano.pgs.shopkeeper.presenter;

import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;

/**
 * 
 * @desc  访问服务器回调接口
 */

public interface IVisitServerPresenter {

	// 对外暴露
    void visitToServer(HttpParamsInfo httpParamsInfo);

	// 成功回调
    void showSuccessOnUi(String url, String responseBodyStr, HttpParamsInfo httpParamsInfo);

	// 失败回调
    void showErrorOnUi(int errorCode, String errorDes);

}
