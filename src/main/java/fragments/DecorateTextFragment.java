package fragments;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Decorate Text tab: the text inside each decoration, given as its left and right parts.
 */
public class DecorateTextFragment extends StyledTextFragment {
    private static final String[][] DECORATIONS = {
            {"★ ", " ★"},
            {"『", "』"},
            {"【", "】"},
            {"꧁", "꧂"},
            {"✿ ", " ✿"},
            {"•´¯`•. ", " .•´¯`•"}
    };

    public DecorateTextFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected List<String> style(String text) {
        List<String> decorated = new ArrayList<>();
        for (String[] decoration : DECORATIONS) {
            decorated.add(decoration[0] + text + decoration[1]);
        }
        return decorated;
    }
}
