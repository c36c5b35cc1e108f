package com.brivofen.print.bluetooth;

/**
 * The Bluetooth printer connection the application holds (KFTApplication.getBluetoothService()).
 * Nothing in the app opens it or calls it; Bluetooth printers are reached through the printer slots.
 */
public class BluetoothService {
}
