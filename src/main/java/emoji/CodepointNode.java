/*
 * Builds a tree over emoji codepoint sequences, so that glyphs sharing a prefix share nodes.
 */
package emoji;

import java.util.HashMap;

// A node of the emoji lookup tree: one child per next codepoint, and the glyph that ends here.
public final class CodepointNode {

    public HashMap<Integer, CodepointNode> children;
    public EmojiGlyph glyph;

    public CodepointNode(int capacity) {
        children = new HashMap<>(capacity);
    }

    /**
     * Walks the glyph's codepoints from start to end, making the nodes that are missing, and
     * sets the glyph on the last one.
     */
    public final void put(EmojiGlyph glyph, int start, int end) {
        int codepoint = glyph.getCodepointAt(start);
        CodepointNode node = children.get(codepoint);
        if (node == null) {
            node = new CodepointNode(1);
            children.put(codepoint, node);
        }
        // end is the index of the last codepoint, inclusive. For codepoints [A, B], put(g, 0, 1)
        // creates child A, and then A.put(g, 1, 1) sets g on A's child B. Putting the same
        // sequence again replaces the glyph.
        if (end > start) {
            node.put(glyph, start + 1, end);
        } else {
            node.glyph = glyph;
        }
    }
}
