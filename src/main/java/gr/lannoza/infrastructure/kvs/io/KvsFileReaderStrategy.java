/*
 * Source of successive KVS lines, returning null when none remain.
 */
package gr.lannoza.infrastructure.kvs.io;

import java.io.IOException;

public interface KvsFileReaderStrategy {

    String readLine() throws IOException;

    void close() throws IOException;
}
