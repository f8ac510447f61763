/*
 * Shares one static map of invoice-type keys to labels across all instances; the instance setter
 * fills it and the static lookups read it, so a lookup before setInvoiceType throws
 * NullPointerException.
 */
package gr.lannoza.kvs.offline.d11.model;

import java.util.Iterator;
import java.util.Map;

public class D11InvoiceTypeList {

    private static Map<String, String> invoiceType;

    public void setInvoiceType(Map<String, String> invoiceType) {
        D11InvoiceTypeList.invoiceType = invoiceType;
    }

    public static Map getInvoiceType() {
        return invoiceType;
    }
    
    /**
     * Returns the first key whose label equals value in entry iteration order, or an empty string
     * when no label matches.
     */
    public static String getKeyForValue(Object value) {
        String keyVal="";
        if (invoiceType.containsValue(value)) {
            Iterator<Map.Entry<String,String>> it = invoiceType.entrySet().iterator();
            while (it.hasNext()) { 
                Map.Entry<String, String> me = it.next();
                if(me.getValue().equals(value)) 
                    return me.getKey();
            }
        }
        return keyVal;
    }
    
    /**
     * Gives the key's position in keySet iteration order, e.g. value 5 matches key "5"; returns -1
     * when the key is absent.
     */
    public static int getIndex(int value) {
        int index = -1;
        String sVal = String.valueOf(value);
        if (invoiceType.containsKey(sVal)) {
            Object[] keyArray = invoiceType.keySet().toArray();
            for (int i = 0; i < keyArray.length; i++) {
                if (keyArray[i].toString().equals(sVal))
                    return i;
            }
        }
        return index;
    }

}
