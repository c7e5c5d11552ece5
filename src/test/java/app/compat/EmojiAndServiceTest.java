/*
 * Checks that a helper built from an emoji metadata table files each glyph in a tree keyed by
 * codepoint, so glyph sequences that share a prefix share the nodes for it. A table row with no
 * codepoints is refused. A second helper, built from a service connection holder, registers its
 * listener on the bound service.
 */
package app.compat;

import static org.junit.Assert.*;

import emoji.CodepointNode;

import emojidata.EmojiMetadataTable;

import org.junit.Test;

import services.BoundService;
import services.ServiceConnectionHolder;

public class EmojiAndServiceTest {

    @Test
    public void glyphsSharingACodepointShareABranch() {
        // Two glyphs, each with a three-codepoint sequence, sharing their first two codepoints.
        PluginHelper repo = new PluginHelper(null, new EmojiMetadataTable(new int[] {0x1F46A, 0x1F46B},
                new int[][] {{0x1F468, 0x200D, 0x1F469}, {0x1F468, 0x200D, 0x1F466}}));
        CodepointNode root = (CodepointNode) repo.third;
        // Both sequences begin with the same codepoint, so the root has a single child.
        assertEquals(1, root.children.size());
        CodepointNode joiner = root.children.get(0x1F468).children.get(0x200D);
        assertEquals(0x1F46A, joiner.children.get(0x1F469).glyph.getId());
        assertEquals(0x1F46B, joiner.children.get(0x1F466).glyph.getId());
        // The second field is a char array in which the second glyph's id starts at index 2,
        // because each id here is above 0xFFFF and takes two chars.
        assertEquals(0x1F46B, Character.codePointAt((char[]) repo.second, 2));
    }

    @Test
    public void glyphWithoutCodepointsIsRefused() {
        // An empty codepoint list gives no path into the tree and throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new PluginHelper(null, new EmojiMetadataTable(new int[] {0x1F600}, new int[][] {{}})));
    }

    @Test
    public void listenerIsRegisteredOnTheService() {
        BoundService service = new BoundService();
        PluginHelper helper = new PluginHelper(new ServiceConnectionHolder(service), null);
        // The helper's fourth field is the first listener the service received, and that
        // listener's owner points back at the helper.
        assertSame(helper.fourth, service.listeners.get(0));
        assertSame(helper, service.listeners.get(0).owner);
    }
}
