/*
 * Holds four Object slots whose meaning depends on the constructor. Built with a parent and an
 * interpreter, it acts as a name scope: variables and constants are HashMaps, and createChild
 * links a new scope to this one. lookup, isDefined and assign search the parent chain, while
 * evaluate and evaluateBlock pass nodes, together with this scope, to the interpreter's b. The
 * other constructors fill the same slots with new containers or with views, and the scope methods
 * cast the slots to HashMap and Scope2, so those methods only work on scopes built by the first
 * constructor.
 */
package app.binding2;

import android.util.SparseArray;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.HashMap;
import java.util.Iterator;

public final class Scope2 {
    public final Object interpreter;
    public final Object parent;
    public final Object variables;
    public final Object constants;

    public Scope2(Scope2 parent, com.google.android.gms.internal.measurement.h0_2 interpreter) {
        this.variables = new HashMap();
        this.constants = new HashMap();
        this.parent = parent;
        this.interpreter = interpreter;
    }

    /**
     * The child shares this scope's interpreter and starts with empty maps, so names it defines
     * hide the parent's without changing them.
     */
    public Scope2 createChild() {
        return new Scope2(this, (com.google.android.gms.internal.measurement.h0_2) this.interpreter);
    }

    /**
     * Walks the Integer iterator from block.t and passes block.k of each value, with this scope,
     * to the interpreter. It returns the last result, but stops early at the first result that is
     * a k_2 instance; an empty block returns q_2.f8.
     */
    public com.google.android.gms.internal.measurement.q_2 evaluateBlock(com.google.android.gms.internal.measurement.g_2 block) {
        com.google.android.gms.internal.measurement.q_2 result = com.google.android.gms.internal.measurement.q_2.f8;
        Iterator<Integer> it = block.t();
        while (it.hasNext()) {
            result = ((com.google.android.gms.internal.measurement.h0_2) this.interpreter).b(this, block.k(it.next().intValue()));
            if (result instanceof com.google.android.gms.internal.measurement.k_2) {
                return result;
            }
        }
        return result;
    }

    public com.google.android.gms.internal.measurement.q_2 evaluate(com.google.android.gms.internal.measurement.q_2 node) {
        return ((com.google.android.gms.internal.measurement.h0_2) this.interpreter).b(this, node);
    }

    /**
     * Checks this scope and then each parent in turn, returning the first match, so the nearest
     * definition wins; it throws IllegalArgumentException when no scope in the chain has the name.
     */
    public com.google.android.gms.internal.measurement.q_2 lookup(String str) {
        Scope2 next;
        Scope2 current = this;
        do {
            if (((HashMap) current.variables).containsKey(str)) {
                return (com.google.android.gms.internal.measurement.q_2) ((HashMap) current.variables).get(str);
            }
            next = (Scope2) current.parent;
            current = next;
        } while (next != null);
        throw new IllegalArgumentException(o0.c_2.d(str, " is not defined"));
    }

    /**
     * Writes only into this scope, even when a parent has the name. A name in this scope's
     * constants is left untouched, and a null value removes the name, so no stored value is ever
     * null.
     */
    public void define(String str, com.google.android.gms.internal.measurement.q_2 value) {
        if (((HashMap) this.constants).containsKey(str)) {
            return;
        }
        HashMap map = (HashMap) this.variables;
        if (value == null) {
            map.remove(str);
        } else {
            map.put(str, value);
        }
    }

    public boolean isDefined(String str) {
        Scope2 next;
        Scope2 current = this;
        do {
            if (((HashMap) current.variables).containsKey(str)) {
                return true;
            }
            next = (Scope2) current.parent;
            current = next;
        } while (next != null);
        return false;
    }

    /**
     * Writes into the nearest scope that already has the name, or into this scope when none does.
     * Example: with scopes C, B and A from child to root and x only in A, assign on C moves to B
     * because B's chain defines x, then moves to A and writes there. A constant with that name in
     * the chosen scope blocks the write.
     */
    public void assign(String str, com.google.android.gms.internal.measurement.q_2 value) {
        Scope2 next;
        Scope2 current = this;
        // Move up to the enclosing scope that already defines the name, if any.
        while (!((HashMap) current.variables).containsKey(str)) {
            next = (Scope2) current.parent;
            if (next == null || !next.isDefined(str)) {
                break;
            }
            current = next;
        }
        if (((HashMap) current.constants).containsKey(str)) {
            return;
        }
        HashMap map = (HashMap) current.variables;
        if (value == null) {
            map.remove(str);
        } else {
            map.put(str, value);
        }
    }

    public Scope2() {
        this.parent = new t.b_2();
        this.interpreter = new SparseArray();
        this.variables = new t.f_2();
        this.constants = new t.b_2();
    }

    public Scope2(ConstraintLayout constraintLayout, ImageButton imageButton, MaterialTextView materialTextView, RecyclerView recyclerView, MaterialTextView materialTextView2) {
        this.parent = imageButton;
        this.interpreter = materialTextView;
        this.constants = recyclerView;
        this.variables = materialTextView2;
    }

    public Scope2(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ProgressBar progressBar, RecyclerView recyclerView) {
        this.parent = imageView;
        this.interpreter = textView;
        this.variables = progressBar;
        this.constants = recyclerView;
    }
}
