/*
 * Each line of the bundled asset is trimmed. Blank lines and lines starting with # are skipped,
 * and every other line is added to EntrySet.entries one at a time. Each add holds that set's lock,
 * the same lock EntrySet.contains takes, so a lookup made while loading sees only the lines added
 * so far.
 */
package preload;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// Reads the host list shipped in assets into EntrySet.entries, off the main thread.
public final class EntryLoadTask extends AsyncTask<Void, Void, Void> {
    public static final String FILE = "hosts.txt";
    public final AssetManager assets;

    public EntryLoadTask(Context context) {
        this.assets = context.getAssets();
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // The text is decoded as UTF-8 explicitly. Try-with-resources closes the reader and the
        // asset stream on both a normal end and an error.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    synchronized (EntrySet.entries) {
                        EntrySet.entries.add(line);
                    }
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; lines added before the error stay in
            // the set.
            Log.w("EntryLoadTask", "Cannot read " + FILE, e);
        }
        return null;
    }
}
