/*
 * Supplies two tab titles for a fragment, chosen by kind: episodes and details, or get and use.
 */
package app.webtoon.ui;

import androidx.fragment.app.Fragment;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.transaction.page.TransactionHistoryFragment;
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment;

public final class TabTitlesProvider implements kotlin.jvm.functions.Function0<String[]> {
    public final int kind;
    public final Fragment fragment;

    public TabTitlesProvider(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final String[] invoke() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // Kind 0 reads the strings through whatever fragment was given.
                return new String[]{fragment.getString(R.string.episodes), fragment.getString(R.string.details)};
            default:
                // Every kind other than 0 requires a TransactionHistoryFragment; any other
                // fragment throws ClassCastException here.
                TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) fragment;
                return new String[]{transactionHistoryFragment.getString(R.string.get), transactionHistoryFragment.getString(R.string.use)};
        }
    }
}
