package com.yy.ourtimes.activity.edit;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.activity.photo.CameraConfirmActivity;
import com.yy.ourtimes.activity.photo.PhotoCameraActivity;
import com.yy.ourtimes.activity.photo.PhotoFragment;
import com.yy.ourtimes.activity.photo.SelectProfileActivity;
import com.yy.ourtimes.dialog.OptionDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.util.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.OurtimesUserApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile from the main screen's portrait, against the API stand-in server: the fields,
 * the nickname's checks and a new portrait from the album (clipped) or the camera, uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private long uid;

    @Before
    public void signIn() {
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        uid = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann");
        user.setUid(uid);
        OurtimesSetup.signIn(user);
    }

    /** The launcher, the main screen, a tap on the portrait: the profile editor. */
    private static UserInfoEditActivity openEditor() throws Exception {
        OurtimesSetup.launch();
        MainActivity main = Screens.opened(MainActivity.class);
        main.findViewById(R.id.iv_profile).performClick();
        return Screens.opened(UserInfoEditActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String server(long uid, String key) {
        return OurtimesUserApi.profile(uid).has(key) ? OurtimesUserApi.profile(uid).get(key).getAsString() : null;
    }

    /** Opens the field's screen from the editor's row, types the value and saves it. */
    private static <T extends FieldEditActivity> T edit(Activity editor, int row, Class<T> type, String value) {
        editor.findViewById(row).performClick();
        T screen = Screens.opened(type);
        ((EditText) screen.findViewById(R.id.et_edit_field)).setText(value);
        screen.findViewById(R.id.tv_edit_field_save).performClick();
        return screen;
    }

    @Test
    public void theNicknameSignatureAndSexAreSavedAndShownOnReopening() throws Exception {
        UserInfoEditActivity editor = openEditor();
        assertEquals("Ann", text(editor, R.id.tv_nick_edit));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_intro_default).getVisibility());

        NickEditActivity nick = edit(editor, R.id.rl_nick, NickEditActivity.class, "Annie");
        OurtimesSetup.waitFor(() -> "Annie".equals(server(uid, "nick")) && nick.isFinishing());
        IntroEditActivity intro = edit(editor, R.id.rl_intro_default, IntroEditActivity.class, "Hello there");
        OurtimesSetup.waitFor(() -> "Hello there".equals(server(uid, "signature")) && intro.isFinishing());

        editor.findViewById(R.id.rl_sex).performClick();
        ListView options = (ListView) Screens.dialog(editor, OptionDialog.class).getView().findViewById(R.id.lv_options);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        OurtimesSetup.waitFor(() -> "2".equals(server(uid, "sex")));

        UserInfoEditActivity reopened = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        assertEquals("Annie", text(reopened, R.id.tv_nick_edit));
        assertEquals("Hello there", text(reopened, R.id.tv_intro_edit));
        assertEquals(View.GONE, reopened.findViewById(R.id.rl_intro_default).getVisibility());
        assertEquals(reopened.getString(R.string.edit_girl), text(reopened, R.id.tv_sex_edit));
        // the sex can be changed once: its row no longer offers a change
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.iv_sex_comeIn).getVisibility());
        reopened.findViewById(R.id.rl_sex).performClick();
        assertEquals(null, Screens.dialog(reopened, OptionDialog.class));
    }

    @Test
    public void anEmptyOrTooLongNicknameShowsItsErrorAndIsNotSent() throws Exception {
        UserInfoEditActivity editor = openEditor();
        NickEditActivity nick = edit(editor, R.id.rl_nick, NickEditActivity.class, "  ");
        assertEquals(nick.getString(R.string.check_nickname_empty), Screens.notice());

        ((EditText) nick.findViewById(R.id.et_edit_field)).setText("12345678901234567");
        nick.findViewById(R.id.tv_edit_field_save).performClick();
        assertEquals(nick.getString(R.string.check_nickname_long, 16), Screens.notice());
        assertTrue(!nick.isFinishing());
        assertEquals("Ann", server(uid, "nick"));
    }

    @Test
    public void aPortraitTakenWithTheCameraIsUploadedAndBecomesTheUsersPortrait() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        UserInfoEditActivity editor = openEditor();

        editor.findViewById(R.id.rl_headView).performClick();
        Intent pickIntent = Screens.started(SelectProfileActivity.class);
        SelectProfileActivity pick = Robolectric.buildActivity(SelectProfileActivity.class, pickIntent).setup().get();
        Fragment grid = pick.getSupportFragmentManager().findFragmentById(R.id.fl_photo_fragment);
        Field entrance = PhotoFragment.class.getDeclaredField("cameraEntrance");
        entrance.setAccessible(true);
        ((View) entrance.get(grid)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        Intent cameraIntent = Screens.started(PhotoCameraActivity.class);
        PhotoCameraActivity camera = Robolectric.buildActivity(PhotoCameraActivity.class, cameraIntent).setup().get();
        camera.findViewById(R.id.yv_cover_photograph).performClick();
        // the camera (a device) hands over its picture
        Field callback = PhotoCameraActivity.class.getDeclaredField("pictureCallback");
        callback.setAccessible(true);
        ((Camera.PictureCallback) callback.get(camera)).onPictureTaken(jpeg(), CameraManager.getInstance().getCamera());

        Intent confirmIntent = Screens.started(CameraConfirmActivity.class);
        CameraConfirmActivity confirm = Robolectric.buildActivity(CameraConfirmActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.tv_photo_camera_sure).performClick();
        shadowOf(camera).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(camera.isFinishing());
        shadowOf(pick).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(pick.isFinishing());
        byte[] picture = Files.readAllBytes(new File(shadowOf(pick).getResultIntent().getStringExtra("profilePath")).toPath());
        shadowOf(editor).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        OurtimesSetup.waitFor(() -> String.valueOf(server(uid, "headerUrl")).startsWith("http://images.example/"));
        assertArrayEquals(picture, Screens.load(server(uid, "headerUrl")));
    }

    /** The phone's photos (MediaStore's images): one picture. */
    private static class Photos extends ContentProvider {
        private final String path;

        Photos(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The album holds one photo; the picker opened from the editor's portrait shows it clipped. */
    private static SelectProfileActivity clipFromAlbum(UserInfoEditActivity editor) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), jpeg());
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Photos(photo.getPath()));

        editor.findViewById(R.id.civ_edit_headview).performClick();
        SelectProfileActivity pick = Screens.opened(SelectProfileActivity.class);
        RecyclerView grid = (RecyclerView) pick.findViewById(R.id.recyclerView_photo);
        OurtimesSetup.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // the photo after the camera's cell: shown in the clip area
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageView clip = (ImageView) pick.findViewById(R.id.civ_crop);
        OurtimesSetup.waitFor(() -> pick.findViewById(R.id.tv_bar_right).getVisibility() == View.VISIBLE
                && clip.getDrawable() != null && clip.getHeight() > 0);
        return pick;
    }

    @Test
    public void aPortraitPickedFromTheAlbumIsClippedUploadedAndBecomesTheUsersPortrait() throws Exception {
        UserInfoEditActivity editor = openEditor();
        SelectProfileActivity pick = clipFromAlbum(editor);
        Intent pickIntent = pick.getIntent();
        pick.findViewById(R.id.tv_bar_right).performClick();
        assertTrue(pick.isFinishing());
        byte[] clipped = Files.readAllBytes(new File(shadowOf(pick).getResultIntent().getStringExtra("profilePath")).toPath());
        assertTrue(clipped.length > 0);

        shadowOf(editor).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        OurtimesSetup.waitFor(() -> String.valueOf(server(uid, "headerUrl")).startsWith("http://images.example/"));
        assertArrayEquals(clipped, Screens.load(server(uid, "headerUrl")));
    }

    @Test
    public void cancellingTheClipGoesBackToThePhotosAndASecondCancelLeavesWithoutAPortrait() throws Exception {
        UserInfoEditActivity editor = openEditor();
        SelectProfileActivity pick = clipFromAlbum(editor);
        pick.findViewById(R.id.iv_bar_left).performClick();
        assertEquals(View.GONE, pick.findViewById(R.id.tv_bar_right).getVisibility());
        assertTrue(!pick.isFinishing());
        pick.findViewById(R.id.iv_bar_left).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
    }

    /** A small JPEG, as a camera takes it. */
    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, x < 32 ? 0x3366cc : 0xcc6633);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
