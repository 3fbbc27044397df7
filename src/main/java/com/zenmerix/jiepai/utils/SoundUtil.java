/*
 * Static helpers: one parses a rate number out of a dash-separated name, the other divides two
 * ints to two decimal places.
 */
package com.zenmerix.jiepai.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SoundUtil {
	/**
	 * 取“-”之后、第一个“.”之前的部分解析为速率，解析失败时返回90
	 * @param str
	 */
	public static int getRate(String str){
		int rate=90;
		try {
			// For "beat-120.mp3" this yields "120.mp3" and then 120; a null string, no dash or
			// non-digit text throws, and the method returns 90.
			String afterDash= str.split("-")[1];
			rate=Integer.parseInt(afterDash.split("\\.")[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rate;
	}
   /**
    * 保留2位小数
    * @param numerator
    * @param denominator
    */
   public static float round(int numerator,int denominator){
       BigDecimal bigNumerator=new BigDecimal(numerator);
       BigDecimal bigDenominator=new BigDecimal(denominator);
       int scale=2;
       // HALF_UP rounding makes 2/3 come out as 0.67; a zero denominator throws
       // ArithmeticException, which is not caught here.
       return bigNumerator.divide(bigDenominator,scale,RoundingMode.HALF_UP).floatValue();
   }

}
