/*
 * Views one row of the emoji metadata table by index, reading the table through repo.first on
 * every call rather than copying the entry.
 */
package emoji;

import app.compat.PluginHelper;

import emojidata.EmojiMetadataTable;

// One entry of the metadata table that the repo (an emoji PluginHelper) holds in first.
public final class EmojiGlyph {

    private final PluginHelper repo;
    private final int index;

    public EmojiGlyph(PluginHelper repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public final int getId() {
        return ((EmojiMetadataTable) repo.first).ids[index];
    }

    public final int getCodepointsLength() {
        return ((EmojiMetadataTable) repo.first).codepoints[index].length;
    }

    public final int getCodepointAt(int i) {
        // i must be below getCodepointsLength(), or the array access throws.
        return ((EmojiMetadataTable) repo.first).codepoints[index][i];
    }
}
