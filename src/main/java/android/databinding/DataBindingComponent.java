package android.databinding;

/**
 * Data-binding compiler output for this module: the component handed to the bindings. No binding
 * adapter here needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}
