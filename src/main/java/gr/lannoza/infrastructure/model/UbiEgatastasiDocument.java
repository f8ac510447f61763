package gr.lannoza.infrastructure.model;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field model that accepts only the digits 0-9 and the Greek capital Epsilon, up to MaxLen
 * characters in total.
 */
public class UbiEgatastasiDocument extends PlainDocument {

    private int MaxLen;
    private char[] AllowedChars;

    /**
     * Constructor method
     * @param MaxLenP the maximum length of the string (is input)
     */
    public UbiEgatastasiDocument(int MaxLenP) {
        MaxLen = MaxLenP;
        AllowedChars = new char[11];
        AllowedChars[0] = '0';
        AllowedChars[1] = '1';
        AllowedChars[2] = '2';
        AllowedChars[3] = '3';
        AllowedChars[4] = '4';
        AllowedChars[5] = '5';
        AllowedChars[6] = '6';
        AllowedChars[7] = '7';
        AllowedChars[8] = '8';
        AllowedChars[9] = '9';
        AllowedChars[10] = '\u0395';
    }

    boolean IsOkChar(char c) {
        boolean ret = false;

        for (int i = 0; i < AllowedChars.length; i++) {
            if (c == AllowedChars[i]) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Override insertString() in order to disallow any 
     * key entry other than inside the supplied list of characters
     * It's called when any set of characters
     * (thus String) are typed
     * @param offset
     * @param text
     * @param attributes
     * @exception BadLocationException
     */
    public void insertString(int offset, String text,
            AttributeSet attributes)
            throws BadLocationException {
        // An insert that would exceed MaxLen, or that holds any character not allowed, is dropped
        // whole with a beep. Nothing is ever partly inserted.
        if (getLength() + text.length() > MaxLen) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!IsOkChar(text.charAt(i))) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }

        super.insertString(offset, text, attributes);
    }
}
