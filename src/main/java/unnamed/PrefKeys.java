/*
 * Holds the string keys under which two preferences are stored.
 */
package unnamed;

public final class PrefKeys {
    public static String SEARCH_ORDERS_KEY = "PREF_SEARCH_ORDERS";
    public static String LAST_OPENED_PAGE_KEY = "PREF_LAST_OPSEN_PAGE";
}
