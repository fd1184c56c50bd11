// Stand-in for the data-binding compiler's generated mapper of com.zenvelix.gold_module: that module has no bound layouts.
package com.zenvelix.gold_module;

import android.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
