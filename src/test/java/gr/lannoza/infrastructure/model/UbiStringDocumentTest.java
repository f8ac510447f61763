/*
 * Checks that UbiStringDocument(5) refuses a whole insert that would pass 5 characters instead of
 * cutting it: 3+3 is refused, 2 more at offset 1 make exactly 5, and 5+1 is refused.
 */
package gr.lannoza.infrastructure.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UbiStringDocumentTest {

    @Test
    public void refusesWholeInsertsPastItsLimit() throws Exception {
        UbiStringDocument doc = new UbiStringDocument(5);
        doc.insertString(0, "ΑΒΓ", null);
        doc.insertString(3, "ΔΕΖ", null);
        assertEquals("ΑΒΓ", doc.getText(0, doc.getLength()));
        doc.insertString(1, "xy", null);
        assertEquals("ΑxyΒΓ", doc.getText(0, doc.getLength()));
        doc.insertString(5, "z", null);
        assertEquals(5, doc.getLength());
    }
}
