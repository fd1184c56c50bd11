package com.melrano.pgs.shopkeeper.bean.net;

import com.melrano.pgs.shopkeeper.net.bean.SuccessBean;

/**
 * 提交结果
 */
public class SubmitBean extends SuccessBean {
}
