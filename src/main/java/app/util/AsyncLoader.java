package app.util;

import android.os.AsyncTask;

/**
 * Runs load() on a background thread and hands its result to onLoaded() on the main thread.
 */
public abstract class AsyncLoader extends AsyncTask<Void, Void, Object> {
  public abstract Object load();

  public abstract void onLoaded(Object result);

  @Override
  protected final Object doInBackground(Void... params) {
    return load();
  }

  @Override
  protected final void onPostExecute(Object result) {
    onLoaded(result);
  }
}
