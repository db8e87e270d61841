package com.sysalio.lib.java;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * Classe que conté mètodes estàtics
 * per manejar cadenes de text de manera fàcil
 * */
public class StringUtil {

	
	/***
	 * Conversió de Vector a String[]
	 * @param array - array a convertir
	 * @return array String[] convertit i ple
	 * */
	public static <T> String[] VectorToString(Vector<T> array) {
		// Each element is converted with String.valueOf, so a null element becomes the text
		// "null". An empty vector gives an empty array, and a null vector throws.
		String[] newArray = new String[array.size()];
		for (int i = 0; i < array.size(); i++) {
			newArray[i] = String.valueOf(array.get(i));
		}
		return newArray;
	}
	
	/***
	 * Conversió de ArrayList<T> a String[]
	 * @param array - array a convertir
	 * @return array String[] convertit i ple
	 * */
	public static <T> String[] arrayListToStringArray(ArrayList<T> array) {
		// Same rule as VectorToString: null elements become "null", and an empty list gives an
		// empty array.
		String[] newArray = new String[array.size()];
		for (int i = 0; i < array.size(); i++) {
			newArray[i] = String.valueOf(array.get(i));
		}
		return newArray;
	}
	
	/***
	 * Desordena un array String[]
	 * @param strings - array desordenar
	 * @return array String[] ple i desordenat
	 * */
	public static String[] shuffleArray(String[] strings) {
		// This is a Fisher–Yates shuffle done in place. The returned array is the same object that
		// was passed in, and arrays of length 0 or 1 come back unchanged.
		Random rnd = new Random();
		for (int i = strings.length - 1; i > 0; i--) {
			// The bound is i + 1, so index can equal i and an element may keep its place.
			int index = rnd.nextInt(i + 1);
			// Simple swap
			String temp = strings[index];
			strings[index] = strings[i];
			strings[i] = temp;
		}
		return strings;
	}
	
	/***
	 * El primer caràcter per majúscula
	 * @param nom - text de entrada
	 * @return text amb el primer caràcter en majúscula, o null si és buit
	 * */
	@SuppressLint("DefaultLocale")
	public static String firtsCapital(String nom) {
		String result;

		// Empty input gives null, not "". Null input throws. The case change uses the default
		// locale. Example: "hola" gives "Hola".
		if (nom.length() <= 0) {
			result = null;
		} else {
			nom = nom.substring(0, 1).toUpperCase() + nom.substring(1, nom.length());
			result = nom;

		}

		return result;
	}
	
	/***
	 * El primer caràcter per minúscula
	 * @param nom - text de entrada
	 * @return text amb el primer caràcter en minúscula, o null si és buit
	 * */
	@SuppressLint("DefaultLocale")
	public static String firtsSmall(String nom) {
		String result;

		// Empty input gives null and null input throws. Example: "Hola" gives "hola".
		if (nom.length() <= 0) {
			result = null;
		} else {
			nom = nom.substring(0, 1).toLowerCase() + nom.substring(1, nom.length());
			result = nom;

		}

		return result;
	}
	
	/**
	 * 
	 * .Omplir de zeros per l'esquerra una cadena de text
	 * @param num longitud total de la cadena resultant
	 * @param string cadena de text a omplir
	 * @return la cadena de text amb los ceros
	 * */
	public static String fillZeros(int num, String string) {
		String res = "";
		// If the text is already num characters or longer, this is zero or negative and the text
		// is returned unchanged, never cut. Example: fillZeros(5, "42") gives "00042".
		int numDeZeros = num - string.length();
		for (int i = 0; i < numDeZeros; i++) {
			res += "0";
		}
		return res + string;
	}
	
	/**
	 * 
	 * .Comprovar si es un numero
	 * @param str text a comprovar
	 * @return Cert si es, false si no és
	 * */
	public static boolean isNumber(String str) {
		boolean result = false;
		
		try {
			// Anything Double.parseDouble accepts counts as a number, including "NaN", "Infinity",
			// "1e3" and text with surrounding spaces. Null throws NullPointerException, which is
			// not caught here.
			Double.parseDouble(str);
			result = true;
		} catch (NumberFormatException nfe) {
		}

		return result;
	}
}
