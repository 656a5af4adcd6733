/*
 * Integer ids set on a task with setId and compared with getId in onPostExecute to tell which
 * request a result belongs to. The list fragments use TASK_GETPROJECTLIST, TASK_GETACHIEVEMENTLIST
 * and TASK_GETGUIDELIST.
 */
package com.dravovia.mobileuniversity.scientific.util;

public class TaskId {
    /**
     * Values run consecutively from 1001 to 1018, so each id is distinct and the next free one is
     * 1019.
     */
    public static final int TASK_GETFUNCTIONSUBSCRIBE=1001;
    //获取通知列表
    public static final int TASK_GETNOTIFYLIST=1002;
    //获取通知详情
    public static final int TASK_GETNOTIFYCONTENT=1003;
    //获取项目类别列表
    public static final int TASK_GETPROJECTTYPELIST=1004;
    //获取项目列表
    public static final int TASK_GETPROJECTLIST=1005;
    //根据关键字搜索项目条目
    public static final int TASK_GETPROJECTSEACH=1006;
    //获得项目详情
    public static final int TASK_GETPROJECTINFO=1007;
    //获取成果类别
    public static final int TASK_GETACHIEVEMENTTYPELIST=1008;
    //获取成果列表
    public static final int TASK_GETACHIEVEMENTLIST=1009;
    //获取所有的学院指南和就业指南的类型
    public static final int TASK_GETAllGUIDETYPE=1010;
    //获取学院指南列表
    public static final int TASK_GETGUIDELIST=1011;
    public static final int TASK_QUARYSCHOOLPARARGAPH=1012;
    public static final int TASK_QUARYPROJECTVIEW=1013;

    public static final int TASK_QUARYTOPARARGAPH=1014;

    //获取学校文章附件列表
    public static final int TASK_QUARYDOWNLOADINFO=1015;

    //获取文件大小
    public static final int TASK_GETFILELENGTH=1016;

    //终期报告
    public static final int TASK_FINALCE_STATEMENT = 1017;

    //子项目
    public static final int TASK_GET_SUBPROJECT = 1018;


}
