/*
 * Base for KVS file input and output. Subclasses supply readFile, saveFile and zipFile for their
 * own document type and can build them on the protected byte helpers here. Those helpers write raw
 * bytes to a path, pack bytes into a single-entry zip, close a reader, and read a whole file into
 * memory. The save, zip and close helpers log failures at SEVERE and return false, while
 * getByteArray throws its IOException to the caller.
 */
package gr.lannoza.infrastructure.kvs.io;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class KvsFileUtility implements KvsIOStrategy{
    public KvsFileUtility(){
        
    }

    public static final String TEXT_FILE_ENCODING = "cp1253";

    @Override
    public abstract Object readFile(File file) throws KvsDocumentCannotBeCreatedException;
    
    @Override
    public abstract boolean saveFile(Object file, String pathfilename);

    public abstract boolean zipFile(Object file, String pathfilename,String simplefilename);
    
    /**
     * Creates or overwrites the file at pathfilename with the given bytes. Returns false if
     * opening, writing or closing fails.
     */
    protected final boolean saveFile(byte[] file, String pathfilename) {
        FileOutputStream fos = null;
        try {
            File fl = new File(pathfilename);
            fos = new FileOutputStream(fl);
            fos.write(file);
        } catch (IOException ex) {
            Logger.getLogger(KvsFileUtility.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } finally {
            // A close failure also returns false, even after a successful write.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(KvsFileUtility.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Writes the bytes as a single entry named simplefilename into
     * pathfilename + ".zip". Errors are logged and return false.
     */
    protected final boolean zipFile(byte[] file,String pathfilename, String simplefilename) {
        try{
        // The zip is built in memory first. zos must be closed before toByteArray so that the
        // entry and the archive trailer are complete in baos.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);
        ZipEntry entry = new ZipEntry(simplefilename);
        entry.setSize(file.length);
        zos.putNextEntry(entry);
        zos.write(file);
        zos.closeEntry();
        zos.close();
        // The archive goes to pathfilename with ".zip" appended, so "out/data" becomes
        // "out/data.zip" holding one entry named simplefilename.
        File newfile = new File(pathfilename+".zip");
        try (FileOutputStream fos = new FileOutputStream(newfile)) {
            fos.write(baos.toByteArray());
        }
        }catch(Exception ex){
            Logger.getLogger(KvsFileUtility.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    protected final boolean closeReader(BufferedReader reader) {
        try {
            reader.close();
        } catch (IOException ex) {
            Logger.getLogger(KvsFileUtility.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }
    
    protected byte[] getByteArray(File fl) throws FileNotFoundException,IOException {
        // Loads the whole file into one array sized from its length; open and read errors are
        // thrown to the caller.
        byte[] tmp = new byte[(int) fl.length()];
        FileInputStream fin = new FileInputStream(fl);
        fin.read(tmp);
        fin.close();
        return tmp;
    }
    
    	/**
    	 * Produce lowercase hex characters, 2 per byte of the input array.
    	 */
    	private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    	/**
    	 * Each byte becomes two characters, high nibble first. The masking handles negative bytes,
    	 * so (byte)-1 gives "ff" and 0x0A gives "0a".
    	 */
    	public static String asHex(byte[] buf)
    	{
    	  char[] chars = new char[2 * buf.length];
    	  for (int i = 0; i < buf.length; ++i)
    	  {
    	    chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
    	    chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
    	  }
    	  return new String(chars);
    	}
}
