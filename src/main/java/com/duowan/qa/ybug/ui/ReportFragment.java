/*
 * Bug report screen. It shows a captured screenshot, lets the user place and edit a single tag
 * through TagEditFragment, then zips the log directory and uploads the report with the tag's text,
 * priority, assignee and attachments. initViews starts the flow by calling addNewTag, which pushes
 * TagEditFragment with request code 100. When that fragment pops back, onPop builds the tag from
 * the returned bundle and calls collectTags, which leads to uploadReport; request code 200 instead
 * edits the tag picked from the tag menu. Confirm and cancel broadcasts and the Back key lead into
 * the same collect and discard paths.
 */
package com.duowan.qa.ybug.ui;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.duowan.qa.ybug.AnalyticsAgent;
import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.action.ActionNames;
import com.duowan.qa.ybug.ui.album.AlbumFile;
import com.duowan.qa.ybug.ui.tag.TagCloudView;
import com.duowan.qa.ybug.util.AppConfig;
import com.duowan.qa.ybug.util.BugReport;
import com.duowan.qa.ybug.util.SystemUiUtil;
import com.duowan.qa.ybug.util.Uploader;
import com.duowan.qa.ybug.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment implements TagCloudView.TagManipulator {
    private static String TAG = ReportFragment.class.getSimpleName();

    /**
     * Loaded on first use in onPop and recycled in onDestroy; it is indexed by priority to pick
     * each tag's priority icon.
     */
    private TypedArray priorityIcons;
    private String filePath;
    private String imagePath;
    private String logPath;
    private int orientation;
    private int systemUiFlags;
    private ImageView pinImage;
    /**
     * Non-null while the discard dialog is showing; cleared in its cancel listener so
     * showDiscardDialog can show it again.
     */
    private AlertDialog discardDialog;
    private TagCloudView tagCloud;
    /**
     * Touch point of the tag being added, saved by addNewTag and read by onPop when the request
     * 100 result comes back.
     */
    private Point pinPosition = new Point();
    /**
     * Tag chosen in the tag menu. The edit and delete listeners act on it, and the request 200
     * branch of onPop updates it.
     */
    private TagView selectedTag;
    /**
     * Attachments returned from TagEditFragment, passed as they are to Uploader.reportBug.
     */
    private ArrayList<AlbumFile> attachments;
    private TagSink tagSink;
    private ArrayList<Tag> tags;
    private BugReport bugReport;
    private BroadcastReceiver receiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.btg_fragment_report;
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle bundle) {
        // this.bundle holds the arguments from the push packet; without it, filePath stays null
        // and orientation stays 0.
        if (this.bundle != null) {
            filePath = this.bundle.getString("file_path");
            orientation = this.bundle.getInt("ori", Configuration.ORIENTATION_PORTRAIT);
        }

        Log.d(TAG, "file path :" + filePath);
        Log.d(TAG, "ori :" + orientation);

        // The switch has only a default branch, so the setup below runs for every orientation
        // value.
        switch (orientation) {
            default:
                receiver = new ActionReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ActionNames.getStringConfirm());
                filter.addAction(ActionNames.getStringCancel());
                // The receiver is registered on the activity and unregistered in onDestroy, so the
                // two calls must stay paired.
                getKFragmentActivity().registerReceiver(receiver, filter);
                ImageView imageView = rootView.findViewById(R.id.capturedImage);
                imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                tagCloud = rootView.findViewById(R.id.tagCloudView);

                pinImage = rootView.findViewById(R.id.pinImage);

                // Fades the screenshot in from transparent to opaque over 500 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f);
                long duration = 500;
                animator.setDuration(duration).setInterpolator(new OvershootInterpolator());
                animator.start();

                // Opens the tag editor at once with the pin at the top-left corner (0,0); the
                // report is built only after that editor returns.
                addNewTag(0, 0);
        }

    }


    private void onCancelAction() {
        showDiscardDialog();
    }

    /**
     * Needs at least one tag; otherwise only a toast is shown and nothing is uploaded. Each view's
     * anchor position is written into its tag data before the tag is collected, so the stored
     * coordinates match where the tag sits on screen.
     */
    private void collectTags() {
        List<TagView> tagViews = tagCloud.getTagViews();
        if (tagViews.size() < 1) {
            delegate.showToast(R.string.btg_tag_num_min);
        } else {
            ArrayList<Tag> tags = new ArrayList<>();
            for (TagView tv : tagViews) {
                Point anchorPos = tv.getAnchorPos();
                Tag tg = tv.getData();
                tg.setPxAndX(anchorPos.x).setPyAndY(anchorPos.y);
                Log.d(TAG, " tag: " + tg);
                tags.add(tg);
            }
            this.tags = tags;
            if (tagSink != null) {
                tagSink.setTags(this.tags);
            }
            uploadReport();
        }
    }

    @Override
    public void onAdd(LifeCyclePacket packet) {
        super.onAdd(packet);
        startService2();
    }

    /**
     * For arg1 121, shows msg.obj as a short toast on the thread that created the fragment, so the
     * upload callbacks can report from any thread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 121:
                    Toast.makeText(ReportFragment.this.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * Zips the whole log directory into a temporary file, fills a BugReport from the first
     * collected tag and uploads it. It reads tags.get(0), so collectTags must have stored at least
     * one tag first.
     */
    private void uploadReport() {
        String logPath = AppConfig.singleton().getLogDir();

        // For package name P, the folder is <external storage>/P/ziptemp/ and the archive is
        // ziplog.zip inside it.
        String zipPath = Environment.getExternalStorageDirectory() + "/" + this.getActivity().getPackageName() + "/ziptemp/";

        String zipFilePath = Environment.getExternalStorageDirectory() + "/" + this.getActivity().getPackageName() + "/ziptemp/ziplog.zip";

        File tempPath = new File(zipPath);
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }


        File tempZipFile = new File(zipFilePath);

        // An old archive is replaced by an empty file before zipping into it.
        if (tempZipFile.exists()) {
            tempZipFile.delete();
            try {
                tempZipFile.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        String rs = "";
        tempPath.exists();
        // If zipping throws, rs is reset to empty and the upload goes ahead without a log archive,
        // because file stays null.
        try {
            ZipUtil.zipFolder(logPath, zipFilePath);
            rs = zipFilePath;
        } catch (Exception e) {
            e.printStackTrace();
            rs = "";
        }

        bugReport = new BugReport();
        bugReport.setmDes(tags.get(0).getDes());
        // The priority is inverted into a string, so priority 1 becomes "4" and priority 4 becomes
        // "1".
        bugReport.setmPriority("" + (5 - tags.get(0).getPriority()));
        bugReport.setmAssignee(tags.get(0).getAssignee());
        bugReport.setmReporterMe(AppConfig.singleton().getReporter());
        // The project key is set through a static setter on BugReport, not on this instance.
        BugReport.setsProjectKey(AppConfig.singleton().getAppKey());
        bugReport.setmSummary(tags.get(0).getDes());
        // Replaces the description set above with the tag text followed by a newline and the
        // device information, while the summary keeps the bare text.
        String description = tags.get(0).getDes() + "\n" + AnalyticsAgent.getAgent().getEnv().getDeviceInformation().toString();
        bugReport.setmDes(description);
        getProgressDialog(0);
        File file = null;
        if (rs != "" && rs != null) {
            file = new File(rs);
        }
        // Both callbacks queue a toast, close the progress dialog, call
        // ServiceLauncher.startService with 3 and finish the host activity, so the screen closes
        // whether the upload worked or failed.
        Uploader.getInstance().reportBug(bugReport, attachments, file, new Uploader.IUploadCallBack() {
            public void success() {
                Message msg = handler.obtainMessage();
                msg.arg1 = 121;
                msg.obj = "success";
                handler.sendMessage(msg);
                dismissDialog();
                ServiceLauncher.startService(getKFragmentActivity(), 3);
                getKFragmentActivity().finish();
            }

            public void onError(int code, String message) {
                Message msg = handler.obtainMessage();
                msg.arg1 = 121;
                msg.obj = message;

                handler.sendMessage(msg);
                dismissDialog();
                ServiceLauncher.startService(getKFragmentActivity(), 3);
                getKFragmentActivity().finish();
            }
        });




    }

    /**
     * Releases the priority icon array if it was loaded, applies systemUiFlags to the activity and
     * unregisters the receiver from initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (priorityIcons != null) {
            priorityIcons.recycle();
        }
        SystemUiUtil.setSystemUiVisibility(getKFragmentActivity(), systemUiFlags);
        getKFragmentActivity().unregisterReceiver(receiver);
    }

    /**
     * Called by KFragmentActivity when this fragment becomes the top again. Only a packet from
     * TagEditFragment with resultCode 200 is used. Any other pop, including the null packet from
     * Back or popToRoot, dismisses the dialog and finishes the host activity.
     */
    @Override
    public void onPop(LifeCyclePacket packet) {
        super.onPop(packet);
        SystemUiUtil.setFull(getKFragmentActivity());
        startService1();
        pinImage.setVisibility(View.GONE);

        if (packet != null &&
                packet.fragment instanceof TagEditFragment && packet.resultCode == 200) {
            Bundle bundle = packet.bundle;
            // Request code 100 comes from addNewTag and adds a new tag at pinPosition.
            if (packet.requestCode == 100) {
                int x = pinPosition.x;
                int y = pinPosition.y;
                // Loaded lazily when the first new tag is created.
                if (priorityIcons == null) {
                    priorityIcons = getResources().obtainTypedArray(R.array.btg_tag_priority_res);
                }
                String des = bundle.getString("des");
                int type = bundle.getInt("type", 1);
                int priority = bundle.getInt("priority", 1);
                String assignee = bundle.getString("assignee");

                int typeDrawResId;
                // Type 1 selects the bug icon and every other value the improvement icon; a
                // missing type defaults to 1.
                if (type == 1) {
                    typeDrawResId = R.drawable.btg_icon_issue_type_bug;
                } else {
                    typeDrawResId = R.drawable.btg_icon_issue_type_improve;
                }

                // The priority is used directly as an index into the icon array, so priority 1
                // picks the second entry; getResourceId gives -1 when that index has no resource.
                int priorityDrawResId = priorityIcons.getResourceId(priority, -1);
                TagView newTag = tagCloud.newTag(x, y, des, typeDrawResId, priorityDrawResId);
                Tag data = newTag.getData();
                data.setPriority(priority);
                data.setDes(des);
                data.setType(type);
                data.setAssignee(assignee);


                // Attachments come from the editor's result, and the report is sent at once with
                // no separate confirm step.
                attachments = (ArrayList<AlbumFile>) bundle.getSerializable("arrayList");
                collectTags();
            } else if (packet.requestCode == 200) {
                String des = bundle.getString("des");
                int type = bundle.getInt("type", 1);
                int priority = bundle.getInt("priority", 1);
                String assignee = bundle.getString("assignee");
                // Without a selected tag, the edited values are dropped.
                if (selectedTag != null) {
                    int typeDrawResId;
                    if (type == 1) {
                        typeDrawResId = R.drawable.btg_icon_issue_type_bug;
                    } else {
                        typeDrawResId = R.drawable.btg_icon_issue_type_improve;
                    }
                    int priorityDrawResId = priorityIcons.getResourceId(priority, -1);
                    selectedTag.setRippleViewResource(typeDrawResId, priorityDrawResId);
                    selectedTag.setText(des);
                    selectedTag.getData().setDes(des).setType(type).setPriority(priority).setAssignee(assignee);
                }
            }
        } else {
            dismissDialog();
            ServiceLauncher.startService(getKFragmentActivity(), 3);
            getKFragmentActivity().finish();
        }
    }


    /**
     * Remembers the tapped tag for the listeners below and shows an edit, delete or cancel menu
     * with its text; touching outside cancels the menu. Every button calls dialog.cancel(), which
     * also leads to TagMenuDismissListener.
     */
    @Override
    public void popTagViewMenu(TagView tagView) {
        selectedTag = tagView;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getKFragmentActivity(), R.style.BtgAlertDialog));
        builder.setTitle(R.string.btg_tag_menu_info);
        builder.setMessage(tagView.getData().getDes())
                .setPositiveButton(R.string.btg_tag_menu_edit, new TagEditListener(this))
                .setNeutralButton(R.string.btg_tag_menu_delete, new TagDeleteListener(this))
                .setNegativeButton(R.string.btg_global_cancel, new TagMenuCancelListener(this))
                .setOnCancelListener(new TagMenuDismissListener(this))
                .show()
                .setCanceledOnTouchOutside(true);
        startService4();
    }


    /**
     * Only one tag is allowed, so with one already present only a toast is shown. Otherwise the
     * pin is centred on the touch point (x=200 with a 40 px wide pin gives leftMargin 180) and
     * hidden while TagEditFragment is pushed with request code 100.
     */
    @Override
    public void addNewTag(final int x, final int y) {

        List<TagView> tagViews = tagCloud.getTagViews();
        if (tagViews.size() >= 1) {
            delegate.showToast(R.string.btg_tag_num_max);
        } else {
            pinPosition.x = x;
            pinPosition.y = y;
            int albumImageWidth = pinImage.getWidth();
            int albumImageHeight = pinImage.getHeight();
            int paddingLeft = x - albumImageWidth / 2;
            int paddingTop = y - albumImageHeight / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    pinImage.getLayoutParams();
            layoutParams.leftMargin = paddingLeft;
            layoutParams.topMargin = paddingTop;
            pinImage.setLayoutParams(layoutParams);
            pinImage.setVisibility(View.INVISIBLE);

            delegate.pushFragmentToPushStack(TagEditFragment.class, null, false, 100);
        }
    }

    /**
     * Returning false stops KFragmentActivity from popping, so Back only asks whether to discard
     * the report.
     */
    @Override
    public boolean onBackPressed() {
        showDiscardDialog();
        return false;
    }

    /**
     * The null check keeps repeated Back presses or cancel broadcasts from stacking dialogs.
     */
    private void showDiscardDialog() {
        if (discardDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getKFragmentActivity(), R.style.BtgAlertDialog));
            builder.setMessage(R.string.btg_report_discard_alert)
                    .setPositiveButton(R.string.btg_global_confirm, new DiscardConfirmListener(this))
                    .setNegativeButton(R.string.btg_global_cancel, new DiscardCancelListener(this))
                    .setOnCancelListener(new DiscardDialogCancelListener(this));
            discardDialog = builder.show();
            discardDialog.setCanceledOnTouchOutside(true);
            startService4();
        }
    }

    /**
     * Discarding cancels the dialog, then ends the report the same way as an upload does:
     * ServiceLauncher.startService with 3, then finishing the activity.
     */
    class DiscardConfirmListener implements DialogInterface.OnClickListener {
        final ReportFragment outer;

        DiscardConfirmListener(ReportFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            Log.d(TAG, "exit: delete file: " + outer.filePath);
            dialog.cancel();
            startService5();
            ServiceLauncher.startService(getKFragmentActivity(), 3);
            getKFragmentActivity().finish();
        }
    }

    class DiscardCancelListener implements DialogInterface.OnClickListener {
        final ReportFragment outer;

        DiscardCancelListener(ReportFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Runs whenever the discard dialog is cancelled, by either button or by touching outside, and
     * clears discardDialog so the dialog can be shown again.
     */
    class DiscardDialogCancelListener implements DialogInterface.OnCancelListener {
        final ReportFragment outer;

        DiscardDialogCancelListener(ReportFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            discardDialog = null;
            startService5();
            startService1();
        }
    }

    class TagEditListener implements DialogInterface.OnClickListener {
        final ReportFragment outer;

        TagEditListener(ReportFragment outer) {
            this.outer = outer;
        }

        /**
         * Pushes the editor with the tag's data as a parcelable and request code 200, so onPop
         * updates selectedTag instead of adding a new tag.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            Bundle bundle = new Bundle();
            bundle.putParcelable("tag", outer.selectedTag.getData());

            outer.delegate.pushFragmentToPushStack(TagEditFragment.class, bundle, false, 200);
        }
    }

    class TagDeleteListener implements DialogInterface.OnClickListener {
        final ReportFragment outer;

        TagDeleteListener(ReportFragment outer) {
            this.outer = outer;
        }

        /**
         * Removing the view frees the single tag slot that addNewTag checks, and clearing the
         * selection keeps the request 200 branch from touching the removed tag.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            outer.tagCloud.removeTagView(outer.selectedTag);
            outer.selectedTag = null;
        }
    }

    class TagMenuCancelListener implements DialogInterface.OnClickListener {
        final ReportFragment outer;

        TagMenuCancelListener(ReportFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    class TagMenuDismissListener implements DialogInterface.OnCancelListener {
        final ReportFragment outer;

        TagMenuDismissListener(ReportFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            startService5();
        }
    }

    class ActionReceiver extends BroadcastReceiver {
        final ReportFragment outer;

        ActionReceiver(ReportFragment outer) {
            this.outer = outer;
        }

        /**
         * A confirm broadcast stores the image and log paths from its extras, then collects and
         * uploads the tags. A cancel broadcast opens the discard dialog, and a null intent or any
         * other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if (ActionNames.getStringConfirm().equals(action)) {
                    imagePath = intent.getStringExtra("image_file");
                    logPath = intent.getStringExtra("log_file");
                    outer.collectTags();
                } else if (ActionNames.getStringCancel().equals(action)) {
                    outer.onCancelAction();
                }
            }
        }
    }
}
