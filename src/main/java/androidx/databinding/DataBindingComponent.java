package androidx.databinding;

/**
 * The binding component the data-binding compiler would generate. The app's bindings use only
 * static adapters, so it has no members.
 */
public interface DataBindingComponent {
}
