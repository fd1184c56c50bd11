/*
 * Gives EventBus a prebuilt table from subscriber class to its event-handling methods, so it can
 * find handlers by lookup instead of scanning each class. The static block fills the map once when
 * the class loads, and getSubscriberInfo only reads it afterwards.
 */
package com.melrano.pgs.shopkeeper.eventbus;

import com.melrano.pgs.shopkeeper.bean.event.UpdateGoodsEvent;
import com.melrano.pgs.shopkeeper.bean.gold.ChangeAllGoldBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; a second entry for the same class would replace the first.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to check superclasses for subscriber methods too; each
        // handler is delivered on the main thread because of ThreadMode.MAIN.
        putIndex(new SimpleSubscriberInfo(com.melrano.pgs.shopkeeper.ui.gold.GoldWithdrawActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateFinish", ChangeAllGoldBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.melrano.pgs.shopkeeper.ui.goodmanage.GoodManageActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateGoods", UpdateGoodsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.melrano.pgs.shopkeeper.ui.market.MainGoldFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateAllGolds", ChangeAllGoldBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.melrano.pgs.shopkeeper.ui.market.MainNewGoldFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateAllGolds", ChangeAllGoldBean.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores the info under the class it describes.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no entry gives null, meaning the index has no information for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
