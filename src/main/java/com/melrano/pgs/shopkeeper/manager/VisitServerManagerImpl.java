package com.melrano.pgs.shopkeeper.manager;

import android.content.Context;

import com.melrano.pgs.shopkeeper.bean.net.HttpParamsInfo;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.presenter.IVisitServerPresenter;

/**
 * Sends requests through VolleyUtils and forwards results to the presenter.
 */
public class VisitServerManagerImpl implements IVisitServerManager {

    private IVisitServerPresenter visitServerPresenter;
    private Context mContext;

    private ResponseErrorListener responseErrorListener;

    public VisitServerManagerImpl(Context context,
                                  IVisitServerPresenter visitServerPresenter) {
        this.visitServerPresenter = visitServerPresenter;
        this.mContext = context;

        // Must run before doVisitServer, because the request takes the error listener as an
        // argument.
        initResponseListener();
    }

    @Override
    public void doVisitServer(final HttpParamsInfo paramsInfo) {
        // Each request's own success listener passes its result tag and params object on to the
        // presenter.
        ResponseListener requestListener = new ResponseListener(mContext) {
            @Override
            public void onSuccess(String response, int requestCode) {
                if (visitServerPresenter != null) {
                    visitServerPresenter.showSuccessOnUi(response, paramsInfo.getResultTag(), paramsInfo);
                }
            }
        };
        VolleyUtils.volleyHttps(mContext, paramsInfo.isShowSubmitDialog(), paramsInfo.getTag(), paramsInfo.getRequestMethod(),
                paramsInfo.getUrl(), paramsInfo.getParams(), paramsInfo.getRequestBody(),
                requestListener, responseErrorListener);
    }

    /**
     * The error listener is created once and reused for every request this manager sends, while
     * each request gets its own success listener in doVisitServer.
     */
    public void initResponseListener() {
        responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onFailure(int requestCode) {
                if (visitServerPresenter != null) {
                    // Only requestCode is passed on; the second argument is always null here.
                    visitServerPresenter.showErrorOnUi(requestCode, null);
                }
            }
        };
    }
}
