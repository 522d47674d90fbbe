// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel is not on the class path).
package androidx.lifecycle;

public abstract class ViewModel {
}
