package gr.lannoza.kvs.commons;

import java.util.Map;

/**
 * Static holder for accessing the DOY list
 * 
 * 
 */
public class DoyList {

    /**
     * Static and shared by all instances, filled through the instance setter. getIndex throws
     * NullPointerException until it is set.
     */
    private static Map<String, String> doy;

    /**
     * Sets the DOY list in order to be used by all classes
     * @param doy the Map that contains the DOY list
     */
    public void setDoy(Map<String, String> doy) {
        DoyList.doy = doy;
    }

    /**
     * Gets DOY to be used
     * @return the DOY list
     */
    public static Map getDoy() {
        return doy;
    }

    /**
     * Returns the position in key iteration order, or -1 if absent. DataBinderManager passes it
     * straight to JComboBox.setSelectedIndex.
     */
    public static int getIndex(int value) {
        int index = -1;

        String sVal = String.valueOf(value);
        if (doy.containsKey(sVal)) {
            Object doyKeyArray[] = doy.keySet().toArray();

            for (int i = 0; i < doyKeyArray.length; i++) {
                if (doyKeyArray[i].toString().equals(sVal)) {
                    return i;
                }
            }
        }

        return index;
    }
}
