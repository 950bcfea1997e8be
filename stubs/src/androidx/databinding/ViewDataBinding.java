// Stand-in for androidx.databinding.ViewDataBinding (androidx.databinding:databinding-runtime is not served
// here): the type the generated mappers return; none of its members is called.
package androidx.databinding;

public abstract class ViewDataBinding {
}
