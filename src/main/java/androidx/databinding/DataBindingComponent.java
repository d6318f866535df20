package androidx.databinding;

/**
 * Component interface the data-binding compiler generates for the app; no layout of this app
 * uses instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
