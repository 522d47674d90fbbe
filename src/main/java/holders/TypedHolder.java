/*
 * Immutable holder of three untyped values and an int type code, so one class can carry payloads
 * whose meaning depends on type.
 */
package holders;

public final class TypedHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public TypedHolder(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }
}
