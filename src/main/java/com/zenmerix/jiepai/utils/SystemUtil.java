/*
 * Console logging gated by the isOpen switch; setting it false silences both methods.
 */
package com.zenmerix.jiepai.utils;

public class SystemUtil {
    private static boolean isOpen = true;

    public static void print(String str) {
        if (isOpen)
            System.out.println(str);
    }
    
    public static void splite(String xml){
    	if(!isOpen) return ;
    	if(xml== null ||xml.length()==0)return ;
    	long max=1024;
    	if (xml.length()<=max) {
    		System.out.println("##########"+xml);
		}else {
			String temp;
			// 分段输出，每段最多1024个字符
			while (xml.length()>max) {
				temp=xml.substring(0, 1024);
				System.out.println("##########"+temp);
				xml=xml.substring(1024);
			}
			System.out.println("##########"+xml);
		}
    }

}
