package es.velvirex.android.framework.helper;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;

import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Format rutines and conversor
 */
@SuppressLint("SimpleDateFormat")
public class Formatter {

	//Resource key of the type 1 date format
	private static final String KEY_FORMATDATA_TYPE_1 = "FormatDate_Type1";
	
	// private prefix descriptor
	private static final String PREFIX_DESCRIPTOR = "D";
	
	// length market code
	private static final int LENGTH_MARKET_CODE = 2;
	
	// length instrument code
	private static final int LENGTH_VALUE_CODE = 5;
	
	// length market-value
	private static final int LENGTH_MARKET_VALUE = LENGTH_MARKET_CODE + LENGTH_VALUE_CODE;

	/*
	 * formatDate
	 * Description: Format the string date in the pattern format passed
	 * Parameters:
	 *  strDate: String to format
	 *  format: pattern format. 
	 */
	public static String formatDate(String strDate, String format) {
		String result = "";
	  // A new SimpleDateFormat is made on each call because instances are not thread-safe. Parsing
	  // is lenient, so out-of-range fields roll over instead of failing.
	  SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd");
	  SimpleDateFormat formatDate = new SimpleDateFormat(format);
	  
		if (strDate != null && strDate.length() > 0) {
			try {
				Date myDate = newFormat.parse(strDate);
				result = formatDate.format(myDate);
			} catch (ParseException e) {
				// A parse failure is logged and the method returns "", the same as for null or
				// empty input.
				Logger.error(e.getMessage());
			}
		}
		
		return result;
	}
	
	/*
	 * formatDateObject
	 * Description: Parse the string date (yyyyMMdd) into a Date object
	 * Parameters:
	 *  strDate: String to parse
	 */
	public static Date formatDateObject(String strDate) {
		Date myDate = null;
		SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd");
		
		if (strDate != null && strDate.length() > 0) {
			try {
				// Returns null for null or empty input and on parse failure, so callers must check
				// for null.
				myDate = newFormat.parse(strDate);
			} catch (ParseException e) {
				myDate = null;
				Logger.error(e.getMessage());
			}
		}
		
		return myDate;
	}
	
	
	public static String getFormatDate_Type1(){
		String result = "";
		
		result = ResourcesEngine.getString(KEY_FORMATDATA_TYPE_1, "");
		
		return result;
	}
	
	/*
	 * formatTimeObject
	 * Description: Parse the string time (HHmmss) into a Date object
	 * Parameters:
	 *  strDate: String to parse
	 */
	public static Date formatTimeObject(String strDate) {
		Date myDate = null;
		SimpleDateFormat newFormat = new SimpleDateFormat("HHmmss");
		
		if (strDate != null && strDate.length() > 0) {
			try {
				// Only the time fields are read; the date part of the result is the formatter's
				// default and should not be used.
				myDate = newFormat.parse(strDate);
			} catch (ParseException e) {
				myDate = null;
				Logger.error(e.getMessage());
			}
		}
		
		return myDate;
	}
	
	public static String formatTime(String strTime, String format) {
		return formatTime(strTime, format, 0);
	}
	
	/*
	 * formatTime
	 * Description: Format the string Time in the pattern format passed
	 * Parameters:
	 *  strTime: String to format
	 *  format: pattern format. 
	 *  differentialGMT= offset in hours, in float values. 
	 *  Example: strTime = 193000
	 *  	format => HH:mm:ss   => 19:30:00
	 *  	format = hh:mm a	 => 07:30 PM
	 *  	differentialGMT = 1  => HH + 1:mm:ss
	 */
	public static String formatTime(String strTime, String format, float differentialGMT) {
		String result = "";		
		
	  SimpleDateFormat newFormat = new SimpleDateFormat("HHmmss");
	  SimpleDateFormat formatTime = new SimpleDateFormat(format);
	  
		if (strTime != null && strTime.length() > 0) {
			try {
				Date myDate = newFormat.parse(strTime);
				Calendar cal = new GregorianCalendar();
				// Only the time of day is kept; date fields are fixed so the offset can cross
				// midnight without any effect on the output. For example, "233000" with an offset
				// of 1 gives "00:30:00" with "HH:mm:ss".
				cal.set(0, 0, 0, myDate.getHours(), myDate.getMinutes(), myDate.getSeconds());
				
				//apply GMT offset
				cal.add(Calendar.MINUTE, (int) (differentialGMT * 60));
				
				result = formatTime.format(cal.getTime());
				
			} catch (ParseException e) {
				Logger.error(e.getMessage());
			}
		}
		
		return result;
	}
	/**
	 * get the number of decimales of a strnum
	 * @param realValue
	 */
	public static int getNumberofDecimals(String realValue) {
		int decimals = 0;
		
		if (realValue != null) {
			int dotPos = realValue.indexOf(".");
			
			if (dotPos != -1) {
				// Counts the characters after the first dot, so "12.345" gives 3 and "12" gives 0.
				decimals = realValue.length() - dotPos - 1;
			}
		}
		
		return decimals;
	}
	
	
	/*
	 * formatSearhParam
	 * Description: Format the parameter used for search in the index store in format that include:
	 *   <part1><param><part2><min characters><part3>
	 *        
	 * :param searchedData: string with the searched data
	 * :param numMinimumCharacter: Number of minumun character for search
	 * :param part1: text before the searched data
	 * :param part2: text between the searched data and the minimum characters
	 * :param part3: text after the minimum characters
	 * :return: String with the filter data
	 */ 
	public static String formatSearhParam(String searchedData, int numMinimumCharacter, String part1, String part2, String part3) {
		String result = "";
		
		if (searchedData != null && searchedData.length() > 0) {
			if (part1 != null && part2 != null && part3 != null) {
				// For example, part1 "a", data "IBE", part2 "b", 3 and part3 "c" give "aIBEb3c".
				// The result is "" if any part is null.
				result = part1 + searchedData + part2 + numMinimumCharacter + part3;
			}
		}
		
		return result;
	}
	
	/*
	 * formatNum
	 * Description: Format the numbers with decimálesin a concret decimals
	 *   
	 * :param strNum: string number to format
	 * :param iDecimales: Decimales of the number
	 * :return: String with the number formatted
	 */
	public static String formatNum(String strNum, int iDecimales) {
		String strFormat = "";
		double dNum;
		
    if (strNum != null && strNum.length() > 0) {
    	if (iDecimales == 0) {
    		strFormat = "#,###,##0";
    	} else {
    		//Create format
		    while (strFormat.length() < iDecimales) {
		      strFormat += "0";
		    }
		    
		    // With 2 decimals the pattern is "##,##0.00", so "1234.5" becomes "1,234.50" using the
		    // default locale's separators.
		    strFormat = "##,##0." + strFormat;
    	}
    	
  	  // Unlike the convertTo* helpers, this throws NumberFormatException on non-numeric input
  	  // instead of returning a default.
  	  dNum = Double.parseDouble(strNum);
  	  
      NumberFormat formatter = new DecimalFormat(strFormat);
      return formatter.format(dNum);
    } else {
    	return "";
    }
	}
	
	/*
	 * paddingString
	 * Description: Pads the String with a character up to the desired length
	 *   
	 * :param s: String to pad
	 * :param desiredLeght: Desired lenght in the String 
	 * :param paddingChar: Character to add
	 * :param paddingLeft: If true, adds the paddingChar to the left of the String    
	 * :return: String padded
	 */
	public static String paddingString(String s, int desiredLeght, char paddingChar, boolean paddingLeft) {
		if (s != null) {
			int add = desiredLeght - s.length();
			// Strings already at or beyond the desired length, and null, are returned unchanged.
			if(add > 0) {
				StringBuffer stringBuffer = new StringBuffer(s);
				char[] padding = new char[add];
				Arrays.fill(padding, paddingChar);
				
				if(paddingLeft) {
					stringBuffer.insert(0, padding);
				} else {
					stringBuffer.append(padding);
				}
				s = stringBuffer.toString();
			}
		}
		
		return s;
	}
	
	/*
	 * deleteSpaceInstrumentsListParam
	 * Description: Remove spaces to params in instrumentsList.
	 *        
	 * :param listParam: comma separated list of params
	 * :return: Array String with the data filtered
	 */ 
  public static String[] deleteSpaceInstrumentsListParam(String listParam) {
  	String[] paramsRefRequest = null;
  	
  	 // delete space in params
		if (listParam != null && listParam.length() > 0) {
			// split drops trailing empty entries, so "a, b,," gives ["a", "b"]. Null or empty
			// input returns null, not an empty array.
			paramsRefRequest = listParam.split(",");
			
			if (paramsRefRequest.length > 0) {
				for (int i = 0; i < paramsRefRequest.length; i++) {
					paramsRefRequest[i] = paramsRefRequest[i].trim();
				}
			}
		}
		
		return paramsRefRequest;
  }
	
  
  /**
   * Format the marketValue "MM III" padding the market and the instrument codes to their fixed lengths
   * @param marketValue
   */
	public static String formatMarketValue(String marketValue) {
		String result = "";
		
		if (marketValue != null && marketValue.length() > 0) {
			String[] values = marketValue.split(" ");
			
			// "MC 123" gives "MC123  ": the market is padded to 2 and the instrument to 5. Codes
			// already longer are not cut, and input with more than one space returns "".
			if(values.length == 2) {
				result = paddingString(values[0], LENGTH_MARKET_CODE, ' ', false) +
						paddingString(values[1], LENGTH_VALUE_CODE, ' ', false);
			} else if(values.length == 1) {
				// Input with no space is padded as a whole to the combined length of 7.
				result = paddingString(marketValue, LENGTH_MARKET_VALUE, ' ', false);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the market part of the marketValue
	 * @param marketValue
	 * @return
	 */
	public static String getMarket(String marketValue) {
		String result = "";
	  
	  if(marketValue != null && marketValue.length() > 0) {
	  	result = marketValue.substring(0, LENGTH_MARKET_CODE);
	  }
		
		return result;
	}
	
	/**
	 * Format the array marketValue. Need to control on each element because we don't receibe the same case always.
	 * @param Array marketValue
	 * @return String with concatenad marketValue formatted. (Separated by comma)
	 */
	public static String formatMarketValue(String[] marketValue){
		String result = "";		
		
		if(marketValue != null && marketValue.length > 0){	
			String[] resultMod = new String[marketValue.length];			
			
			int cont = 0;
			
			for(String value: marketValue){
				// Each element is formatted on its own because the input mixes the "MM III" and
				// unspaced forms. Elements that format to "" still leave an empty slot between
				// commas.
				resultMod[cont] = formatMarketValue(value);
				cont++;
			}
			result = TextUtils.join(",", resultMod);
		}
		
		return result;
	}
	
	/**
	 * Format the lis marketValue. Need to control on each element because we don't receibe the same case always.
	 * @param List marketValue
	 * @return String with comma separating
	 */
	public static String formatMarketValue(List<String> marketValue){
		String result = "";		
		
		if(marketValue != null && marketValue.size() > 0){
			String[] resultMod = new String[marketValue.size()];
			int cont = 0;
			
			for(String value: marketValue){
				resultMod[cont] = formatMarketValue(value);
				cont++;
			}
			result = TextUtils.join(",", resultMod);
		}
		
		return result;
	}
	
	/**
	 * Convert string to array int
	 * @param string
	 */
	public static int[] convertToIntArray(String string) {
		int[] result = null;
		
    if (string != null) {
    	// Entries that are not integers become 0, and an empty string gives a one-element array
    	// [0].
    	String[] idsArray = string.split(",");
    	
    	if (idsArray != null && idsArray.length > 0) {

    		result = new int[idsArray.length];
    		
      	for (int i = 0; i < idsArray.length; i++) {
      		//convert dictionatyID
      		result[i] = Formatter.convertToInt(idsArray[i].trim());
      	}
    	}
    }
		return result;
	}
	
	/**
	 * checks the type of the object and convert it safe to String
	 * @param value
	 */
	public static String convertToString(Object value){
		String result = "";
		
		if(value != null){
			try{
				// A value that is not a String makes the cast fail, so the result is "" rather
				// than its toString().
				result = (String)value;
			}catch(Exception ex){
			}
		}
		
		return result;
	}
	
	/**
	 * Delete the prefix followed by "@". Example: "D@123456" return "123456";  	
	 * @param value
	 * @return value
	 */
	public static String deleteAtPrefixDescriptor(String value){
		String result = value;
		
		if (value != null) {
			String[] splitValue = value.split("@");
			
			// The value is returned unchanged when it has no "@" or has more than one, so
			// "D@123456" gives "123456" but "123456" stays as it is.
			if (splitValue.length == 2) {
				result = splitValue[1];
			}
		}
		
		return result;
	}
	
	/**
	 * Delete the prefix descriptor(in any given position). Example: "D100180" and "D@D100180" return "100180"
	 * 
	 */
	public static String deletePrefixDescriptor(String value) {
		String result = value;
		
		if (value != null) {
			String valorAux = null;
			String[] splitValue = value.split("@");
			if (splitValue.length == 2) {
				valorAux = splitValue[1];
			} else if (splitValue.length == 1) {
				valorAux = splitValue[0];
			}
			
			if (valorAux != null && valorAux.length() > 0) {
				//Check if the string starts with "D" -> If so delete it
				int iPos = valorAux.indexOf(PREFIX_DESCRIPTOR);
				
				if (iPos == 0) {
					result = valorAux.substring(1);
				} else {
					result = valorAux;
				}
			}
		}
			
		return result;
	}
	
	/**
	 * Add the prefix descriptor(in any given position). Example: "100180"  return "D100180"
	 * 
	 */
	public static String addPrefixDescriptor(String value) {
		String result = "";
		
		if (value != null && value.length() > 0) {
			// Null or empty input gives "", not a bare "D".
			result = new StringBuilder(PREFIX_DESCRIPTOR).append(value).toString();
		}
			
		return result;
	}
	
	/**
	 * Add the prefix descriptor(in any given position). Example: [100180]  return [D100180]
	 * 
	 */
	public static String[] addPrefixDescriptors(String[] values) {
		String[] result = null;
		
		if (values != null && values.length > 0) {
			int length = values.length;
			String value = null;
			
			result = new String[values.length];
			for (int i = 0; i < length; i++) {
				value = addPrefixDescriptor(values[i]);
				result[i] = value;
			}
		}
			
		return result;
	}
	
	/**
	 * Formats a array into an string using the separtor charcter
	 * @param str array
	 * @param char separator
	 * @return string result
	 */
	public static String arrayToString(String[] items, String separator) {
    String result = "";
    
    if (items != null && items.length > 0) {
    	result = items[0];
    	
    	for (int i = 1; i < items.length; i++) {
    	  // A null element is joined as the text "null".
    	  result = result + separator + items[i];
    	}
    }
    
    return result;
  }

	/**
	 * splits a string into equals parts.
	 * @param input string
	 * @param numParts
	 */
  public static List<String> splitIntoByNumParts(String strToSplit, int numParts) {
		int dlength = (strToSplit.length() + numParts - 1) / numParts; //Split length
		
		ArrayList<String> retVal = new ArrayList<String>();
		
		for (int i = 0; i < strToSplit.length(); i = i + dlength)
			retVal.add(strToSplit.substring(i, Math.min(i + dlength, strToSplit.length())));
		
		return retVal;
	}
  
  /**
   * split an string in items of equals lenght. The last could be shorter.
   * @param strToSplit
   * @param lengthItem
   */
	public static ArrayList<String> splitIntooByLengthParts(String strToSplit, int lengthItem) {
		ArrayList<String> retVal = new ArrayList<String>();
		
		for (int i = 0; i < strToSplit.length(); i = i + lengthItem) {
			// The last item holds whatever is left, so "ABCDEFG" with length 3 gives ["ABC",
			// "DEF", "G"].
			retVal.add(strToSplit.substring(i, Math.min(i + lengthItem, strToSplit.length())));
		}
		
		return retVal;
	}
	
	public static int convertToInt(String strNumber) {
		int retVal = 0;

		try {
			// Null, empty or out-of-range input is logged and returns 0, which cannot be told
			// apart from a real zero.
			retVal = Integer.parseInt(strNumber);
		} catch (Exception ex) {
			Logger.error("convertToInt - Format error " + strNumber);
		}

		return retVal;
	}
	
	public static float convertToFloat(String floatNumber) {
		float retVal = 0f;

		if (floatNumber != null && !floatNumber.isEmpty()){
			try {
				retVal = Float.valueOf(floatNumber);
			} catch (Exception ex) {
				Logger.error("convertToFloat - Format error " + floatNumber);
			}
		}

		return retVal;
	}
	
	public static long convertToLong(String longNumber) {
		long retVal = 0L;

		if (longNumber != null && !longNumber.isEmpty()){
			try {
				retVal = Long.valueOf(longNumber);
			} catch (Exception ex) {
				Logger.error("convertToLong - Format error " + longNumber);
			}
		}

		return retVal;
	}
	
	public static boolean convertToBoolean(String strBool) {
		boolean retVal = false;

		try {
			// parseBoolean does not throw. Anything other than "true", in any letter case,
			// including null, gives false.
			retVal = Boolean.parseBoolean(strBool);
		} catch (Exception ex) {
			Logger.error("convertToBoolean - Format error " + strBool);
		}

		return retVal;
	}
	
	
	public static String convertInttoString (int number){
		String result = "";
		
		try{
			result = String.valueOf(number);
		} catch(Exception ex){
			Logger.error("convertInttoString - Format error " + number);
		}
		
		return result;
	}
	
	/**
	 * convert a string colour in a colour object (integer)
	 * @param color to convert
	 * @return colour
	 */
	public static int convertToColor(String strColor) {
		// 0 is fully transparent black. Names or codes that parseColor rejects also end up here.
		int retVal = 0; //Color transparent

		if (strColor != null && !strColor.isEmpty()) {
			try {
				retVal = Color.parseColor(strColor);
			} catch (Exception ex) {
				Logger.error("convertToColor - Format error " + strColor);
			}
		}

		return retVal;
	}
	
	/**
	 * Convert de Version name in format used on the backoffice by removing the last dot. Example 4.5.32 => 4.532
	 * @param strVersion: version name to convert
	 * @return retVal: version in backoffice format. 
	 */
	public static String convertVersionNameToIFBVersion(String strVersion) {
		String retVal = "";
		if (strVersion !=null && !strVersion.isEmpty()){
			try{
				// With no dot, lastIndexOf returns -1, so deleteCharAt throws and the catch
				// returns "". For example, "4.5.32" becomes "4.532".
				int lastdot = strVersion.lastIndexOf(".");
				StringBuilder sb = new StringBuilder(strVersion); 
				sb.deleteCharAt(lastdot);
				retVal = sb.toString();
			} catch(Exception ex){
				Logger.error("convertVersionNameToMGFormat - Error " + strVersion + " " + ex.getMessage());
			}
		}
		
		return retVal;
	}
	
	public static JSONObject convertStringToJSONObject(String message) {
		JSONObject jsonObj = null;
		try {
			// Malformed JSON is logged and returns null.
			jsonObj = new JSONObject(message);
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
		return jsonObj;
	}
	
	/**
	 * Detect de grupping code and split if its necessary
	 * @param symbol Object
	 * @param integer position
	 */
	public static String getGrupingCode(Object symbol, int position) {
		String result = "";
		
		if (symbol != null) {
			String[] array;
			// The "|" is swapped for "∞" before splitting because split takes a regex and a bare
			// "|" would match the empty string. Any "∞" already in the text is treated as a
			// separator too.
			array = symbol.toString().replace("|", "∞").split("∞");
			
			// A position past the last element falls back to the first element, so "A|B" with
			// position 5 gives "A".
			result = array[position >= array.length?0:position];
		}

		return result;
	}
	
	/**
	 * Get hashtag share message
	 * @param mv
	 * @return the share text
	 */
	public static String getHashtagShareMessage(String mv, StockData stockData, FragmentBase managedFragment) { 
		String result = "";
		String symbolHash = "#";
		if(mv != null && stockData != null && managedFragment != null) {	
			// The resource "D80_"+mv is used when it exists, otherwise the trimmed stock data.
			// Spaces are removed so the hashtag stays one word.
			result = symbolHash + ResourcesEngine.getString("D80_"+mv,stockData.getData().trim()).replace(" ", "");
		}
		
		return result;
	}
	
	/**
	 * remove all the especial occidental characters of a string
	 * @param original string
	 * @return the string without especial characters
	 */
	public static String escapeSpecialCharacters(String buf) {
		String value = "";

		if (buf != null && !buf.isEmpty()) {
			value = buf;
			// grave accent
			value = value.replace("à", "a").replace("è", "e").replace("ì", "i")
					.replace("ò", "o").replace("ù", "u").replace("À", "A")
					.replace("È", "E").replace("Ì", "I").replace("Ò", "O")
					.replace("Ù", "U");
			// diaeresis
			value = value.replace("ä", "a").replace("ë", "e").replace("ï", "i")
					.replace("ö", "o").replace("ü", "u").replace("Ä", "A")
					.replace("Ë", "E").replace("Ï", "I").replace("Ö", "O")
					.replace("Ü", "U");
			// circumflex
			value = value.replace("â", "a").replace("ê", "e").replace("î", "i")
					.replace("ô", "o").replace("û", "u").replace("Â", "A")
					.replace("Ê", "E").replace("Î", "I").replace("Ô", "O")
					.replace("Û", "U");
			// acute accent
			value = value.replace("á", "a").replace("é", "e").replace("í", "i")
					.replace("ó", "o").replace("ú", "u").replace("Á", "A")
					.replace("É", "E").replace("Í", "I").replace("Ó", "O")
					.replace("Ú", "U");
			// eth and y acute
			value = value.replace("ð", "d").replace("Ð", "D").replace("ý", "y")
					.replace("Ý", "Y");
			// otros
			value = value.replace("ã", "a").replace("ñ", "n").replace("õ", "o")
					.replace("Ã", "A").replace("Ñ", "N").replace("Õ", "O");
			// caron and cedilla
			value = value.replace("š", "s").replace("Š", "S").replace("ž", "z")
					.replace("Ž", "Z").replace("ç", "c").replace("Ç", "C");
			// nordicas
			value = value.replace("å", "a").replace("Å", "A").replace("ø", "o")
					.replace("Ø", "O");
		}

		return value;
	}
	
}
