/*
 * Maps a range keyword to the yyyyMMdd start or end date of that range, measured from the current
 * time. Unknown or null keywords give null. startDate and endDate must handle each keyword the
 * same way so that their results form one range.
 */
package com.baidu.rigel.util;

import java.util.Calendar;

public class DateScaleHelper {

	private static String format = "yyyyMMdd";
	
	public static String startDate(String dateScale){
		
		String dateStart = null;
		Calendar date = Calendar.getInstance(); 
		
		if("yesterday".equals(dateScale)){
			date.add(Calendar.DATE, -1);
			dateStart = DateUtils.formatDate(date.getTime(), format);
		}
		else if("last7Days".equals(dateScale)){
			// A net step of 7 days back: on the 15th, last7Days runs from the 8th to the 14th.
			date.add(Calendar.DATE, -1);
			date.add(Calendar.DATE, -6);
			dateStart = DateUtils.formatDate(date.getTime(), format);
		}
		else if("lastWeek".equals(dateScale)){
			// Calendar.SUNDAY is 1. A Sunday goes back 13 days to the previous week's Monday.
			// Other days step back a week and then set MONDAY, so a Wednesday the 10th gives
			// Monday the 1st.
			int week = date.get(Calendar.DAY_OF_WEEK);
			if(week == 1){ //今天为周日
				date.add(Calendar.DAY_OF_MONTH, -13);
			}else{ //其他
				date.add(Calendar.DAY_OF_MONTH, -7);
				date.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			}
			
			dateStart = DateUtils.formatDate(date.getTime(), format);
		}
		else if("thisMonth".equals(dateScale)){
			// On the 1st, the start is today; on any other day it is the 1st of this month.
			if(date.get(Calendar.DAY_OF_MONTH)==1){
				dateStart = DateUtils.formatDate(date.getTime(), format);
			}else{
				date.set(Calendar.DAY_OF_MONTH, 1);
				dateStart = DateUtils.formatDate(date.getTime(), format);
			}
		}
		else if("lastMonth".equals(dateScale)){
			// Day 1, minus one day, is the last day of the previous month; setting day 1 again
			// gives that month's first day. On 20 March this gives 1 February, and in January it
			// gives 1 December of the previous year.
			date.set(Calendar.DAY_OF_MONTH, 1);
			date.add(Calendar.DATE, -1);
			date.set(Calendar.DAY_OF_MONTH, 1);
			dateStart = DateUtils.formatDate(date.getTime(), format);
		}
		else if("allDate".equals(dateScale)){
			// A fixed date, not derived from the clock.
			dateStart = "20081113";//数据源开始日期
		}
		
		return dateStart;
		
	}
	
	public static String endDate(String dateScale){
		
		String dateEnd = null;
		Calendar date = Calendar.getInstance(); 
		
		if("yesterday".equals(dateScale)){
			date.add(Calendar.DATE, -1);
			dateEnd = DateUtils.formatDate(date.getTime(), format);
		}
		else if("last7Days".equals(dateScale)){
			date.add(Calendar.DATE, -1);
			dateEnd = DateUtils.formatDate(date.getTime(), format);
		}
		else if("lastWeek".equals(dateScale)){
			// Must find the same Monday as startDate so that the range covers whole weeks.
			int week = date.get(Calendar.DAY_OF_WEEK);
			if(week == 1){ //今天为周日
				date.add(Calendar.DAY_OF_MONTH, -13);
			}else{ //其他
				date.add(Calendar.DAY_OF_MONTH, -7);
				date.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			}
			// Monday plus 6 is the Sunday that ends that week: a Wednesday the 10th gives the 1st
			// to the 7th.
			date.add(Calendar.DAY_OF_MONTH, 6);
			dateEnd = DateUtils.formatDate(date.getTime(), format);
		}
		else if("thisMonth".equals(dateScale)){
			// On the 1st the range ends today, so start and end are the same day. Otherwise it
			// ends yesterday.
			if(date.get(Calendar.DAY_OF_MONTH)==1){ //本月1号
				dateEnd = DateUtils.formatDate(date.getTime(), format);
			}else{
				date.add(Calendar.DAY_OF_MONTH, -1);
				dateEnd = DateUtils.formatDate(date.getTime(), format);
			}
		}
		else if("lastMonth".equals(dateScale)){
			// The day before this month's 1st, which is the last day of the previous month.
			date.set(Calendar.DAY_OF_MONTH, 1);
			date.add(Calendar.DATE, -1);
			dateEnd = DateUtils.formatDate(date.getTime(), format);
		}
		else if("allDate".equals(dateScale)){
			// The open range ends yesterday, the same end as last7Days.
			date.add(Calendar.DATE, -1);
			dateEnd = DateUtils.formatDate(date.getTime(), format);
		}
		
		return dateEnd;
		
	}
	
	/**
	 * Prints start and end pairs for five keywords; allDate is not printed.
	 */
	public static void main(String[] args){
		
		System.out.println(DateScaleHelper.startDate("yesterday"));
		System.out.println(DateScaleHelper.endDate("yesterday"));
		
		System.out.println(DateScaleHelper.startDate("last7Days"));
		System.out.println(DateScaleHelper.endDate("last7Days"));
		
		System.out.println(DateScaleHelper.startDate("lastMonth"));
		System.out.println(DateScaleHelper.endDate("lastMonth"));
		
		System.out.println(DateScaleHelper.startDate("lastWeek"));
		System.out.println(DateScaleHelper.endDate("lastWeek"));
		
		System.out.println(DateScaleHelper.startDate("thisMonth"));
		System.out.println(DateScaleHelper.endDate("thisMonth"));
		
	}
	
}
