package androidx.databinding;

/**
 * Made by data binding's code generator in an Android build; the app declares no binding
 * adapters, so it is empty.
 */
public interface DataBindingComponent {
}
