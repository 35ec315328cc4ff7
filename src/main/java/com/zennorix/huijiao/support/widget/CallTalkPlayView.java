/*
 * A call-screen panel that shows server details about the other party (a description, their latest
 * post with a thumbnail, and what they like among films, songs and books) and offers two topic
 * buttons: one opens a role-play panel, the other a truth panel. initPlayInfo must run first. It
 * stores the activity, hides the view and posts a request; on success it fills the main panel
 * through setPlayMainData and sets the loaded flag, which the overridden setVisibility needs
 * before the view can appear. The role-play panel pages through a history of fetched topic JSON
 * strings and fetches a new topic when paging past the end. The truth panel appends each fetched
 * topic and passes it to the listener.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.CallState;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.call.random.bean.content.ImageItem;
import com.zennorix.huijiao.call.random.bean.content.SkillPlugin;
import com.zennorix.huijiao.call.random.bean.content.TitledItem;
import com.zennorix.huijiao.call.random.bean.content.TopicLines;
import com.zennorix.huijiao.dynamic.my.DynamicMyActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天 玩法视图
 */

public class CallTalkPlayView extends LinearLayout implements View.OnClickListener
{
    /**
     * Set only in initPlayInfo. The post click and the analytics branches read it, so initPlayInfo
     * must have run before either is used.
     */
    private CallActivity callActivity;

    // 主界面内容
    private LinearLayout mainLayout;
    private TextView skillDescription;
    private LinearLayout dynamicLayout;
    private TextView dynamicContent;
    private RoundedImageView dynamicPicture;
    private LinearLayout favorLayout;
    private CallTalkPlaySkillView favorSkillView;
    private TextView mainSkill1;
    private TextView mainSkill2;
    private LinearLayout hintLayout;


    // 角色扮演
    private RelativeLayout playGirlLayout;
    private CallTalkPlaySkillView playGirlSkillView;
    private TextView playGirlSkillName;
    private TextView skillPrevious;
    private TextView skillNext;
    private ScrollView playGirlScroll;
    /**
     * While true, the next role-play topic is passed to initMultipleContent with false, and later
     * topics with true. Opening or closing the panel sets it back to true.
     */
    public boolean playGirlFirst = true;
    /**
     * Position in topicHistory that is currently shown. Pressing next at the end increments it
     * before the fetch, so it can equal the history size while a request is pending or after one
     * fails.
     */
    private int topicIndex;
    /**
     * JSON strings of role-play topics that were actually displayed, in fetch order. Previous and
     * next replay these without a network call.
     */
    private List<String> topicHistory = new ArrayList<>();

    // 真心话
    private RelativeLayout truthLayout;
    private CallTalkPlaySkillView truthSkillView;
    private TextView truthSkillName;
    private TextView skillNextTruth;
    private ScrollView truthScroll;
    /**
     * Cleared after the first truth topic. Later topics scroll the truth panel to the bottom so
     * the newest lines stay in view.
     */
    public boolean truthFirst = true;

    /**
     * Plugins from the last response that carried a plugin array. Only ids 1 and 2 are mapped to
     * buttons.
     */
    private List<SkillPlugin> pluginList = new ArrayList<>();

    private OnPlaySkillClickListener skillListener;
    /**
     * Gate read by setVisibility: false keeps VISIBLE requests from taking effect.
     */
    private boolean playInfoLoaded;
    /**
     * Only non-null posts are stored, so a later null keeps the previous one. A click on the post
     * row does nothing while this is null.
     */
    private Dynamic latestDynamic;
    /**
     * Assigned only by the two-argument constructor, so it stays null when the one-argument
     * constructor is used.
     */
    private Context context;

    public CallTalkPlayView(Context context)
    {
        super(context);
    }

    public CallTalkPlayView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
    }

    /**
     * Binds every child view and click handler. All other methods dereference these fields, so
     * they must not be called before inflation finishes.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mainLayout = findViewById(R.id.include_call_page_talk_play_main);

        playGirlLayout = findViewById(R.id.include_call_page_talk_play_skill_playgirl);
        truthLayout = findViewById(R.id.include_call_page_talk_play_skill_truth);

        // 主界面内容
        skillDescription = findViewById(R.id.tv_ctpv_skill_description);

        dynamicContent = findViewById(R.id.item_dynamic_cycle_content);
        dynamicPicture = findViewById(R.id.item_dynamic_cycle_picture);
        dynamicLayout = findViewById(R.id.ll_ctpv_dynamic);
        dynamicLayout.setOnClickListener(this);

        favorLayout = findViewById(R.id.ll_ctpv_favor);

        mainSkill1 = findViewById(R.id.tv_ctpv_main_skill1);
        mainSkill1.setOnClickListener(this);
        mainSkill2 = findViewById(R.id.tv_ctpv_main_skill2);
        mainSkill2.setOnClickListener(this);
        favorSkillView = findViewById(R.id.tv_ctpv_skill_favor);

        // 角色扮演界面内容
        playGirlSkillView = findViewById(R.id.tv_ctpv_skill_content_playgirl);
        // Scrolls back to the top as a new topic animates in, so its first lines start in view.
        playGirlSkillView.setAnimationListener(new CallTalkPlaySkillView.AnimationListener()
        {
            @Override
            public void onAnimationStart()
            {
                playGirlScroll.scrollTo(0, 0);
            }
        });
        truthSkillView = findViewById(R.id.tv_ctpv_skill_content_truth);

        playGirlSkillName = findViewById(R.id.tv_ctpv_skill_name_playgirl);
        truthSkillName = findViewById(R.id.tv_ctpv_skill_name_truth);

        findViewById(R.id.iv_skill_close_playgirl).setOnClickListener(this);
        findViewById(R.id.iv_skill_close_truth).setOnClickListener(this);

        skillPrevious = findViewById(R.id.ll_ctpv_skill_function_pre);
        skillPrevious.setOnClickListener(this);
        skillNext = findViewById(R.id.ll_ctpv_skill_function_next);
        skillNext.setOnClickListener(this);
        skillNextTruth = findViewById(R.id.ll_ctpv_skill_function_next_truth);
        skillNextTruth.setOnClickListener(this);

        truthScroll = findViewById(R.id.sc_call_talk_play_skill_truth);
        playGirlScroll = findViewById(R.id.sc_call_talk_play_skill_playgirl);

        playGirlFirst = true;

        hintLayout = findViewById(R.id.ll_call_talk_play_hint);
    }

    /**
     * Each section of the response is itself a JSON string that is parsed again. A missing key
     * skips only that section, so parts left over from an earlier call stay on screen unless
     * replaced.
     */
    public void setPlayMainData(JSONObject data)
    {
        String pluginListJson = data.getString("rc_plugin_list");
        if (pluginListJson != null)
        {
            JSONObject pluginObject = JSON.parseObject(pluginListJson);
            if (pluginObject != null)
            {
                String description = pluginObject.getString("title");
                skillDescription.setText(description);
            }

            // When pluginObject is null, pluginList1 is null and the previous plugins remain.
            List<SkillPlugin> pluginList1 = pluginObject == null ? null : JSON.parseArray(pluginObject.getString("rc_plugins"), SkillPlugin.class);
            // The array replaces the list wholesale instead of merging. A response with no array
            // leaves the earlier plugins in place.
            if (pluginList1 != null)
            {
                pluginList.clear();
                for (int i = 0; i < pluginList1.size(); i++)
                {
                    pluginList.add(pluginList1.get(i));
                }
            }
            updateSkillButtons();
        }

        String dynamicString = data.getString("dynamic");
        if (dynamicString != null)
        {
            JSONObject dynamic = JSON.parseObject(dynamicString);
            if (dynamic != null)
            {
                String content = dynamic.getString("content");
                dynamicContent.setText(content);
            }

            // A null dynamic leaves imgStr null, so the image branch is skipped.
            String imgStr = dynamic == null ? null : dynamic.getString("img_list");
            // An empty or missing img_list leaves the post row's visibility unchanged. A parsed
            // non-empty list uses its first image; an empty list falls through to the audio check.
            if (!StringUtil.isEmpty(imgStr))
            {
                List<ImageItem> imgList = JSON.parseArray(imgStr, ImageItem.class);
                if (imgList.size() > 0)
                {
                    ImageItem image = imgList.get(0);
                    if (image != null)
                    {
                        // An image without a small url still shows the row, using a default
                        // drawable in place of a loaded picture.
                        if (StringUtil.isEmpty(image.getSmallUrl()))
                        {
                            dynamicPicture.setImageResource(R.drawable.a08);
                        } else
                        {
                            ImageLoader.getInstance().load(image.getSmallUrl()).placeholder(R.color.ef).error(R.color
                                    .ef).into(dynamicPicture);
                        }
                        dynamicLayout.setVisibility(VISIBLE);
                    } else
                    {
                        dynamicLayout.setVisibility(GONE);
                    }
                } else
                {
                    // An audio post with a file name shows the default drawable. Empty audio
                    // leaves the row's visibility as it was.
                    String audio = dynamic.getString("audio");
                    if (!StringUtil.isEmpty(audio))
                    {
                        JSONObject js = JSON.parseObject(audio);
                        if (!StringUtil.isEmpty(js.getString("fileName")))
                        {
                            dynamicPicture.setImageResource(R.drawable.a08);
                            dynamicLayout.setVisibility(VISIBLE);
                        } else
                        {
                            dynamicLayout.setVisibility(GONE);
                        }
                    }
                }
            }
        }

        // Cleared first because each section below appends a line, so repeated calls would
        // otherwise stack up.
        favorSkillView.clearContent();
        String like = data.getString("like");
        if (!StringUtil.isEmpty(like))
        {
            favorSkillView.initContent(String.format("TA喜欢%s", like));
        }

        String movies = data.getString("movies");
        if (movies != null)
        {
            List<TitledItem> movies1 = JSON.parseArray(movies, TitledItem.class);
            if (movies1 != null)
            {
                // Each title is wrapped in 《》 and the titles are joined with no separator.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < movies1.size(); i++)
                {
                    sb.append("《").append(movies1.get(i).getTitle()).append("》");
                }
                // With two titles A and B this gives TA喜欢《A》《B》这几部电影; with one title the 几 is
                // dropped, giving TA喜欢《A》这部电影.
                favorSkillView.initContent(String.format("TA喜欢%s这%s部电影", sb.toString(), movies1.size() > 1 ? "几" : ""));
            }
        }
        String musics = data.getString("musics");
        if (musics != null)
        {
            List<TitledItem> musics1 = JSON.parseArray(musics, TitledItem.class);
            if (musics1 != null)
            {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < musics1.size(); i++)
                {
                    sb.append("《").append(musics1.get(i).getTitle()).append("》");
                }
                favorSkillView.initContent(String.format("TA喜欢%s这%s首歌曲", sb.toString(), musics1.size() > 1 ? "几" : ""));
            }
        }
        String books = data.getString("books");
        if (books != null)
        {
            List<TitledItem> books1 = JSON.parseArray(books, TitledItem.class);
            if (books1 != null)
            {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < books1.size(); i++)
                {
                    sb.append("《").append(books1.get(i).getTitle()).append("》");
                }
                favorSkillView.initContent(String.format("TA喜欢%s这%s本书", sb.toString(), books1.size() > 1 ? "几" : ""));
            }
        }

        // The check runs on the raw strings, so an empty JSON array such as [] still counts as
        // present and shows the hint and favour rows.
        if (StringUtil.isEmpty(like) && StringUtil.isEmpty(movies) && StringUtil.isEmpty(musics) && StringUtil.isEmpty
                (books))
        {
            hintLayout.setVisibility(GONE);
            favorLayout.setVisibility(GONE);
        } else
        {
            hintLayout.setVisibility(VISIBLE);
            favorLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Supplies the post that a click on the post row opens. The log records whether the argument
     * was null.
     */
    public void setCycleDynamicData(Dynamic dynamic)
    {
        LogUtil.i("CallTalkPlayView", "setCycleDynamicData设置数据源: latestDynamic==null?" + (dynamic==null));
        if (dynamic != null)
        {
            latestDynamic = dynamic;
        }
    }

    /**
     * Shows the button whose id matches and stores that id as the button's tag, which onClick
     * checks before opening a panel. Buttons are never hidden here, so a button shown earlier
     * stays visible.
     */
    private void updateSkillButtons()
    {
        for (SkillPlugin skill : pluginList)
        {
            if (skill != null)
            {
                if (skill.getPluginId() == 1)
                {
                    mainSkill1.setText(String.format("#%s#", skill.getPluginName()));
                    mainSkill1.setVisibility(VISIBLE);
                    mainSkill1.setTag(skill.getPluginId());
                } else if (skill.getPluginId() == 2)
                {
                    mainSkill2.setText(String.format("#%s#", skill.getPluginName()));
                    mainSkill2.setVisibility(VISIBLE);
                    mainSkill2.setTag(skill.getPluginId());
                }
            }
        }
    }

    /**
     * Returns an empty string when the id is missing, so the panel title then reads ##.
     */
    private String getPluginNameById(int id)
    {
        for (SkillPlugin skill : pluginList)
        {
            if (skill != null && skill.getPluginId() == id)
            {
                return skill.getPluginName();
            }
        }
        return "";
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ll_ctpv_dynamic)
        {
            if (latestDynamic!=null){
                long userId = callActivity.getCurrentItemId();
                if (callActivity instanceof DirectCallActivity)
                {
                    userId = Long.parseLong(((DirectCallActivity)callActivity).getTalkPageId());
                }
                // Opens the post author's page, using the user id carried by latestDynamic.
                DynamicMyActivity.skipTo(callActivity, latestDynamic.getDynamicUserId(), 1);

            }

        } else if (v.getId() == R.id.tv_ctpv_main_skill1)
        {
            // 角色扮演
            if ((int) mainSkill1.getTag() == 1)
            {
                // The tag holds the plugin id set by updateSkillButtons. The string 1 is the
                // source value reported to analytics.
                initPlayGirlTopic("1");
            }
        } else if (v.getId() == R.id.tv_ctpv_main_skill2)
        {
            // 真心话
            if ((int) mainSkill2.getTag() == 2)
            {
                initTruthTopic("1");
            }
        } else if (v.getId() == R.id.iv_skill_close_playgirl)
        {
            // Closing from the panel's own button returns to the main layout directly.
            closePlayGirlTopic();
        } else if (v.getId() == R.id.iv_skill_close_truth)
        {
            // The truth panel's close is handed to the listener; nothing is hidden here.
            skillListener.onCloseSkill();
        } else if (v.getId() == R.id.ll_ctpv_skill_function_pre)
        {
            // 角色扮演界面
            if (topicIndex > 0)
            {
                // Example: with three cached topics and index 2, a press moves to index 1 and
                // redisplays history entry 1. The range check also covers an index left at or past
                // the end after a failed fetch.
                topicIndex--;
                if (topicIndex >= 0 && topicIndex < topicHistory.size())
                {
                    showPlayGirlTopicData(topicHistory.get(topicIndex));
                }
            } else
            {
                ToastUtil.showToast("没有上一条了哦！");
            }
        } else if (v.getId() == R.id.ll_ctpv_skill_function_next)
        {
            // Example: with three cached topics, index 1 moves to 2 and replays the cache. At
            // index 2 the index becomes 3 and a request is made; on success the new topic is
            // appended as entry 3, matching the index.
            if (topicIndex < topicHistory.size() - 1)
            {
                topicIndex++;
                showPlayGirlTopicData(topicHistory.get(topicIndex));
            } else
            {
                topicIndex++;
                requestPlayGirlTopic();
            }
        } else if (v.getId() == R.id.ll_ctpv_skill_function_next_truth)
        {
            // 真心话界面
            requestTruthTopic();
        }
    }

    /**
     * ===============================角色扮演======================================
     */
    private void showPlayGirlPanel()
    {
        // Resetting the flag makes the first topic shown after opening take the first-display mode
        // of initMultipleContent.
        playGirlFirst = true;
        playGirlSkillName.setText(String.format("#%s#", getPluginNameById(1)));
        playGirlLayout.setVisibility(VISIBLE);
        truthLayout.setVisibility(GONE);
        mainLayout.setVisibility(GONE);
    }

    /**
     * 关闭角色扮演布局
     */
    public void closePlayGirlTopic()
    {
        // Leaves topicHistory and topicIndex untouched, so reopening the panel resumes on the same
        // topic.
        playGirlFirst = true;
        playGirlLayout.setVisibility(GONE);
        mainLayout.setVisibility(VISIBLE);
    }

    /**
     * 展示真心话主题 界面
     */
    public void openTruthTopic()
    {
        // Only one of the three panels is visible at a time. Opening truth hides both the
        // role-play panel and the main panel.
        truthSkillName.setText(String.format("#%s#", getPluginNameById(2)));
        truthLayout.setVisibility(VISIBLE);
        playGirlLayout.setVisibility(GONE);
        mainLayout.setVisibility(GONE);
    }

    public void closeTruthTopic()
    {
        truthLayout.setVisibility(GONE);
        mainLayout.setVisibility(VISIBLE);
    }

    public void setOnPlaySkillClickListener(OnPlaySkillClickListener listener)
    {
        this.skillListener = listener;
    }

    /**
     * Callbacks to the host. onOpenSkill receives 2 when the truth panel opens, and onSendSkill
     * receives the first fetched truth topic as JSON text.
     */
    public interface OnPlaySkillClickListener
    {
        /**
         * 打开一个技能界面
         */
        void onOpenSkill(int skillType);

        /**
         * 关闭当前技能界面
         */
        void onCloseSkill();

        /**
         * 发送技能
         */
        void onSendSkill(String topic);
    }

    /**
     * 初始化通话页面，并请求数据
     */
    public void initPlayInfo(CallActivity activity)
    {
        // The view is hidden until the request succeeds. A failure leaves it hidden, and the
        // target user id comes from the current call state.
        this.callActivity = activity;
        setVisibility(GONE);
        mainLayout.setVisibility(VISIBLE);
        //send to req.
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("v1/rc/userdetailincall"),
            null,true,false,  new JsonResponseCallback()
            {
                @Override
                public boolean onSuccess(JSONObject data)
                {
                    // The flag must be set before setVisibility(VISIBLE), or the override would
                    // ignore that call.
                    playInfoLoaded = true;
                    setPlayMainData(data);
                    setVisibility(VISIBLE);
                    return true;
                }

                @Override
                public boolean onFail(JSONObject errResponse)
                {
                    return true;
                }
            }, "to_userid", CallState.currentCallTargetUserId());
    }

    /**
     * 初始化角色扮演
     */
    public void initPlayGirlTopic(String from)
    {
        // Toggles the panel. If it was open it closes and nothing more happens; otherwise it opens
        // and shows the cached topic at topicIndex, fetching only when nothing valid is cached.
        // Example: reopening with two cached topics and index 1 redisplays entry 1 with no
        // request.
        initPlayGirlTopicLayout(from);
        if (playGirlLayout.getVisibility() == View.VISIBLE)
        {
            if (topicHistory != null && topicHistory.size() > 0 && topicIndex >= 0 && topicIndex < topicHistory.size())
            {
                showPlayGirlTopicData(topicHistory.get(topicIndex));
            } else
            {
                requestPlayGirlTopic();
            }
        }
    }

    public void initPlayGirlTopicLayout(String from)
    {
        if (playGirlLayout.getVisibility() == View.VISIBLE)
        {
            closePlayGirlTopic();
        } else
        {
            if (truthLayout.getVisibility() == View.VISIBLE)
            {
                // The truth panel is closed through the listener before the role-play panel
                // replaces it.
                skillListener.onCloseSkill();
            }
            showPlayGirlPanel();

            if (callActivity instanceof RandomCallActivity)
            {
                // Reports the click source along with the call type: 1 for a random call, 2 for a
                // direct call. Other activity types report nothing.
                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.I, new String[]{from, "1"});
            } else if (callActivity instanceof DirectCallActivity)
            {
                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.I, new String[]{from, "2"});
            }
        }
    }

    /**
     * 请求话题
     */
    private void requestPlayGirlTopic()
    {
        // Only topics that displayed are appended to the history, always at the end. A failed or
        // empty reply adds nothing and leaves topicIndex where onClick put it.
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("v1/rc/puatopic"),
                null, true,false, new JsonResponseCallback()
                {
                    @Override
                    public boolean onSuccess(JSONObject data)
                    {
                        String json = data.getString("topics");
                        if (showPlayGirlTopicData(json)){

                            topicHistory.add(json);
                        }
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject errResponse)
                    {
                        return true;
                    }
                }, "to_userid", CallState.currentCallTargetUserId());
    }

    /**
     * Returns true only when lines were shown; requestPlayGirlTopic relies on this to decide what
     * enters history. Uses the first TopicLines of the array; an empty array shows the no-data toast.
     */
    public boolean showPlayGirlTopicData(String json)
    {
        if (json == null)
        {
            ToastUtil.showToast("没有数据了哦！");
            return false;
        }
        List<TopicLines> topics = JSON.parseArray(json, TopicLines.class);
        // Only the first TopicLines entry is used; any further entries are ignored.
        List<String> list = topics == null || topics.isEmpty() ? null : topics.get(0).getLines();

        if (list != null && list.size() != 0)
        {
            // The first display after the panel opens passes false, and later displays pass true.
            if (playGirlFirst)
            {
                playGirlSkillView.initMultipleContent(list, false);
            } else
            {
                playGirlSkillView.initMultipleContent(list, true);
            }
            playGirlFirst = false;
            return true;
        } else
        {
            ToastUtil.showToast("没有数据了哦！");
            return false;
        }
    }

    /**
     * ===============================真心话======================================
     */
    public void initTruthTopic(String from)
    {
        // Toggles the panel. When already open, closing goes through the listener. Otherwise it
        // opens the panel, notifies the listener with type 2, fetches a topic and reports
        // analytics with the same 1 or 2 call-type scheme.
        if (truthLayout.getVisibility() == View.VISIBLE)
        {
            skillListener.onCloseSkill();
        } else
        {
            openTruthTopic();
            skillListener.onOpenSkill(2);
            requestTruthTopic();

            if (callActivity instanceof RandomCallActivity)
            {
                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.J, new String[]{from, "1"});
            } else if (callActivity instanceof DirectCallActivity)
            {
                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.J, new String[]{from, "2"});
            }
        }

    }

    /**
     * 请求真心话
     */
    private void requestTruthTopic()
    {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("v1/rc/truthtopic"),
                null, true,false, new JsonResponseCallback()
                {
                    @Override
                    public boolean onSuccess(JSONObject data)
                    {
                        // Lines are appended with initContent and earlier ones are not cleared, so
                        // the panel builds up a running list of truth topics. The listener then
                        // gets the first array element of the raw reply serialised as JSON.
                        String json = data.getString("topics");
                        List<TopicLines> topics = json == null ? null : JSON.parseArray(json, TopicLines.class);
                        if (topics != null && !topics.isEmpty())
                        {
                            List<String> list = topics.get(0).getLines();
                            for (int i = 0; i < list.size(); i++)
                            {
                                truthSkillView.initContent(list.get(i).toString());
                            }
                            if (!truthFirst)
                            {
                                scrollTruthToBottom();
                            }
                            truthFirst = false;
                            //send data
                            skillListener.onSendSkill(JSON.parseArray(json).get(0).toString());
                        }
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject errResponse)
                    {
                        return true;
                    }
                }, "to_userid", CallState.currentCallTargetUserId());
    }

    /**
     * Parses a single TopicLines object, not an array, then appends its lines and scrolls the same
     * way the fetch callback does.
     */
    public void showTruthTopicData(String json)
    {
        if (json != null)
        {
            List<String> list = JSON.parseObject(json, TopicLines.class).getLines();
            for (int i = 0; i < list.size(); i++)
            {
                truthSkillView.initContent(list.get(i).toString());
            }
            if (!truthFirst)
            {
                scrollTruthToBottom();
            }
            truthFirst = false;
        }
    }

    /**
     * 复位
     */
    public void reset()
    {
        // Clearing the flag hides the view from later VISIBLE calls until the next successful
        // detail load. The first-time flags are not reset.
        playInfoLoaded=false;
        // With the history empty and the index at 0, the next role-play open has no cache and
        // requests a fresh topic.
        topicIndex = 0;

        topicHistory.clear();
        pluginList.clear();

        playGirlSkillView.clearContent();
        truthSkillView.clearContent();

        playGirlLayout.setVisibility(GONE);
        truthLayout.setVisibility(GONE);
        // All three panels end hidden. initPlayInfo makes the main panel visible again.
        mainLayout.setVisibility(GONE);
    }

    /**
     * Requests for VISIBLE are dropped until the detail request has succeeded. GONE and INVISIBLE
     * always pass through.
     */
    @Override
    public void setVisibility(int visibility)
    {
        if (visibility == VISIBLE && !playInfoLoaded)
        {
            // do nothing
        } else
        {
            super.setVisibility(visibility);
        }
    }

    /**
     * 技能加载出来后滚动到最底部
     */
    private void scrollTruthToBottom()
    {
        // Posted so the scroll runs after layout has measured the lines just appended; scrolling
        // right away could stop short of the new bottom.
        truthScroll.post(new Runnable()
        {
            @Override
            public void run()
            {
                truthScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
