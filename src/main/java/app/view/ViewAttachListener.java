package app.view;

import compat.AttachHelper;
import compat.ViewRegistry;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
   @Override
   public final void onViewAttachedToWindow(View view) {
      // Removing itself first makes this one-shot: only the first attach reaches AttachHelper.
      view.removeOnAttachStateChangeListener(this);
      WeakHashMap registry = ViewRegistry.views;
      AttachHelper.onAttached(view);
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
   }
}
