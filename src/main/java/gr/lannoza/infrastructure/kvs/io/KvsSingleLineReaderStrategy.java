/*
 * Splits a KVS document stored as one long line into 150-character records. The constructor reads
 * the whole first line, and each readLine call returns the next slice and advances currentOffset.
 * Once the offset passes the end, readLine returns null.
 */
package gr.lannoza.infrastructure.kvs.io;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * This class involves the "rules" that are required for reading the kvs is case of 
 * single line kvs document.
 */
public class KvsSingleLineReaderStrategy implements KvsFileReaderStrategy {

    final static int LINE_LENGTH = 150;
    private int currentOffset = 0;
    byte[] kvs;
    String encoding;
    BufferedReader bf;
    String line;

    public KvsSingleLineReaderStrategy(byte[] kvs, String encoding) throws UnsupportedEncodingException, IOException {
        this.kvs = kvs;
        this.encoding = encoding;
        bf = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(kvs), encoding));
        // Only the first line is kept. KvsFileReader picks this strategy only when that line
        // exceeds LINE_LENGTH, so the line is non-null there.
        line = bf.readLine();
    }

    @Override
    public String readLine() throws IOException {
        String substring = null;
        if (currentOffset < line.length()) {
            // The end is clamped to the line length, so a 320-character line yields slices 0-150,
            // 150-300 and 300-320, then null.
            substring = line.substring(currentOffset, 
                    (LINE_LENGTH + currentOffset) > line.length() ? line.length() : LINE_LENGTH + currentOffset);

            currentOffset = LINE_LENGTH + currentOffset;
        }
        return substring;
    }

    @Override
    public void close() throws IOException {
        bf.close();
    }
}
