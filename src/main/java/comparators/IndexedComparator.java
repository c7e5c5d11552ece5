/*
 * Orders FieldCondition objects for sorting, comparing only their fields with compareTo.
 */
package comparators;

import query.FieldCondition;

import java.util.Comparator;

// kind tells what is compared; kind 14 orders field conditions by their field path.
public final class IndexedComparator implements Comparator<FieldCondition> {

    public int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(FieldCondition a, FieldCondition b) {
        // A null field on a throws NullPointerException.
        return a.field.compareTo(b.field);
    }
}
