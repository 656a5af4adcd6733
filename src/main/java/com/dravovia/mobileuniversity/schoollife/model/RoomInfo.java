/*
 * Holds a classroom's id, name and a String array named use, each set and read directly.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class RoomInfo
{
  private String classroomId;
  private String nameClassroom;
  private String[] use;

  public String getClassroomId()
  {
    return this.classroomId;
  }

  public String getNameClassroom()
  {
    return this.nameClassroom;
  }

  /**
   * Returns the stored array itself, not a copy, so changes to its elements show up in this
   * object.
   */
  public String[] getUse()
  {
    return this.use;
  }

  public void setClassroomId(String classroomId)
  {
    this.classroomId = classroomId;
  }

  public void setNameClassroom(String nameClassroom)
  {
    this.nameClassroom = nameClassroom;
  }

  public void setUse(String[] use)
  {
    this.use = use;
  }
}
