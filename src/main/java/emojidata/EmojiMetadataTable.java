/*
 * Stores emoji metadata as parallel arrays; size() counts ids, so codepoints needs a row for every
 * index below it.
 */
package emojidata;

// The emoji metadata: entry i has the id ids[i] and the codepoints codepoints[i].
public final class EmojiMetadataTable {

    public int[] ids;
    public int[][] codepoints;

    public EmojiMetadataTable(int[] ids, int[][] codepoints) {
        this.ids = ids;
        this.codepoints = codepoints;
    }

    public final int size() {
        return ids.length;
    }
}
