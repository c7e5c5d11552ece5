/*
 * Empty base type that lets QueryTarget keep field conditions in one filter list.
 */
package query;

public abstract class QueryFilter {
}
