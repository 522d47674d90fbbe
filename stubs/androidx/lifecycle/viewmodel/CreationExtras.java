// Stand-in for androidx.lifecycle.viewmodel.CreationExtras: the extras handed to a factory.
package androidx.lifecycle.viewmodel;

public class CreationExtras {
}
