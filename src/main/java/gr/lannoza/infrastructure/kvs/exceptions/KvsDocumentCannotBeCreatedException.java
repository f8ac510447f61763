/*
 * Checked exception carrying a message, thrown when a KVS document cannot be created.
 */
package gr.lannoza.infrastructure.kvs.exceptions;

public class KvsDocumentCannotBeCreatedException extends Exception {

    public KvsDocumentCannotBeCreatedException(String message) {
        super(message);
    }
}
