/*
 * Reads a KVS byte array line by line in the given encoding. Each readLine and close call goes
 * straight to one BufferedReader, which is opened once in the constructor.
 */
package gr.lannoza.infrastructure.kvs.io;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class KvsDefaultFileReaderStrategy implements KvsFileReaderStrategy {

    byte[] kvs;
    String encoding;
    BufferedReader bf;

    public KvsDefaultFileReaderStrategy(byte[] kvs, String encoding) throws UnsupportedEncodingException {
        this.kvs = kvs;
        this.encoding = encoding;
        // The reader is built here, so an unknown encoding name fails at construction with
        // UnsupportedEncodingException.
        bf = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(kvs), encoding));
    }

    /**
     * Only the stored field changes here; the reader opened in the constructor keeps reading the
     * bytes and encoding it was built with.
     */
    public void setBytes(byte[] kvs) {
        this.kvs = kvs;
    }

    public void setEncoding(String enc) {
        this.encoding = enc;
    }

    @Override
    public String readLine() throws IOException {
        return bf.readLine();
    }

    @Override
    public void close() throws IOException {
        bf.close();
    }
}
