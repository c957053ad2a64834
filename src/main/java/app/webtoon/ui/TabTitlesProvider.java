package app.webtoon.ui;

import androidx.fragment.app.Fragment;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.transaction.page.TransactionHistoryFragment;
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment;

public final class TabTitlesProvider implements rd.a_2 {
    public final int kind;
    public final Fragment fragment;

    public TabTitlesProvider(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The array order is the tab order. Kind 0 needs a WebtoonMainFragment and any other kind a
     * TransactionHistoryFragment, so a mismatch fails the cast.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                return new String[]{((WebtoonMainFragment) fragment).y(R.string.episodes), ((WebtoonMainFragment) fragment).y(R.string.details)};
            default:
                TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) fragment;
                return new String[]{transactionHistoryFragment.y(R.string.get), transactionHistoryFragment.y(R.string.use)};
        }
    }
}
