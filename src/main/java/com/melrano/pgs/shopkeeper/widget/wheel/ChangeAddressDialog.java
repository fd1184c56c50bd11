/*
 * Shows a bottom dialog with three NumberPicker wheels for province, city and county, filled from
 * the stored region rows. The constructor groups the rows into ordered maps, and every change
 * cascades downward. A new province reloads the cities and resets the city wheel, which in turn
 * reloads the counties and resets that wheel. The countries list always holds the row objects
 * behind the county wheel in display order. The confirm button can therefore return the row at the
 * wheel's index, or null when there are no counties.
 */
package com.melrano.pgs.shopkeeper.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.db.RegionDB;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区滚轮选择框，地区来自 WelcomeActivity 导入的 RegionDB 的区县行（省、市那两种行不进滚轮）。点“确定”把选中的区县那一行交给监听。
 */
public class ChangeAddressDialog extends Dialog {
    /** 省 -> 市 -> 区县那一行 */
    private final Map<String, Map<String, List<RegionDB>>> regions = new LinkedHashMap<>();
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countryPicker;
    /**
     * Province names in area_id order of first appearance, used as the province wheel's labels.
     */
    private final List<String> provinces = new ArrayList<>();
    /**
     * City names of the selected province, in the same order as the city wheel.
     */
    private final List<String> cities = new ArrayList<>();
    /**
     * County rows of the selected city; index i is the row shown at county wheel value i.
     */
    private final List<RegionDB> countries = new ArrayList<>();
    /**
     * May be null; confirm then only closes the dialog.
     */
    private OnAddressCListener addressListener;

    public interface OnAddressCListener {
        void onClick(RegionDB region);
    }

    public ChangeAddressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // All rows are sorted by area_id first, so the insertion-ordered maps list provinces,
        // cities and counties in that order of first appearance.
        List<RegionDB> all = LitePal.findAll(RegionDB.class);
        Collections.sort(all, new Comparator<RegionDB>() {
            @Override
            public int compare(RegionDB a, RegionDB b) {
                return Long.compare(a.getArea_id(), b.getArea_id());
            }
        });
        for (RegionDB region : all) {
            // Rows without a county name are skipped, so a province or city with no county rows
            // never appears on the wheels.
            if (TextUtils.isEmpty(region.getCountry())) {
                continue;
            }
            Map<String, List<RegionDB>> cityMap = regions.get(region.getProvince());
            if (cityMap == null) {
                cityMap = new LinkedHashMap<>();
                regions.put(region.getProvince(), cityMap);
            }
            List<RegionDB> countryList = cityMap.get(region.getCity());
            if (countryList == null) {
                countryList = new ArrayList<>();
                cityMap.put(region.getCity(), countryList);
            }
            countryList.add(region);
        }
        provinces.addAll(regions.keySet());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消");
        TextView title = barButton(context, "选择地区");
        TextView confirm = barButton(context, "确定");
        // Weights of 1:2:1 give the title half of the bar's width.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        provincePicker = picker(context, wheels);
        cityPicker = picker(context, wheels);
        countryPicker = picker(context, wheels);
        content.addView(wheels);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // The dialog is pinned to the bottom edge and stretched to full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any province change resets both city and county to their first entries.
                showCities(0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCountries(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (addressListener != null) {
                    // The dialog closes first, then the row under the county wheel is passed on;
                    // with no county rows at all the listener gets null.
                    addressListener.onClick(countries.isEmpty() ? null : countries.get(countryPicker.getValue()));
                }
            }
        });
        // NumberPicker.setValue does not fire the change listener, so the initial fill calls the
        // cascade directly.
        setValues(provincePicker, provinces);
        showCities(0);
    }

    private static TextView barButton(Context context, String text) {
        TextView textView = new TextView(context);
        // Converts 12dp of padding to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
        return textView;
    }

    private static NumberPicker picker(Context context, LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last entries.
        picker.setWrapSelectorWheel(false);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setValues(NumberPicker picker, List<String> values) {
        // Old labels are cleared before the range changes, so the picker never pairs a new range
        // with a label array of a different length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0 with one blank label, so the wheel shows a
        // single empty entry.
        picker.setMaxValue(Math.max(values.size() - 1, 0));
        picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        picker.setValue(0);
    }

    private void showCities(int index) {
        cities.clear();
        if (!provinces.isEmpty()) {
            // City keys come from the map in insertion order, keeping the wheel in area_id order.
            cities.addAll(regions.get(provinces.get(provincePicker.getValue())).keySet());
        }
        setValues(cityPicker, cities);
        // setValue does not trigger the city listener, so showCountries is called directly below.
        cityPicker.setValue(index);
        showCountries(0);
    }

    private void showCountries(int index) {
        countries.clear();
        List<String> names = new ArrayList<>();
        if (!cities.isEmpty()) {
            // Copies the rows of the selected province and city, and adds the names in the same
            // order, so wheel index and row index match.
            countries.addAll(regions.get(provinces.get(provincePicker.getValue())).get(cities.get(cityPicker.getValue())));
            for (RegionDB region : countries) {
                names.add(region.getCountry());
            }
        }
        setValues(countryPicker, names);
        countryPicker.setValue(index);
    }

    /** 滚到给出的省、市、区县（找不到的部分停在第一项） */
    public void setAddress(String province, String city, String country) {
        // indexOf gives -1 for an unknown name, which max turns into the first entry.
        int p = Math.max(provinces.indexOf(province), 0);
        provincePicker.setValue(p);
        showCities(0);
        int c = Math.max(cities.indexOf(city), 0);
        cityPicker.setValue(c);
        showCountries(0);
        // Counties are matched by name; with duplicates the last match wins, and with no match the
        // wheel stays at 0.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCountry().equals(country)) {
                countryPicker.setValue(i);
            }
        }
    }

    public void setAddresskListener(OnAddressCListener addressListener) {
        this.addressListener = addressListener;
    }
}
