/*
 * Checks a helper built from a QueryTarget, which names the query's collection and gathers its
 * filters. It also checks the helper's static tests of whether an index segment fits an array
 * filter or a sort order. An IndexSegment pairs a field with a number, and the asserts show which
 * numbers each filter or sort order accepts.
 */
package app.compat;

import static org.junit.Assert.*;
import static query.ConditionOperator.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.SortedSet;

import model.IndexSegment;

import org.junit.Test;

import query.FieldCondition;
import query.QueryTarget;
import query.ResourcePath;
import query.SortOrder;

public class QueryMatchingTest {

    @Test
    public void indexSegmentsMatchArrayFiltersAndOrderBys() {
        // No collection group is given, so the name comes from the path's last segment.
        PluginHelper query = new PluginHelper(new QueryTarget(new ResourcePath("rooms", "r1", "messages"), null,
                Arrays.asList(new FieldCondition("tags", ARRAY_CONTAINS), new FieldCondition("age", GREATER_THAN),
                        new FieldCondition("age", LESS_THAN), new FieldCondition("name", EQUAL)),
                Collections.emptyList()));
        assertEquals("messages", query.first);
        // The only inequalities are the two on age, and the sorted set in second holds one entry.
        assertEquals(1, ((SortedSet) query.second).size());

        // tags has an ARRAY_CONTAINS filter and fits only the segment with number 3.
        assertTrue(query.hasArrayFilterFor(new IndexSegment("tags", 3)));
        assertFalse(query.hasArrayFilterFor(new IndexSegment("tags", 1)));
        // name has an EQUAL filter and fits only number 1.
        assertTrue(query.hasArrayFilterFor(new IndexSegment("name", 1)));
        assertFalse(query.hasArrayFilterFor(new IndexSegment("name", 3)));
        // age has only inequality filters and does not fit number 1.
        assertFalse(query.hasArrayFilterFor(new IndexSegment("age", 1)));

        // A sort order fits a segment only when both the field and the direction number agree.
        assertTrue(PluginHelper.matchesOrderBy(new SortOrder("age", 2), new IndexSegment("age", 2)));
        assertFalse(PluginHelper.matchesOrderBy(new SortOrder("age", 1), new IndexSegment("age", 2)));
        assertFalse(PluginHelper.matchesOrderBy(new SortOrder("age", 1), new IndexSegment("name", 1)));
    }

    @Test
    public void collectionGroupNamesTheQueryAndNullConditionNeverMatches() {
        // A given collection group names the query in place of the path's last segment.
        assertEquals("messages", new PluginHelper(new QueryTarget(new ResourcePath("rooms"), "messages",
                Collections.emptyList(), Collections.emptyList())).first);
        // A null condition never fits.
        assertFalse(PluginHelper.matchesArrayFilter(null, new IndexSegment("tags", 3)));
    }
}
