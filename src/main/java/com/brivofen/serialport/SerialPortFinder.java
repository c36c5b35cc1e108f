package com.brivofen.serialport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the serial device files under /dev (ttyS*, ttyUSB*, ttyACM*, ttyGS*, ttyMT*...). */
public class SerialPortFinder {
    private static final String[] PREFIXES = {"ttyS", "ttyUSB", "ttyACM", "ttyGS", "ttyMT", "ttyHS", "ttyMSM", "ttysWK"};

    private static String[] list(String... prefixes) {
        List<String> paths = new ArrayList<>();
        File[] files = new File("/dev").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                for (String prefix : prefixes) {
                    if (file.getName().startsWith(prefix)) {
                        paths.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    public String[] getAllDevicesPath() {
        return list(PREFIXES);
    }

    /** The devices that can be opened for reading and writing. */
    public String[] getUseDevicesPath() {
        List<String> usable = new ArrayList<>();
        for (String path : getAllDevicesPath()) {
            File file = new File(path);
            if (file.canRead() && file.canWrite()) {
                usable.add(path);
            }
        }
        return usable.toArray(new String[0]);
    }

    public String[] getTtyUsbPath() {
        return list("ttyUSB");
    }
}
