/*
 * Describes a radio station entry as five String fields and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order and CREATOR reads
 * them back in the same order, so the two must change together. The fields can still be changed
 * after construction through setters, and toString prints all five as name=value pairs.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioStation
  implements Parcelable
{
  public static final Parcelable.Creator<RadioStation> CREATOR = new Parcelable.Creator<RadioStation>()
  {
    public RadioStation createFromParcel(Parcel source)
    {
      // Java evaluates arguments left to right, so the five reads fill id, length, name, time and
      // url in the same order writeToParcel wrote them.
      return new RadioStation(source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
    }

    public RadioStation[] newArray(int size)
    {
      return new RadioStation[size];
    }
  };
  private String radioStationId;
  private String radioStationLength;
  private String radioStationName;
  private String radioStationTime;
  private String radioStationUrl;

  public RadioStation(String radioStationId, String radioStationLength, String radioStationName, String radioStationTime, String radioStationUrl)
  {
    this.radioStationId = radioStationId;
    this.radioStationLength = radioStationLength;
    this.radioStationName = radioStationName;
    this.radioStationTime = radioStationTime;
    this.radioStationUrl = radioStationUrl;
  }

  /**
   * Returns 0 because the parcel holds only strings and no file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }

  public String getRadioStationId()
  {
    return this.radioStationId;
  }

  public String getRadioStationLength()
  {
    return this.radioStationLength;
  }

  public String getRadioStationName()
  {
    return this.radioStationName;
  }

  public String getRadioStationTime()
  {
    return this.radioStationTime;
  }

  public String getRadioStationUrl()
  {
    return this.radioStationUrl;
  }

  public void setRadioStationId(String radioStationId)
  {
    this.radioStationId = radioStationId;
  }

  public void setRadioStationLength(String radioStationLength)
  {
    this.radioStationLength = radioStationLength;
  }

  public void setRadioStationName(String radioStationName)
  {
    this.radioStationName = radioStationName;
  }

  public void setRadioStationTime(String radioStationTime)
  {
    this.radioStationTime = radioStationTime;
  }

  public void setRadioStationUrl(String radioStationUrl)
  {
    this.radioStationUrl = radioStationUrl;
  }

  /**
   * Example: id 7, length 30, name News gives
   * radioStationId=7,radioStationLength=30,radioStationName=News followed by the time and url
   * pairs; a null field prints as null.
   */
  public String toString()
  {
    return "radioStationId=" + this.radioStationId + ",radioStationLength=" + this.radioStationLength + ",radioStationName=" + this.radioStationName + ",radioStationTime=" + this.radioStationTime + ",radioStationUrl=" + this.radioStationUrl;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.radioStationId);
    dest.writeString(this.radioStationLength);
    dest.writeString(this.radioStationName);
    dest.writeString(this.radioStationTime);
    dest.writeString(this.radioStationUrl);
  }
}
