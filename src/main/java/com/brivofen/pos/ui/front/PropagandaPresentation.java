package com.brivofen.pos.ui.front;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;

import com.brivofen.pos.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Shows a banner slideshow on a secondary display.
 */
public class PropagandaPresentation extends Presentation implements OnBannerListener {

    /**
     * Must be created with a secondary display. The slides go to that screen.
     */
    public PropagandaPresentation(Context context, Display display) {
        super(context, display);
    }

    /**
     * The screens give the window the system-alert type; from Android 11 a presentation's window
     * must keep the presentation type its display's context was made for, so it is set back here.
     */
    @Override
    public void show() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_PRESENTATION);
        }
        super.show();
    }

    Banner banner;
    Handler handler;
    List<String> images;
    /**
     * Slide interval in seconds, used until BannerLoader replaces it with the stored setting.
     */
    int duration = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_propaganda_screen);

        banner = (Banner) findViewById(R.id.banner);

        // The handler must exist before the loader thread starts. BannerLoader sends its message
        // only if the handler is already set.
        handler = new BannerHandler(this);
        new Thread(new BannerLoader(this)).start();
    }

    /**
     * The customer display only shows the banner; a touch on it does nothing.
     */
    @Override
    public void OnBannerClick(int position) {
    }
}
