package gr.lannoza.infrastructure.model;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field model that accepts any characters, up to MaxLen characters in total.
 */
public class UbiStringDocument extends PlainDocument {

    private int MaxLen;

    /**
     * Constructor method
     * @param MaxLenP the maximum length of the string (is input)
     */
    public UbiStringDocument(int MaxLenP) {
        MaxLen = MaxLenP;
    }

    /**
     * Override insertString() in order to disallow any
     * insert that would make the text longer than MaxLen.
     * @param offset
     * @param text
     * @param attributes
     * @exception BadLocationException
     */
    public void insertString(int offset, String text,
            AttributeSet attributes)
            throws BadLocationException {
        // An insert that would exceed MaxLen is dropped whole with a beep.
        if (text == null || getLength() + text.length() > MaxLen) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        super.insertString(offset, text, attributes);
    }
}
