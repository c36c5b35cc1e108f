/*
 * Displays two buttons whose fields are injected from the layout. initView registers this activity
 * as the shared click listener for both buttons, and onClick then acts on the tapped view's id.
 */
package com.brivofen.pos.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivofen.core.BaseActivity;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.main.SaleActivity;

/**
 * Offers two choices. The POS button opens the cashier main page (SaleActivity), and the admin button only shows a toast.
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btnPos)
    TextView mBtnPos;

    @BindView(R.id.btnAdmin)
    TextView mBtnAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfter;
    }


    @Override
    protected void initView() {
        // mBtnPos and mBtnAdmin must already be injected by this point, otherwise these calls
        // throw NullPointerException.
        mBtnPos.setOnClickListener(this);
        mBtnAdmin.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Any id other than the two cases falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btnAdmin:
                ToastUtil.getInstance().showToast(this, getString(R.string.forward));
                break;
            case R.id.btnPos:
                UIHelper.jumpActivity(this, SaleActivity.class);
                break;
        }
    }
}
