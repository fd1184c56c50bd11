/*
 * Wraps one private SharedPreferences file and a single editor created with it. The put methods
 * only stage values in that editor. Nothing is saved, and the get methods keep returning the old
 * values, until commit() writes every staged change at once.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil
{
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	public SharedPrefUtil(Context context, String name)
	{
		mSharedPreferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
	}

	public void putString(String key, String value)
	{
		mEditor.putString(key, value);
	}

	public void putInt(String key, int value)
	{
		mEditor.putInt(key, value);
	}

	public void putFloat(String key, float value)
	{
		mEditor.putFloat(key, value);
	}

	public void putLong(String key, long value)
	{
		mEditor.putLong(key, value);
	}

	public void putBoolean(String key, boolean value)
	{
		mEditor.putBoolean(key, value);
	}

	public int getInt(String key, int defaultValue)
	{
		return mSharedPreferences.getInt(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue)
	{
		return mSharedPreferences.getBoolean(key, defaultValue);
	}

	public float getFloat(String key, float defaultValue)
	{
		return mSharedPreferences.getFloat(key, defaultValue);
	}

	public long getLong(String key, long defaultValue)
	{
		return mSharedPreferences.getLong(key, defaultValue);
	}

	public String getString(String key, String defaultValue)
	{
		return mSharedPreferences.getString(key, defaultValue);
	}

	/**
	 * Writes synchronously and keeps the same editor, so later puts are staged on it for the next
	 * commit.
	 */
	public void commit()
	{
		mEditor.commit();
	}
}
