// Stand-in for the data-binding compiler's generated mapper of com.github.mikephil.charting: that module has no bound layouts.
package com.github.mikephil.charting;

import android.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
