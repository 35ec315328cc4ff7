package com.yy.ourtimes.activity.list;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.adapter.FollowListAdapter;
import com.yy.ourtimes.adapter.UserListAdapter;
import com.yy.ourtimes.dialog.OptionDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.widget.indexbar.IndexBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.OurtimesUserApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fans and follow lists of a user, opened by their screens' intents as the app starts them,
 * against the API stand-in server: the server's lists and their pages, following and unfollowing
 * from a row, the empty list's text, and the index letters of user lists.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    private long me;

    @Before
    public void signIn() {
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        me = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann");
        user.setUid(me);
        OurtimesSetup.signIn(user);
        stubserver.StubServers.startAll();
    }

    private static long newUser(String nick) {
        return OurtimesUserApi.addUser(Screens.newPhone(), "secret1", nick);
    }

    private static <T extends CommonListActivity> T open(Class<T> type, long uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(CommonListActivity.EXTRA_TID, uid);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row shown at position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(CommonListActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFansListPagesAndARowFollowsThenUnfollows() {
        long host = newUser("Host");
        List<Long> fans = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            long fan = newUser("Fan" + i);
            OurtimesUserApi.follow(fan, host);
            fans.add(fan);
        }
        FansListActivity screen = open(FansListActivity.class, host);
        FollowListAdapter adapter = screen.adapter;
        OurtimesSetup.waitFor(() -> adapter.getDataSize() == 20);
        assertEquals(adapter.getItem(0).getNick(), text(row(list(screen), 0), R.id.tv_nickname));

        // the end of the page loads the next one
        row(list(screen), 0);
        list(screen).scrollBy(0, 100000);
        OurtimesSetup.waitFor(() -> adapter.getDataSize() == 25);
        Set<Long> shown = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            shown.add(adapter.getItem(i).getUid());
        }
        assertEquals(new HashSet<>(fans), shown);

        long third = adapter.getItem(3).getUid();
        View fan3 = row(list(screen), 3);
        assertEquals(screen.getString(R.string.follow), text(fan3, R.id.tv_follow));
        fan3.findViewById(R.id.tv_follow).performClick();
        OurtimesSetup.waitFor(() -> OurtimesUserApi.isFollowing(me, third)
                && adapter.getItem(3).isHasFollowed());
        fan3 = row(list(screen), 3);
        assertEquals(screen.getString(R.string.listcommon_followed), text(fan3, R.id.tv_follow));

        // unfollowing asks first
        fan3.findViewById(R.id.tv_follow).performClick();
        ListView options = (ListView) Screens.dialog(screen, OptionDialog.class).getView().findViewById(R.id.lv_options);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        OurtimesSetup.waitFor(() -> !OurtimesUserApi.isFollowing(me, third) && !adapter.getItem(3).isHasFollowed());
        assertEquals(screen.getString(R.string.follow), text(row(list(screen), 3), R.id.tv_follow));
    }

    @Test
    public void theFollowListShowsWhomTheUserFollowsAndAnEmptyListItsText() {
        long fan = newUser("Fan");
        OurtimesUserApi.follow(fan, newUser("Bea"));
        OurtimesUserApi.follow(fan, newUser("Cat"));
        FollowListActivity screen = open(FollowListActivity.class, fan);
        OurtimesSetup.waitFor(() -> screen.adapter.getDataSize() == 2);
        assertEquals("Bea", text(row(list(screen), 0), R.id.tv_nickname));
        assertEquals("Cat", text(row(list(screen), 1), R.id.tv_nickname));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());

        FollowListActivity none = open(FollowListActivity.class, newUser("Lonely"));
        TextView empty = (TextView) none.findViewById(R.id.tv_empty);
        OurtimesSetup.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.listcommon_others_noFollow), empty.getText().toString());
        assertEquals(0, none.adapter.getDataSize());
    }

    @Test
    public void theIndexBarFindsChineseNamesByTheirPinyinAndLatinNamesByTheirLetter() {
        long fan = newUser("Fan");
        for (String nick : Arrays.asList("艾米", "Bob", "张三", "9号")) {
            OurtimesUserApi.follow(fan, newUser(nick));
        }
        FollowListActivity screen = open(FollowListActivity.class, fan);
        OurtimesSetup.waitFor(() -> screen.adapter.getDataSize() == 4);
        List<UserInfo> users = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            users.add(screen.adapter.getItem(i));
        }
        UserListAdapter adapter = new UserListAdapter(screen);
        adapter.setCommonUsers(users);

        // row 0 is the group's title
        List<String> alphabet = Arrays.asList(IndexBar.sAlphabet);
        assertEquals(1, adapter.getSectionPosition(alphabet.indexOf("A")));
        assertEquals(2, adapter.getSectionPosition(alphabet.indexOf("B")));
        assertEquals(3, adapter.getSectionPosition(alphabet.indexOf("Z")));
        assertEquals(4, adapter.getSectionPosition(alphabet.indexOf("#")));
        assertEquals(-1, adapter.getSectionPosition(alphabet.indexOf("C")));
    }
}
