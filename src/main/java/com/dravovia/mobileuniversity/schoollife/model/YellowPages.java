/*
 * Holds one directory entry as three Strings: a subject id, its own id and a telephone value.
 * Setters store values as given with no format check, so the number keeps any spaces or symbols it
 * arrived with.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class YellowPages
{
  private String subjectId;
  private String yellowPagesId;
  private String yellowPagesTel;

  public String getSubjectId()
  {
    return this.subjectId;
  }

  public String getYellowPagesId()
  {
    return this.yellowPagesId;
  }

  public String getYellowPagesTel()
  {
    return this.yellowPagesTel;
  }

  public void setSubjectId(String subjectId)
  {
    this.subjectId = subjectId;
  }

  public void setYellowPagesId(String yellowPagesId)
  {
    this.yellowPagesId = yellowPagesId;
  }

  public void setYellowPagesTel(String yellowPagesTel)
  {
    this.yellowPagesTel = yellowPagesTel;
  }
}
