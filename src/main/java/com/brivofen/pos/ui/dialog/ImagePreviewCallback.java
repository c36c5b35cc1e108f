/*
 * Handles the product lookup reply for the sale dialog and opens a full-screen image preview. From
 * the reply it gathers the product's gallery images with the main image first, turns each URL into
 * an ImageItem, and starts ImagePreviewDelActivity with the delete button off and a title built
 * from the product number. An error, an empty image list and any exception while building the
 * intent each end as a toast on the dialog's activity.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.content.Intent;

import com.brivofen.api.bean.ImageBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.List;

final class ImagePreviewCallback extends ApiSubscriber {

    final SaleProductDialogFragment dialog;

    ImagePreviewCallback(SaleProductDialogFragment dialog, Context context) {
        super(context, true);
        this.dialog = dialog;
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(dialog.getActivity(), message);
    }

    @Override
    protected final void _onNext(Object t, int cmd) {

        // Unchecked cast; the reply is expected to be a ResData wrapping a SimpleProduct, and this
        // line sits outside the try block.
        ResData<SimpleProduct> resData = (ResData<SimpleProduct>) t;
        try {
            ArrayList<ImageItem> images = new ArrayList<ImageItem>();
            if (resData != null && resData.data != null) {
                SimpleProduct sp = resData.data;
                List<ImageBean> pics = new ArrayList<>();
                if (!ListUtils.isEmpty(sp.images)) {
                    pics.addAll(sp.images);
                }
                // Inserting at index 0 puts the main image ahead of the gallery images, which keep
                // their own order.
                if (sp.image != null) {
                    pics.add(0, sp.image);
                }
                for (int i = 0; i < pics.size(); i++) {
                    ImageItem img = new ImageItem();
                    img.path = pics.get(i).url;
                    images.add(img);
                }
            }

            // A null reply, null data or a product with no images leaves the list empty.
            if (ListUtils.isEmpty(images)) {
                ToastUtil.getInstance().showToast(dialog.getActivity(), "no picture");
                return;
            }

            Intent intent = new Intent(dialog.getActivity(), ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", images);
            // The preview opens on the first item, which is the main image whenever one exists.
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_from_items", true);
            intent.putExtra("extra_show_btn_del", false);
            intent.putExtra("extra_show_append_title", dialog.getString(R.string.pro_attr_product_number) + "：" + dialog.saleItem.productNumber);
            // Request code 1 marks this launch when the result comes back to the fragment.
            dialog.startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Exceptions from building or launching the intent are reported through the same toast
            // as request errors.
            _onError(e.getMessage());
        }
    }
}
