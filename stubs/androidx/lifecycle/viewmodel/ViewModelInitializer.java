// Stand-in for androidx.lifecycle.viewmodel.ViewModelInitializer: a model class and how to build it.
package androidx.lifecycle.viewmodel;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer<T> {
    public final Class<T> clazz;
    public final Function1<CreationExtras, T> initializer;

    public ViewModelInitializer(Class<T> clazz, Function1<CreationExtras, T> initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
