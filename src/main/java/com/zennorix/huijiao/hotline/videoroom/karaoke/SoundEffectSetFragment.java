/*
 * Panel for karaoke sound settings, with three sliders (music volume, mic volume, semitone) and a
 * horizontal list of effects built from a JSON config string. Slider moves and effect clicks reach
 * KaraokeManager only while music is playing. Releasing a slider saves its value through
 * UserInfoUtil, and clicking an effect saves its list position. At setup, restoreVolumes reads the
 * saved values, normalizes them, sets the sliders and pushes them to KaraokeManager whether or not
 * music is playing. initView finds the views, then sets up the sliders (which restores the values)
 * and then the effect list.
 */
package com.zennorix.huijiao.hotline.videoroom.karaoke;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.hotline.videoroom.karaoke.adapter.SoundEffectSetAdapter;
import com.zennorix.huijiao.support.widget.SimpleSeekBar;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * 卡拉ok音效相关设置
 */
public class SoundEffectSetFragment extends BaseFragment implements SoundEffectSetAdapter.ModelSetListener {

    /**
     * Kept so initView can attach a click listener to the panel's root.
     */
    private View rootView;
    @Override
    public int getResourceId() {
        return R.layout.t_;
    }

    private SimpleSeekBar musicVolumeBar;
    private SimpleSeekBar micVolumeBar;
    private SimpleSeekBar semitoneBar;
    private RecyclerView effectRecyclerView;
    private SoundEffectSetAdapter effectAdapter;


    @Override
    public void initView(View rootView) {
        this.rootView = rootView;
        musicVolumeBar = rootView.findViewById(R.id.play_karaoke_music_adjust);
        micVolumeBar = rootView.findViewById(R.id.play_karaoke_voice_adjust);
        semitoneBar = rootView.findViewById(R.id.play_karaoke_semitone_adjust);
        effectRecyclerView = rootView.findViewById(R.id.rv_karaoke_soundeffect_set);

        initSeekBars();

        initEffectList();

        // The empty listener keeps taps on the panel from falling through to views underneath it.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件
            }
        });
    }

    @Override
    public void unInitView() {
    }
    /**
     * Stays null when the config is empty or fails to parse, and the adapter then receives null.
     */
    private  List<EffectModel> effectModels = null;
    private  void  initEffectList(){
        //音效列表从配置读取
        String defEffectList = ContextUtil.getStringConfig("soundEffectList");
        LogUtil.d("SoundEffectSetFragment", "setEffectModel soundEffectList:" + defEffectList);

        if (!StringUtil.isEmpty(defEffectList)) {
            try {
                // A parse failure is only logged, so the list stays null.
                effectModels = JSON.parseArray(defEffectList, EffectModel.class);
            } catch (Exception e) {
                LogUtil.d("SoundEffectSetFragment", "setEffectModel configs error");
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecyclerView.setLayoutManager(linearLayoutManager);

        effectAdapter = new SoundEffectSetAdapter(this);
        effectAdapter.setConfigs(effectModels);

        effectRecyclerView.setAdapter(effectAdapter);
    }


    private void initSeekBars() {
        musicVolumeBar.setOnSimpleSeekBarChangeListener(new SimpleSeekBar.OnSimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SimpleSeekBar seekBar, int progress, boolean fromUser) {

                LogUtil.d("SoundEffectSetFragment", "voiceVolume :" + progress);
                // Live changes apply only during playback; otherwise the saved value takes effect
                // at the next restore.
                if (KaraokeManager.getInstance().isMusicPlaying()) {
                    KaraokeManager.getInstance().setMusicVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SimpleSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SimpleSeekBar seekBar) {
                // Saves only when the touch is released, reading the underlying seek bar's
                // progress.
                UserInfoUtil.setMusicVolume(seekBar.getSeekBar().getProgress());
            }
        });

        micVolumeBar.setOnSimpleSeekBarChangeListener(new SimpleSeekBar.OnSimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SimpleSeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.d("SoundEffectSetFragment", "setMicVolume :" + progress);
                if (KaraokeManager.getInstance().isMusicPlaying()) {
                    KaraokeManager.getInstance().setMicVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SimpleSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SimpleSeekBar seekBar) {
                UserInfoUtil.setSpeakVolume(seekBar.getSeekBar().getProgress());
            }
        });

        semitoneBar.setOnSimpleSeekBarChangeListener(new SimpleSeekBar.OnSimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SimpleSeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.d("SoundEffectSetFragment", "setSemitoneProgress :" + progress);
                //-5-5
                if (KaraokeManager.getInstance().isMusicPlaying()) {
                    // Progress 0–10 is shifted to −5…+5, so progress 7 sets +2 and 5 sets 0.
                    KaraokeManager.getInstance().setSemitoneProgress(progress - 5);
                }
            }

            @Override
            public void onStartTrackingTouch(SimpleSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SimpleSeekBar seekBar) {
                UserInfoUtil.setSemitoneVolume(seekBar.getSeekBar().getProgress());
            }
        });
        // Restoring runs after every listener is attached.
        restoreVolumes();
    }

    /**
     * A saved value of -1 means unset and falls back to the midpoint (50, 50, 5). A value above
     * the slider's max is halved, for example music 160 → 80 and semitone 14 → 7.
     */
    private void restoreVolumes() {
        int volume = UserInfoUtil.getMusicVolume();
        musicVolumeBar.getSeekBar().setMax(100);
        if (volume == -1) {
            volume = 50;
        } else if (volume > 100) {
            volume = volume / 2;
        }
        musicVolumeBar.getSeekBar().setProgress(volume);
        // Pushed to the manager even when nothing is playing, unlike the slider listeners.
        KaraokeManager.getInstance().setMusicVolume(volume);
        int micVolume = UserInfoUtil.getSpeakVolume();
        micVolumeBar.getSeekBar().setMax(100);
        if (micVolume == -1) {
            micVolume = 50;
        } else if (micVolume > 100) {
            micVolume = micVolume / 2;
        }
        micVolumeBar.getSeekBar().setProgress(micVolume);
        KaraokeManager.getInstance().setMicVolume(micVolume);

        int smitoneVolume = UserInfoUtil.getSemitoneVolume();
        semitoneBar.getSeekBar().setMax(10);
        if (smitoneVolume == -1) {
            smitoneVolume = 5;
        } else if (smitoneVolume > 10) {
            smitoneVolume = smitoneVolume / 2;
        }
        semitoneBar.getSeekBar().setProgress(smitoneVolume);
        KaraokeManager.getInstance().setSemitoneProgress(smitoneVolume - 5);

        int soundEffectMode = UserInfoUtil.getSoundEffect();
        // The effect is restored from the saved int, which onModelItemClick stores as the clicked
        // list position.
        KaraokeManager.getInstance().setEffectModel(soundEffectMode);
    }


    @Override
    public void onModelItemClick(EffectModel model, int position) {
        // Applies the model only during playback, but the position is always saved for
        // restoreVolumes to pass back as an int.
        if (KaraokeManager.getInstance().isMusicPlaying()) {
            KaraokeManager.getInstance().setEffectModel(model);
        }
        UserInfoUtil.setSoundEffect(position);
    }
}
