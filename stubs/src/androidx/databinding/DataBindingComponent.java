// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding:databinding-runtime is not
// served here): the type the generated mappers take; it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
