/*
 * Groups RadioStation entries with a separately stored count; nothing keeps redioStationCount
 * equal to the list size, so callers must set both.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.LinkedList;

public class RadioStationResult
{
  private int redioStationCount;
  private LinkedList<RadioStation> redioStationList = new LinkedList<>();

  public int getRedioStationCount()
  {
    return this.redioStationCount;
  }

  public void setRedioStationCount(int redioStationCount)
  {
    this.redioStationCount = redioStationCount;
  }

  public LinkedList<RadioStation> getRedioStationList()
  {
    // If the list was set to null, a new empty list is created and kept, so callers always get a
    // usable list.
    if (this.redioStationList == null)
      this.redioStationList = new LinkedList<>();
    return this.redioStationList;
  }

  public void setRedioStationList(LinkedList<RadioStation> redioStationList)
  {
    this.redioStationList = redioStationList;
  }
}
