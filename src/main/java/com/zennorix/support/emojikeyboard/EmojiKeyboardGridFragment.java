package com.zennorix.support.emojikeyboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.me.emojilibrary.emoji.Emojicon;

import java.io.Serializable;

/**
 * One page of the emoji keyboard: a grid of emojis and, last, the delete key. Taps go to the
 * OnGridListener given in the arguments.
 */
public class EmojiKeyboardGridFragment extends Fragment {

    public interface OnGridListener {
        void onDelete();

        void onClickEmoji(Emojicon emojicon);
    }

    static final String ARG_LISTENER = "listener";
    private static final int[] EMOJIS = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D, 0x1F631, 0x1F621, 0x1F44D,
            0x1F44F, 0x1F64F, 0x2764, 0x1F339, 0x1F389};
    private static final String DELETE = "\u232B";

    private OnGridListener gridListener;

    public static EmojiKeyboardGridFragment newInstance(OnGridListener listener) {
        EmojiKeyboardGridFragment fragment = new EmojiKeyboardGridFragment();
        Bundle args = new Bundle();
        fragment.gridListener = listener;
        if (listener instanceof Serializable) {
            args.putSerializable(ARG_LISTENER, (Serializable) listener);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final OnGridListener listener = resolveListener();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJIS.length + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < EMOJIS.length ? Emojicon.fromCodePoint(EMOJIS[position]) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(position < EMOJIS.length ? new String(Character.toChars(EMOJIS[position])) : DELETE);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position < EMOJIS.length) {
                listener.onClickEmoji(Emojicon.fromCodePoint(EMOJIS[position]));
            } else {
                listener.onDelete();
            }
        });
        return grid;
    }

    private OnGridListener resolveListener() {
        if (gridListener != null) {
            return gridListener;
        }
        if (getParentFragment() instanceof OnGridListener) {
            return (OnGridListener) getParentFragment();
        }
        if (getActivity() instanceof OnGridListener) {
            return (OnGridListener) getActivity();
        }
        return (OnGridListener) getArguments().getSerializable(ARG_LISTENER);
    }
}
