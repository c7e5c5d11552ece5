/*
 * A path of string segments, of which only the last can be read back.
 */
package query;

public final class ResourcePath {

    private final String[] segments;

    public ResourcePath(String... segments) {
        // A passed array is kept as given, so later changes to it show through.
        this.segments = segments;
    }

    public final String getLastSegment() {
        // An empty segment array makes this throw ArrayIndexOutOfBoundsException.
        return segments[segments.length - 1];
    }
}
