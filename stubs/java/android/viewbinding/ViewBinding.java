// Stand-in for the data-binding library's android.viewbinding.ViewBinding (artifact
// com.android.databinding:viewbinding, not served): the interface ViewDataBinding 9.5.0 implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
