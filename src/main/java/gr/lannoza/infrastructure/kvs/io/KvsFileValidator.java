package gr.lannoza.infrastructure.kvs.io;

/**
 * Checks a KVS file line by line: overall line length, and the contents of record types 0 to 5.
 * getValueFromLine takes begin and end positions within a line.
 */
public interface KvsFileValidator{
    

    /**
     * Validate the length of a KVS line
     * @param line
     * @return 
     */
    public boolean validateLineLength(String line);

    /**
     * Validate KVS record 0
     * @param line
     * @return 
     */
    public boolean validateRecord0(String line);

    /**
     * Validate KVS record 1
     * @param line
     * @return 
     */
    public boolean validateRecord1(String line);

    /**
     * Validate KVS record 2
     * @param line
     * @return 
     */
    public boolean validateRecord2(String line);

    /**
     * Validate KVS record 3
     * @param line
     * @return 
     */
    public boolean validateRecord3(String line);

    /**
     * Validate KVS record 4
     * @param line
     * @return 
     */
    public boolean validateRecord4(String line);

    /**
     * Validate KVS record 5
     * @param line
     * @return 
     */
    public boolean validateRecord5(String line);
    
    /**
     * Retrieves a value from a kvs line
     * @param line
     * @return 
     */
    public String getValueFromLine(int begin, int end,String line);
}
