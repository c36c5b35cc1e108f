package com.priratix.tts;

import java.io.Serializable;

/**
 * Parsed from tts_<type>.json. initConfig replaces both directory fields after parsing.
 */
public class TtsConfig implements Serializable {
    public String amountDir;
    public String ttsDir;
}
