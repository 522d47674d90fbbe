/*
 * Base entry with a mutable integer rank.
 */
package support;

public class SortedEntry {
    public int rank;
}
