/*
 * Backs each fancy-text tab: a subclass turns the typed text into one string per style, and this
 * base class shows those strings under an input box and copies a tapped one. onCreateView creates
 * a single ArrayAdapter that both the text watcher and the click listener use, so the list follows
 * the latest text and a tap copies the row it shows.
 */
package fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import sj.textrepeaterfun.R;

/**
 * A tab of the Fancy Text Generator: lists the typed text in each of its styles, and a tap on one
 * copies it. Empty input lists nothing.
 */
public abstract class StyledTextFragment extends Fragment {
    /**
     * Set once at construction and used as the context for the adapter, the clipboard service and
     * the toast; the fragment's own host context is not used for these.
     */
    private final Activity activity;

    protected StyledTextFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called on each text change with the whole current text, and only when that text is
     * non-empty; each returned string becomes one row, in order.
     */
    protected abstract List<String> style(String text);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fancy_text, container, false);
        EditText input = (EditText) view.findViewById(R.id.fancyInput);
        ListView list = (ListView) view.findViewById(R.id.fancyList);
        // Starts empty; only the text watcher below fills it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first makes each change replace the rows instead of adding to them;
                // when the text becomes empty, for example after deleting the last character, the
                // list stays cleared.
                adapter.clear();
                if (s.length() > 0) {
                    adapter.addAll(style(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the adapter's item at the tapped position, so it matches the
                // row the user sees.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", adapter.getItem(position)));
                Toast.makeText(activity, "Text Copied", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
