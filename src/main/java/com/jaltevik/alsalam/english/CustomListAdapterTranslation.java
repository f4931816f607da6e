/*
 * Lists the translations named in R.array.translations with a flag each. It marks rows from the
 * "TranslationList" preferences: "Downloaded" for each fetched translation, and a checkmark for
 * the selected one. The inner Download task fetches chapters 1 to 114 as XML over HTTP, writes
 * each to app-private storage, and reports progress under a single notification id. The fields
 * chapter, mBuilder, mNotifyManager and is are shared between the task's loop and the progress
 * threads it starts. The translation field names both the remote folder and the local file prefix.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class CustomListAdapterTranslation extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so the last adapter created sets the inflater for all instances.
     */
    private static LayoutInflater inflater = null;

    /**
     * Parallel arrays indexed by row position: the display names and the flag entries.
     */
    String[] translations;
    String[] translationsFlag;
    TextView mCurrentlyTV;
    ImageView mCurrentlyIV;

    int chapter;
    InputStream is;

    String translation;
    Download task;

    XMLParser parse;
    String xml;
    static Document XMLDoc;
    NodeList DataNL;

    AlertDialog.Builder downloadDialog;
    ListView translationlist;
    NotificationManager mNotifyManager;
    Notification.Builder mBuilder;

    SharedPreferences myPrefTranslation;


    public CustomListAdapterTranslation(Activity a) {
        activity = a;
        translations = activity.getResources().getStringArray(R.array.translations);
        translationsFlag = activity.getResources().getStringArray(R.array.translationsFlags);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCurrentlyTV = new TextView(activity);
        mCurrentlyIV = new ImageView(activity);
        parse = new XMLParser();
        xml = null;
        // Created once per adapter, and an AsyncTask instance can be executed only once, so a
        // second download needs a new Download.
        task = new Download();

        // The "Translation" file is separate from the "TranslationList" file that getView reads.
        myPrefTranslation = activity.getSharedPreferences("Translation", Context.MODE_PRIVATE);

    }

    public int getCount() {
        return translations.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.translation_row, null);

        translationlist = (ListView) parent.findViewById(R.id.traslationList);

        TextView title = (TextView) vi.findViewById(R.id.translation);
        TextView description = (TextView) vi.findViewById(R.id.downloaded);
        ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image);
        title.setText(translations[position]);

        // The flag drawable is taken from translationsFlags at the same index as the name; -1 is
        // the fallback for a missing entry.
        TypedArray pic = activity.getResources().obtainTypedArray(R.array.translationsFlags);
        thumb_image.setBackgroundResource(pic.getResourceId(position, -1));

        ImageView imageView = (ImageView) vi.findViewById(R.id.translation9a7);
        // The checkmark needs both conditions. Example: trans3 true and stored position 3 shows
        // it, while trans3 true and position 5 clears it.
        if (activity.getSharedPreferences("TranslationList", Context.MODE_PRIVATE).getBoolean("trans" + position, false))
            if (activity.getSharedPreferences("TranslationList", Context.MODE_PRIVATE).getInt("position", -1) == position)
                imageView.setImageResource(R.drawable.downloaded);
            else
                imageView.setImageResource(-1);
        else
            imageView.setImageResource(-1);

        // The label depends only on the transN flag, so several rows can read "Downloaded" while
        // only one carries the checkmark.
        if (activity.getSharedPreferences("TranslationList", Context.MODE_PRIVATE).getBoolean("trans" + position, false))
            description.setText("Downloaded");
        else
            description.setText("");


        return vi;
    }

    /**
     * Takes no used parameters and always yields null; everything happens through files and
     * notifications.
     */
    public class Download extends AsyncTask<String, String, String> {

        // Set when a chapter is not saved; the download is then not reported complete.
        boolean failed;

        protected void onCancelled() {
            super.onCancelled();
            task.cancel(true);

        }

        @Override
        protected String doInBackground(String... params) {
            String url = "";


            // The loop uses the adapter's chapter field, not a local, and covers chapters 1 to
            // 114.
            for (chapter = 1; chapter < 115; chapter++) {

                // A new builder is made for each chapter. All of them post under id 0, so each
                // update replaces the previous notification. Each thread keeps its own chapter's builder.
                mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                final Notification.Builder builder = mBuilder = new Notification.Builder(activity);

                mBuilder.setContentTitle("Translation Download").setContentText("Download in progress")
                        .setSmallIcon(R.drawable.ic_launcher);
// Start a lengthy operation in a background thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The progress scale is 115, while chapters run only to 114. The
                        // three-second sleep holds only this helper thread, not the download loop.
                        builder.setProgress(115, chapter, false);
                        // Displays the progress bar for the first time.
                        mNotifyManager.notify(0, builder.build());
                        // Sleeps the thread, simulating an operation
                        // that takes time
                        try {
                            // Sleep for 3 seconds
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            Log.d("LOG", "sleep failure");
                        }
                    }
                }).start();


                // Pads the number to three digits in the URL: 7 becomes "007", 42 becomes "042",
                // 114 stays "114". Local file names are unpadded, such as "Soura_7.xml".
                if (chapter < 10) {
                    url = "http://www.translations.example/quraan/" + translation + "/Chapter" + "00" + chapter + ".xml";
                } else if (chapter < 100) {
                    url = "http://www.translations.example/quraan/" + translation + "/Chapter" + "0" + chapter + ".xml";
                } else {
                    url = "http://www.translations.example/quraan/" + translation + "/Chapter" + chapter + ".xml";
                }

                // Each chapter gets a new client, which the finally block shuts down.
                HttpClient hc = new DefaultHttpClient();
                FileOutputStream fos = null;
                try {
                    HttpPost hp = new HttpPost(url);
                    HttpResponse hr = hc.execute(hp);
                    // The task is checked for cancellation after each response. Returning here
                    // still runs the finally block, and AsyncTask then calls onCancelled instead
                    // of onPostExecute.
                    if (task.isCancelled())
                        return null;
                    // A non-200 status becomes an IOException, caught below, so that chapter is
                    // skipped and the loop moves on.
                    if (hr.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                        throw new IOException(url + ": " + hr.getStatusLine());
                    HttpEntity he = hr.getEntity();
                    is = he.getContent();

                    String filename = translation + "Soura_" + chapter + ".xml";
                    fos = activity.openFileOutput(filename, Context.MODE_PRIVATE);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                } catch (FileNotFoundException e) {
                    // Each catch only marks the run as failed, so one bad chapter does not stop
                    // the rest.
                    e.printStackTrace();
                    failed = true;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    failed = true;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    failed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                } finally {
                    // Closes this chapter's file and connection, also after an error.
                    hc.getConnectionManager().shutdown();
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the loop. mBuilder is the last chapter's builder, and
            // posting under id 0 replaces the progress notification with the final message.
            super.onPostExecute(result);
            mBuilder.setContentText(failed ? "Download failed" : "Download complete")
                    // Removes the progress bar
                    .setProgress(0, 0, false);
            mNotifyManager.notify(0, mBuilder.build());
        }

    }


}
