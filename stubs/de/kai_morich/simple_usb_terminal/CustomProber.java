/*
 * Stand-in for the CustomProber of the simple_usb_terminal sample (de.kai_morich), which no
 * registry serves: the prober for devices that the default table lacks. The stand-in's default
 * prober already takes any device with a bulk OUT endpoint, so this is the same prober.
 */
package de.kai_morich.simple_usb_terminal;

import com.hoho.android.usbserial.driver.UsbSerialProber;

public class CustomProber {
    public static UsbSerialProber getCustomProber() {
        return UsbSerialProber.getDefaultProber();
    }
}
