/*
 * Holds the ContentSource that some content came from.
 */
package viewcompat;

public final class ContentData {
    public final ContentSource source;

    public ContentData(ContentSource source) {
        this.source = source;
    }
}
