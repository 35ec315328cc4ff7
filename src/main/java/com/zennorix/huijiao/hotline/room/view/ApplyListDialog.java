package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.room.refactor.AudioRoomUserModule;
import com.zennorix.huijiao.hotline.room.view.adapter.ApplyAdapter;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.yy.ourtimes.R;

/**
 * The host's list of the listeners asking to go on the mic, for a guest seat: the host picks one
 * and takes them onto the seat.
 */
public class ApplyListDialog extends BaseDialog {

    private final AudioRoomUserModule userModule;
    private final int mikeIndex;
    private final ApplyAdapter adapter;
    private final TextView emptyView;
    private final View acceptButton;

    public ApplyListDialog(Context context, AudioRoomUserModule userModule, int mikeIndex) {
        super(context, R.style.KaraokePanelDialogStyle);
        this.userModule = userModule;
        this.mikeIndex = mikeIndex;
        setContentView(R.layout.hj_room_apply_list);
        RecyclerView list = findViewById(R.id.apply_list);
        emptyView = findViewById(R.id.apply_empty);
        acceptButton = findViewById(R.id.apply_accept);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ApplyAdapter(context);
        adapter.setAdapterInterface(userModule);
        adapter.setOnSelectChangedListener(uid -> acceptButton.setEnabled(uid != -1));
        list.setAdapter(adapter);
        acceptButton.setEnabled(false);
        acceptButton.setOnClickListener(v -> {
            if (adapter.availableSelectedUid()) {
                userModule.acceptApply(adapter.getSelectedUid(), this.mikeIndex);
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /** Shows the list as the server has it now. */
    public void refresh() {
        userModule.queryApplyList(() -> {
            adapter.notifyDataSetChanged();
            adapter.updateSelectedUidWhileDataSetChanged();
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void show() {
        super.show();
        refresh();
    }
}
