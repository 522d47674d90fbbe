package api;

/** The options of an API that takes none. */
public final class ApiKeys {
    public static final ApiKeys NO_OPTIONS = new ApiKeys();
}
