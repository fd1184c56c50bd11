/*
 * Empty class with no members or behaviour.
 */
package com.melrano.pgs.shopkeeper;

public class DataBindingInfo {

}
