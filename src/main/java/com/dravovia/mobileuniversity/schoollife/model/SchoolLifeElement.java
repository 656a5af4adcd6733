/*
 * Pairs an int with a string, both fixed by the constructor because the class has no setters; the
 * two getters return them unchanged.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class SchoolLifeElement
{
  private int mDrawableRes;
  private String mInformation;

  public SchoolLifeElement(int drawable, String info)
  {
    this.mDrawableRes = drawable;
    this.mInformation = info;
  }

  public int getDrawableRes()
  {
    return this.mDrawableRes;
  }

  public String getInfomation()
  {
    return this.mInformation;
  }
}
