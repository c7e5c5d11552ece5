/*
 * Pairs a field path with its kind in plain public fields and checks neither of them.
 */
package model;

// One field of an index; kind is 1 ascending, 2 descending or 3 array-contains.
public final class IndexSegment {

    public String fieldPath;
    public int kind;

    public IndexSegment(String fieldPath, int kind) {
        this.fieldPath = fieldPath;
        this.kind = kind;
    }
}
