// Stand-in for the data-binding compiler's generated mapper of com.zenvelix.common_base: that module has no bound layouts.
package com.zenvelix.common_base;

import android.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
