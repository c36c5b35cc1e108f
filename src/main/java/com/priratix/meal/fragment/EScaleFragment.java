/*
 * Settings and test screen for a serial scale. It keeps the enable flag, the scale model, the
 * weight-request command and a value to send in the app and sale preference stores. It talks to
 * the scale through the shared static ElectronicWeigher.instance. initView restores each control
 * from preferences, installs listeners that write every change straight back, and then calls
 * initSerialPort. initSerialPort opens a port only when the shared weigher is not already open and
 * then requests a weight through test. Readings arrive through setWeight.
 */
package com.priratix.meal.fragment;

import android.app.Activity;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.label.NoArgCallback;
import com.brivofen.pos.label.SerialPortDialog;
import com.brivofen.pos.support.ElectronicWeigher;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.widget.TextChangeWatcher;
import com.priratix.fiscal.FiscalHexEncoder;
import com.priratix.frame.FrameEncoder;
import com.priratix.meal.bean.SysMenu;

public class EScaleFragment extends BaseFragment {
    private static final String TAG = "ElectWeigher";
    Activity mActivity;
    TextView tv_msg;
    TextView tv_weight;
    TextView tv_time;
    EditText etWrite;

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_e_scale;
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        CheckBox cb = rootView.findViewById(R.id.cb);
        // Defaults to unchecked when EScale_Enable was never saved, and each toggle is committed
        // at once; no other code in this fragment reads the flag.
        cb.setChecked(PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("EScale_Enable", false));
        cb.setOnCheckedChangeListener((v, isChecked) -> PreferenceManager.getInstance().getAppGlobalPrefs().put("EScale_Enable", isChecked).commit());
        tv_time = rootView.findViewById(R.id.tv_time);
        tv_weight = rootView.findViewById(R.id.tv_weight);
        tv_msg = rootView.findViewById(R.id.tv_msg);
        etWrite = rootView.findViewById(R.id.et_write);
        Spinner spinner = rootView.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 selects the EScale_ELZAB key and every other position selects
                // EScale_RJ. That key is later used by initSerialPort as the preference name
                // holding the port path, and the index is saved so the spinner can be restored.
                String model = position == 1 ? "EScale_ELZAB" : "EScale_RJ";
                PreferenceManager.getInstance().getAppGlobalPrefs().put("EScaleModel", model).put("EScaleModel_Index", position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setSelection(PreferenceManager.getInstance().getAppGlobalPrefs().getInt("EScaleModel_Index", 0));
        Spinner spinner_hex = rootView.findViewById(R.id.spinner_hex);
        // Index 0 is used when nothing was saved. The item text at the chosen position is stored
        // as EScale_ELZAB_CMD_WT, which test sends as the command hex.
        spinner_hex.setSelection(PreferenceManager.getInstance().getAppGlobalPrefs().getInt("EScale_ELZAB_CMD_WT_INDEX", 0));
        spinner_hex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getInstance().getAppGlobalPrefs().put("EScale_ELZAB_CMD_WT", spinner_hex.getSelectedItem().toString())
                        .put("EScale_ELZAB_CMD_WT_INDEX", position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        rootView.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the stored model key, empty if never chosen, plus the first
                // spinner's visible label. Its callback does nothing, so closing the dialog does
                // not reopen the port here.
                SysMenu sysMenu = new SysMenu(PreferenceManager.getInstance().getAppGlobalPrefs().getString("EScaleModel", ""), spinner.getSelectedItem().toString());
                new SerialPortDialog(getActivity()).showDialog(sysMenu, new NoArgCallback() {
                    @Override
                    public void call() {
                    }
                });
            }
        });
        // Retries opening the port; if it is already open this only resends the weight request.
        rootView.findViewById(R.id.btn_init).setOnClickListener(v -> {
            initSerialPort();
        });
        rootView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty stored value becomes "0" and is parsed as a double, so non-numeric
                    // text throws into the catch and is shown as a toast. The number is formatted
                    // by MoneyFormat and right-aligned by %6s: a 4-character result gets two
                    // leading spaces. It is then hex-encoded and placed between a fixed prefix and
                    // suffix.
                    String cmd = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_CMD", "");
                    if (StringUtils.isEmpty(cmd)) cmd = "0";
                    FrameEncoder frameEncoder = new FrameEncoder();
                    String hex = "1B4D05" + FiscalHexEncoder.encode(String.format("%6s", MoneyFormat.formatDouble(Double.parseDouble(cmd)))) + "0A0A";
                    Log.e(TAG, hex);
                    byte[] bts = ByteUtil.hexStr2bytes(hex);
                    // If no weigher was ever created, this write throws and the message is shown
                    // as a toast.
                    ElectronicWeigher.instance.write(bts);
                } catch (Exception e) {
                    ToastUtil.getInstance().showToast(mActivity, e.getMessage());
                }
            }
        });
        rootView.findViewById(R.id.btn_send_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FrameEncoder frameEncoder = new FrameEncoder();
                    // Uses the same wrapping as the send button, but with a different prefix and a
                    // fixed article text.
                    String hex = "1B4D06"  + FiscalHexEncoder.encode("YELLOW GRAPEFRUITS") + "0A0A";
                    Log.e(TAG, hex);
                    byte[] bts = ByteUtil.hexStr2bytes(hex);
                    ElectronicWeigher.instance.write(bts);
                } catch (Exception e) {
                    ToastUtil.getInstance().showToast(mActivity, e.getMessage());
                }
            }
        });
        // The edit box and the send button share the sale-preference key DR_OPEN_CMD. Every edit
        // is committed, so the send button reads the current text.
        etWrite.setText(PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_CMD", ""));
        etWrite.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                PreferenceManager.getInstance().getSaleGlobalPrefs().put("DR_OPEN_CMD", s.toString()).commit();
            }
        });
        initSerialPort();
    }

    private void initSerialPort() {
        try {
            // The model key is itself the preference name under which that model's port path is
            // stored; an unset path gives an empty string to initialize.
            String model = PreferenceManager.getInstance().getAppGlobalPrefs().getString("EScaleModel", "EScale_ELZAB");
            String path = PreferenceManager.getInstance().getAppGlobalPrefs().getString(model, "");
            // Reusing an already open port avoids a second initialize, and only the weight request
            // is resent.
            if (ElectronicWeigher.instance != null && ElectronicWeigher.instance.isOpened()) {
                test(0);
                return;
            }
            // The callback uses the static instance, not this new object. startReading(20) runs
            // whatever opened reports, while the weight request is sent only when opened is true.
            new ElectronicWeigher().initialize(getContext(), path, (opened) -> {
                ElectronicWeigher.instance.startReading(20);
                if (opened)
                    test(0);
            });
        } catch (Exception e) {
        }
    }

    private void showMsg(String msg) {
        tv_msg.setText(msg);
    }

    private void test(int i) {
        // Reads the command chosen in the second spinner and falls back to 61 when none was saved.
        String cmd = PreferenceManager.getInstance().getAppGlobalPrefs().getString("EScale_ELZAB_CMD_WT", "61");
        FrameEncoder frameEncoder = new FrameEncoder();
        // The command hex is framed and turned into bytes before writing.
        byte[] bts = ByteUtil.hexStr2bytes(FrameEncoder.frame(cmd));
        ElectronicWeigher.instance.write(bts);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every reading is logged, but the screen is updated only after initView has bound the views.
     * The toast shows the value from ElectronicWeigher.parseReading, while the weight field shows
     * the raw message stamped with the current time.
     */
    public void setWeight(String msg) {
        Log.e(TAG, msg);
        if (tv_weight != null) {
            ToastUtil.getInstance().showToast(mActivity, ElectronicWeigher.parseReading(msg));
            tv_time.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
            tv_weight.setText(msg);
        }
    }
}
