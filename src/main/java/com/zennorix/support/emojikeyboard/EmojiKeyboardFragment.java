package com.zennorix.support.emojikeyboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;

/**
 * The emoji keyboard shown in place of the soft keyboard: its page of emojis tells the given
 * listener of the emoji tapped, or of the delete key.
 */
public class EmojiKeyboardFragment extends Fragment {

    private static final String STATE_CONTAINER_ID = "container_id";

    private int mContainerId = View.NO_ID;

    public static EmojiKeyboardFragment newInstance(EmojiKeyboardGridFragment.OnGridListener listener) {
        EmojiKeyboardFragment fragment = new EmojiKeyboardFragment();
        Bundle args = new Bundle();
        args.putSerializable(EmojiKeyboardGridFragment.ARG_LISTENER, (Serializable) listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        if (mContainerId == View.NO_ID && savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        root.setId(mContainerId);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            EmojiKeyboardGridFragment.OnGridListener listener =
                    (EmojiKeyboardGridFragment.OnGridListener) getArguments().getSerializable(EmojiKeyboardGridFragment.ARG_LISTENER);
            getChildFragmentManager().beginTransaction().add(view.getId(), EmojiKeyboardGridFragment.newInstance(listener)).commit();
        }
    }
}
