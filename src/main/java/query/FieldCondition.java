/*
 * Pairs a field path with one comparison operator, and sorts that operator into inequality or not.
 */
package query;

// A filter on one field path.
public final class FieldCondition extends QueryFilter {

    public String field;
    public ConditionOperator operator;

    public FieldCondition(String field, ConditionOperator operator) {
        this.field = field;
        this.operator = operator;
    }

    /**
     * True for <, <=, >, >=, != and not-in.
     */
    public final boolean isInequality() {
        // A null operator makes this switch on the enum throw NullPointerException.
        switch (operator) {
            case LESS_THAN:
            case LESS_THAN_OR_EQUAL:
            case GREATER_THAN:
            case GREATER_THAN_OR_EQUAL:
            case NOT_EQUAL:
            case NOT_IN:
                return true;
            // EQUAL, IN, ARRAY_CONTAINS and ARRAY_CONTAINS_ANY land here.
            default:
                return false;
        }
    }
}
