/*
 * Click handler that sends the whole task of SIIWebActivity to the background instead of finishing
 * the activity.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
    private final SIIWebActivity activity;
    BackClickListener(SIIWebActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v){
        activity.moveTaskToBack(true);
    }
}
