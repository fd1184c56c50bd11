/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.melrano.pgs.shopkeeper.bean.myorder;

public class OrderFootInfo {
}
