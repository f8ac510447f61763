package gr.lannoza.kvs.commons;

import java.util.Map;

/**
 * Static holder for accessing accounts
 * 
 * 
 */
public class AccountList {

    /**
     * Static and shared by all instances, but set through an instance setter. Until it is set,
     * getIndex and getIndexByValue throw NullPointerException.
     */
    private static Map<String, String> account;

    /**
     * Sets the account list in order to be used by all classes
     * @param account the Map that contains store accounts
     */
    public void setAccount(Map<String, String> account) {
        AccountList.account = account;
    }

    /**
     * Gets accounts to be used
     * @return the account list
     */
    public static Map getAccount() {
        return account;
    }

    /**
     * Returns the key's position in the map's iteration order, or -1 if absent. The result is
     * meaningful only if that order matches the list the index is applied to.
     */
    public static int getIndex(int value) {
        int index = -1;

        String sVal = String.valueOf(value);
        if (account.containsKey(sVal)) {
            Object accountKeyArray[] = account.keySet().toArray();

            for (int i = 0; i < accountKeyArray.length; i++) {
                if (accountKeyArray[i].toString().equals(sVal)) {
                    return i;
                }
            }
        }

        return index;
    }

    /**
     * Matches the argument against map keys, like getIndex, but with the key given as a String.
     */
    public static int getIndexByValue(String key) {
        int notFound = -1;

        if (account.containsKey(key)) {
            Object accountKeyArray[] = account.keySet().toArray();

            for (int i = 0; i < accountKeyArray.length; i++) {
                if (accountKeyArray[i].toString().equals(key)) {
                    return i;
                }
            }
        }

        return notFound;
    }
}
