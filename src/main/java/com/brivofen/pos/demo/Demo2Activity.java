/*
 * Demo screen for speech output. It starts the TTS engine in the configured playback language and
 * wires three buttons to listener classes. speakNumber lazily builds a SpeechPlayer to read out
 * amounts, and onDestroy releases any MediaPlayer a listener left in player.
 */
package com.brivofen.pos.demo;

import android.media.MediaPlayer;
import android.widget.EditText;

import com.brivofen.core.BaseActivity;
import com.brivofen.pos.R;
import com.brivofen.pos.label.SpeechPlayer;
import com.priratix.meal.global.ConfigManager;
import com.priratix.tts.TtsManager;

public class Demo2Activity extends BaseActivity {

    private String logTag = "Demo2Activity";
    EditText inputText;
    SpeechPlayer speaker;
    public MediaPlayer player = null;

    // 播报数值，首次使用时按当前播报语言创建播放器
    static void speakNumber(Demo2Activity activity, double value) {
        // The player is created on first use only, so the voice is set once from the language
        // configured at that moment. Later calls reuse it without re-reading the language.
        if (activity.speaker == null) {
            activity.speaker = new SpeechPlayer(activity.mActivity);
            activity.speaker.setVoice(ConfigManager.getInstance().getPlayLanguage());
        }
        activity.speaker.speakAmount(value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo2;
    }

    @Override
    protected void initView() {
        inputText = (EditText) findViewById(R.id.et);
        String lang = ConfigManager.getInstance().getPlayLanguage().toLowerCase();

        // The language is lower-cased before being passed to the TTS config. speakNumber passes
        // the same setting to setVoice unchanged.
        TtsManager.getInstance().initConfig(mActivity, lang);
        findViewById(R.id.btn).setOnClickListener(new Demo2ValueClickListener(this));
        findViewById(R.id.btn1).setOnClickListener(new Demo2PayClickListener(this));

        EditText text = (EditText) findViewById(R.id.et_tts);

        findViewById(R.id.btnDownLanguagePack).setOnClickListener(new Demo2TextSpeakClickListener(this, text)); //TTS语音
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MediaPlayer's native resources and clears the field, so nothing is used
        // after release. The check skips this when no listener created a player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

}
