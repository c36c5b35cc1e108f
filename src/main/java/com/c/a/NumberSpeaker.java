/*
 * Turns a number string into a spoken-audio file. loadConfig must run first: it builds the word
 * rule and reads the input, output and currency settings from one JSON string. convert spells the
 * number as words, maps each word to an mp3 clip in the input folder, adds the currency clip, and
 * sends the list to FfmpegRunner. FfmpegRunner joins the clips into outputPath/number.mp3 and
 * reports through MergeCallback.
 */
package com.c.a;

import android.util.Log;

import com.c.a.a.FfmpegRunner;
import com.c.a.b.RuleInitException;
import com.c.a.c.NumberRule;
import com.c.a.d.SpeechListener;
import com.c.a.e.FfmpegArgs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberSpeaker {
    private static final String TAG = "a";

    private NumberRule rule;
    private String outputPath;
    private String inputPath;
    private String currency;

    public final void loadConfig(String jsonConfig) throws RuleInitException {
        try {
            rule = new NumberRule(jsonConfig);

            JSONObject json = new JSONObject(jsonConfig);
            this.outputPath = json.getString("output_path");
            this.inputPath = json.getString("input_path");
            this.currency = json.getString("currency");

        } catch (JSONException e) {
            // With rule cleared, convert does nothing until a later loadConfig succeeds.
            rule = null;
            throw new RuleInitException();
        } catch (RuleInitException e) {
            throw new RuleInitException(e.getMessage());
        }
    }

    public final void convert(String number, SpeechListener listener) {
        if (rule == null) {
            return;
        }
        // For example, outputPath "/out" and number "12.5" give "/out/12.5.mp3". If that file
        // already exists it is reported as the result without merging again.
        String outputFile = outputPath + "/" + number + ".mp3";
        File file = new File(outputFile);
        if (file.exists()) {
            listener.onSuccess(outputFile);
            return;
        }
        File inputPathFile = new File(inputPath);
        File outputPathFile = new File(outputPath);
        if (!inputPathFile.isDirectory() || !outputPathFile.isDirectory()) {
            listener.onError(-1, "input path or output path not found");
            return;
        }

        List<String> fileList = new ArrayList<>();
        String sAmount = rule.toWords(number);
        Log.e(TAG, "sAmount = " + sAmount);
        if (sAmount == null || sAmount.equals("")) {
            return;
        }

        // Double spaces in the words produce empty tokens, which are skipped. So "twenty one"
        // yields inputPath/twenty.mp3 then inputPath/one.mp3.
        String[] arr = sAmount.split(" ");
        for (int i = 0; i < arr.length; i++) {
            String unit = arr[i];
            if (!unit.equals("")) {
                fileList.add(inputPath + "/" + unit + ".mp3");
            }
        }

        if (fileList.size() > 0) {
            // The currency clip always goes last. An empty currency adds no clip.
            if (!currency.equals("")) {
                fileList.add(inputPath + "/" + currency + ".mp3");
            }
            Log.e(TAG, "fileList = " + fileList);

            String mergedFile = outputPath + "/" + number + ".mp3";
            String[] args = FfmpegArgs.buildConcatArgs(fileList, mergedFile);
            FfmpegRunner.run(args, new MergeCallback(this, listener, mergedFile));
        }
    }
}
