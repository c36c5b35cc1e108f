package com.brivofen.pos.label;

public final class AppMallLogoLoader {

    /**
     * Fetches the "AppMall" group settings on an IO thread and hands the result to
     * AppMallLogoSubscriber on the main thread. The request is added to subscriptions.
     */
    public void loadAppMallLogo(com.brivofen.core.rx.RequestSubscriptions subscriptions) {
        subscriptions.add(com.brivofen.api.SettingApi.getInstance()
                .getGroupSettings("AppMall")
                .compose(com.brivofen.core.rx.RxSchedulers.ioToMain())
                .subscribe(new AppMallLogoSubscriber(this)));
    }

    /**
     * Returns null when the file is missing, cannot be decoded, or any exception is raised.
     */
    public static android.graphics.Bitmap loadBitmap(String absolutePath) {
        try {
            java.io.File file = new java.io.File(absolutePath);
            if (file.exists()) {
                return android.graphics.BitmapFactory.decodeFile(absolutePath);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    // Scales the shorter side to 400 px and trims the longer side.
    public static android.graphics.Bitmap scaleAndCrop(android.graphics.Bitmap source) {
        float width = source.getWidth();
        float height = source.getHeight();

        float gapLeft = 0.0F;
        float gapTop = 0.0F;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        float scale;
        // Gaps are divided by scale so they are in source pixels, which createBitmap expects.
        // Example: an 800x1200 source gives scale 0.5 and scaled height 600, so gapTop =
        // (600-400)/2/0.5 = 200. The crop then starts 200 rows down and stops as far from the bottom edge.
        if (width / height <= 1.0F) {
            scale = 400.0F / width;
            float scaledHeight = height * scale;
            gapTop = (scaledHeight - 400.0F) / 2.0F / scale;
        } else {
            scale = 400.0F / height;
            float scaledWidth = width * scale;
            gapLeft = (scaledWidth - 400.0F) / 2.0F / scale;
        }
        float matrixScale = scale / 1.0F;
        matrix.postScale(matrixScale, matrixScale);
        float bitmapWidth = width - 2.0F * gapLeft;
        float bitmapHeight = height - 2.0F * gapTop;
        // Returns null for an empty crop. If createBitmap throws, the uncropped source is
        // returned.
        if (bitmapWidth > 0.0F && bitmapHeight > 0.0F && source != null) {
            try {
                return android.graphics.Bitmap.createBitmap(source, (int) Math.abs(gapLeft), (int) Math.abs(gapTop),
                        (int) Math.abs(bitmapWidth), (int) Math.abs(bitmapHeight), matrix, false);
            } catch (Exception e) {
                e.printStackTrace();
                return source;
            }
        }
        return null;
    }
}
