/*
 * Loads Quran text from XML assets and searches it. LoadQuran and LoadQuranSearch parse an asset
 * into the static QuranList and QuranSearchList, which hold "sura" elements containing "aya"
 * elements whose "text" attribute is the verse. Either list is set to null when parsing fails. The
 * other static methods read those lists or a list passed in, returning zero-based sura and aya
 * positions, names or verse text. A load must therefore happen before getSura or getSuraSearch is
 * called.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class QuranReader {
	public static NodeList SouraList = null;
	public static NodeList QuranList = null;
	public static NodeList QuranSearchList = null;
	public static NodeList SouraSearchList = null;


	public static void LoadQuran(Context mContext, String file) {
		// try-with-resources closes the asset stream whether parsing succeeds or throws.
		try (InputStream is = mContext.getAssets().open(file)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			QuranList = doc.getElementsByTagName("sura");
		} catch (IOException e) {
			e.printStackTrace();
			QuranList = null;
		} catch (SAXException e) {
			e.printStackTrace();
			QuranList = null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			QuranList = null;
		}
	}
	
	public static void LoadQuranSearch(Context mContext, String file) {
		try (InputStream is = mContext.getAssets().open(file)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			QuranSearchList = doc.getElementsByTagName("sura");
		} catch (IOException e) {
			e.printStackTrace();
			QuranSearchList = null;
		} catch (SAXException e) {
			e.printStackTrace();
			QuranSearchList = null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			QuranSearchList = null;
		}
	}

	/**
	 * Appends a copy of each entry of SecondResult to FirstResult and returns that same list, so
	 * the caller's first list is changed in place.
	 */
	public static List<AyatSearchList> MergeResult(
			List<AyatSearchList> FirstResult, List<AyatSearchList> SecondResult) {
		for (int i = 0; i < SecondResult.size(); i++) {
			FirstResult.add(new AyatSearchList(SecondResult.get(i).Soura,
					SecondResult.get(i).Aya));

		}
		return FirstResult;
	}
 public static List<AyatSearchList> FetchResult(String[] arrayWords,NodeList souraList){
	 return SearchQuranAyat(arrayWords, souraList);
 }
	/**
	 * Multi-word search: an aya matches when its distinct space-separated words account for every
	 * query word. Each distinct aya word adds one for each equal query entry. For query [a, b] and
	 * aya "a b a c", the set {a, b, c} gives 1 + 1 = 2, which equals the query length, so (sura,
	 * aya) is added. A repeated query such as [a, a] matches any aya containing a, and an empty
	 * query never matches.
	 */
	public static List<AyatSearchList> SearchQuranAyat(String[] stringWords,
			NodeList QuranList) {
		List<AyatSearchList> temp = new ArrayList<AyatSearchList>();
		for (int i = 0; i < QuranList.getLength(); i++) {
			Element e = (Element) QuranList.item(i);
			NodeList ListAya = e.getElementsByTagName("aya");
			for (int j = 0; j < ListAya.getLength(); j++) {
				int counterResult = 0;
				Element AyaElement = (Element) ListAya.item(j);
				String str = AyaElement.getAttribute("text");
				String[] words = str.split(" ");

				List<String> wordList = new ArrayList<String>();

				for (String string : words) {
					wordList.add(string);
				}
				// The set removes repeated aya words, so a word that appears twice in a verse is
				// counted once.
				Set<String> sets = new HashSet<String>(wordList);

				for (String string : sets) {
					int matches = counterResult;
					for (int k = 0; k < stringWords.length; k++) {
						if (string.equals(stringWords[k])) {
							matches++;
						}

					}
					counterResult = matches;
				}
				if (counterResult == stringWords.length
						&& counterResult != 0) {
					temp.add(new AyatSearchList(i, j));
					counterResult = 0;
				}
			}
		}
		return temp;
	}

	// Return the name of Soura.
	public static String QuranSouraName(int souraAyaPosition, NodeList QuranList) {
		Element SourahElement = (Element) QuranList.item(souraAyaPosition);
		return SourahElement.getAttribute("name");
	}

	// Search Quran by Soura Name. Return the position of Soura
	public static List<Integer> SearchQuranSoura(String SoursSearch,
			NodeList QuranList) {
		// An index is added once for each word of the name equal to the query, so a name that
		// repeats the word yields its index twice.
		List<Integer> temp = new ArrayList<Integer>();

		for (int i = 0; i < QuranList.getLength(); i++) {
			Element e = (Element) QuranList.item(i);

			String str = e.getAttribute("name");
			String[] words = str.split(" ");
			for (String string : words) {
				if (string.equals(SoursSearch)) {
					temp.add(i);
				}
			}
		}
		return temp;
	}

	// Search Quran by the ayat,Return list of the Soura and Aya position
	public static List<AyatSearchList> SearchQuranAyat(String SoursSearch,
			NodeList QuranList) {
		List<AyatSearchList> temp = new ArrayList<AyatSearchList>();

		for (int i = 0; i < QuranList.getLength(); i++) {
			Element e = (Element) QuranList.item(i);
			NodeList ListAya = e.getElementsByTagName("aya");
			for (int j = 0; j < ListAya.getLength(); j++) {

				Element AyaElement = (Element) ListAya.item(j);

				String str = AyaElement.getAttribute("text");
				String[] words = str.split(" ");

				// Whole-word, case-sensitive comparison. A word occurring twice in one aya adds
				// that aya twice.
				for (String string : words) {
					if (string.equals(SoursSearch)) {
						temp.add(new AyatSearchList(i, j));
					}
				}
			}
		}
		return temp;
	}

	// Return Soura from the value of list position
	public static NodeList getSuraSearch(int position) {
		Element SourahElement = (Element) QuranSearchList.item(position);

		return SourahElement.getElementsByTagName("aya");
	}

	// return Soura by the Soura No.( Position )
	static NodeList Soura_List;

	/**
	 * The result is kept in the static Soura_List. When QuranList is null or the index has no
	 * element, the NullPointerException is swallowed and the list from the previous successful
	 * call, or null, is returned.
	 */
	public static NodeList getSura(int SouraNO) {

		try {
			Element SourahElement = (Element) QuranList.item(SouraNO);
			Soura_List = SourahElement.getElementsByTagName("aya");
		} catch (NullPointerException e) {
		}
		return Soura_List;
	}

	// return the number of Aya's in specific Soura
	public static int getSuraLength(int SouraNO, NodeList SouraAya) {
		// SouraNO is not used; the count comes from the given list alone.
		return SouraAya.getLength();
	}

	// return the Aya
	public static String getAya(int Position, NodeList Soura) {
		Element souraElement = (Element) Soura.item(Position);
		return souraElement.getAttribute("text");
	}

	// return the array list of all AYATs
	public static List<String> getAyatList(NodeList Soura,
			int SouraListLength) {
		List<String> SouraList = new ArrayList<String>();

		// SouraListLength must not exceed the list's length, because item returns null past the
		// end and getAttribute would then throw.
		for (int i = 0; i < SouraListLength; i++) {
			Element SouraElement = (Element) Soura.item(i);
			SouraList.add(SouraElement.getAttribute("text"));
		}
		return SouraList;
	}

	/**
	 * Starts at -1; this class only declares it and never changes it.
	 */
	public static int SouraNO = -1;

}
