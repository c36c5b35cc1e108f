/*
 * Name and value pair with public fields that also keeps the LanActivity it was made for.
 */
package com.brivofen.pos.ui.activity.lan;

public final class LanInfo
{
  final LanActivity activity;
  public String name;
  public String value;

  public LanInfo(LanActivity activity, String name, String value)
  {
    this.activity = activity;
    this.name = name;
    this.value = value;
  }
}
