/*
 * An SQLite helper for a version-1 database file. The first time the file is created, it runs the
 * CREATE statements in strtmp inside one transaction. Plain objects are mapped to rows by
 * reflection: transform turns a class simple name or field name from camel case into lower case
 * with underscores, and that gives the table or column name. Insert values come from "get" +
 * capitalised field name getters, and query results are pushed back through one-argument "set"
 * methods that receive Strings. The select methods open the database through getReadableDatabase
 * and close it themselves, while the insert methods and add_p_code work on a database the caller
 * passes in. When upgragingInstance is set, both getters hand it out instead of opening one.
 */
package com.dravovia.mobileuniversity.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess extends SQLiteOpenHelper {
	
	private Context context;
	
    public DatabaseAccess(Context context){
        // Null cursor factory and version 1; onUpgrade is empty, so a higher version number would
        // run no statements.
        super(context,"mobileJTUniversity.db",null,1);
        this.context =context;
    }
 
    @Override
    public void onCreate(SQLiteDatabase db){
        // strtmp is an instance field initialised before the constructor body runs, so it is
        // filled by the time onCreate runs. Only SQLException is caught. When it is thrown,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls back every table
        // created so far.
        try {
	        int n=strtmp.length;
	        db.beginTransaction();
	        for(int j=0;j<n;j++){
		        Log.e("--sql--", strtmp[j]);
		        // Each statement is logged before the check, and empty strings are not executed.
		        if( !strtmp[j].equals("") && strtmp[j]!=null){
		        	db.execSQL(strtmp[j]);
		        }
	        }
	        db.setTransactionSuccessful();
        } catch (SQLException e) {
           e.printStackTrace();
        } finally {
           db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersions,int newVersion){

    }
 
    /**
     * When non-null, this instance replaces what the superclass getters would open, and
     * closeDatabase leaves it open.
     */
    public SQLiteDatabase upgragingInstance;
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return (upgragingInstance!=null)?upgragingInstance:super.getWritableDatabase();
    }
 
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return (upgragingInstance!=null)?upgragingInstance:super.getReadableDatabase();
    }
 
    /**
     * Closes db unless it is upgragingInstance; an exception from close is only printed.
     */
    synchronized void closeDatabase(SQLiteDatabase db) {
        if(db != upgragingInstance) {
            try {
                db.close();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
  
  /**
   * Three tables: COURSE, BODAO and download_info. SQLite accepts type names such as VARCHAR2,
   * NUMBER, char and Long through its type-affinity rules, so the lengths given are not enforced.
   */
  public String[] strtmp={ /*--- 课程  ---*/	
							"CREATE TABLE COURSE ("+
							 "ID  VARCHAR2( 8 )  NOT NULL, " +  //课程Id
						     "NAME  VARCHAR2( 128 )," +       //课程名称
						     "PICTURE  VARCHAR2(128)," +         //课程图片    
						     "INTRODUCTION  VARCHAR2( 256 ),"  +//课程介绍
						     "TEACHER  VARCHAR2( 32 ),"     +  //教师
						     "LINKPATH  VARCHAR2(128)," +     //视频地址
						     "ICON_ID NUMBER(16)"+    //图标Id
						     " );",
							 /*---部分表 ---*/	
						     "CREATE TABLE BODAO ("+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						     +"name TEXT, "+"index_name TEXT, "+"photo_address TEXT );",
						     
						     //下载信息表
						     "create table download_info"
						     +"(_id integer PRIMARY KEY AUTOINCREMENT,"
						     +"file_id char," +        //文件id
						      "url char,"+           //视频连接
						     "file_name char, " +       //文件名称
						     "file_type char," +      //文件类型
						     "file_size Long," +       //文件大小
						     "compelete_size Long" +       //完成或暂停时文件大小
						     " );"
  };
  
  /**
   * Runs each non-null, non-empty statement in one transaction. A failing statement is caught and
   * printed on its own, so later statements still run and the transaction still commits. Returns 0
   * on every path.
   */
  public int add_p_code(SQLiteDatabase db,String[]ob){
   	  try {	
   		
		  	int n=ob.length;
	        db.beginTransaction();
	        for(int j=0;j<n;j++){
	        	 if( ob[j]!=null && !ob[j].equals("")){
	        		  try{
	        		    	db.execSQL(ob[j]);
			            }catch(Exception e){
			        	   e.printStackTrace();
			            }
	        		}
	        	}
			        
            db.setTransactionSuccessful();
            
        } catch (SQLException e) {
           e.printStackTrace();
           return 0;
           
        } finally {
           db.endTransaction();
        }
           return 0;
   }
		 
  
  
 
  /**
   * For each non-null object, it builds one INSERT into the table named by transform of the
   * object's simple class name, with each column wrapped in square brackets. A null list does
   * nothing.
   */
  public void insertClassList(SQLiteDatabase db, List obList) throws Exception {
   		 if(obList!=null){
	   		  
				   db.beginTransaction();

				   try {
					   for(Object ob:obList){
					   
						   if (ob != null) {
					   
							   String tableName = ob.getClass().getSimpleName();
					            
							   tableName = transform(tableName);
					   
							   // getDeclaredFields returns every declared field, including private
							   // and static ones. Each needs a public no-arg getter named "get"
							   // plus the capitalised field name; otherwise getMethod throws
							   // NoSuchMethodException, which the SQLException catch does not
							   // handle. That exception still leaves through finally, which ends
							   // the transaction without marking it successful.
							   Field[] fields = ob.getClass().getDeclaredFields();
							   
							   Method[] method = new Method[fields.length];
							   for (int k = 0; k < fields.length; k++)
								   method[k] = ob.getClass().getMethod("get" + fields[k].getName().substring(0, 1).toUpperCase() + fields[k].getName().substring(1));
							   
							   String sqlField = "";
							   String sqlValue = "";
							   
							   // The value for field i comes from invoking the getter of field i
							   // with no arguments.
							   for (int i = 0;i < fields.length; i++) {
								   if (i == 0) {
									   sqlField = "[" + transform(fields[i].getName()) + "]"; 
							            
									   String valueTemp = "";
								
									   // The getter is invoked up to three times. A null result,
									   // or one equal to the string "null", is stored as an empty
									   // string.
									   if (method[i].invoke(ob) == null|| method[i].invoke(ob).equals("null")) {
										   valueTemp = "";
									   } else {
											valueTemp = method[i].invoke(ob).toString();
									   }
								
									   Log.e("---", transform(fields[i].getName()) + "       " + valueTemp);

									   // " CST" is removed and each single quote is doubled, so a
									   // value O'Neil is written as 'O''Neil'.
									   sqlValue = sqlValue + "'" + valueTemp.replace(" CST", "").replace("'", "''") + "'";
								   } else {
										sqlField = sqlField + ",[" + transform(fields[i].getName()) + "]"; 
								
										String valueTemp = "";
								
								
										if (method[i].invoke(ob) == null || method[i].invoke(ob).equals("null")) {
											valueTemp = "";
										} else {
											valueTemp = method[i].invoke(ob).toString();
										}
								
										Log.e("---", transform(fields[i].getName()) + "       " + valueTemp);
								
										sqlValue = sqlValue + ", '" + valueTemp.replace(" CST", "").replace("'", "''") + "'";
								
								   }
							   }
							   // Example: an object of class CourseItem with name "A" and iconId 3
							   // gives insert into course_item ( [name],[icon_id] ) VALUES ( 'A',
							   // '3').
							   String sql = "insert into " + tableName + " ( " + sqlField + " ) VALUES ( " + sqlValue + ")";
					           
							   Log.d("sql", sql);						                                   
							   //执行插入操作
							   db.execSQL(sql);
						   }
					   }
					   // Only reached when every insert succeeds. On any exception no row of the
					   // list is kept, and the exception propagates after the rollback.
					   db.setTransactionSuccessful();
		           } catch (SQLException e) {
		               e.printStackTrace();
		               // The exception is printed and then rethrown to the caller.
		               throw e;
		           } finally {
		               db.endTransaction();
		           }
   		}
   }
   
   
   /**
    * Builds the row like insertClassList, but uses no transaction. An SQLException from the insert
    * is only printed.
    */
   public void insertClass(SQLiteDatabase db, Object ob) throws Exception {
   	   if (ob != null) {
   		   
            String tableName = ob.getClass().getSimpleName();
            
            tableName = transform(tableName);
   
            Field[] fields = ob.getClass().getDeclaredFields();
            
            // Reflection failures, such as a missing getter or a failing invoke, happen before the
            // try and so still reach the caller.
            Method[] method = new Method[fields.length];
            for (int i = 0; i < fields.length; i++)
                method[i] = ob.getClass().getMethod("get" + fields[i].getName().substring(0, 1).toUpperCase() + fields[i].getName().substring(1));
            
            String sqlField = "";
            String sqlValue = "";
            
            for (int i = 0;i < fields.length; i++) {
                 if (i == 0) {
                     sqlField = "[" + transform(fields[i].getName()) + "]"; 
            
                     String valueTemp = "";
            
                     if (method[i].invoke(ob) == null|| method[i].invoke(ob).equals("null")) {
                         valueTemp = "";
                     } else {
                         valueTemp = method[i].invoke(ob).toString();
                     }
            
                     Log.e("---", transform(fields[i].getName()) + "       " + valueTemp);

                     sqlValue = sqlValue + "'" + valueTemp.replace(" CST", "").replace("'", "''") + "'";
                 } else {
                     sqlField = sqlField + ",[" + transform(fields[i].getName()) + "]"; 
            
                     String valueTemp = "";
            
                     if (method[i].invoke(ob) == null || method[i].invoke(ob).equals("null")) {
                         valueTemp = "";
                     } else {
                         valueTemp = method[i].invoke(ob).toString();
                     }
            
                     Log.e("---", transform(fields[i].getName()) + "       " + valueTemp);
            
                     sqlValue = sqlValue + ", '" + valueTemp.replace(" CST", "").replace("'", "''") + "'";
            
                 }
            }
            // The statement is built the same way as in insertClassList: bracketed column names
            // and single-quoted, quote-doubled values.
            String sql = "insert into " + tableName + " ( " + sqlField
                                     + " ) VALUES ( " + sqlValue + ")";
            try{
            	Log.d("sql", sql);	            	
            	//执行插入操作
            	db.execSQL(sql);
            } catch(SQLException e){
            	e.printStackTrace();
           } 
       }
   }
   

   /**
    * 获取整个列表，其中包括class中字段没有对应值的对象
    */
   public List selectObjectListEmptyValue(Class classz, String selectionClause, String[] selectionArgs)throws Exception {
       // Returns one object per matching row. selectionClause and selectionArgs are passed
       // straight to SQLiteDatabase.query; the requested columns are the transformed field names
       // of classz.
       List lists = new ArrayList();
       SQLiteDatabase db = this.getReadableDatabase();
       
		String table = classz.getSimpleName();
		table = transform(table);
		
		Field[] fields = classz.getDeclaredFields();
		
		String[] columns = new String[fields.length]; 
		
		for (int i = 0; i < fields.length; i++) {
			columns[i] = transform(fields[i].getName());
		}
		
		//db.query返回一个Cursor对象
		Cursor cursor = db.query(table,columns,selectionClause,
                    selectionArgs,
                    null,
                    null,
                    null);
		//游标移动到第一条记录
		try {
		cursor.moveToFirst();

		for (int n = 0; n < cursor.getCount(); n++) {
			// classz needs a public no-arg constructor.
			Object newObject = classz.getConstructor().newInstance();
			Method[] methods = classz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				String methodName = method.getName();
				String methodType = methodName.substring(0, 3);
				
				// getMethods includes inherited public methods. Every one-parameter method
				// starting with "set" is given the cursor's String value, so such setters must
				// accept a String, and a matching column must be among those queried.
				if ("set".equals(methodType) && method.getParameterTypes().length == 1) {
					// Example: setIconId gives iconId, then icon_id, then the lookup name ICON_ID.
					String fieldName = methodName.substring(3, 4).toLowerCase() + methodName.substring(4);
					String value = cursor.getString(cursor
							.getColumnIndex(transform(fieldName).toUpperCase()));

                    // A null or whitespace-only value leaves the field at whatever the constructor
                    // set.
                    if (value != null && !value.toString().trim().equals("")) {
						method.invoke(newObject, value);
					}
				}
			}
			lists.add(newObject);
			cursor.moveToNext();
		}
		} finally {
		// The only list query that closes the cursor and database in a finally, so they are also
		// closed when reflection throws.
		cursor.close();
		// The database is closed directly rather than through closeDatabase, so an
		// upgragingInstance handed out by getReadableDatabase is closed too.
		db.close();
		}
		return lists;
   }
   
   
   /**
    * 获取第一条记录对应的对象，没有记录时返回null
    */
   
   public Object selectObjectEmptyValue(Class classz, String selectionClause, String[] selectionArgs)throws Exception {
		
	   // Maps only the first row. Returns null when there are no rows, using the same setter
	   // matching as the list queries.
	   Object newObject = null;
	   
	   SQLiteDatabase db = this.getReadableDatabase();
		String table = classz.getSimpleName();
		table = transform(table);
		Field[] fields = classz.getDeclaredFields();
		
		String[] columns = new String[fields.length]; 
		
		for (int i = 0; i < fields.length; i++) {
			columns[i] = transform(fields[i].getName());
		}
		
		Cursor cursor = db.query(table,
				columns,
				selectionClause,
				selectionArgs,
				null, 
				null,
				null);
		cursor.moveToFirst();
		
		if (cursor.getCount() > 0) {
			newObject = classz.getConstructor().newInstance();
			Method[] methods = classz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				String methodName = method.getName();
				String methodType = methodName.substring(0, 3);
				if ("set".equals(methodType) && method.getParameterTypes().length == 1) {
					String fieldName = methodName.substring(3, 4).toLowerCase() + methodName.substring(4);
					String value = cursor.getString(cursor.getColumnIndex(transform(fieldName).toUpperCase()));
				  if (value != null && !value.toString().trim().equals("")) {
						method.invoke(newObject, value);
					}
				}
			}
		}

		cursor.close();
		db.close();

		return newObject;
   }
   
   /**
    * 获取整个列表，其中包括class中字段没有对应值的对象
    */
   public List selectObjectList(Class classz, String selectionClause, String[] selectionArgs)throws Exception {
       // Maps rows the same way as selectObjectListEmptyValue, but closes the cursor and database
       // only when the loop finishes without throwing.
       List lists = new ArrayList();
       SQLiteDatabase db = this.getReadableDatabase();
       
		String table = classz.getSimpleName();
		table = transform(table);
		
		Field[] fields = classz.getDeclaredFields();
		
		String[] columns = new String[fields.length]; 
		
		for (int i = 0; i < fields.length; i++) {
			columns[i] = transform(fields[i].getName());
		}
		
		//db.query返回一个Cursor对象
		Cursor cursor = db.query(table,columns,selectionClause,
                    selectionArgs,
                    null,
                    null,
                    null);
		//游标移动到第一条记录
		cursor.moveToFirst();

		for (int n = 0; n < cursor.getCount(); n++) {
			Object newObject = classz.getConstructor().newInstance();
			Method[] methods = classz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				String methodName = method.getName();
				String methodType = methodName.substring(0, 3);
				
				if ("set".equals(methodType) && method.getParameterTypes().length == 1) {
					String fieldName = methodName.substring(3, 4).toLowerCase() + methodName.substring(4);
					String value = cursor.getString(cursor
							.getColumnIndex(transform(fieldName).toUpperCase()));

                    if (value != null && !value.toString().trim().equals("")) {

						method.invoke(newObject, value);
					}
					
				}

			}
			lists.add(newObject);

			cursor.moveToNext();

		}
		cursor.close();
		db.close();
		
		return lists;
   }
   
   
   /**
    * 通过selectionArgs条件获取到内容
    * @param selectionClause  查询条件
    */
   public Object selectObject(Class classz, String selectionClause, String[] selectionArgs) throws Exception {
		// Same first-row mapping as selectObjectEmptyValue; returns null on no rows.
		Object newObject = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String table = classz.getSimpleName();
		table = transform(table);
		
		Field[] fields = classz.getDeclaredFields();
		
		String[] columns = new String[fields.length]; 
		
		for (int i = 0; i < fields.length; i++) {
			columns[i] = transform(fields[i].getName());
		}
			
	     //db.query返回一个Cursor对象
		Cursor cursor = db.query(table,columns,selectionClause,
	                   selectionArgs,
	                   null,
	                   null,
	                   null);

		//将游标指向第一行记录
		
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			newObject = classz.getConstructor().newInstance();
			Method[] methods = classz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				String methodName = method.getName();
				String methodType = methodName.substring(0, 3);
				if ("set".equals(methodType) && method.getParameterTypes().length == 1) {
					String fieldName = methodName.substring(3, 4).toLowerCase() + methodName.substring(4);
					String value = cursor.getString(cursor.getColumnIndex(transform(fieldName).toUpperCase()));
                   if (value != null && !value.toString().trim().equals("")) {
						method.invoke(newObject, value);
					}
				}
				
			}
		}

		cursor.close();
		db.close();

		return newObject;
		
	}
	
    /*
     * 将驼峰命名转化为小写加下划线 例如：Date->date classTest->class_test
     */
	private String transform(String string) {
		// Every ASCII A–Z letter is lower-cased by adding 32, and each one after the first
		// position also gets a "_" before it. Example: ClassTest gives class_test; ID gives i_d.
		// Digits and other characters pass through unchanged.
		char[] change = string.toCharArray();
		String result = "";
		for (int i = 0; i < string.length(); i++) {
			char tmp = change[i];
			if (i != 0 && tmp >= 'A' && tmp <= 'Z') {
				result = result + "_";
				tmp = (char)(tmp+32);
			} else if(i == 0 && tmp >= 'A' && tmp <= 'Z') {
				tmp = (char)(tmp+32);
			}
			result = result + tmp;
		}
		return result;
	}
}
