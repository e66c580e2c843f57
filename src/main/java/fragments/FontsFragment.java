package fragments;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Fonts tab: the text in Unicode letter styles. Each style gives the code points of its "A",
 * "a" and "0"; other letters and digits follow in order, and any other character stays as it is.
 */
public class FontsFragment extends StyledTextFragment {
    // Bold, sans-serif, sans-serif bold and monospace mathematical letters, then fullwidth forms.
    private static final int[][] STYLES = {
            {0x1D400, 0x1D41A, 0x1D7CE},
            {0x1D5A0, 0x1D5BA, 0x1D7E2},
            {0x1D5D4, 0x1D5EE, 0x1D7EC},
            {0x1D670, 0x1D68A, 0x1D7F6},
            {0xFF21, 0xFF41, 0xFF10}
    };

    public FontsFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected List<String> style(String text) {
        List<String> styled = new ArrayList<>();
        for (int[] style : STYLES) {
            StringBuilder builder = new StringBuilder();
            for (char c : text.toCharArray()) {
                if (c >= 'A' && c <= 'Z') {
                    builder.appendCodePoint(style[0] + c - 'A');
                } else if (c >= 'a' && c <= 'z') {
                    builder.appendCodePoint(style[1] + c - 'a');
                } else if (c >= '0' && c <= '9') {
                    builder.appendCodePoint(style[2] + c - '0');
                } else {
                    builder.append(c);
                }
            }
            styled.add(builder.toString());
        }
        return styled;
    }
}
