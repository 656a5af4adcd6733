/*
 * Holds a schedule type's code, id and name, filled either by newInstance from one JSON object
 * string or through the setters.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleType
{
  private String mScheduleTypeCode;
  private String mScheduleTypeId;
  private String mScheduleTypeName;

  /**
   * Passes the keys scheduleTypeCode, scheduleTypeId and scheduleTypeName through the setters;
   * malformed JSON throws JSONException, while a missing key gives an empty string instead of
   * failing.
   */
  public static ScheduleType newInstance(String jsonStr)
    throws JSONException
  {
    ScheduleType type = new ScheduleType();
    JSONObject obj = new JSONObject(jsonStr);
    type.setScheduleTypeCode(obj.optString("scheduleTypeCode"));
    type.setScheduleTypeId(obj.optString("scheduleTypeId"));
    type.setScheduleTypeName(obj.optString("scheduleTypeName"));
    return type;
  }

  public String getScheduleTypeCode()
  {
    return this.mScheduleTypeCode;
  }

  public String getScheduleTypeId()
  {
    return this.mScheduleTypeId;
  }

  public String getScheduleTypeName()
  {
    return this.mScheduleTypeName;
  }

  public void setScheduleTypeCode(String scheduleTypeCode)
  {
    this.mScheduleTypeCode = scheduleTypeCode;
  }

  public void setScheduleTypeId(String scheduleTypeId)
  {
    this.mScheduleTypeId = scheduleTypeId;
  }

  public void setScheduleTypeName(String scheduleTypeName)
  {
    this.mScheduleTypeName = scheduleTypeName;
  }
}
