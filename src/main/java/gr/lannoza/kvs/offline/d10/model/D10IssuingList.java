/*
 * Keeps one static String-to-String map with lookups by value and by key position. setIssue,
 * called on any instance, replaces the one map all callers share. Until it has run, the lookups
 * throw NullPointerException. D10LineType2.toObjectArray reads this map's values by position.
 */
package gr.lannoza.kvs.offline.d10.model;

import java.util.Iterator;
import java.util.Map;

public class D10IssuingList {

    private static Map<String, String> issue;

    public void setIssue(Map<String, String> issue) {
        gr.lannoza.kvs.offline.d10.model.D10IssuingList.issue = issue;
    }

    public static Map getIssue() {
        return issue;
    }

    /**
     * Scans the entries in iteration order and returns the first key whose value equals the
     * argument, or "" when no value matches.
     */
    public static String getKeyForValue(Object value) {
        String keyVal = "";
        if (issue.containsValue(value)) {
            Map.Entry me;
            for(Iterator i = issue.entrySet().iterator(); i.hasNext(); ) {
                me = (Map.Entry)i.next();
                if (me.getValue().equals(value)) {
                    return (String) me.getKey();
                }
            }
        }
        return keyVal;
    }

    public static int getIndex(int value) {
        int index = -1;
        String sVal = String.valueOf(value);
        if (issue.containsKey(sVal)) {
            Object[] keyArray = issue.keySet().toArray();
            for(int i=0; i < keyArray.length; i++){
                if (keyArray[i].toString().equals(sVal)) {
                    return i;
                }
            }
        }
        return index;
    }
}
