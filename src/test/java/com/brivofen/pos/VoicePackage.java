package com.brivofen.pos;

import com.c.a.a.FfmpegRunner;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The voice package server on loopback: /tts/poland.zip with the number rule and a clip for each
 * of its words (a clip holds its word and "|", so an amount's joined clips read as its words);
 * tests that speak an amount run with its ShadowFfmpegRunner.
 */
public final class VoicePackage implements AutoCloseable {
    private final HttpServer server;

    public VoicePackage() throws IOException {
        List<String> units = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            units.add("u" + i);
        }
        List<String> words = new ArrayList<>(units);
        String[] others = {"d1", "d2", "d3", "d4", "d5", "d6", "d7", "d8", "d9", "hundred", "thousand", "million", "billion",
            "point", "and", "zloty"};
        words.addAll(java.util.Arrays.asList(others));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream entries = new ZipOutputStream(zip)) {
            entries.putNextEntry(new ZipEntry("poland/"));
            entries.putNextEntry(new ZipEntry("poland/tts_poland.json"));
            entries.write(("{\"currency\":\"zloty\",\"point\":\"point\",\"link\":\"and\",\"rule\":{\"unit\":"
                    + units.toString().replaceAll("(u\\d+)", "\"$1\"")
                    + ",\"dozen\":[\"d1\",\"d2\",\"d3\",\"d4\",\"d5\",\"d6\",\"d7\",\"d8\",\"d9\"],\"hundred\":[\"hundred\"],"
                    + "\"cases\":[\"thousand\",\"million\",\"billion\"]}}").getBytes(StandardCharsets.UTF_8));
            for (String clip : words) {
                entries.putNextEntry(new ZipEntry("poland/" + clip + ".mp3"));
                entries.write((clip + "|").getBytes(StandardCharsets.UTF_8));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tts/poland.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.size());
            exchange.getResponseBody().write(zip.toByteArray());
            exchange.close();
        });
        server.start();
    }

    /** The folder URL the app's TtsDownloadUrl setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tts/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** The native ffmpeg library that joins the clips can't be loaded on the JVM: this joins them as ffmpeg's concat input does. */
    @Implements(FfmpegRunner.class)
    public static class ShadowFfmpegRunner {
        @Implementation
        protected static void __staticInitializer__() {
        }

        /** args: ffmpeg -i concat:a.mp3|b.mp3 -acodec copy out.mp3 */
        @Implementation
        protected static int a(String[] args) throws Exception {
            try (OutputStream out = new FileOutputStream(args[args.length - 1])) {
                for (String clip : args[2].substring("concat:".length()).split("\\|")) {
                    out.write(Files.readAllBytes(new File(clip).toPath()));
                }
            }
            return 0;
        }
    }
}
