/*
 * Static checks on strings that treat null, the empty string and the text "null" in any letter
 * case as missing values.
 */
package com.ralrino.ui;

/**
 * 工具类<br>
 */
public class StringUtils {
	/**
	 * 判断字符串是否有效<br>
	 *
	 * @param str
	 * @return boolean [true:有效 | false:无效]
	 */
    public static boolean isValid(String str) {
        boolean isValid = true;
        
        // Also rejects the literal empty JSON forms "[]" and "{}", which isNonNullString accepts.
        if(str == null  || str.equals("") 
        	|| "null".equalsIgnoreCase(str) 
        	|| str.equals("[]")
        	|| str.equals("{}")) {
        	isValid = false;
        }
        
        return isValid;
    }
    
    
    public static boolean isLengthInRange(String str, int min, int max) {
        boolean bln = false;
        
        // Both bounds are inclusive: "abc" with min 1 and max 3 passes, while "null" fails even
        // though its length is in range.
        if(str != null  && !str.equals("") 
        	&& !"null".equalsIgnoreCase(str) 
        	&& str.length() <= max 
        	&& str.length() >= min) {
        	bln = true;
        }
        
        return bln;
    }
    
    
    public static boolean isNonNullString(String str) {
        boolean bln = false;
        
        if(str != null  && !str.equals("") 
        	&& !"null".equalsIgnoreCase(str)) {
        	bln = true;
        }
        
        return bln;
    }

    // True for a non-empty string of digits only.
    public static boolean isNumeric(String str) {
        // matches requires the whole string to be ASCII digits: "0012" passes, while "" and "-1"
        // fail.
        return str != null && str.matches("[0-9]+");
    }
}
