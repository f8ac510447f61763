/*
 * Chooses how a KVS byte array is split into records by peeking at its first line. A first line
 * longer than 150 characters gets the fixed-width single-line strategy, and any other first line
 * gets the plain line-by-line strategy. setFileReadStrategy must run before
 * getKvsFileReaderStrategy returns a non-null strategy.
 */
package gr.lannoza.infrastructure.kvs.io;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class KvsFileReader {

    private byte[] kvs;
    private String encoding = "";
    private KvsFileReaderStrategy kvsFileReadStrategy;

    public KvsFileReader(byte[] kvs, String encoding) {
        this.kvs = kvs;
        this.encoding = encoding;
    }

    public KvsFileReaderStrategy getKvsFileReaderStrategy() {
        return this.kvsFileReadStrategy;
    }

    public void setFileReadStrategy() throws UnsupportedEncodingException, IOException {
        String line;
        BufferedReader bf = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(kvs), encoding));
        if (bf != null) {
            // An empty array leaves the strategy null. The peek uses its own reader, so the chosen
            // strategy still starts from the first line.
            if ((line = bf.readLine()) != null) {
                if (line.length() > KvsSingleLineReaderStrategy.LINE_LENGTH) {
                    kvsFileReadStrategy = new KvsSingleLineReaderStrategy(kvs, encoding);
                } else {

                    kvsFileReadStrategy = new KvsDefaultFileReaderStrategy(kvs, encoding);
                }
            }

        }
        bf.close();
        bf=null;
    }
}
