/*
 * Orders languages by only the first character of their English names, so names sharing a first
 * letter compare as equal. Any exception, such as from a null or empty name, is printed and yields
 * 0.
 */
package com.peldatix.aldenix.common;

import com.aldenix.bean.Languages;

import java.util.Comparator;

public class LanguagesComparator implements Comparator<Languages>{

	@Override
	public int compare(Languages o1, Languages o2) {
		int i = 0;
		try{
		String langNameO1 = o1.getEnglishName();
		String langNameO2 = o2.getEnglishName();
			
		char firstCharo1 = langNameO1.charAt(0);
		char firstCharo2 = langNameO2.charAt(0);
		
		if(firstCharo1 > firstCharo2){
			i = 1;
		}else if(firstCharo2 > firstCharo1){
			i = -1;
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return i;
	}

}
