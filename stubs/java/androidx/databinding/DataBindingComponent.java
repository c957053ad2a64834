// Stand-in for the DataBindingComponent interface that the data-binding compiler generates (not served): empty.
package androidx.databinding;

public interface DataBindingComponent {
}
