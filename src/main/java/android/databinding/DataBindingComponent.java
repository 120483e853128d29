package android.databinding;

/**
 * The component interface the data binding runtime passes to every binding. The layouts of this
 * app use no binding adapters that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
