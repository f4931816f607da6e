/*
 * Parses the countries.xml asset in the background. Back on the UI thread, it replaces the
 * contents of the shared CommonUtility.COUNTRIES list with the "country" attribute of each "item"
 * element, in document order. The progress dialog is created in onPreExecute and dismissed when
 * the task ends.
 */
package com.jaltevik.alsalam.english;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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

public class AsyncTaskFetchCountries extends AsyncTask<String, String, Boolean>
{
	Context context;
	NodeList list = null;
	InputStream is = null;
	ProgressDialog progressDialog;

	public AsyncTaskFetchCountries(Context context)
	{
		this.context = context;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog =new ProgressDialog(context);
		progressDialog.setMessage("loading ");
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(String... params)
	{

		try
		{
			is = context.getAssets().open("countries.xml");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			is.close();

			list = doc.getElementsByTagName("item");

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
		// The list is created even when parsing failed, so COUNTRIES is non-null after the task.
		// On failure it keeps its earlier entries.
		if (CommonUtility.COUNTRIES == null)
			CommonUtility.COUNTRIES = new ArrayList<String>();

		progressDialog.dismiss();
		if (Result)
		{
			// Clearing first means running the task again does not duplicate names.
			CommonUtility.COUNTRIES.clear();
			for (int temp = 0; temp < list.getLength(); temp++)
			{
				
				Element element = (Element) list.item(temp);
				String name= element.getAttribute("country") ;
				
					CommonUtility.COUNTRIES.add(name);
				

			}
			list = null;
			is = null;
			context = null;
		}

	}

}
