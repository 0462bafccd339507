// Stand-in for the data-binding compiler's generated androidx.databinding.DataBindingComponent (the app binds no adapters through it).
package androidx.databinding;

public interface DataBindingComponent {
}
