/*
 * Edit screen for one bug tag, with a description field, a type view, a priority view whose tap
 * opens a priority picker, and a three-column grid of attached images. initViews wires these
 * widgets to this fragment. The album and gallery pickers each replace selectedFiles and push it
 * into the adapter, and tapping a grid cell opens the gallery at that cell. Finish and cancel both
 * ask for confirmation first. Confirming finish packs the fields into a Bundle and pops this
 * fragment with result code 200, while confirming cancel pops it with no packet.
 */
package com.duowan.qa.ybug.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.adapter.Adapter;
import com.duowan.qa.ybug.ui.album.Action;
import com.duowan.qa.ybug.ui.album.Album;
import com.duowan.qa.ybug.ui.album.AlbumFile;
import com.duowan.qa.ybug.ui.album.api.widget.Widget;
import com.duowan.qa.ybug.ui.album.impl.OnItemClickListener;
import com.duowan.qa.ybug.ui.album.widget.divider.Api21ItemDivider;
import com.duowan.qa.ybug.ui.report.TagPriorityPickView;
import com.duowan.qa.ybug.ui.report.TagPriorityView;
import com.duowan.qa.ybug.ui.report.TagTypeView;

import java.util.ArrayList;

public class TagEditFragment extends BaseFragment implements TagStateView.StateListener, TagPriorityPickView.TagPriorityListener {
    private static String TAG = TagEditFragment.class.getSimpleName();

    private EditText desEditText;
    private TagTypeView typeView;
    private TagPriorityView priorityView;
    /**
     * The state view whose panel is open, or null when all are closed; onClick(TagStateView) keeps
     * at most one open.
     */
    private TagStateView selectedStateView;
    private TagPriorityPickView priorityPickView;
    private int memberIconSize;
    private int assigneeSize;
    private Adapter adapter;
    /**
     * Current image selection. It is null until the album or gallery first returns a result, and
     * it is passed to both pickers as their checked list.
     */
    private ArrayList<AlbumFile> selectedFiles;
    private ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void initViews(ViewGroup viewGroup, Bundle data) {
        RecyclerView recyclerView = viewGroup.findViewById(R.id.recycler_view);
        // Three columns of attached images with transparent dividers; a cell tap opens the gallery
        // at that position.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new Api21ItemDivider(Color.TRANSPARENT, 10, 10));
        adapter = new Adapter(getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                previewImage(position);
            }
        });
        recyclerView.setAdapter(adapter);
        memberIconSize = getResources().getDimensionPixelSize(R.dimen.btg_report_member_icon_size);
        assigneeSize = getResources().getDimensionPixelSize(R.dimen.btg_report_tag_assignee_size);
        desEditText = viewGroup.findViewById(R.id.desText);

        typeView = viewGroup.findViewById(R.id.typeView);

        priorityPickView = viewGroup.findViewById(R.id.priorityPickView);
        priorityPickView.setPriorityListener(this);
        priorityView = viewGroup.findViewById(R.id.priorityView);
        // The priority view reports its taps to onClick(TagStateView) and uses the picker as the
        // panel it fades in and out.
        priorityView.setStateListener(this);
        priorityView.setSlaveView(priorityPickView);
        // Each listener holds this fragment as owner so it can call the fragment's private
        // methods.
        viewGroup.findViewById(R.id.finishButton).setOnClickListener(new SubmitClickListener(this));
        viewGroup.findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));
        viewGroup.findViewById(R.id.addimg).setOnClickListener(new AddImageClickListener(this));

        Log.d(TAG, "data:" + this.bundle);
    }




    class AddImageClickListener implements View.OnClickListener {
        final TagEditFragment owner;

        AddImageClickListener(TagEditFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.openAlbum();

        }
    }

    class SubmitClickListener implements View.OnClickListener {
        final TagEditFragment owner;

        SubmitClickListener(TagEditFragment owner) {
            this.owner = owner;
        }

        /**
         * Nothing is sent until the user confirms. Only the positive button calls submitReport,
         * and because the dialog is cancelable, back also closes it without submitting.
         */
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            builder.setMessage(R.string.btg_report_bug);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.btg_global_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    owner.submitReport();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.btg_global_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    class CancelClickListener implements View.OnClickListener {
        final TagEditFragment owner;
        CancelClickListener(TagEditFragment owner) {
            this.owner = owner;
        }

        /**
         * Asks before discarding. Confirming pops this fragment without a result packet, so the
         * edits are dropped.
         */
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            builder.setMessage(R.string.btg_report_discard_alert);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.btg_global_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    owner.closeFragment();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.btg_global_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getKFragmentActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getKFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(desEditText.getWindowToken(), 0);
        }
    }

    private void closeFragment() {
        delegate.popTopFragment();
    }


    /**
     * Opens a multi-select album of up to 6 items with the camera turned off, passing the current
     * selection as the checked list. On a result, the returned list replaces selectedFiles and is
     * pushed into the grid. Cancelling changes nothing.
     */
    private void openAlbum() {
        Album.album(this)
                .multipleChoice()
                .columnCount(2)                                         // Image grid column.
                .selectCount(6)                                         // Max count of selected path.
                .camera(false)                                          // Has camera function.
                .cameraVideoQuality(1)                                  // Video quality.
                .cameraVideoLimitDuration(Integer.MAX_VALUE)            // Max duration, Millisecond.
                .cameraVideoLimitBytes(10 * 1024 * 1024)                // Max size.
                .checkedList(selectedFiles)
                 .widget(Widget.newDarkBuilder(getActivity())
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {                 // After user finish selected, will callback.
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                selectedFiles = result;
                adapter.notifyDataSetChanged(selectedFiles);
            }
        })
                .onCancel(new Action<String>() {                        // User cancel select this time.
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();

    }

    /**
     * Returns at once when there is nothing selected to show. Otherwise it opens the gallery on
     * the tapped position with items checkable, and its result becomes the new selection.
     */
    private void previewImage(int currentPosition) {
        if (selectedFiles == null || selectedFiles.size() == 0)
            return;

        Album.galleryAlbum(this)
                .checkable(true)
                .checkedList(selectedFiles)
                .currentPosition(currentPosition)
                .widget(Widget.newDarkBuilder(getActivity())
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        selectedFiles = result;
                        adapter.notifyDataSetChanged(selectedFiles);
                        }
                })
                .start();

    }



    /**
     * Builds the result Bundle under the keys type, priority, des and arrayList, where arrayList
     * holds selectedFiles and may be null if no images were picked. It then pops this fragment
     * with a packet that carries this fragment's request code and result code 200.
     */
    private void submitReport() {
        String des = desEditText.getText().toString();
        // isEmpty rejects an empty string, and the trim check also rejects text made only of
        // spaces, such as "   ". In either case the submit stops without feedback.
        if (TextUtils.isEmpty(des) || des.trim().length() == 0) {
            return;
        }

        Bundle arg = new Bundle();
        arg.putInt("type", typeView.getType());
        arg.putInt("priority", priorityView.getPriority());
        arg.putString("des", des);
        arg.putSerializable("arrayList", selectedFiles);
        LifeCyclePacket packet = LifeCyclePacket.newLifeCyclePacket(this, null, arg, code, false);
        packet.resultCode = 200;
        delegate.popTopFragment(packet);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.btg_fragment_tag_edit;
    }


    /**
     * Toggles panels so that at most one is open. The previous panel is hidden first. Tapping a
     * different view then opens it, while tapping the open one leaves every panel closed, for
     * example priority open, tap priority, selection null. Opening any view other than typeView
     * also hides the keyboard.
     */
    @Override
    public void onClick(TagStateView view) {
        if (selectedStateView != null)
            selectedStateView.hide();
        if (selectedStateView != view) {
            selectedStateView = view;
            selectedStateView.show();
            if (selectedStateView != typeView) {
                delegate.hideKeyboardForCurrentFocus();
            }
        } else {
            selectedStateView = null;
        }
    }

    /**
     * Updates the priority view, then reuses the toggle on priorityView. While the picker is open,
     * selectedStateView is priorityView, so the toggle hides the picker and clears the selection.
     */
    @Override
    public void onClick(TagPriorityPickView view, int priority) {
        priorityView.setPriority(priority);
        this.onClick(priorityView);
    }

    @Override
    public void onResume() {
        super.onResume();
        startService4();
    }

    @Override
    public void onPause() {
        super.onPause();
        startService5();
    }
}
