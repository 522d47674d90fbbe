/*
 * Something that can be told to finish through its single finish method.
 */
package control;

public interface Finishable {
    void finish();
}
