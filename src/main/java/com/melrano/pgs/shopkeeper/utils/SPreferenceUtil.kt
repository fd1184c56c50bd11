/*
 * SharedPreferences property delegate keyed by name: the default's type picks the getter, and the
 * assigned value's runtime type picks the setter.
 */
package com.melrano.pgs.shopkeeper.utils

import android.content.Context
import com.zenvelix.common_base.base.BaseApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 *    desc   : SharedPreferences 属性委托，与 UserUtil 同用 "PGS" 文件，支持 Long、Int、Boolean、String
 */
class SPreferenceUtil<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Resolved on first access, so BaseApplication.mBaseContext must be set before any delegated
     * property is read or written.
     */
    private val prefs by lazy { BaseApplication.mBaseContext.getSharedPreferences("PGS", Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // Any other type is stored through toString() and read back as a String.
        when (default) {
            is Long -> getLong(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            else -> getString(name, default.toString())
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // apply() saves in the background, while later reads see the new value at once.
        with(prefs.edit()) {
            when (value) {
                is Long -> putLong(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                else -> putString(name, value.toString())
            }
        }.apply()
    }
}
