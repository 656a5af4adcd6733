/*
 * Wraps a list of LostFound entries together with a separately stored count; the two are
 * independent, so setting one never updates the other.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.LinkedList;

public class LostFoundResult
{
  private int lostFoundCount;
  private LinkedList<LostFound> lostFoundList = new LinkedList<>();

  public int getLostFoundCount()
  {
    return this.lostFoundCount;
  }

  public void setLostFoundCount(int lostFoundCount)
  {
    this.lostFoundCount = lostFoundCount;
  }

  public LinkedList<LostFound> getLostFoundList()
  {
    // Replaces a list cleared by setLostFoundList(null) with a new empty one, so this getter never
    // returns null.
    if (this.lostFoundList == null)
      this.lostFoundList = new LinkedList<>();
    return this.lostFoundList;
  }

  public void setLostFoundList(LinkedList<LostFound> lostFoundList)
  {
    this.lostFoundList = lostFoundList;
  }
}
