/*
 * Returns one value chosen by a fixed kind number, read from one of several static holders, and
 * keeps two fixed tables of long and short property names. Each get() call reads a holder's
 * current object, casts it and calls one getter on it; resolve() ignores its arguments.
 */
package app.dispatch;

import com.google.android.gms.internal.measurement.cb_2;
import com.google.android.gms.internal.measurement.g9_2;
import com.google.android.gms.internal.measurement.h8_2;
import com.google.android.gms.internal.measurement.h9_2;
import com.google.android.gms.internal.measurement.i8_2;
import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.measurement.ka_2;
import com.google.android.gms.internal.measurement.la_2;
import com.google.android.gms.internal.measurement.m9_2;
import com.google.android.gms.internal.measurement.n8_2;
import com.google.android.gms.internal.measurement.n9_2;
import com.google.android.gms.internal.measurement.q8_2;
import com.google.android.gms.internal.measurement.t8_2;
import com.google.android.gms.internal.measurement.ta_2;
import com.google.android.gms.internal.measurement.u8;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.internal.measurement.wa_2;
import com.google.android.gms.internal.measurement.za_2;

public final class ValueSupplier implements Resolver, Supplier {
    public static final String[] userPropertyNames;
    public static final String[] reservedColumnNames;
    /**
     * Fixed at construction; kinds 2 to 28 have their own case, while 0, 1 and any other value use
     * the default.
     */
    public final int kind;

    public ValueSupplier(int k) {
        kind = k;
    }

    @Override
    public String resolve(String column, String arg) {
	    // Returns null for every column and argument.
	    return null;
    }

    // Reads the flag value selected by kind.
    @Override
    public Object get() {
        // Each case fetches the holder's object through c.get() on every call, so nothing is
        // cached here and the result follows whatever the holder returns at call time.
        switch (kind) {
            case 2:
                return ((cb_2) za_2.c.get()).d();
            case 3:
                return ((cb_2) za_2.c.get()).I();
            case 4:
                return ((g9_2) h9_2.c.get()).I();
            case 5:
                return ((g9_2) h9_2.c.get()).i();
            case 6:
                return ((ka_2) la_2.c.get()).I();
            case 7:
                return ((n8_2) j8_2.c.get()).zzc();
            case 8:
                return ((n8_2) j8_2.c.get()).I();
            case 9:
                return ((u8) v8_2.c.get()).zzc();
            case 10:
                return ((u8) v8_2.c.get()).I();
            case 11:
                // Kinds 11, 12, 24 and 26 are cast to int, so they box as Integer; a wider numeric
                // result would lose its high bits.
                return (int) ((h8_2) i8_2.c.get()).X();
            case 12:
                return (int) ((h8_2) i8_2.c.get()).x();
            case 13:
                return ((h8_2) i8_2.c.get()).o();
            case 14:
                return ((h8_2) i8_2.c.get()).A();
            case 15:
                return ((h8_2) i8_2.c.get()).K();
            case 16:
                return ((h8_2) i8_2.c.get()).f();
            case 17:
                return ((h8_2) i8_2.c.get()).Q();
            case 18:
                return ((h8_2) i8_2.c.get()).r();
            case 19:
                return ((m9_2) n9_2.c.get()).i();
            case 20:
                return ((h8_2) i8_2.c.get()).N();
            case 21:
                return ((wa_2) ta_2.c.get()).a();
            case 22:
                return ((t8_2) q8_2.c.get()).I();
            case 23:
                return ((h8_2) i8_2.c.get()).J();
            case 24:
                return (int) ((h8_2) i8_2.c.get()).zzc();
            case 25:
                return ((h8_2) i8_2.c.get()).j();
            case 26:
                return (int) ((h8_2) i8_2.c.get()).z();
            case 27:
                return ((h8_2) i8_2.c.get()).y();
            case 28:
                return ((h8_2) i8_2.c.get()).E();
            // Also reached for kinds 0 and 1, which have no case of their own, and for any kind
            // above 28 or below 0.
            default:
                return ((h8_2) i8_2.c.get()).l();
        }
    }

    static {
	    // Both tables hold fifteen entries in a fixed order.
	    userPropertyNames = new String[] {
	        "firebase_last_notification",
	        "first_open_time",
	        "first_visit_time",
	        "last_deep_link_referrer",
	        "user_id",
	        "last_advertising_id_reset",
	        "first_open_after_install",
	        "lifetime_user_engagement",
	        "session_user_engagement",
	        "non_personalized_ads",
	        "ga_session_number",
	        "ga_session_id",
	        "last_gclid",
	        "session_number",
	        "session_id"
	    };
	    // The short names repeat: "_sno" sits at indexes 10 and 13 and "_sid" at 11 and 14, so
	    // searching this table by value finds only the first of each pair.
	    reservedColumnNames = new String[] {
	        "_ln",
	        "_fot",
	        "_fvt",
	        "_ldl",
	        "_id",
	        "_lair",
	        "_fi",
	        "_lte",
	        "_se",
	        "_npa",
	        "_sno",
	        "_sid",
	        "_lgclid",
	        "_sno",
	        "_sid"
	    };
    }
}
