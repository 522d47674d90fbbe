/*
 * Activity access, arguments, state queries and close for the offerwall page.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

public interface OfferwallHost {
   Activity getActivity();

   Bundle getArguments();

   boolean isLoading();

   boolean isReady();

   boolean isVisible();

   void close();
}
