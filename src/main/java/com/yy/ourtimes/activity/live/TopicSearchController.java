package com.yy.ourtimes.activity.live;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the live title as it is typed: a '#' typed on its own starts a topic, and the listener
 * is told so that the topic panel can be offered. A topic picked from the panel is written into
 * the title as "#topic#".
 */
public class TopicSearchController implements TextWatcher {

    public interface Listener {
        void onTopicInputStart();
    }

    private final EditText titleEdit;
    private Listener listener;
    private boolean inserting;

    public TopicSearchController(Activity activity, EditText titleEdit) {
        this.titleEdit = titleEdit;
        titleEdit.addTextChangedListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The topic goes where the cursor is; a '#' just typed before it becomes the topic's opening
     * mark.
     */
    public void insertTopic(String topic) {
        Editable text = titleEdit.getText();
        int end = Math.max(0, titleEdit.getSelectionEnd());
        int start = end;
        if (start > 0 && text.charAt(start - 1) == '#') {
            start--;
        }
        String tag = "#" + topic + "#";
        inserting = true;
        text.replace(start, end, tag);
        inserting = false;
        titleEdit.setSelection(Math.min(text.length(), start + tag.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!inserting && listener != null && count == 1 && s.charAt(start) == '#') {
            listener.onTopicInputStart();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
