// Stand-in for the androidx data-binding runtime: the binding component (no binding adapters exist here).
package androidx.databinding;

public interface DataBindingComponent {
}
