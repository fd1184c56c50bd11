/*
 * Declares one method that takes an HttpParamsInfo describing a server request to send.
 */
package com.melrano.pgs.shopkeeper.manager;

import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;

public interface IVisitServerManager {

    void doVisitServer(HttpParamsInfo paramsInfo);

}
