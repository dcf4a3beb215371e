package android.databinding;

/**
 * The component handed to bindings for instance binding adapters; the app's layouts use only
 * static adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
