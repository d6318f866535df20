/*
 * Holds fixed int ids for five menus, declared in name order with rising values.
 */
package app.res.ids;

public final class MenuIds {
    public static final int aqsati_navigation = 2131623937;

    public static final int invoices_menu = 2131623939;

    public static final int merchants_menu = 2131623940;

    public static final int orders_menu = 2131623942;

    public static final int stores_menu = 2131623943;
}
