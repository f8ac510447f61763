/*
 * Keeps one static String-to-String map and offers two lookups on it. The map is shared by every
 * instance and is set through setCategory. Both lookups need the map set first, since the field
 * starts null.
 */
package gr.lannoza.kvs.offline.d10.model;

import java.util.Iterator;
import java.util.Map;

public class D10CategoryList {

    private static Map<String, String> category;

    public void setCategory(Map<String, String> category) {
        this.category = category;
    }

    public static Map getCategory() {
        return category;
    }

    /**
     * Returns the first key, in the map's iteration order, whose value equals the argument, or ""
     * if no value matches.
     */
    public static String getKeyForValue(Object value) {
        String keyVal = "";
        if (category.containsValue(value)) {
            Map.Entry me;
            for(Iterator i = category.entrySet().iterator(); i.hasNext(); ) {
                me = (Map.Entry)i.next();
                if (me.getValue().equals(value)) {
                    return (String) me.getKey();
                }
            }
        }
        return keyVal;
    }

    /**
     * Looks up the int as a string key, so 3 becomes "3". With keys iterating as "1","2","3" it
     * returns 2, and it returns -1 when the key is absent.
     */
    public static int getIndex(int value) {
        int index = -1;
        String sVal = String.valueOf(value);
        if (category.containsKey(sVal)) {
            Object[] keyArray = category.keySet().toArray();
            for(int i=0; i < keyArray.length; i++){
                if (keyArray[i].toString().equals(sVal)) {
                    return i;
                }
            }
        }
        return index;
    }
}
