// Stand-in for androidx.lifecycle.ViewModelProvider: its Factory interface.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds only Factory here, unlike the AndroidX class, which also returns models through get().
 */
public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);

        <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras);
    }
}
