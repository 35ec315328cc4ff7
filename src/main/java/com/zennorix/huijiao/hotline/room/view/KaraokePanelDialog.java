/*
 * Bottom panel, full screen width and 400dp tall, listing the karaoke song queue. It holds no song
 * data itself. Each updateUI pulls the viewer's role and the song list through
 * KaraokeDialogInterface, pushes them into a KaraokeAdapter, then toggles between the list and an
 * empty placeholder. The choose-song button and every per-song action go straight back to that
 * interface, so the host decides what each action does. The callback must already answer its
 * getters inside the constructor, because setupWindow builds the views and runs the first updateUI
 * there.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import bilin.Push;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.view.adapter.KaraokeAdapter;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.yy.ourtimes.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class KaraokePanelDialog extends BaseDialog {
    /**
     * Kept only as a weak reference, so the dialog does not hold the context strongly; the view
     * code uses getContext instead.
     */
    private WeakReference<Context> contextRef;

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private Button chooseSongButton;
    private KaraokeAdapter adapter;
    private KaraokeDialogInterface callback;

    public KaraokePanelDialog(@NonNull Context context, KaraokeDialogInterface callback) {
        super(context, R.style.KaraokePanelDialogStyle);
        contextRef = new WeakReference<>(context);
        this.callback = callback;
        setupWindow();
    }

    /**
     * Host contract: the two getters feed every updateUI, and the two callbacks receive the user's
     * actions. oper is the code KaraokeAdapter attaches to each song button.
     */
    public interface KaraokeDialogInterface {
        void onChooseSongClickListener(int myRole);// 这里其实就是把callbackHost的点击事件再往回分发

        void onItemClick(@NonNull Push.KaraokeSongInfo karaokeSongInfo, int oper, UIClickCallBack uiClickCallBack);

        List<Push.KaraokeSongInfo> getKaraokeSongs();

        RoleStatusWrapper getMyRoleStatusWrapper();
    }

    private void setupWindow() {
        // Inflated without a parent, so the window parameters set below decide the panel's size.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_karaoke_panel, null);
        setContentView(content);
        initViews(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.height = getDialogHeight();
        // Bottom gravity and the fixed height make the panel cover only the lower part of the
        // screen.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.KaraokePanelDialogAnim;
        window.setAttributes(params);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_karaokedialog);
        emptyView = view.findViewById(R.id.rl_empty_karaokedialog);
        chooseSongButton = view.findViewById(R.id.btn_karaoke_dialog_choose_song);

        chooseSongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read again on each tap rather than cached, so a role change since
                // the last updateUI still reaches the host.
                int myRole = callback.getMyRoleStatusWrapper().getRoleWrapper().getRole();
                callback.onChooseSongClickListener(myRole);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        KaraokeAdapter.OnSongItemClickListener itemClickListener = new KaraokeAdapter.OnSongItemClickListener() {
            @Override
            public void onItemClick(Push.KaraokeSongInfo karaokeSongInfo, int oper, UIClickCallBack uiClickCallBack) {
                callback.onItemClick(karaokeSongInfo, oper, uiClickCallBack);  // 这里其实就是把callbackHost的点击事件再往回分发
            }
        };
        adapter = new KaraokeAdapter(itemClickListener, getContext());
        recyclerView.setAdapter(adapter);
        updateUI();
    }

    /**
     * Call whenever the host's role or queue changes. The role is set before the songs because
     * setKaraokeSongs triggers the rebind that reads it.
     */
    public void updateUI() {
        int myRole = callback.getMyRoleStatusWrapper().getRoleWrapper().getRole();
        List<Push.KaraokeSongInfo> karaokeSongList = callback.getKaraokeSongs();
        adapter.setMyRole(myRole);
        adapter.setKaraokeSongs(karaokeSongList);
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // An empty queue shows the placeholder and hides the list; one or more songs show only the
        // list.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private int getDialogHeight() {
        // 400dp converted to pixels for the screen density; for example, 1200 px at a density of
        // 3.
        return DensityUtil.dip2px(getContext(), 400.0F);
    }
}
