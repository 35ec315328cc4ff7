/*
 * Shows chat comments and system messages in a RecyclerView, and scrolls to the newest one unless
 * the list was touched within the last 2 seconds. initAdapter must run before any add or clear,
 * because they all go through mAdapter. addComment handles the nickname first, then posts an
 * AddCommentTask on the hidden TextView. A nickname longer than 8 characters is taken from an LRU
 * cache or handed to a NickNameFetchTask, which is posted to the same view just before the add
 * task and therefore runs first. The list starts on a wrapping layout manager and moves to a plain
 * LinearLayoutManager once the adapter holds more than 4 messages; clear switches it back.
 */
package com.yy.ourtimes.widget.commentview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privonix.platform.FP;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.ChatMessage;
import com.yy.ourtimes.model.live.LiveShowCache;
import com.yy.ourtimes.widget.WrappedLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CommentsView extends FrameLayout {

  private static final String TAG = "CommentView";
  /**
   * Within this duration after the last touch, the RecyclerView will not scroll to latest;
   */
  private static final long MAX_TOUCH_NOT_MOVE_DURATION = 2000;
  CommentAdapter mAdapter;
  private RecyclerView mRvComments;
  TextView mTvHidden;
  private Context mContext;
  private View mRootView;
  private LinearLayoutManager mDefaultLayoutManager;
  private LinearLayoutManager mWrappedLayoutManager;
  /**
   * When adapter data items number exceed 4, set layout manager as mDefaultLayoutManager;
   */
  private boolean mUseDefaultLayoutManager;
  /**
   * 缓存外部传递过来的数据项;
   */
  private List<CommentItem> mCacheMsgItems1 = new ArrayList<CommentItem>();
  private List<CommentItem> mCacheMsgItems2 = new ArrayList<CommentItem>();
  private int mCachingListIndex = 1;
  /**
   * when touching is detected, no scrolling to adapter bottom is supported;
   */
  boolean mIsTouching = false;
  /**
   * Keyed by the nickname as received, holding up to 100 entries. Its contents survive clear.
   */
  LruCache<String, String> mNickNameCache = new LruCache<String, String>(100);
  long mLastTouchMillis;

  public CommentsView(Context context) {
    super(context);
    initView(context);
  }

  public CommentsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    this.mContext = context;
    mDefaultLayoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL,
        false);
    mWrappedLayoutManager = new WrappedLinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL,
        false);
    mRootView = LayoutInflater.from(context).inflate(R.layout.layout_comment, this);
    mTvHidden = mRootView.findViewById(R.id.tv_hidden);
    mRvComments = mRootView.findViewById(R.id.rv_comments);
    mRvComments.setLayoutManager(mWrappedLayoutManager);
    mRvComments.setOnTouchListener(new TouchTrackListener(this));
  }

  public void initAdapter(Fragment fragment) {
    mAdapter = new CommentAdapter(mContext, fragment);
    mRvComments.setAdapter(mAdapter);
  }

  public void setLiveShowData(LiveShowCache.LiveInfo result) {
    addSystemMsgs(result.gongPingMsgs);
  }

  /**
   * Each string becomes a ChatMessage with chatType 2, the system_msg nickname and a fixed color.
   * The list scrolls only if the adapter accepts the batch.
   */
  public void addSystemMsgs(String[] items) {
    if (!FP.empty(items)) {
      List<CommentItem> addedMsgItems = new ArrayList<CommentItem>();
      for (String msg : items) {
        ChatMessage sysChatMsg = new ChatMessage();
        sysChatMsg.message = msg;
        sysChatMsg.chatType = 2;
        sysChatMsg.nickname = mContext.getString(R.string.system_msg);
        sysChatMsg.color = 0xff6bb42d;
        addedMsgItems.add(new CommentItem(sysChatMsg));
      }
      if (mAdapter.addItems(addedMsgItems)) {
        scrollToLatest();
      }
    }
  }

  /**
   * clear all data;
   */
  public void clear() {
    // Resets the layout manager so the switch can happen again. The nickname cache and the last
    // touch time are kept.
    mUseDefaultLayoutManager = false;
    mRvComments.setLayoutManager(mWrappedLayoutManager);
    mCacheMsgItems1.clear();
    mCacheMsgItems2.clear();
    mAdapter.clearItems();
  }

  public void addComment(CommentItem item) {
    setNickName(item);
    mTvHidden.post(new AddCommentTask(this, item));
    // The switch is one-way until clear. The count read here may not yet include the item just
    // posted.
    if (!mUseDefaultLayoutManager && mAdapter.getMessageCount() > 4) {
      mRvComments.setLayoutManager(mDefaultLayoutManager);
      mUseDefaultLayoutManager = true;
    }
  }

  public void release() {

  }

  /**
   * Scrolls to latest message item except while touching or shortly after the last touch;
   */
  private void scrollToLatest() {
    // With the last touch 1500 ms ago the call does nothing, and at 2500 ms it scrolls. Until a
    // touch is recorded, mLastTouchMillis is 0, so the gap is huge and scrolling happens.
    long touchAndMoveTime = System.currentTimeMillis() - mLastTouchMillis;
    if (mIsTouching || touchAndMoveTime <= MAX_TOUCH_NOT_MOVE_DURATION) {
    } else {
      mRvComments.smoothScrollToPosition(mAdapter.getMessageCount());
    }
  }

  /**
   * Unlike scrollToLatest, this scrolls whatever the touch state is.
   */
  public void forceScrollToBottom() {
    if (mRvComments != null) {
      mRvComments.smoothScrollToPosition(mAdapter.getMessageCount());
    }
  }

  /**
   * Process UI items display;
   */
  private boolean addMessage(CommentItem messageItem) {
    // Scrolls only when the adapter accepted the item, and returns the same flag to the caller.
    boolean succ = mAdapter.addItem(messageItem);
    if (succ) {
      scrollToLatest();
    }
    return succ;
  }

  private void cacheMessage(CommentItem messageItem) {
    if (mCachingListIndex == 1) {
      mCacheMsgItems1.add(messageItem);
    } else if (mCachingListIndex == 2) {
      mCacheMsgItems2.add(messageItem);
    }
  }

  /**
   * Synchronized on this view. Nicknames of 8 characters or fewer are left unchanged. A cache hit
   * rewrites the nickname in place, while a miss puts the full nickname into mTvHidden and posts
   * NickNameFetchTask to process it.
   */
  private synchronized void setNickName(CommentItem commentItem) {
    if (commentItem.chatMessage != null) {
      String nickname = commentItem.chatMessage.nickname;
      if (FP.length(nickname) > 8) {
      /*
       * A nickname with length longer than 8 will use cache and
       * asynchronous methods to be processed.
        */
        String nickNameCache = mNickNameCache.get(nickname);
        if (nickNameCache != null) {
          commentItem.chatMessage.nickname = nickNameCache;
        } else {
          mTvHidden.setText(commentItem.chatMessage.nickname);
          mTvHidden.post(new NickNameFetchTask(this, commentItem));
        }
      }
    }
  }
}
