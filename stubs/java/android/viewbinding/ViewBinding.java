// Stand-in for android.viewbinding.ViewBinding (the viewbinding artifact of data binding 9.5.0, not
// served): the interface the library's ViewDataBinding implements, which the committed bindings extend.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
