/*
 * Plain holder pairing a field name with a numeric sort direction.
 */
package query;

// direction is 1 ascending or 2 descending.
public final class SortOrder {

    public String field;
    public int direction;

    public SortOrder(String field, int direction) {
        this.field = field;
        this.direction = direction;
    }
}
