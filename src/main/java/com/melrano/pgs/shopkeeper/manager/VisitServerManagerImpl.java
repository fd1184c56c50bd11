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
    private HttpParamsInfo paramsInfo;

    private ResponseListener responseListener;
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
    public void doVisitServer(HttpParamsInfo paramsInfo) {
        // Kept so the success callback can pass its result tag and the params object on to the
        // presenter.
        this.paramsInfo = paramsInfo;
        final HttpParamsInfo requestParams = paramsInfo;
        ResponseListener requestListener = new ResponseListener(mContext) {
            @Override
            public void onSuccess(String response, int requestCode) {
                if (visitServerPresenter != null) {
                    visitServerPresenter.showSuccessOnUi(response, requestParams.getResultTag(), requestParams);
                }
            }
        };
        VolleyUtils.volleyHttps(mContext, paramsInfo.isShowSubmitDialog(), paramsInfo.getTag(), paramsInfo.getRequestMethod(),
                paramsInfo.getUrl(), paramsInfo.getParams(), paramsInfo.getRequestBody(),
                requestListener, responseErrorListener);
    }

    /**
     * Both listeners are created once; the error listener is reused for every request this
     * manager sends, while each request gets its own success listener.
     */
    public void initResponseListener() {
        responseListener = new ResponseListener(mContext) {
            @Override
            public void onSuccess(String response, int requestCode) {
                if (visitServerPresenter != null) {
                    // Reads the paramsInfo field, which holds whatever was passed to the latest
                    // doVisitServer call.
                    visitServerPresenter.showSuccessOnUi(response, paramsInfo.getResultTag(), paramsInfo);
                }
            }
        };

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
