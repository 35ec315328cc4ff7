package com.zennorix.huijiao.hotline.videoroom.karaoke;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.RoleWrapper;
import com.zennorix.huijiao.hotline.room.view.KaraokePanelDialog;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.music.karaoke_search_music.view.SearchKaraokeSongActivity;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.List;

import bilin.Push;

/**
 * The room's karaoke: the karaoke panel over the stage, the list of songs (KaraokePanelDialog)
 * with what the user's role may do to them, choosing songs, the sound effects of the singing, and
 * playing the user's own song when the host starts it.
 */
public class KaraokeModule implements IKaraokeView, KaraokePanelImpl.KaraokePanelClickListener,
        KaraokePanelDialog.KaraokeDialogInterface {

    public interface RoleProvider {
        RoleStatusWrapper getMyRoleStatusWrapper();
    }

    private final FragmentActivity activity;
    private final RoleProvider roleProvider;
    private final KaraokePanelImpl panel;
    private final KaraokePresenter presenter;
    private final int soundEffectContainer;
    private KaraokePanelDialog dialog;

    public KaraokeModule(FragmentActivity activity, View panelView, int soundEffectContainer, RoleProvider roleProvider) {
        this.activity = activity;
        this.roleProvider = roleProvider;
        this.soundEffectContainer = soundEffectContainer;
        panel = new KaraokePanelImpl(panelView);
        panel.setKaraokePanelClickListener(this);
        presenter = new KaraokePresenter(this);
    }

    /** Shows the room's song list. */
    public void showSongList() {
        if (dialog == null) {
            dialog = new KaraokePanelDialog(activity, this);
        }
        dialog.updateUI();
        dialog.show();
    }

    public KaraokePanelDialog getDialog() {
        return dialog;
    }

    public void release() {
        panel.release();
        presenter.release();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean isMine(Push.KaraokeSongInfo song) {
        return song.getUserinfo().getUserid() == UserInfoUtil.getMyUserIdInt();
    }

    // ---------------- IKaraokeView ----------------

    @Override
    public void updateSongs(List<Push.KaraokeSongInfo> songInfos) {
        panel.updateSongs(songInfos);
        if (dialog != null) {
            dialog.updateUI();
        }
    }

    @Override
    public void onStartSong(@NonNull Push.KaraokeSongInfo song) {
        panel.onStartSong(song);
        if (isMine(song)) {
            presenter.startPlay(song);
        }
    }

    @Override
    public void onSongSetTop(@NonNull String songName) {
        ToastUtil.showToast(activity.getString(R.string.karaoke_song_set_top, songName));
    }

    @Override
    public void onPauseSong(@NonNull Push.KaraokeSongInfo songInfo) {
        panel.onPauseSong(songInfo);
        if (isMine(songInfo)) {
            presenter.pausePlay();
        }
    }

    @Override
    public void onStopSong(@NonNull Push.KaraokeSongInfo songInfo, long userId) {
        if (isMine(songInfo)) {
            presenter.stopPlay();
        }
    }

    @Override
    public void onDelSong(@NonNull Push.KaraokeSongInfo songInfo) {
    }

    @Override
    public void onAddSong(@NonNull Push.KaraokeSongInfo songInfo) {
    }

    @Override
    public void onPlayErr(@NonNull String music) {
        ToastUtil.showToast(activity.getString(R.string.karaoke_play_error));
    }

    @Override
    public void onDropMic() {
        hideSoundEffect();
    }

    // ---------------- the panel ----------------

    @Override
    public void onChooseSong() {
        onChooseSongClickListener(getMyRoleStatusWrapper().getRoleWrapper().getRole());
    }

    @Override
    public void onSwitchOrignalSing(boolean original) {
        KaraokeManager.getInstance().switchOriginal(original);
    }

    @Override
    public void onClickSoundEffect() {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(soundEffectContainer);
        if (shown != null) {
            hideSoundEffect();
            return;
        }
        activity.findViewById(soundEffectContainer).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(soundEffectContainer, new SoundEffectSetFragment()).commitNowAllowingStateLoss();
    }

    private void hideSoundEffect() {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(soundEffectContainer);
        if (shown != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(shown).commitNowAllowingStateLoss();
        }
        activity.findViewById(soundEffectContainer).setVisibility(View.GONE);
    }

    // ---------------- the song list ----------------

    /** Only the host and the users on the mic choose songs. */
    @Override
    public void onChooseSongClickListener(int myRole) {
        if (myRole == RoleWrapper.AUDIENCE) {
            ToastUtil.showToast(activity.getString(R.string.karaoke_choose_on_mike));
            return;
        }
        BaseActivity.skipTo(activity, SearchKaraokeSongActivity.class, new Intent());
    }

    /**
     * @param oper 1 start (or go on), 2 pause, 3 take out, 4 set on top, 5 end
     */
    @Override
    public void onItemClick(@NonNull Push.KaraokeSongInfo karaokeSongInfo, int oper, UIClickCallBack uiClickCallBack) {
        switch (oper) {
            case 1:
                presenter.startKaraoke(karaokeSongInfo, uiClickCallBack);
                break;
            case 2:
                presenter.pauseKaraoke(karaokeSongInfo, uiClickCallBack);
                break;
            case 3:
                presenter.deleteKaraoke(karaokeSongInfo, uiClickCallBack);
                break;
            case 4:
                presenter.topKaraoke(karaokeSongInfo, uiClickCallBack);
                break;
            case 5:
                presenter.stopKaraoke(karaokeSongInfo, roleProvider.getMyRoleStatusWrapper().getRoleWrapper().getRole()
                        == RoleWrapper.HOST && !isMine(karaokeSongInfo) ? 5 : 0, uiClickCallBack);
                break;
            default:
                break;
        }
    }

    @Override
    public List<Push.KaraokeSongInfo> getKaraokeSongs() {
        return presenter.getSongInfos();
    }

    @Override
    public RoleStatusWrapper getMyRoleStatusWrapper() {
        return roleProvider.getMyRoleStatusWrapper();
    }
}
