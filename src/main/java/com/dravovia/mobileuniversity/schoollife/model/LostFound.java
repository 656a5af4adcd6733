/*
 * Holds one lost-and-found record as five String fields, each read and written through a plain
 * getter and setter with no checks, so each field stays null until its setter runs. The class
 * implements Serializable, and because every field is a String the whole object can be written and
 * restored with standard Java serialization.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.io.Serializable;

public class LostFound
  implements Serializable
{
  private String lostFoundContact;
  private String lostFoundContent;
  private String lostFoundId;
  private String lostFoundName;
  /**
   * Stored as given; nothing here parses or checks the time format.
   */
  private String lostFoundPublishTime;

  public String getLostFoundContact()
  {
    return this.lostFoundContact;
  }

  public void setLostFoundContact(String lostFoundContact)
  {
    this.lostFoundContact = lostFoundContact;
  }

  public String getLostFoundContent()
  {
    return this.lostFoundContent;
  }

  public void setLostFoundContent(String lostFoundContent)
  {
    this.lostFoundContent = lostFoundContent;
  }

  public String getLostFoundId()
  {
    return this.lostFoundId;
  }

  public void setLostFoundId(String lostFoundId)
  {
    this.lostFoundId = lostFoundId;
  }

  public String getLostFoundName()
  {
    return this.lostFoundName;
  }

  public void setLostFoundName(String lostFoundName)
  {
    this.lostFoundName = lostFoundName;
  }

  public String getLostFoundPublishTime()
  {
    return this.lostFoundPublishTime;
  }

  public void setLostFoundPublishTime(String lostFoundPublishTime)
  {
    this.lostFoundPublishTime = lostFoundPublishTime;
  }
}
