/*
 * Builds an argument array that concatenates audio files while copying the codec. Example: files
 * [a.mp3, b.mp3] and output o.mp3 give
 * ["ffmpeg","-i","concat:a.mp3|b.mp3","-acodec","copy","o.mp3"]. An empty list gives null.
 */
package com.c.a.e;

import java.util.List;

public final class FfmpegArgs {
    public static String[] buildConcatArgs(List<String> fileList, String outputFile) {
        if (fileList.size() == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("concat:");
        for (String file : fileList) {
            sb.append(file);
            sb.append("|");
        }

        // Removes the trailing "|" left by the loop.
        String str = sb.substring(0, sb.length() - 1);
        String cmd = "ffmpeg -i -acodec copy";
        String[] result = cmd.split(" ");

        if (result == null) {
            return null;
        }

        if (str == null) {
            return result;
        }
        // One extra slot holds the concat input after "-i", and a second holds the output path
        // when one is given.
        int len = outputFile != null ? result.length + 2 : result.length + 1;
        String[] tmp = new String[len];
        System.arraycopy(result, 0, tmp, 0, 2);
        tmp[2] = str;
        System.arraycopy(result, 2, tmp, 3, result.length - 2);
        if (outputFile != null) {
            tmp[tmp.length - 1] = outputFile;
        }
        return tmp;
    }
}
