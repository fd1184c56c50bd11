// Part of the data-binding stand-ins: the mapper a generated module mapper is when the module has no bound
// layouts; the library mappers the app's DataBinderMapperImpl names extend it.
package android.databinding;

import android.view.View;

public class EmptyDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
