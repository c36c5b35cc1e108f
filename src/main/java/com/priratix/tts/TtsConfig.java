package com.priratix.tts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Parsed from tts_<type>.json. initConfig replaces both directory fields after parsing, and the
 * whole config then goes to NumberSpeaker.loadConfig as JSON, under the keys that it reads: the
 * clip folder as input_path, the folder of joined amounts as output_path, the currency clip, the
 * decimal point and link words, and the number rule (unit, dozen, hundred and cases word lists).
 */
public class TtsConfig implements Serializable {
    @SerializedName("output_path")
    public String amountDir;
    @SerializedName("input_path")
    public String ttsDir;
    public String currency;
    public String point;
    public String link;
    public Map<String, List<String>> rule;
}
