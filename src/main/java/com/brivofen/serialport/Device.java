/*
 * Mutable pair of a serial port path and its baud rate, both stored as strings. The no-argument
 * constructor leaves both null, and toString prints them as Device{path='…', baudrate='…'}.
 */
package com.brivofen.serialport;

public class Device
{
	private String path;

	private String baudrate;

	public Device()
	{}

	public Device(String path, String baudrate)
	{
		this.path = path;
		this.baudrate = baudrate;
	}

	public String getBaudrate()
	{
		return this.baudrate;
	}

	public String getPath()
	{
		return this.path;
	}

	public void setBaudrate(String baudrate)
	{
		this.baudrate = baudrate;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	@Override
	public String toString()
	{
		return "Device{path='" + this.path + '\'' + ", baudrate='" + this.baudrate + '\'' + '}';
	}
}
