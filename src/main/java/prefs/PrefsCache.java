package prefs;

import java.util.HashMap;

/** The map half of DispatchHolder's default role (paired with a HashSet). */
public final class PrefsCache extends HashMap<Object, Object> {
}
