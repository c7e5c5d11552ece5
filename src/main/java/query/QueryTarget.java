/*
 * Plain, mutable holder for a query's shape: its path, an optional collection group, its filters
 * and its sort orders.
 */
package query;

import java.util.List;

public final class QueryTarget {

    public ResourcePath path;
    public String collectionGroup;
    public List<QueryFilter> filters;
    public List<SortOrder> orderBys;

    public QueryTarget(ResourcePath path, String collectionGroup, List<QueryFilter> filters, List<SortOrder> orderBys) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        // Both lists are stored as given, so later changes by the caller show through.
        this.filters = filters;
        this.orderBys = orderBys;
    }
}
