/*
 * Holds the string codes of the education module: CODE names the module itself and is used as its
 * analytics event and sub-module task argument, Entry lists sub-column codes, and NEWENTRY lists
 * the home-grid column codes that EduFragmentActivity matches to pick a fragment.
 */
package com.dravovia.mobileuniversity.edu;

public class EduConstants {

	public static final String CODE = "JW0";
	
	/** 子栏目ID **/
    public static final class Entry{
        
    	// 成绩查询   
        public static final String GRADE = "JW1";
        
        // 我的课程    
        public static final String COURSE = "JW2";
        
        // 课表查询     
        public static final String CURRICULUM = "JW3";
        
        // 学习考勤    
        public static final String CENSUS = "JW4";
    }
    
    /** 首页栏目ID **/
    public static final class NEWENTRY{
       
    	// 授课信息
        public static final String TEACH_INFO = "JWC1";
        
        // 研究生教学信息
        public static final String YJS_EDU = "JWC2";
        
        // 期刊搜索
        public static final String QK_PAPER = "JWC3";
        
        // 教学获奖
        public static final String JX_AWARD = "JWC4";
        
        // 科研获奖
        public static final String KY_AWARD = "JWC5";
    }
}
