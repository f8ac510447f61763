package gr.lannoza.infrastructure.kvs.io;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

/**
 * Base for KVS validators. Subclasses supply the line-length and per-record checks, and this class
 * adds encoding detection and hex output.
 */
abstract public class AbstractKvsFileValidator implements KvsFileValidator{

    private final String DEFAULT_ENCODING = "cp1253";

    @Override
    public String getValueFromLine(int begin, int end, String line) {
        // Returns null unless a subclass overrides it.
        return null;
    }
    
    /**
     * Validate the length of a KVS line
     * @param line
     * @return 
     */
    public abstract boolean validateLineLength(String line);
    

    /**
     * Validate KVS record 0
     * @param line
     * @return 
     */
    public abstract boolean validateRecord0(String line);

    /**
     * Validate KVS record 1
     * @param line
     * @return 
     */
    public abstract boolean validateRecord1(String line);

    /**
     * Validate KVS record 2
     * @param line
     * @return 
     */
    public abstract boolean validateRecord2(String line);

    /**
     * Validate KVS record 3
     * @param line
     * @return 
     */
    public abstract boolean validateRecord3(String line);

    /**
     * Validate KVS record 4
     * @param line
     * @return 
     */
    public abstract boolean validateRecord4(String line);

    /**
     * Validate KVS record 5
     * @param line
     * @return 
     */
    public abstract boolean validateRecord5(String line);

    /**
     * Detects the file encoding from its first two lines: cp737 if any
     * character is outside the Greek and Basic Latin blocks, otherwise cp1253.
     */
    public final String getFileEncoding(byte[] file) {
        String encoding = DEFAULT_ENCODING;
        String enc = "";
        char ch;

        String lineread = null;
        try {
            // The bytes are first decoded as cp1253. A character that lands outside the Greek and
            // Basic Latin blocks is taken as the sign that the file is cp737.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new ByteArrayInputStream(file), DEFAULT_ENCODING));
            if ((lineread = br.readLine()) != null) {
                // Only the first two lines are checked. If there is no second line, readLine gives
                // null and the text "null" is appended; it is Basic Latin, so the result is
                // unchanged.
                lineread = lineread + br.readLine();
                for (int i = 0; i < lineread.length(); i++) {
                    ch = lineread.charAt(i);
                    enc = "" + Character.UnicodeBlock.of(ch);
                    if (!enc.equals("GREEK") && !enc.equals("BASIC_LATIN")) {
                        encoding = "cp737";
                        break;
                    }
                }
            }
            br.close();
        } catch (Exception ex) {
        }
        // On an empty file, or on any read error, the result stays cp1253.
        return encoding;
    }
    
    	/**
    	 * Produce lowercase hex characters, 2 per byte of the input array.
    	 */
    	private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    	public static String asHex(byte[] buf)
    	{
    	  char[] chars = new char[2 * buf.length];
    	  for (int i = 0; i < buf.length; ++i)
    	  {
    	    // High nibble first, so byte 0xA5 gives "a5". The 0xF0 mask drops the sign extension
    	    // of negative bytes before the shift.
    	    chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
    	    chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
    	  }
    	  return new String(chars);
    	}
}
