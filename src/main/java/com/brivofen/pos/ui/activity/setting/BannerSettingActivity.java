/*
 * Shows and saves the customer-facing banner settings: a rotation duration, a banner layout type,
 * a toggle for the front display, and a preview of up to five stored image URLs. initView reads
 * the shared global preferences, wires up the spinner and the toggle, then calls loadData, which
 * builds the thumbnail list and the radio group from the same preferences. Each control writes its
 * value back at once with commit, so there is no separate save step. loadImage draws a URL into an
 * ImageView through Glide. download saves a remote image as a PNG on disk and records its local
 * path under a derived preference key.
 */
package com.brivofen.pos.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StorageUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.glide.GlideRoundTransform;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BannerType;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.filemanager.FilesActivity;
import com.brivofen.pos.ui.adapter.BannerAdapter;
import com.brivofen.pos.ui.adapter.ItemClickCallback;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class BannerSettingActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches the returned
     * requestCode against them to choose which result extra to read.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Global preferences obtained in initView; they must be set before loadData runs or its
     * listeners are wired.
     */
    SharePreferenceUtils mPrefs;
    /**
     * Last list of items returned through onActivityResult; stays null until a picker result
     * arrives.
     */
    ArrayList<ImageItem> images = null;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sp_duration)
    Spinner spDuration;

    @BindView(R.id.iv_banner_img1)
    ImageView ivBannerImg1;
    @BindView(R.id.iv_banner_img2)
    ImageView ivBannerImg2;
    @BindView(R.id.iv_banner_img3)
    ImageView ivBannerImg3;
    @BindView(R.id.iv_banner_img4)
    ImageView ivBannerImg4;
    @BindView(R.id.iv_banner_img5)
    ImageView ivBannerImg5;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BannerAdapter mAdapter;

    /**
     * Receives the URL once Glide has finished displaying it.
     */
    public interface ReadyCallback {
        void callback(String url);
    }

    private void loadImage(final ImageView iv, final String url, final ReadyCallback callback) {
        loadImage(iv, url, true, callback);
    }

    /**
     * Loads url into iv with a rounded-corner transform of radius 5, showing the placeholder while
     * loading and on error. showToast only governs the empty-URL message; a failed load always
     * toasts. The completion toast and the callback fire only when a callback is supplied, so the
     * preview calls in loadData, which pass null, stay silent on success.
     */
    final void loadImage(final ImageView iv, final String url, boolean showToast, final ReadyCallback callback) {
        if (StringUtils.isEmpty(url)) {
            if (showToast) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.input_image_url));
            }
            return;
        }
        Glide
                .with((Activity) mActivity)
                .load(url)
                .transform(new GlideRoundTransform(mActivity, 5))
                .placeholder(R.drawable.placeholder2)
                .error(R.drawable.placeholder2)
                .into(new GlideDrawableImageViewTarget(iv) {
                    @Override
                    public void onLoadFailed(final Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        showToast(getString(R.string.please_check_image_url));
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (callback != null) {
                            showToast(getString(R.string.completed));
                            callback.callback(url);
                        }
                    }
                });
        // Triggers the view's click handling right after the load is queued, before Glide has
        // delivered the image.
        iv.performClick();
    }

    /**
     * Starts a single-image pick under REQUEST_CODE_SELECT; does nothing when no external storage
     * paths are reported.
     */
    private void selectImage(String flag) {
        StorageUtils su = new StorageUtils();
        List<String> list = su.getExtSDCardPathList();

        if (ListUtils.isEmpty(list)) {
            return;
        }

        Intent intent;
        // With more than one storage path, the first is dropped and the rest become the file
        // browser's roots, so [a, b, c] gives roots [b, c]; with exactly one, earlier picks are
        // cleared and the gallery grid opens with an empty preselection.
        if (list.size() > 1) {
            ImagePicker.getInstance().setSelectLimit(1);
            intent = new Intent(mActivity, FilesActivity.class);
            list.remove(0);
            intent.putExtra("rootPaths", list.toArray(new String[list.size()]));
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            ImagePicker.getInstance().clearSelectedImages();
            ImagePicker.getInstance().setSelectLimit(1);
            intent = new Intent(mActivity, ImageGridActivity.class);
            intent.putExtra("IMAGES", new ArrayList<ImageItem>());
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * The label is the fixed front display text followed by the open or close word in parentheses,
     * matching the open flag.
     */
    final void setFrontScreenBtnText(TextView tv, boolean open) {
        String openText = getString(open ? R.string.open : R.string.close);
        String text = getString(R.string.fixed_front_display) + "(" + openText + ")";
        tv.setText(text);
    }

    final void showToast(String text) {
        ToastUtil.getInstance().showToast(mActivity, text);
    }

    /**
     * Fetches url on a background thread and stores it as a PNG in the banner directory, writing
     * the file path to the global preferences under key plus _LOCAL. Empty URLs are ignored, and
     * the resulting file is not passed back to the UI.
     */
    public void download(final String key, final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        AsyncTask<Void, Integer, File> download = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {

                try {
                    String fileName = "_" + url.substring(url.lastIndexOf("?") + 1).replace("=", "_") + ".png";
                    fileName = "banner" + fileName;
                    File file = new File(PathUtil.getInstance().getBannerPath(), fileName);
                    // An existing file is returned as is, without downloading or touching the
                    // preference.
                    if (file.exists()) {
                        return file;
                    }
                    URL u = new URL(url);
                    URLConnection connection = u.openConnection();
                    InputStream input = connection.getInputStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(input));
                    } finally {
                        input.close();
                    }
                    // Data that does not decode as an image yields null and nothing is written.
                    if (bitmap == null) {
                        return null;
                    }
                    FileOutputStream outStream = new FileOutputStream(file);
                    boolean compress;
                    try {
                        compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                        outStream.flush();
                    } finally {
                        outStream.close();
                    }
                    // The path is recorded only when PNG encoding succeeded; a failed compress
                    // still returns the file.
                    if (compress) {
                        KFTApplication.getInstance().getGlobalPrefs().put(key + "_LOCAL", file.getAbsoluteFile()).commit();
                    }
                    return file;
                } catch (Exception e) {
                    Log.e("download", String.valueOf(e.getMessage()));
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        };
        download.execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_setting;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.banner_setting));

        mPrefs = KFTApplication.getInstance().getGlobalPrefs();

        // Spinner entries are the strings 1 to 20, so position p holds the duration p + 1.
        final List<String> list = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            list.add(String.valueOf(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.item_simple_spinner);
        spDuration.setAdapter(adapter);

        spDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the numeric value, not the position: picking position 4 saves 5.
                mPrefs.put("FRONT_BANNER_DURATION", Integer.parseInt(list.get(position))).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Converts the saved duration back to a position; with no saved value the default 7
        // selects position 6, and any value below 1 falls back to position 0.
        int d = mPrefs.getInt("FRONT_BANNER_DURATION", 7) - 1;
        if (d < 0) {
            d = 0;
        } else if (d > list.size()) {
            d = list.size() - 1;
        }
        // The listener is already attached, so restoring the selection may commit the same
        // duration back.
        spDuration.setSelection(d);

        final TextView view = (TextView) findViewById(R.id.tv_front_screen);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag; the toast and the label show the new state, so a flag
                // that was false toasts open.
                boolean b = KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false);
                KFTApplication.getInstance().getGlobalPrefs().put("test_front_screen", !b).commit();
                showToast(getString(b ? R.string.close : R.string.open));
                setFrontScreenBtnText(view, !b);
            }
        });
        // Initial label from the stored flag, which defaults to closed.
        setFrontScreenBtnText(view, KFTApplication.getInstance().getGlobalPrefs().getBoolean("test_front_screen", false));

        loadData();
    }

    /**
     * Rebuilds the thumbnail list and the banner type controls from preferences; it is called from
     * initView after mPrefs is set.
     */
    void loadData() {
        String banner1 = mPrefs.getString("FRONT_BANNER_IMAGE1", "");
        String banner2 = mPrefs.getString("FRONT_BANNER_IMAGE2", "");
        String banner3 = mPrefs.getString("FRONT_BANNER_IMAGE3", "");
        String banner4 = mPrefs.getString("FRONT_BANNER_IMAGE4", "");
        String banner5 = mPrefs.getString("FRONT_BANNER_IMAGE5", "");
        // Empty keys are skipped, so the list holds 0 to 5 URLs in key order and an adapter
        // position need not match a key number: with only IMAGE2 and IMAGE5 set, position 1 is
        // IMAGE5.
        List<String> list = new ArrayList<>();
        if (!StringUtils.isEmpty(banner1)) {
            list.add(banner1);
        }
        if (!StringUtils.isEmpty(banner2)) {
            list.add(banner2);
        }
        if (!StringUtils.isEmpty(banner3)) {
            list.add(banner3);
        }
        if (!StringUtils.isEmpty(banner4)) {
            list.add(banner4);
        }
        if (!StringUtils.isEmpty(banner5)) {
            list.add(banner5);
        }
        mAdapter = new BannerAdapter(mActivity, list);
        mAdapter.setOnBannerClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v, int pos, String url) {
                // Tapping a thumbnail shows it in the large preview without toasts.
                loadImage(image, url, false, null);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The first stored URL is previewed on open; with none, the preview keeps its current
        // content.
        if (!ListUtils.isEmpty(list)) {
            loadImage(image, list.get(0), false, null);
        }

        final RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored value is the BannerType constant minus one; an unknown id keeps the
                // DEFAULT value.
                int a = BannerType.DEFAULT - 1;
                switch (checkedId) {
                    case R.id.rb_def:
                        a = BannerType.DEFAULT - 1;
                        break;
                    case R.id.rb_nine:
                        a = BannerType.NINE - 1;
                        break;
                    case R.id.rb_only:
                        a = BannerType.ONLY - 1;
                        break;
                    default:
                        break;
                }
                mPrefs.put("BANNER_TYPE", a).commit();
            }
        });
        // A saved value that matches none of the three types leaves every button unchecked.
        // Because the listener is set first, checking a restored button commits the same value
        // again.
        int a = mPrefs.getInt("BANNER_TYPE", 0);
        if (a == BannerType.DEFAULT - 1) {
            rg.check(R.id.rb_def);
        } else if (a == BannerType.NINE - 1) {
            rg.check(R.id.rb_nine);
        } else if (a == BannerType.ONLY - 1) {
            rg.check(R.id.rb_only);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: the picker returned its selected items
        if (resultCode == RESULT_OK || resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }
        }
    }
}
