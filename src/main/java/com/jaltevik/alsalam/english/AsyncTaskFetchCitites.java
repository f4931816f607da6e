/*
 * Reads one XML asset in the background, chosen by the first letter of a country name, and
 * collects every "item" element whose "country" attribute matches. It then fills an
 * AutoCompleteTextView with the city names of those items. A non-cancelable progress dialog is
 * shown in onPreExecute and closed in onPostExecute. On success the matching elements are also
 * published to CommonUtility.CITIES, in the same order as the dropdown strings. Read or parse
 * failures return false and leave the view untouched.
 */
package com.jaltevik.alsalam.english;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Task that loads the cities of the given country and adds them to the given
 * autocomplete text view.
 */

public class AsyncTaskFetchCitites extends AsyncTask<String, String, Boolean>
{
	Context context;

	NodeList list = null;
	/**
	 * Kept in parallel with TextReslut, so index i in both lists refers to the same matching item.
	 */
	ArrayList<Element> SearchReslut = new ArrayList<Element>();
	ArrayList<String> TextReslut = new ArrayList<String>();
	InputStream is = null;
	AutoCompleteTextView textView;

	ProgressDialog progressDialog = null;

	public AsyncTaskFetchCitites(Context context, AutoCompleteTextView txt)
	{
		this.context = context;
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setCancelable(false);
		textView = txt;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog.setMessage("loading ...");
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		// params[0] must be non-blank, because charAt(0) of the trimmed name is read. The first
		// letter picks the file: "Egypt" gives 'e', which is past 'c' but at most 'f', so f.xml is
		// opened. Anything at or below 'c', including digits, uses c.xml.
		String country = params[0];
		try
		{
			// the cities are split over asset files by the first letter of the country
			if (country.trim().toLowerCase().charAt(0) <= 'c')
				is = context.getAssets().open("c.xml");
			else if (country.trim().toLowerCase().charAt(0) <= 'f')
				is = context.getAssets().open("f.xml");
			else if (country.trim().toLowerCase().charAt(0) <= 'i')
				is = context.getAssets().open("i.xml");
			else if (country.trim().toLowerCase().charAt(0) <= 'l')
				is = context.getAssets().open("l.xml");
			else if (country.trim().toLowerCase().charAt(0) <= 'o')
				is = context.getAssets().open("o.xml");
			else if (country.trim().toLowerCase().charAt(0) <= 'r')
				is = context.getAssets().open("r.xml");
			else if (country.trim().toLowerCase().charAt(0) <= 'u')
				is = context.getAssets().open("u.xml");
			else if (country.trim().toLowerCase().charAt(0) <= 'x')
				is = context.getAssets().open("x.xml");
			else
				is = context.getAssets().open("z.xml");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory
					.newDocumentBuilder();
			Document doc = builder.parse(is);
			is.close();

			list = doc.getElementsByTagName("item");

			for (int temp = 0; temp < list.getLength(); temp++)
			{

				Element element = (Element) list.item(temp);
				// Both sides are trimmed and compared ignoring case, so " egypt" matches an
				// attribute value of "Egypt ".
				if (country.trim().equalsIgnoreCase(
						element.getAttribute("country").trim()))
				{
					SearchReslut.add(element);
					TextReslut.add(element.getAttribute("city").trim());
				}

			}

		} catch (IOException e)
		{
			return false;
		} catch (SAXException e)
		{
			return false;
		} catch (ParserConfigurationException e)
		{
			return false;
		}

		return true;

	}

	@Override
	protected void onPostExecute(Boolean Result)
	{
		progressDialog.cancel();
		// On false only the progress dialog is closed, and the text view keeps its previous
		// adapter.
		if (Result)
		{
			textView.requestFocus();
			textView.setText("");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_dropdown_item_1line, TextReslut);
			textView.setAdapter(adapter);
			CommonUtility.CITIES = SearchReslut;
			// References are dropped after the hand-off. TextReslut stays reachable because the
			// adapter holds it.
			list = null;
			is = null;
			context = null;
			SearchReslut = null;

		}

	}

}
