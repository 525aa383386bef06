/*
 * Static helpers for the schedule screens: they compare date-time strings by stripping separators
 * and reading the digits as one number, parse and filter schedule lists from reply JSON, read a
 * contact phone from the local database, and run the date picker and month switcher. The picker
 * and month switcher write the full date as a dash-separated string into the view's tag and only
 * year and month into its text.
 */
package com.quaralia.mobileoa.action;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.quaralia.frame.core.db.DbHelper;
import com.quaralia.frame.core.utils.JsonUtil;
import com.quaralia.mobileoa.model.MOAScheduleModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScheduleUtil
{

	/** 比较时间：time1大返回1，否则返回-1，格式错误返回0 */
	public static int compareDateTime(String time1, String time2)
	{
		// Stays 0 when either string still has non-digit characters after stripping.
		int back = 0;
		try
		{
			// Removing "-", ":" and spaces turns each string into one number, e.g. "1-2" and "1-1"
			// become 12 and 11, difference 1, result 1; the comparison only holds when both
			// strings use the same field order and widths.
			long subDiffer = Long.parseLong(time1.replaceAll("-", "")
					.replace(":", "").replace(" ", ""))
					- Long.parseLong(time2.replaceAll("-", "").replace(":", "")
							.replace(" ", ""));
			// Equal times give -1, since only a positive difference returns 1.
			back = subDiffer > 0 ? 1 : -1;
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return back;
	}

	/**
	 * 通过用户guid获取手机号/座机/办公电话
	 */
	public static String getContactPhone(String userGuid)
	{
		String phoneCell = "";
		SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
		Cursor cu = db.rawQuery(
				"select Mobile,TelephoneHome,TelephoneOffice from MOA_User"
						+ " where UserGuid= ?", new String[] { userGuid });
		// Only the first matching row is read; the first non-empty of Mobile, TelephoneHome and
		// TelephoneOffice wins, and the empty string is returned when there is no row or all three
		// are empty.
		if (cu.moveToNext())
		{
			if (!TextUtils.isEmpty(cu.getString(0)))
			{
				phoneCell = cu.getString(0);
			}
			else if (!TextUtils.isEmpty(cu.getString(1)))
			{
				phoneCell = cu.getString(1);
			}
			else if (!TextUtils.isEmpty(cu.getString(2)))
			{
				phoneCell = cu.getString(2);
			}
		}
		cu.close();
		return phoneCell;
	}

	/**
	 * 从Json中解析，获得日程的JsonArray
	 */
	public static List<MOAScheduleModel> parseScheduleList(
			Object schedulesObject)
	{
		List<MOAScheduleModel> schedules = new ArrayList<MOAScheduleModel>();
		try
		{
			// A non-JsonObject argument throws ClassCastException here, which the catch turns into
			// an empty list.
			JsonObject schedulesJson = (JsonObject) schedulesObject;
			JsonObject userAreaJson = schedulesJson.getAsJsonObject("UserArea");
			Class infoList = userAreaJson.get("ScheduleList").getClass();
			// ScheduleList is parsed only when it is a JSON array; any other value leaves the list
			// empty.
			if (JsonArray.class == infoList)
			{
				schedules = JsonUtil.parseList(
						userAreaJson.getAsJsonArray("ScheduleList"), MOAScheduleModel.class,
						"ScheduleInfo");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return schedules;
	}

	/**
	 * 过滤出在选定日期处于[开始时间，结束时间]内的所有日程
	 */
	public static List<MOAScheduleModel> filterSchedulesByDate(
			List<MOAScheduleModel> allSchedules, String filterDate)
	{
		List<MOAScheduleModel> datedSchedules = new ArrayList<MOAScheduleModel>();
		// Keeps input order and includes a schedule on both its first and last day, since
		// isDateInRange is inclusive.
		for (MOAScheduleModel scheduleInfo : allSchedules)
		{
			if (isDateInRange(scheduleInfo.FromDateTime, scheduleInfo.ToDateTime,
					filterDate))
			{
				datedSchedules.add(scheduleInfo);
			}
		}
		return datedSchedules;
	}

	/**
	 * 弹出日期选择器
	 */
	public static void showDatePicker(Context context, final View view,
			Date curDate)
	{
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects for its initial
		// month.
		cal.setTime(curDate);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		DatePickerDialog dateDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker datePicker, int year,
							int month, int day)
					{
						// The picker reports zero-based months, so month 2 becomes 3 and is padded
						// to "03", with days below 10 padded the same way; the view must be a
						// TextView or the cast for the text throws.
						month = month + 1;
						view.setTag(year + "-" + (month < 10 ? "0" + month : month) + "-"
								+ (day < 10 ? "0" + day : day));
						((TextView) view).setText(year + "年"
								+ (month < 10 ? "0" + month : month) + "月");
					}
				}, year, month, day);
		dateDialog.setTitle("选择日期");
		dateDialog.show();
	}

	/**
	 * 翻月
	 * @param switchBtn
	 * @param yearMonth
	 * @param goNext
	 */
	public static void shiftMonth(TextView switchBtn, String yearMonth,
			boolean goNext)
	{
		// yearMonth must start with "year-month"; any day part after that is ignored.
		String[] yearMonthNow = yearMonth.split("-");
		int showYear = Integer.parseInt(yearMonthNow[0]);
		int showMonth = Integer.parseInt(yearMonthNow[1]);

		// 选择下一个月
		if (goNext)
		{
			// December rolls to January of the next year, and in the else branch January rolls
			// back to December of the previous year.
			if (showMonth == 12)
			{
				showMonth = 1;
				showYear++;
			}
			else
			{
				showMonth++;
			}
		}
		// 选择上一个月
		else
		{
			if (showMonth == 1)
			{
				showMonth = 12;
				showYear--;
			}
			else
			{
				showMonth--;
			}
		}
		// The tag always points to the first day of the new month, padded like the date picker's
		// tag.
		switchBtn.setTag(showYear + "-"
				+ (showMonth < 10 ? "0" + showMonth : showMonth) + "-" + "01");
		switchBtn.setText(showYear + "年"
				+ (showMonth < 10 ? "0" + showMonth : showMonth) + "月");
	}

	/** 判断指定filterDate是否在开始时间和结束时间之间 */
	public static boolean isDateInRange(String beginDateTime,
			String endDateTime, String filterDateTime)
	{
		boolean back = false;

		try
		{
			// 分别取时间
			long fromDate = Long.parseLong(beginDateTime.split(" ")[0]
					.replaceAll("-", ""));
			// Only the part before the first space is used, so the time of day never affects the
			// result.
			long toDate = Long.parseLong(endDateTime.split(" ")[0].replaceAll("-", ""));
			long filterDate = Long.parseLong(filterDateTime.split(" ")[0]
					.replaceAll("-", ""));

			// Both ends are inclusive, e.g. from "1-01", to "1-03" and filter "1-02" give 101 <=
			// 102 <= 103, so true.
			if (filterDate <= toDate && filterDate >= fromDate)
				back = true;
		}
		catch (NumberFormatException e)
		{
			// Any unparsable value makes the check return false.
			Log.e("Schedule", "date format error");
			e.printStackTrace();
		}

		return back;
	}

	/**
	 * 把安卓手机通讯录中的电话分隔符都换成";"
	 */
	public static String normalizeSeparators(String phoneno)
	{
		String defaultSep = ";";
		String result = phoneno.trim();
		char[] item = result.toCharArray();
		for (int i = 0; i < item.length; i++)
		{
			// The pattern is tested against one character at a time, so it matches only a single
			// digit.
			Pattern regex = Pattern.compile("[0-9]*");
			Matcher matcher = regex.matcher(String.valueOf(item[i]));
			if (!matcher.matches())
			{
				// replace changes every occurrence of that character at once, e.g. "12-34 56"
				// becomes "12;34;56".
				result = result
						.replace(String.valueOf(item[i]), defaultSep);
			}
		}
		// Runs of separators collapse to one, e.g. "1 - 2" becomes "1;;;2" and then "1;2".
		while (result.contains(";;"))
		{
			result = result.replaceAll(";;", ";");
		}
		// A string with no digits ends as a lone ";" and is turned into the empty string; a
		// leading or trailing separator otherwise remains.
		if (defaultSep.equals(result))
		{
			result = "";
		}
		return result;
	}

	/**
	 * 规范日期格式
	 * 
	 * @param date 待调整的日期
	 */
	public static String toDashDate(String date)
	{
		String formatResult = "";
		// "3年4月5日" becomes "3-4-5"; any other text is left unchanged.
		formatResult = date.replace("年", "-");
		formatResult = formatResult.replace("月", "-");
		formatResult = formatResult.replace("日", "");

		return formatResult;
	}

}
