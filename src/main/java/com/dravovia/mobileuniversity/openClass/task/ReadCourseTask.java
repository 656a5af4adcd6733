/*
 * Runs one of seven course web-service queries in the background, chosen by the task id, and turns
 * the XML reply into Course objects. doInBackground switches on getId() and calls the matching
 * WSClient method, converting params[0] to a long, an int or a string as that query needs. It
 * hands the XML to a new XStream built by createXStream. Each case puts its parsed list, or its
 * single Course, as the only element of the result array. A null reply or any exception leaves the
 * result null.
 */
package com.dravovia.mobileuniversity.openClass.task;

import android.util.Log;

import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.mobileuniversity.openClass.net.WSClient;
import com.dravovia.orframework.android.Task;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;

/**
 * 课程数据读取
 */
public class ReadCourseTask extends Task<Object, Object> {

	public ReadCourseTask(TaskListener listener) {
		super(listener);
	}

	/**
	 * The task's getId() must equal one of these values for doInBackground to do any work; any
	 * other id falls to default and returns null.
	 */
	public final int QUERYALLCOURSECOLUMN_TASKCODE = 1001;
	public final int LISTCOURSECONTENT_TASKCODE = 1002;
	public final int QUERYALLCOURSECONTENT_TASKCODE = 1003;
	public final int QUERYCOURSEPLAY_TASKCODE = 1004;
	public final int QUERYCOURSEPLAYLIST_TASKCODE = 1005;
	public final int SELECTALLLIKECOURSE_TASKCODE = 1006;
	public final int PUSHCOURSE_TASKCODE = 1007;
	
	@Override
	protected Object[] doInBackground(Object... params) {
		Object[] result = null;
		String reslutStr=null;
		XStream xStream=null;
		ArrayList<Course> alist=null;
		// Any exception is printed, and the method returns whatever result held at that point,
		// which is null unless parsing had finished. Examples are a NumberFormatException from a
		// params[0] that is not a number, or an XStream parse error.
		try {
			switch (getId()) {
			case QUERYALLCOURSECOLUMN_TASKCODE:
				
				reslutStr= WSClient.listAllCourse();
				
				if(reslutStr!=null){
					xStream=createXStream();
					// The root element maps to ArrayList and each course element to Course, so
					// fromXML returns a list of courses; a root holding two course elements yields
					// a two-item list.
					xStream.alias("root", ArrayList.class);
					xStream.alias("course", Course.class);
					alist=(ArrayList<Course>) xStream.fromXML(reslutStr);
					result=new Object[]{alist};
				}
				break;
			case LISTCOURSECONTENT_TASKCODE:
				
				reslutStr=WSClient.listCourseByCategoryId(Long.parseLong(params[0].toString()));
				if(reslutStr!=null){
					xStream=createXStream();
					xStream.alias("root", ArrayList.class);
					xStream.alias("course", Course.class);
					alist=(ArrayList<Course>) xStream.fromXML(reslutStr);
					result=new Object[]{alist};
				}
				break;
			case QUERYALLCOURSECONTENT_TASKCODE:
				reslutStr=WSClient.listAllCategory();
				if(reslutStr!=null){
					xStream=createXStream();
					xStream.alias("root", ArrayList.class);
					xStream.alias("course", Course.class);
					alist=(ArrayList<Course>) xStream.fromXML(reslutStr);
					result=new Object[]{alist};
				}
				break;
			case QUERYCOURSEPLAY_TASKCODE:
				reslutStr=WSClient.listCourseDesc(Long.parseLong(params[0].toString()));
				if(reslutStr!=null){
					xStream=createXStream();
					// This query returns one course, so the root element itself maps to Course
					// instead of a list, and the result holds a single Course.
					xStream.alias("root", Course.class);
					Course course=(Course) xStream.fromXML(reslutStr);
					result=new Object[]{course};
				}
				break;
			case QUERYCOURSEPLAYLIST_TASKCODE:
				reslutStr=WSClient.listCoursePlayList(Long.parseLong(params[0].toString()));
				if(reslutStr!=null){
					xStream=createXStream();
					xStream.alias("root", ArrayList.class);
					xStream.alias("course", Course.class);
					alist=(ArrayList<Course>) xStream.fromXML(reslutStr);
					result=new Object[]{alist};
				}
				break;
			case SELECTALLLIKECOURSE_TASKCODE:
				reslutStr=WSClient.listCourseByLikeName(params[0].toString());
				// Logs the raw reply before the null check; appending the empty string turns a
				// null reply into the text null instead of throwing.
				Log.i("公开课搜索", reslutStr+"");
				if(reslutStr!=null){
					xStream=createXStream();
					xStream.alias("root", ArrayList.class);
					xStream.alias("course", Course.class);
					alist=(ArrayList<Course>) xStream.fromXML(reslutStr);
					result=new Object[]{alist};
				}
				break;
			case PUSHCOURSE_TASKCODE:
				// Unlike the other queries that take an id, this one parses params[0] as an int.
				reslutStr=WSClient.listPushCourse(Integer.parseInt(params[0].toString()));
				if(reslutStr!=null){
					xStream=createXStream();
					xStream.alias("root", ArrayList.class);
					xStream.alias("course", Course.class);
					alist=(ArrayList<Course>) xStream.fromXML(reslutStr);
					result=new Object[]{alist};
				}
				
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Builds a new XStream for each call. It first denies every type, then admits nulls,
	 * primitives, ArrayList, Course, String and any class in the openClass model package, so the
	 * XML can create only those types.
	 */
	private XStream createXStream() {
		XStream xStream = new XStream();
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[]{ArrayList.class, Course.class, String.class});
		xStream.allowTypesByWildcard(new String[]{"com.dravovia.mobileuniversity.openClass.model.*"});
		return xStream;
	}


}
