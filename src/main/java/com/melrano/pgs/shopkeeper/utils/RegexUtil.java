/*
 * Validates an ID card number through IdCardUtil: true only when isCorrect() returns 0, and false
 * for null.
 */
package com.melrano.pgs.shopkeeper.utils;

public class RegexUtil
{
	/**
	 * 验证身份证是否合法
	 */
	public static boolean isRealIDCard(String idCard)
	{
		if (idCard != null)
		{
			IdCardUtil util = new IdCardUtil(idCard);
			return (util.isCorrect() == 0 ? true : false);
		}
		else
		{
			return false;
		}
	}

}
