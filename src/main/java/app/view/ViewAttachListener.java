/*
 * One-shot listener: the first attach unregisters it and passes the view to
 * AttachHelper.onAttached, and detach does nothing.
 */
package app.view;

import compat.AttachHelper;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
   @Override
   public final void onViewAttachedToWindow(View view) {
      view.removeOnAttachStateChangeListener(this);
      AttachHelper.onAttached(view);
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
   }
}
