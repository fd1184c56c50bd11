/*
 * Holds one shared chart Entry so one caller can store it with setEntry and another can read it
 * with getEntry; it stays null until set.
 */
package com.melrano.pgs.shopkeeper.manager;

import com.github.mikephil.charting.data.Entry;

public class EntrySingle {
    private static EntrySingle _instance;
    private Entry entry;

    private EntrySingle() {

    }

    public static EntrySingle getInstance() {
        if (_instance == null) {
            synchronized (EntrySingle.class) {
                if (_instance == null) {
                    _instance = new EntrySingle();
                }
            }
        }
        return _instance;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public Entry getEntry() {
        return entry;
    }
}
