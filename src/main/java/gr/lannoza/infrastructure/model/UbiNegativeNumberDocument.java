/*
 * Swing text model for a field that accepts a signed decimal number with a comma separator. It
 * limits the total length, the integer digits and the decimal digits, and can optionally refuse a
 * leading zero. insertString builds the text the insertion would produce and checks it. If every
 * rule passes, the insertion goes to PlainDocument; otherwise the toolkit beeps and the document
 * is left unchanged.
 */
package gr.lannoza.infrastructure.model;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class UbiNegativeNumberDocument extends PlainDocument {

    private int MaxLen;
    private int DecimalLen;
    private boolean zeroNotAllowed = false;
    private char[] AllowedChars;

    /**
     * Constructor method
     * @param MaxLenP
     * @param DecLenP
     * @param zeroNotAllow
     */
    public UbiNegativeNumberDocument(int MaxLenP, int DecLenP, boolean zeroNotAllow) {
        zeroNotAllowed = zeroNotAllow;
        MaxLen = MaxLenP;
        DecimalLen = DecLenP;
        // One extra position is reserved for the comma. For example, MaxLenP=5 and DecLenP=2 give
        // MaxLen=6 and an integer-part limit of 6-(2+1)=3.
        MaxLen++;

        AllowedChars = new char[12];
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
        AllowedChars[10] = ',';
        // Allowed characters are the digits, the comma as decimal separator and the minus sign;
        // position rules are applied later in insertString.
        AllowedChars[11] = '-';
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
     * Also check zeros and comma positions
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
        AbstractDocument.Content content = getContent();
        int length = content.length();
        // The content always ends with an implicit newline, so length-offset-1 takes the text
        // after offset without it. targetString is the text the field would hold after the
        // insertion.
        String targetString = content.getString(0, offset) + text + content.getString(offset, length - offset - 1);


        int comma_cnt = 0;
        int before_comma = 0;
        int after_comma = 0;

        for (int i = 0; i < targetString.length(); i++) {
            char current = targetString.charAt(i);
            // Only the first character is checked, so with zeroNotAllowed both "0" and "0,5" are
            // refused.
            if (i == 0 && current == '0' && zeroNotAllowed) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }

            // A minus sign is accepted only as the first character.
            if (i > 0 && current == '-') {
                Toolkit.getDefaultToolkit().beep();
                return;
            }

            if (current == ',') {
                comma_cnt++;
            } else {
                if (comma_cnt == 0) {
                    // before_comma also counts a leading minus, so with the integer limit of 3
                    // above, "-12,34" fits but "-123" does not.
                    before_comma++;
                } else {
                    after_comma++;
                }
            }
        }
        // Rejects a second comma, or any comma when no decimals are allowed.
        if (comma_cnt >= 2 || (comma_cnt > 0 && DecimalLen == 0)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        } else if (after_comma > DecimalLen) {
            Toolkit.getDefaultToolkit().beep();
            return;
        } else if (before_comma > (MaxLen - (DecimalLen + 1))) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.insertString(offset, text, attributes);
    }
}
