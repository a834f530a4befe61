/*
 * Looks up a customer number from a last name, a date of birth and an identifier. isDrivers
 * chooses between the rest_url_customer_dln and rest_url_customer_ssn URL templates. The static
 * entry point fills the chosen template, then a LoaderTask fetches that URL in the background,
 * pulls the CustomerNumber text out of the XML reply and reports back on the main thread through
 * onSuccess or onError.
 */
package com.velderia.huntfishms.rest.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Xml;

import com.velderia.huntfishms.R;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomerService {

    public static void getCustomerIdByDOBLastNameIdentifier(Context context, Date DOB, String identifier, String lastName, boolean isDrivers, final Consumer<String> onSuccess, final Consumer<Throwable> onError) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            // Only the last name is URL-encoded, so a space becomes +; the identifier is inserted
            // exactly as given.
            lastName = URLEncoder.encode(lastName, "UTF-8");
            // The date becomes eight digits, so 7 March 1985 gives 19850307.
            String DOBstring = f.format(DOB);
            int resource = R.string.rest_url_customer_ssn;
            if (isDrivers) {
                resource = R.string.rest_url_customer_dln;
            }
            // The template arguments fill in order: last name, identifier, then date.
            String url = context.getString(resource, lastName, identifier, DOBstring);

            new LoaderTask(onSuccess, onError).execute(url);
        } catch (UnsupportedEncodingException uee) {}
    }

    /**
     * doInBackground runs off the main thread and stores any failure in error. onPostExecute then
     * runs on the main thread and uses that field to pick the callback.
     */
    static class LoaderTask extends AsyncTask<String, Void, String> {

        private final Consumer<String> onSuccess;
        private final Consumer<Throwable> onError;
        private static final String ns = null;
        private Exception error;

        public LoaderTask(final Consumer<String> onSuccess, final Consumer<Throwable> onError) {
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        protected String doInBackground(String... url) {
            HttpURLConnection urlConnection = null;
            try {
                URL requestUrl = new URL(url[0]);
                urlConnection = (HttpURLConnection) requestUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                // Each request carries a Basic authorization header. A fixed credential string is
                // Base64-encoded with NO_WRAP so that no line break ends up in the header value.
                urlConnection.setRequestProperty("Authorization", "Basic " + new String(Base64.encode("<username>:<password>".getBytes(), Base64.NO_WRAP)));
                urlConnection.connect();

                // HttpURLConnection throws IOException here for error status codes, and that
                // exception ends up in onError.
                InputStream in = urlConnection.getInputStream();
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(in, "UTF-8");
                int eventType = parser.getEventType();
                String text = null;
                // The loop keeps the last text it has seen and returns it when a CustomerNumber
                // element closes. For <CustomerNumber>12345</CustomerNumber>, the TEXT event
                // stores 12345 and the END_TAG returns it. The finally block still disconnects
                // after that return.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            break;
                        case XmlPullParser.TEXT:
                            text = parser.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            if (name.equalsIgnoreCase("CustomerNumber")) {
                                return text;
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (MalformedURLException mue) {
                // Kept for onPostExecute, which hands it to onError on the main thread instead of
                // calling onSuccess.
                error = mue;
            } catch (IOException ioe) {
                error = ioe;
            } catch (XmlPullParserException xpe) {
                error = xpe;
            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }

            // Reached on a failure, or when no CustomerNumber element closes. In the second case
            // error stays null, so onSuccess receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // An exception thrown by either callback is passed to onError, and if onError then
            // throws, that exception is dropped.
            try {
                if (error != null) {
                    onError.accept(error);
                } else {
                    onSuccess.accept(s);
                }
            } catch (Exception e) {
                try {
                    onError.accept(e);
                } catch (Exception e2) {}
            }
        }
    }
}
