// Stand-in for the data-binding compiler's generated mapper of com.bigkoo.pickerview: that module has no bound layouts.
package com.bigkoo.pickerview;

import android.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
