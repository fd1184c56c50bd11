/*
 * Holds route path constants, grouped per module, in /module/page form.
 */
package com.zenvelix.common_base.constant;

public interface ArouterUtil {


    /**
     * /模块名称/页面名称
     */
    interface GoldModule {
        String gold_fragment = "/gold_module/gold_fragment";


    }
}
