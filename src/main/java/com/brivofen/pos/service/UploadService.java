/*
 * A started service that uploads products marked localGoods=1 on a background thread, making one
 * addProduct call per product with an AddProductCallback. The static errorState, set from the
 * stateErr extra, acts as the switch: 1 starts the thread if it is not running, and 0 interrupts
 * it. The loop also stops once errorState is 0 or the thread is interrupted. The thread object is
 * static, so it is shared across service instances in the process.
 */
package com.brivofen.pos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.brivofen.api.ProductApi;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UploadService extends Service {

    /**
     * Declared volatile so the upload thread sees a stop value written by onStartCommand on the
     * main thread.
     */
    private static volatile int errorState;
    /**
     * Never assigned, so it stays 0, and a stateErr value of 0 means stop.
     */
    private static int stateNone;
    private static int stateStart = 1;

    private static Thread uploadThread;

    /**
     * Each service instance builds its own task, but the shared thread keeps running the task it
     * was created with.
     */
    private Runnable uploadTask;

    /**
     * Interrupts only when the given state is stateNone and the thread is alive. The loop notices
     * the stop through isInterrupted or errorState.
     */
    private static void stopUploadThread(int errorState) {
        try {
            if (errorState == stateNone && uploadThread != null && uploadThread.isAlive()) {
                uploadThread.interrupt();
            }
        } catch (Exception e) {
            Log.e("UploadService", e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadTask = () -> {
            try {
                ProductHelper productHelper = ProductHelper.getInstance();
                List<Product> productList = DataSupport.where("localGoods=1").find(Product.class);
                Gson gson = new Gson();
                Logger.d("UploadService", "local product:" + gson.toJson(productList));
                if (!ListUtils.isEmpty(productList)) {
                    for (int i = 0; i < productList.size(); i++) {
                        // Checked before each product, so a stop takes effect only between
                        // addProduct calls. This loop does not cancel calls it has already
                        // subscribed.
                        if (errorState == stateNone || Thread.currentThread().isInterrupted()) {
                            stopUploadThread(stateNone);
                            break;
                        } else {
                            // this refers to the enclosing service, because a lambda does not
                            // introduce its own this.
                            ProductApi.getInstance().addProduct(productList.get(i)).subscribe(new AddProductCallback(this, getApplicationContext(), productHelper));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("UploadService", "product upload failed", e);
            }
        };

        synchronized (this) {
            // One Thread object per process. A finished Thread cannot be started again, so
            // onStartCommand replaces it with a new one before starting.
            if (uploadThread == null) {
                uploadThread = new Thread(uploadTask);
            }
        }
    }

    @Override
    public void onDestroy() {
        stopUploadThread(stateNone);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                if (intent.hasExtra("stateErr")) {
                    // When the stateErr extra is missing, the previous errorState is kept.
                    errorState = intent.getIntExtra("stateErr", stateNone);
                }
                if (errorState == stateNone) {
                    stopUploadThread(errorState);
                } else if (errorState == stateStart && uploadThread != null && !uploadThread.isAlive()) {
                    if (uploadThread.getState() == Thread.State.TERMINATED) {
                        uploadThread = new Thread(uploadTask);
                    }
                    uploadThread.start();
                }
            } catch (Exception e) {
                Logger.e("UploadService", e.getMessage());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
