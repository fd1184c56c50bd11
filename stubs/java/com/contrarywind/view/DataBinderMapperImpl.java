// Stand-in for the data-binding compiler's generated mapper of com.contrarywind.view: that module has no bound layouts.
package com.contrarywind.view;

import android.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
