// Stand-in for the data-binding compiler's generated android.databinding.DataBindingComponent: the app's
// bindings use no instance binding adapters, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
