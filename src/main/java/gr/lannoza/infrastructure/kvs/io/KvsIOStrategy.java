/*
 * Reads a file into an untyped document object and saves such an object to a path.
 */
package gr.lannoza.infrastructure.kvs.io;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;

import java.io.File;

public interface KvsIOStrategy {

    public Object readFile(File file) throws KvsDocumentCannotBeCreatedException;

    public boolean saveFile(Object file, String pathfilename);

}
