/*
 * Models one schedule entry with five String fields and two long times, and can be built from a
 * JSON string or passed between Android components as a Parcelable. newInstance fills the fields
 * from named JSON keys, while writeToParcel and CREATOR carry the same seven fields in one fixed
 * order. Getters and setters use mixed naming: the id is read and written through
 * getScheduleTypeId and setScheduleTypeId.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleBean
  implements Parcelable
{
  public static final Parcelable.Creator<ScheduleBean> CREATOR = new Parcelable.Creator<ScheduleBean>()
  {
    public ScheduleBean createFromParcel(Parcel source)
    {
      // Reads must follow writeToParcel exactly: five strings (id, title, type code, content,
      // address), then the start and end longs; any other order would put values into the wrong
      // fields.
      ScheduleBean bean = new ScheduleBean();
      bean.mScheduleId = source.readString();
      bean.mScheduleTitle = source.readString();
      bean.mScheduleTypeCode = source.readString();
      bean.mScheduleContent = source.readString();
      bean.mScheduleAddr = source.readString();
      bean.mScheduleStarttime = source.readLong();
      bean.mScheduleEndtime = source.readLong();
      return bean;
    }

    public ScheduleBean[] newArray(int size)
    {
      return new ScheduleBean[size];
    }
  };
  private String mScheduleAddr;
  private String mScheduleContent;
  private long mScheduleEndtime;
  private String mScheduleId;
  private long mScheduleStarttime;
  private String mScheduleTitle;
  private String mScheduleTypeCode;

  /**
   * Throws JSONException only when jsonStr is not a valid JSON object; missing keys do not throw,
   * leaving empty strings for the text fields and 0 for the two times.
   */
  public static ScheduleBean newInstance(String jsonStr)
    throws JSONException
  {
    ScheduleBean bean = new ScheduleBean();
    JSONObject obj = new JSONObject(jsonStr);
    bean.mScheduleAddr = obj.optString("scheduleAddr");
    bean.mScheduleId = obj.optString("scheduleId");
    bean.mScheduleTitle = obj.optString("scheduleTitle");
    bean.mScheduleTypeCode = obj.optString("scheduleTypeCode");
    bean.mScheduleContent = obj.optString("scheduleContent");
    bean.mScheduleStarttime = obj.optLong("scheduleStarttime");
    bean.mScheduleEndtime = obj.optLong("scheduleEndtime");
    return bean;
  }

  public int describeContents()
  {
    return 0;
  }

  public String getScheduleAddr()
  {
    return this.mScheduleAddr;
  }

  public String getScheduleTitle()
  {
    return this.mScheduleTitle;
  }

  public String getScheduleTypeCode()
  {
    return this.mScheduleTypeCode;
  }

  /**
   * Returns the id read from the scheduleId key or from the first parcel string.
   */
  public String getScheduleTypeId()
  {
    return this.mScheduleId;
  }

  public long getmScheduleEndtime()
  {
    return this.mScheduleEndtime;
  }

  public String getmScheduleContent()
  {
    return this.mScheduleContent;
  }

  public long getmScheduleStarttime()
  {
    return this.mScheduleStarttime;
  }

  public void setScheduleAddr(String scheduleAddr)
  {
    this.mScheduleAddr = scheduleAddr;
  }

  public void setScheduleTitle(String scheduleTitle)
  {
    this.mScheduleTitle = scheduleTitle;
  }

  public void setScheduleTypeCode(String scheduleTypeCode)
  {
    this.mScheduleTypeCode = scheduleTypeCode;
  }

  public void setScheduleTypeId(String scheduleTypeId)
  {
    this.mScheduleId = scheduleTypeId;
  }

  public void setmScheduleEndtime(long scheduleEndtime)
  {
    this.mScheduleEndtime = scheduleEndtime;
  }

  public void setmScheduleContent(String scheduleContent)
  {
    this.mScheduleContent = scheduleContent;
  }

  public void setmScheduleStarttime(long scheduleStarttime)
  {
    this.mScheduleStarttime = scheduleStarttime;
  }

  /**
   * Joins Object's default class name and hash code with the title after a space; a missing title
   * prints as null.
   */
  public String toString()
  {
    String str = super.toString() + " " + this.mScheduleTitle;
    return ""+ str;
  }

  /**
   * flags is not used; the order here defines the parcel layout that createFromParcel reads back.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.mScheduleId);
    dest.writeString(this.mScheduleTitle);
    dest.writeString(this.mScheduleTypeCode);
    dest.writeString(this.mScheduleContent);
    dest.writeString(this.mScheduleAddr);
    dest.writeLong(this.mScheduleStarttime);
    dest.writeLong(this.mScheduleEndtime);
  }
}
