/*
 * Groups three public int constants in a final class with no state.
 */
package app.res.ids;

public final class AttrIds {
    public static final int names = 2130903040;
    public static final int province = 2130903042;
    public static final int sort_by = 2130903044;

}
