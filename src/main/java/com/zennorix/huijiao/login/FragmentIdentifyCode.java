package com.zennorix.huijiao.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Asks for the code shown in a picture when the server wants proof that a person is signing in.
 * The picture comes from getGraphCode.html for a fresh graphsid; the typed code, the graphsid and
 * the parameters of the refused request go back to the host.
 */
@SuppressLint("ValidFragment")
public class FragmentIdentifyCode extends Fragment {

    public interface FragmentInterface {
        void checkIdentifyCode(String code, String graphSid, Map<String, String> params);

        void closeIdentifyCode();
    }

    private final FragmentInterface host;
    private final String message;
    private Map<String, String> requestMap = new HashMap<>();
    private String graphSid;
    private ImageView codeImage;
    private EditText codeInput;

    public FragmentIdentifyCode(FragmentInterface host, String message) {
        this.host = host;
        this.message = message;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hj_fragment_identify_code, container, false);
        ((TextView) view.findViewById(R.id.hj_identify_message)).setText(message);
        codeImage = view.findViewById(R.id.hj_identify_image);
        codeInput = view.findViewById(R.id.hj_identify_input);
        codeImage.setOnClickListener(v -> refreshCode());
        view.findViewById(R.id.hj_identify_ok).setOnClickListener(v -> {
            String code = codeInput.getText().toString().trim();
            if (code.isEmpty()) {
                ToastUtil.showToast("请输入图中的验证码");
                return;
            }
            host.checkIdentifyCode(code, graphSid, requestMap);
        });
        view.findViewById(R.id.hj_identify_cancel).setOnClickListener(v -> host.closeIdentifyCode());
        view.setOnClickListener(v -> {
            // the layer takes the touches meant for the screen below
        });
        refreshCode();
        return view;
    }

    /**
     * Clears the typed code and fetches a new picture.
     */
    public void reset() {
        if (codeInput != null) {
            codeInput.setText("");
            refreshCode();
        }
    }

    public void setRequestMap(Map<String, String> params) {
        requestMap = params == null ? new HashMap<String, String>() : params;
    }

    public String getGraphSid() {
        return graphSid;
    }

    private void refreshCode() {
        graphSid = UUID.randomUUID().toString();
        ImageLoader.getInstance().load(ContextUtil.makeUrlBeforeLogin("getGraphCode.html?graphsid=" + graphSid))
                .into(codeImage);
    }
}
