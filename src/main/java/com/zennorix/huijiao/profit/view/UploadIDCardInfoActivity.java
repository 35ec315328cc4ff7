package com.zennorix.huijiao.profit.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.yy.ourtimes.R;

/**
 * Submits the ID card data (real name and ID number) that large withdrawals need.
 */
public class UploadIDCardInfoActivity extends BaseActivity {

    /**
     * Told the name and bucket an uploaded ID card picture was stored under.
     */
    public interface SetBs2nameListener {
        void setBs2name(String name, String bucketName);
    }

    private EditText nameInput;
    private EditText idNumberInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_upload_id_card);
        setTitle("提交身份证资料");
        nameInput = findViewById(R.id.hj_id_card_name);
        idNumberInput = findViewById(R.id.hj_id_card_number);
        findViewById(R.id.hj_id_card_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        String idNumber = idNumberInput.getText().toString().trim();
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(idNumber)) {
            showToast("请填写姓名和身份证号");
            return;
        }
        net.post(ContextUtil.makeUrlAfterLogin("submitIDCardInfo.html"), "正在提交...", false, false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        showToast("提交成功");
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        String msg = response == null ? null : response.getString("errorMsg");
                        showToast(StringUtil.isEmpty(msg) ? "提交失败，请稍后重试" : msg);
                        return true;
                    }
                }, "realName", name, "idCardNum", idNumber);
    }
}
