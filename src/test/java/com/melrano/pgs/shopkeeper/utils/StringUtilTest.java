/*
 * Pins StringUtil's two price formats: formatPrice always gives two decimals and cuts extra digits
 * off, while decimalShow keeps whole numbers bare and pads cents.
 */
package com.melrano.pgs.shopkeeper.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Prices on the goods, cart and order screens go through these rules. */
public class StringUtilTest {

    @Test
    public void pricesShowTwoDecimalsCutNotRounded() {
        assertEquals("2.00", StringUtil.formatPrice("2"));
        assertEquals("2.50", StringUtil.formatPrice("2.5"));
        // 2.219 shows as 2.21, not 2.22, so the third decimal is cut off rather than rounded.
        assertEquals("2.21", StringUtil.formatPrice("2.219"));
    }

    @Test
    public void decimalShowDropsOnlyWholeZeroCents() {
        // An empty value shows as "0".
        assertEquals("0", StringUtil.decimalShow(""));
        assertEquals("3", StringUtil.decimalShow("3"));
        assertEquals("2.50", StringUtil.decimalShow("2.5"));
    }
}
