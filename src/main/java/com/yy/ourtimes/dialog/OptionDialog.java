/*
 * Shows a full-width list of choices at the bottom of the screen, with an optional title and a
 * cancel button. Options come from its Builder, which copies them into its own list that travels
 * in the arguments bundle. OptionAdapter renders them through a ViewHolder. Tapping an item
 * reports its position and Option to a listener resolved the same way as in ConfirmDialog
 * (explicit, then target fragment, then activity) and dismisses; cancel only dismisses. onStart
 * forces MATCH_PARENT width before the base class sizes the window.
 */
package com.yy.ourtimes.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.adapter.BaseListAdapter;
import com.yy.ourtimes.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionDialog extends BaseDialog {
    /**
     * Usually copied from the Builder by build; it is not kept in the bundle and so does not
     * survive recreation.
     */
    private OptionListener listener;

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_option, container, false);

        TextView tvTitle = view.findViewById(R.id.tv_title);

        if (!StringUtils2.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        ListView listView = view.findViewById(R.id.lv_options);
        final OptionAdapter adapter = new OptionAdapter(getActivity());
        // Requires an OptionDialog.Builder; the base builder has no options list.
        adapter.setItems(((Builder) builder).options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reports the list position, not Option.value or itemId.
                getListener().onOptionSelected(position, adapter.getItem(position));
                dismiss();
            }
        });

        return view;
    }

    public interface OptionListener {
        public void onOptionSelected(int id, Option option);
    }

    public OptionListener getListener() {
        OptionListener tmpListener = null;
        if (listener != null) {
            tmpListener = listener;
        } else {
            final Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                if (targetFragment instanceof OptionListener) {
                    tmpListener = (OptionListener) targetFragment;
                }
            } else {
                if (getActivity() instanceof OptionListener) {
                    tmpListener = (OptionListener) getActivity();
                }
            }
        }
        return tmpListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialog.STYLE_NO_FRAME, R.style.OptionDialog);
    }

    @Override
    public void onStart() {
        // Set before super.onStart so the base default width is skipped and MATCH_PARENT reaches
        // setLayout.
        builder.width = WindowManager.LayoutParams.MATCH_PARENT;
        super.onStart();
        // Applied after super.onStart, when the window already has its size.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Serializable because the options list is serialized with the builder into the arguments
     * bundle.
     */
    public static class Option implements Serializable {
        /**
         * 标题
         */
        public String label;
        /**
         * 选项值
         */
        public int value;
        /**
         * 选项ID
         */
        public long itemId;
        /**
         * Not set by the constructor, so it is false until assigned; the adapter picks the text
         * color and clickable state from it.
         */
        public boolean enabled;
        /**
         * What the option acts on (e.g. the uid to unfollow).
         */
        public long data;

        public Option(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    /**
     * Items and getItem come from BaseListAdapter; the stored context is used only to resolve
     * colors, while rows are inflated from the parent's context.
     */
    public static class OptionAdapter extends BaseListAdapter<Option> {
        private Context context;

        public OptionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row caches its TextView in a ViewHolder tag; a recycled row reuses it instead
            // of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_option);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option option = getItem(position);
            if (option != null && holder != null) {
                holder.textView.setText(option.label);
                if (option.enabled) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.text_normal_sub));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.text_normal));
                }
                holder.textView.setClickable(option.enabled);
            }
            return convertView;
        }
    }

    public static class ViewHolder {
        public TextView textView;
    }

    public static class Builder extends BaseDialog.Builder {
        private List<Option> options = new ArrayList<Option>();
        private OptionListener listener;

        public Builder setOptions(List<Option> options) {
            // A null list is ignored and the current list kept; otherwise the list is copied, so
            // later changes to the caller's list do not reach the dialog.
            if (options != null) {
                this.options = new ArrayList<Option>(options);
            }
            return this;
        }

        public Builder setListener(OptionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates the dialog directly and hands over the builder's listener along with the
         * serialized builder.
         */
        public OptionDialog build() {
            OptionDialog f = new OptionDialog();
            f.builder = this;
            f.listener = this.listener;

            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_KEY, f.builder);
            f.setArguments(bundle);

            return f;
        }
    }
}
