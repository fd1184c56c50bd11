/*
 * Chainable badge settings: every setter returns the badge, so several calls can be strung
 * together.
 */
package com.melrano.pgs.shopkeeper.widget;

/**
 * 角标（数字红点），由QBadgeView.bindTarget返回
 */
public interface Badge {
    /** 0 不显示 */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
