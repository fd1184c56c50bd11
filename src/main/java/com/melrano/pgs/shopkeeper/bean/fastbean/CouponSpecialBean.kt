/*
 * Plain class without properties; its instances hold no data and compare by identity.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

 class CouponSpecialBean
