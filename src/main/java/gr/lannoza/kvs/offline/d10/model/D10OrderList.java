/*
 * Keeps one static String-to-String map with lookups from value to key and from numeric key to its
 * position. setOrder, called on any instance, replaces the map for all callers.
 * D10LineType2.toObjectArray turns a stored row position into display text through this map's
 * values.
 */
package gr.lannoza.kvs.offline.d10.model;

import java.util.Iterator;
import java.util.Map;

public class D10OrderList {
    private static Map<String, String> order;

    public void setOrder(Map<String, String> order) {
        gr.lannoza.kvs.offline.d10.model.D10OrderList.order = order;
    }

    public static Map getOrder() {
        return order;
    }

    public static String getKeyForValue(Object value) {
        String keyVal = "";
        if (order.containsValue(value)) {
            Map.Entry me;
            for(Iterator i = order.entrySet().iterator(); i.hasNext(); ) {
                me = (Map.Entry)i.next();
                if (me.getValue().equals(value)) {
                    return (String) me.getKey();
                }
            }
        }
        return keyVal;
    }
    
    /**
     * Turns the int into its decimal string, so 12 becomes "12", and returns that key's position
     * in keySet iteration order, or -1 when the map lacks it.
     */
    public static int getIndex(int value) {
        int index = -1;
        String sVal = String.valueOf(value);
        if (order.containsKey(sVal)) {
            Object[] orderKeyArray = order.keySet().toArray();
            for(int i=0; i < orderKeyArray.length; i++){
                if (orderKeyArray[i].toString().equals(sVal)) {
                    return i;
                }
            }
        }
        return index;
    }
}
