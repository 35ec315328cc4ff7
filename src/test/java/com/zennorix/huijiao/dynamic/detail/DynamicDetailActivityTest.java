package com.zennorix.huijiao.dynamic.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.zennorix.huijiao.dynamic.picture.PicturesFragment;
import com.zennorix.huijiao.dynamic.tab.DynamicSquareActivity;
import com.zennorix.huijiao.support.selectpicture.ImageGallery;
import com.zennorix.support.NineImageView;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoDynamicApi;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.pressDialogButton;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.dynamic.DynamicTests.contents;
import static com.zennorix.huijiao.dynamic.DynamicTests.pullUp;
import static com.zennorix.huijiao.dynamic.DynamicTests.row;
import static com.zennorix.huijiao.dynamic.DynamicTests.signedIn;
import static com.zennorix.huijiao.dynamic.DynamicTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private HuijiaoApiServer.Account me;
    private HuijiaoApiServer.Account hong;

    @Before
    public void setUp() {
        me = signedIn("13800000001", "小明");
        hong = HuijiaoApiServer.addAccount("13800000002", "secret2", "小红");
    }

    /** The newest posts, as the square's second tab shows them. */
    private static Activity square(int posts) {
        Activity square = Robolectric.buildActivity(DynamicSquareActivity.class).setup().get();
        click(square, R.id.tv_dynamic_tab_latest);
        ListView list = square.findViewById(R.id.lv_dynamic_list);
        waitUntil("the posts", () -> contents(list).size() == posts);
        return square;
    }

    /** The post's screen, opened from its row in the square. */
    private static Activity open(Activity square, String content) {
        row(square.findViewById(R.id.lv_dynamic_list), content).performClick();
        return next(square);
    }

    private static ListView comments(Activity detail, int count) {
        ListView list = detail.findViewById(R.id.lv_dynamic_comments);
        waitUntil(count + " comments", () -> contents(list).size() == count + 1);
        return list;
    }

    /** The pictures shown full screen over the screen, or null. */
    private static Fragment viewer(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PicturesFragment) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void aCommentIsSentAndShownUnderThePost() {
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.addPost(hong, "周末去爬山");
        Activity square = square(1);
        // A comment made after the square's load tells when the screen's own loads of the comments
        // and of the post have come (an empty answer can't), so neither lands after the sent comment.
        HuijiaoDynamicApi.addComment(post, hong, "我先来");
        Activity detail = open(square, "周末去爬山");
        ListView first = comments(detail, 1);
        waitUntil("the post's count", () -> "评论 1".equals(text(row(first, "周末去爬山"), R.id.tv_dynamic_item_comment)));

        type(detail, R.id.et_dynamic_comment, "带上我");
        click(detail, R.id.tv_dynamic_comment_send);

        waitUntil("the comment on the server", () -> post.comments.size() == 2);
        assertEquals("带上我", post.comments.get(1).content);
        assertEquals(me.userId, post.comments.get(1).fromUserId);
        ListView list = comments(detail, 2);
        waitUntil("the comment sent", () -> row(list, "带上我").findViewById(R.id.tv_comment_status).getVisibility() == View.GONE);
        assertEquals("小明", text(row(list, "带上我"), R.id.tv_comment_nickname));
        waitUntil("the count under the post", () -> "评论 2".equals(text(row(list, "周末去爬山"), R.id.tv_dynamic_item_comment)));
        assertEquals("评论 2", text(row(square.findViewById(R.id.lv_dynamic_list), "周末去爬山"), R.id.tv_dynamic_item_comment));
    }

    @Test
    public void commentsComeNewestFirstAPageAtATime() {
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.addPost(hong, "热闹的动态");
        for (int i = 1; i <= 25; i++) {
            HuijiaoDynamicApi.addComment(post, hong, "评论" + i);
        }
        Activity detail = open(square(1), "热闹的动态");

        ListView list = comments(detail, HuijiaoDynamicApi.COMMENT_PAGE);
        assertEquals("评论25", contents(list).get(1));

        pullUp(list);

        comments(detail, 25);
        assertEquals("评论1", contents(list).get(25));
    }

    @Test
    public void praisingACommentCountsOnTheServerAndOnScreen() {
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.addPost(hong, "有评论的动态");
        HuijiaoDynamicApi.Comment comment = HuijiaoDynamicApi.addComment(post, hong, "沙发");
        Activity detail = open(square(1), "有评论的动态");
        ListView list = comments(detail, 1);

        row(list, "沙发").findViewById(R.id.tv_comment_praise).performClick();

        waitUntil("the praise on the server", () -> comment.praisers.contains(me.userId));
        waitUntil("the count on screen", () -> "赞 1".equals(text(row(list, "沙发"), R.id.tv_comment_praise))
                && row(list, "沙发").findViewById(R.id.tv_comment_praise).isSelected());
        // the praise manager takes a praise back once the praise's own answer has come
        long answered = System.currentTimeMillis() + 1000;
        waitUntil("the praise answered", () -> System.currentTimeMillis() > answered);

        row(list, "沙发").findViewById(R.id.tv_comment_praise).performClick();

        waitUntil("the praise taken back", () -> comment.praisers.isEmpty());
        waitUntil("the count on screen", () -> "赞 0".equals(text(row(list, "沙发"), R.id.tv_comment_praise)));
    }

    @Test
    public void aCommentOnAPostDeletedMeanwhileIsTakenBack() {
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.addPost(hong, "马上删除");
        Activity detail = open(square(1), "马上删除");
        comments(detail, 0);
        post.deleted = true;

        type(detail, R.id.et_dynamic_comment, "还在吗");
        click(detail, R.id.tv_dynamic_comment_send);

        assertToast("此动态已删除");
        ListView list = detail.findViewById(R.id.lv_dynamic_comments);
        waitUntil("the comment taken back", () -> row(list, "还在吗") == null);
        assertTrue(post.comments.isEmpty());
    }

    @Test
    public void picturesShowFullScreenAndATapClosesThem() {
        HuijiaoDynamicApi.addPost(hong, "两张图", "http://127.0.0.1:18703/files/a.jpg", "http://127.0.0.1:18703/files/b.jpg");
        Activity square = square(1);
        NineImageView pictures = row(square.findViewById(R.id.lv_dynamic_list), "两张图").findViewById(R.id.niv_dynamic_item_images);

        pictures.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(viewer(square) instanceof PicturesFragment);
        ImageGallery gallery = square.findViewById(R.id.gallery);
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(1, gallery.getSelectedItemPosition());

        gallery.onSingleTapUp(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(viewer(square));
    }

    @Test
    public void theWriterDeletesTheirPostFromItsPictureMenu() {
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.addPost(me, "不想要了", "http://127.0.0.1:18703/files/a.jpg");
        Activity square = square(1);
        ListView list = square.findViewById(R.id.lv_dynamic_list);
        ((NineImageView) row(list, "不想要了").findViewById(R.id.niv_dynamic_item_images)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageGallery gallery = square.findViewById(R.id.gallery);

        gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getChildAt(0), 0, 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(1);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);

        waitUntil("the post deleted on the server", () -> post.deleted);
        waitUntil("the post gone from the list", () -> row(list, "不想要了") == null);
        assertNull(square.findViewById(R.id.gallery));
    }
}
