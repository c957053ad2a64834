/*
 * Holds attribute resource id arrays as public static constants. attrsNone and attrsUnused are
 * empty, and the array contents stay mutable even though the fields are final.
 */
package attrs;

// Attribute resource id arrays.
public final class StyleableIds {

    public static final int[] attrsMain = {

        16843173,
        16843551,
        16844359,
        2130968665,
        2130969274
    }, attrsExtra = {

        2130969168,
        2130969169,
        2130969170,
        2130969171,
        2130969172,
        2130969173,
        2130969174
    }, attrsNone = {},
        attrsUnused = {},
        attrsMainUnused = {

        16843173,
        16844052
    };
}
