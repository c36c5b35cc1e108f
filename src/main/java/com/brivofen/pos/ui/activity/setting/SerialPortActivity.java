/*
 * Configures a serial-port electronic scale and tests reading from it. initView loads the saved
 * scale settings from the global preferences through an Rx chain and shows them as a single-row
 * list. The row's button opens a dialog of spinners, and confirming it writes the settings back
 * under keys built from the bean's key. The test button turns the stored "path:baud" and
 * "parity-databits-stopbits" strings into arguments for SerialPortManager.open, listens for
 * replies and sends the stored command. onDestroy closes the manager.
 */
package com.brivofen.pos.ui.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.brivofen.core.BaseActivity;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.serialport.OnDataReceiveListener;
import com.brivofen.serialport.SerialPortFinder;
import com.brivofen.serialport.SerialPortManager;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SerialPortActivity extends BaseActivity {
    /**
     * Log tag used by every Logger call in this activity.
     */
    String TAG = SerialPortActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_printer)
    ListView mListView;
    /**
     * Assigned only when the Rx load delivers its list; until then the test button handler reaches
     * it only inside the try block.
     */
    MyAdapter mAdapter;
    @BindView(R.id.btnTestWeight)
    Button btnTestWeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_datas)
    TextView tvDatas;

    /**
     * Created in initView, opened on each test-button press and closed in onDestroy.
     */
    SerialPortManager serialPortManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_serial_port;
    }

    @Override
    protected void initView() {
        serialPortManager = new SerialPortManager();
        setToolbar(mToolbar, true, getString(R.string.serial_port_manage));

        // The emitted "1" is ignored by map; it only triggers one load of the saved settings, with
        // threading decided by RxSchedulers.applySchedulers.
        mRxManager.add(Observable.just("1")
                .map((Func1<String, List<SerialPortBean>>) s -> {
                    SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();

                    // The list holds exactly one entry, the electronic scale, keyed
                    // "SerialPortElectronicScale".
                    List<SerialPortBean> list = new ArrayList<>();
                    SerialPortBean bean;
                    bean = new SerialPortBean("SerialPortElectronicScale", getString(R.string.electronic_scale), "");//电子秤
                    // The bare key stores devPath in the "path:baud" form written by the dialog's
                    // confirm handler, and the suffixed keys hold the other fields.
                    bean.devPath = globalPrefs.getString(bean.key, "");//串口
                    bean.type = globalPrefs.getString(bean.key + "_TYPE", "");//秤的型号
                    bean.hexCmd = globalPrefs.getString(bean.key + "_HEX_CMD", "");//指令
                    bean.n81 = globalPrefs.getString(bean.key + "_N81", "");//帧信息
                    // Falls back to 11 response bytes when nothing has been saved yet.
                    bean.respByteLength = globalPrefs.getInt(bean.key + "_RESP_BYTE_LENGTH", 11);//返回信息字节大小
                    list.add(bean);
                    return list;
                })
                .compose(RxSchedulers.applySchedulers()).subscribe(new ApiSubscriber<List<SerialPortBean>>(mActivity) {
            @Override
            protected void _onNext(List<SerialPortBean> list, int integer) {
                mAdapter = new MyAdapter(mActivity, list);
                mListView.setAdapter(mAdapter);
                // onClick is left empty; row selection is handled inside the adapter itself.
                mAdapter.setListener(new OnClickListener() {
                    @Override
                    public void onClick(SerialPortBean bean) {

                    }

                    @Override
                    public void onBtnClick(SerialPortBean bean) {
                        showSerialPort(bean);
                    }
                });
            }

            // Load errors are ignored, which leaves mAdapter unset.
            @Override
            protected void _onError(String error) {
            }
        }));

        //测试电子秤读数
        btnTestWeight.setOnClickListener(view -> {
            try {
                // selectPos starts at 0, so the single scale row is used unless another row was
                // tapped.
                SerialPortBean item = mAdapter.getItem(mAdapter.selectPos);
                // devPath is split on ':', so a value such as "/dev/ttyS1:9600" gives path
                // "/dev/ttyS1" and baud "9600". An empty devPath has no index 1 and throws into
                // the catch below.
                String path = item.devPath.split(":")[0];
                String baud = item.devPath.split(":")[1];
                String frameFormat = item.n81;
                // n81 is split on '-', so "N-8-1" gives parity letter 'N', 8 data bits and 1 stop
                // bit. These are passed to open as data bits, stop bits and then the parity
                // character.
                String letter = frameFormat.split("-")[0];
                String nums = frameFormat.split("-")[1];
                String stop = frameFormat.split("-")[2];
                serialPortManager.open(path, baud, Integer.parseInt(nums), Integer.parseInt(stop), letter.charAt(0));
                // Replies arrive through this callback. The view updates are posted with
                // runOnUiThread so they run on the main thread whichever thread delivers the
                // bytes.
                serialPortManager.setOnDataReceiveListener(new OnDataReceiveListener() {
                    @Override
                    public void onDataReceive(String devPath, byte[] bytes) {
                        // The bytes are decoded as text with the platform default charset and
                        // spaces are removed for the weight view. The raw bytes are shown as hex
                        // with their count, for example "Rec(11)【...】".
                        String data = new String(bytes);
                        if (!StringUtils.isEmpty(data)) data = data.replace(" ", "");
                        Logger.e(TAG, devPath + "====data【" + data + "】");
                        final String data_Temp = data;
                        final String HexStr = "Rec(" + bytes.length + ")【" + ByteUtil.ByteArrToHex(bytes) + "】";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvWeight.setText(data_Temp);
                                tvDatas.setText(HexStr);
                            }
                        });
                    }
                });
                SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
                // The command is read again from preferences under the same key that the confirm
                // handler writes as bean.key + "_HEX_CMD".
                String cmd = globalPrefs.getString("SerialPortElectronicScale_HEX_CMD", "");//指令
                serialPortManager.sendCommand(cmd);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, e.getMessage());
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.no_electronic_scale));
            }

        });
    }

    @Override
    protected void onDestroy() {
        // A failure while closing is caught and logged, so super.onDestroy still runs.
        try {
            if (serialPortManager != null) {
                serialPortManager.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "串口管理LOG：" + e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Holds one device's settings as plain strings; conn is never assigned in this class and stays
     * false.
     */
    public class SerialPortBean {
        public String key;//设置的key
        public String name;//名字
        public boolean conn;
        public String type;
        public String devPath;//设备地址
        public String n81;//帧格式
        public String hexCmd;//指令
        public int respByteLength;//秤返回信息数据长度

        public SerialPortBean(String key, String name, String devPath) {
            this.key = key;
            this.name = name;
            this.devPath = devPath;
        }
    }

    //设置串口
    final void showSerialPort(SerialPortBean bean) {
        // Each call builds a new dialog bound to the given bean, and confirming it changes that
        // bean in place.
        final Dialog dialog = new Dialog(mActivity, R.style.StandardDialog);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_serialport_list, null);
        dialog.setContentView(view);

        TextView header = (TextView) view.findViewById(R.id.tv);
        header.setText(bean.name);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());

        Spinner spinnerCom = (Spinner) view.findViewById(R.id.SpinnerCOMA);//串口
        Spinner spinnerBaudRate = (Spinner) view.findViewById(R.id.SpinnerBaudRateCOMA);//波特率
        Spinner spinnerScaleType = (Spinner) view.findViewById(R.id.SpinnerScaleType);//型号
        Spinner spinnerParity = (Spinner) view.findViewById(R.id.SpinnerParity);//校验位
        Spinner spinnerDataBits = (Spinner) view.findViewById(R.id.SpinnerDataBits);//数据位
        Spinner spinnerStopBits = (Spinner) view.findViewById(R.id.SpinnerStopBits);//停止位
        Spinner spinnerByteLength = (Spinner) view.findViewById(R.id.SpinnerByteLength);//返回字节长度

        SerialPortFinder serialPortFider = new SerialPortFinder();
        // Offers every device path reported by SerialPortFinder, with the last one preselected.
        String[] devices = serialPortFider.getAllDevicesPath();
        List<String> comNum = new ArrayList<>();//串口号列表
        for (int i = 0; i < devices.length; i++) {
            comNum.add(devices[i]);
        }

        ArrayAdapter<String> adapterCom = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, comNum);
        adapterCom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCom.setAdapter(adapterCom);
        if (comNum.size() > 0) {
            spinnerCom.setSelection(comNum.size() - 1);//默认为最后一条
        }
        // Preselects the baud-rate entry at index 3 of the spinner's layout-defined list.
        spinnerBaudRate.setSelection(3);

        Window window = dialog.getWindow();
        // Sizes the dialog to three fifths of the screen in each dimension.
        window.setLayout((DensityUtil.getScreenWidth(mActivity) / 5) * 3, (DensityUtil.getScreenHeight(mActivity) / 5) * 3);
        window.setGravity(Gravity.CENTER);
        dialog.show();

        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // With no device selected, for example when none were found, the dialog stays open and
            // only a toast is shown.
            if (spinnerCom.getSelectedItem() == null) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.no_electronic_scale));
                return;
            }

            bean.type = spinnerScaleType.getSelectedItem().toString();//型号
            // Builds the "path:baud" string that the test button splits on ':'.
            bean.devPath = spinnerCom.getSelectedItem().toString() + ":" + spinnerBaudRate.getSelectedItem().toString();
            // The command is chosen only by whether the model name contains "elzab", ignoring
            // case; every other model gets "50".
            bean.hexCmd = bean.type.toLowerCase().contains("elzab") ? "1B4D03610A" : "50";
            // The selected length text is parsed as an int, so the spinner entries must be numeric
            // or this throws.
            bean.respByteLength = Integer.parseInt(spinnerByteLength.getSelectedItem().toString());
            // Builds the "parity-databits-stopbits" string that the test button splits on '-'.
            bean.n81 = spinnerParity.getSelectedItem().toString() + '-' + spinnerDataBits.getSelectedItem().toString() + '-'
                    + spinnerStopBits.getSelectedItem().toString();

            // Writes all five settings in one chain and commits them under the same keys initView
            // reads.
            KFTApplication.getInstance().getGlobalPrefs()
                    .put(bean.key, bean.devPath)//串口
                    .put(bean.key + "_TYPE", bean.type)//型号
                    .put(bean.key + "_RESP_BYTE_LENGTH", bean.respByteLength)//返回字节长度
                    .put(bean.key + "_N81", bean.n81)//帧格式
                    .put(bean.key + "_HEX_CMD", bean.hexCmd)//指令
                    .commit();
            // Redraws the row so it shows the new device and type text.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            dialog.dismiss();
        });
    }

    /**
     * Holds a single selection in selectPos. A tapped row becomes selected and is highlighted on
     * the next redraw.
     */
    class MyAdapter extends BaseAdapter {
        private List<SerialPortBean> mPrinters;
        private Context mContext;
        private OnClickListener mListener;
        int selectPos = 0;

        public MyAdapter(Context context, List<SerialPortBean> data) {
            this.mContext = context;
            this.mPrinters = data;
        }

        @Override
        public int getCount() {
            return mPrinters.size();
        }

        @Override
        public SerialPortBean getItem(int i) {
            return mPrinters.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_printer_setting, null);
                holder = new ViewHolder();
                holder.vw = view.findViewById(R.id.vw);
                holder.name = (TextView) view.findViewById(R.id.tv_name);
                holder.type = (TextView) view.findViewById(R.id.tv_type);
                holder.conn = (TextView) view.findViewById(R.id.tv_conn);
                holder.device = (TextView) view.findViewById(R.id.tv_device);
                holder.btn = (Button) view.findViewById(R.id.btn);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.btn.setText(R.string.select_serial_port);
            holder.conn.setVisibility(View.GONE);

            final SerialPortBean bean = getItem(i);
            String deviceInfo, typeInfo;
            // Shows devPath and n81 separated by a space, with an empty string in place of either
            // value when it is empty.
            deviceInfo = StringUtils.isEmpty(bean.devPath) ? "" : bean.devPath;
            deviceInfo += " ";
            deviceInfo += StringUtils.isEmpty(bean.n81) ? "" : bean.n81;

            typeInfo = bean.type;
            // A non-empty model gets its response length appended, so model "X" with 11 bytes
            // shows "X(B11)".
            if (!StringUtils.isEmpty(typeInfo)) typeInfo += String.format("(B%d)", bean.respByteLength);

            holder.type.setText(typeInfo);
            holder.device.setText(deviceInfo);
            holder.name.setText(bean.name);
            // The connection text is set even though the view was hidden just above.
            holder.conn.setText(bean.conn ? SerialPortActivity.this.getString(R.string.printer_connected) : SerialPortActivity.this.getString(R.string.printer_unconnected));
            holder.btn.setOnClickListener(view2 -> {
                if (mListener != null) {
                    mListener.onBtnClick(bean);
                }
            });

            // Tapping a row selects it and redraws every row so the highlight moves.
            view.setOnClickListener(v -> {
                selectPos = i;
                notifyDataSetChanged();
            });
            // Only the selected row gets the selected background and a visible vw marker.
            view.setBackgroundResource(selectPos == i ? R.drawable.bg_keyboard_selected : R.drawable.bg_keyboard);
            holder.vw.setVisibility(selectPos == i ? View.VISIBLE : View.GONE);
            return view;
        }

        private class ViewHolder {
            public View vw;
            public TextView name;//名称
            public TextView type;//设备类型
            public TextView conn;//是否连接成功
            public TextView device;//设备信息
            public Button btn;
        }

        public void setListener(OnClickListener listener) {
            this.mListener = listener;
        }

        /**
         * Changes the selection from outside and redraws the list.
         */
        public void setSelectPos(int pos) {
            this.selectPos = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Row callbacks; the adapter only calls onBtnClick, from the row's button.
     */
    interface OnClickListener {
        void onClick(SerialPortBean bean);

        void onBtnClick(SerialPortBean bean);
    }
}
