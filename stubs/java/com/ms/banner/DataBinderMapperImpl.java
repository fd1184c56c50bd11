// Stand-in for the data-binding compiler's generated mapper of com.ms.banner: that module has no bound layouts.
package com.ms.banner;

import android.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
