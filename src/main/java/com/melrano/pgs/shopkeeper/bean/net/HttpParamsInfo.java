/*
 * Bundles what one network request needs: the url, form params or a raw body, an int method code,
 * a tag object and a result tag string. Five flags choose the loading indicators. Every field
 * starts null, 0 or false until set.
 */
package com.melrano.pgs.shopkeeper.bean.net;

import java.util.Map;

/**
 * Volley 请求的参数：地址、参数、请求方式（0 GET，1 POST）、标签，以及请求前后显示或关闭哪些加载动画
 */
public class HttpParamsInfo {
    private String url;
    /**
     * Form params and a raw body are stored separately and independently; this class does not
     * choose between them.
     */
    private Map<String, String> params;
    private String requestBody;
    /**
     * An unset value is 0, which the class comment maps to GET, so a POST must be set explicitly.
     */
    private int requestMethod;
    /**
     * tag is an Object and resultTag a String, so the two can carry different keys.
     */
    private Object tag;
    private String resultTag;
    /**
     * All five flags default to false; each is read and written on its own, with no link between
     * its show and close counterparts.
     */
    private boolean showSubmitDialog;
    private boolean showBigLoadAnimation;
    private boolean showSmallLoadAnimation;
    private boolean closeBigLoadAnimation;
    private boolean closeSmallLoadAnimation;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getResultTag() {
        return resultTag;
    }

    public void setResultTag(String resultTag) {
        this.resultTag = resultTag;
    }

    public boolean isShowSubmitDialog() {
        return showSubmitDialog;
    }

    public void setShowSubmitDialog(boolean showSubmitDialog) {
        this.showSubmitDialog = showSubmitDialog;
    }

    public boolean isShowBigLoadAnimation() {
        return showBigLoadAnimation;
    }

    public void setShowBigLoadAnimation(boolean showBigLoadAnimation) {
        this.showBigLoadAnimation = showBigLoadAnimation;
    }

    public boolean isShowSmallLoadAnimation() {
        return showSmallLoadAnimation;
    }

    public void setShowSmallLoadAnimation(boolean showSmallLoadAnimation) {
        this.showSmallLoadAnimation = showSmallLoadAnimation;
    }

    public boolean isCloseBigLoadAnimation() {
        return closeBigLoadAnimation;
    }

    public void setCloseBigLoadAnimation(boolean closeBigLoadAnimation) {
        this.closeBigLoadAnimation = closeBigLoadAnimation;
    }

    public boolean isCloseSmallLoadAnimation() {
        return closeSmallLoadAnimation;
    }

    public void setCloseSmallLoadAnimation(boolean closeSmallLoadAnimation) {
        this.closeSmallLoadAnimation = closeSmallLoadAnimation;
    }
}
