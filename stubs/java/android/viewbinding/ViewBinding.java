// Stand-in for android.viewbinding.ViewBinding (the viewbinding AAR, which no reachable registry serves): the
// interface data binding's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
