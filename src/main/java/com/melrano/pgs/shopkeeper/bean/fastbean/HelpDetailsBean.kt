/*
 * Declares an empty class with no properties, so its instances carry no data.
 */
package com.melrano.pgs.shopkeeper.bean.fastbean

class HelpDetailsBean
