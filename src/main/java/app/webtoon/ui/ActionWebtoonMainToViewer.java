/*
 * Describes the navigation from the webtoon main screen to the viewer, carrying an episodeId and a
 * webtoonId as Integers in a public map that callers fill. getArguments turns the map into a
 * Bundle for the navigation component. equals, hashCode and toString are built from the two IDs.
 */
package app.webtoon.ui;

import android.os.Bundle;

import co.dalvaren.pentacomix.R;

import java.util.HashMap;

public final class ActionWebtoonMainToViewer implements androidx.navigation.NavDirections {
    public final HashMap values;

    @Override
    public final Bundle getArguments() {
        // Each missing key is written as 0, so the Bundle always holds both keys.
        Bundle bundle = new Bundle();
        HashMap map = this.values;
        if (map.containsKey("episodeId")) {
            bundle.putInt("episodeId", ((Integer) map.get("episodeId")).intValue());
        } else {
            bundle.putInt("episodeId", 0);
        }
        if (map.containsKey("webtoonId")) {
            bundle.putInt("webtoonId", ((Integer) map.get("webtoonId")).intValue());
        } else {
            bundle.putInt("webtoonId", 0);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_webtoonMainFragment_to_webtoonViewerFragment;
    }

    /**
     * Unlike getArguments(), this unboxes directly and throws NullPointerException if the id was never put.
     * equals, hashCode and toString call these getters, so they have the same requirement.
     */
    public final int getEpisodeId() {
        return ((Integer) this.values.get("episodeId")).intValue();
    }

    /**
     * Same rule as getEpisodeId: a missing key throws NullPointerException, and a value that is
     * not an Integer fails the cast.
     */
    public final int getWebtoonId() {
        return ((Integer) this.values.get("webtoonId")).intValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionWebtoonMainToViewer.class != obj.getClass()) {
            return false;
        }
        ActionWebtoonMainToViewer actionWebtoonMainToViewer = (ActionWebtoonMainToViewer) obj;
        HashMap map = this.values;
        if (map.containsKey("episodeId") != actionWebtoonMainToViewer.values.containsKey("episodeId") || getEpisodeId() != actionWebtoonMainToViewer.getEpisodeId() || map.containsKey("webtoonId") != actionWebtoonMainToViewer.values.containsKey("webtoonId") || getWebtoonId() != actionWebtoonMainToViewer.getWebtoonId()) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: episodeId 5 and webtoonId 7 give (5 + 31) * 31 = 1116; adding 7 gives 1123,
        // times 31 is 34813, and adding 2131361898 gives 2131396711.
        return ((getWebtoonId() + ((getEpisodeId() + 31) * 31)) * 31) + 2131361898;
    }

    public final String toString() {
        return "ActionWebtoonMainFragmentToWebtoonViewerFragment(actionId=2131361898){episodeId=" + getEpisodeId() + ", webtoonId=" + getWebtoonId() + "}";
    }

    public ActionWebtoonMainToViewer() {
        this.values = new HashMap();
    }
}
