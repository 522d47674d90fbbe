/*
 * Exercises several roles of MultiTypeWrapper: a ViewModel factory, a content-info builder and
 * view, a query-string builder and a time formatter.
 */
package app.ads.bridge;

import static org.junit.Assert.*;

import android.content.*;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeWrapperTest {
    static class Model extends ViewModel {
        final int n;

        Model(int n) {
            this.n = n;
        }
    }

    @Test
    public void factoryContentInfoAndToString() {
        MultiTypeWrapper factory = new MultiTypeWrapper(new ViewModelInitializer<?>[] {
                new ViewModelInitializer<>(Model.class, e -> new Model(1)),
                new ViewModelInitializer<>(Model.class, e -> new Model(2))});
        // Both initializers match Model, and the result 2 shows the later one is used; a class
        // with no initializer throws.
        assertEquals(2, factory.create(Model.class, new CreationExtras()).n);
        assertThrows(IllegalArgumentException.class, () -> factory.create(ViewModel.class, new CreationExtras()));
        MultiTypeWrapper builder = new MultiTypeWrapper(ClipData.newPlainText("l", "t"), 2);
        builder.setFlags(1);
        MultiTypeWrapper info = (MultiTypeWrapper) builder.build().source;
        assertEquals(1, info.getFlags2());
        assertEquals("ContentInfoCompat{" + info.getContentInfo() + "}", info.toString());
        MultiTypeWrapper params = new MultiTypeWrapper(6);
        params.appendParam("a", "1");
        // appendParam puts & before each pair, so one pair reads &a=1.
        assertEquals("&a=1", params.toString());
        // Both values are divided by 1000 with truncation: 5500 gives 5, and 1999 gives 1, not 2.
        assertEquals("time=5&delta=1", MultiTypeWrapper.formatTimeDelta(5500, 1999));
    }
}
