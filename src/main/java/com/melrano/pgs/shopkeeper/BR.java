/*
 * Integer ids for data-binding variables, resolved back to names by DataBinderMapperImpl.
 */
package com.melrano.pgs.shopkeeper;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
