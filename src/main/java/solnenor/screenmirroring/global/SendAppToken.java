/*
 * Sends the device token, together with the app id, to the server as a form-encoded POST on a
 * background thread. It then reads the JSON reply, and when its "status" field is true it stores a
 * "token" preference set to true. doInBackground hands the work to postToken, and onPostExecute
 * hands off to handleResult, which passes the result to the base AsyncTask callback. The task must
 * be started through execute with the token as its first argument. Every path returns null, and
 * failures are logged or ignored without any retry.
 */
package solnenor.screenmirroring.global;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SendAppToken extends AsyncTask<String, Void, Void> {

    int statusCode;
    InputStream content;
    JSONObject jsonResult;

    /**
     * The endpoint is the shared base URL with this path appended.
     */
    private String url_g = Globals.strURL + "gamoplay_inc";

    Context context;

    public SendAppToken(Context context) {
        this.context = context;
    }

    /**
     * Only Token[0] is used, so calling the task with no arguments throws at the log line before
     * any request is made.
     */
    protected Void postToken(String... Token) {
        android.util.Log.i("Token", Token[0]);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url_g);
        HttpResponse response;
        try {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("app_id", Globals.APP_ID));
            nameValuePairs.add(new BasicNameValuePair("device_token", Token[0]));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // execute blocks until the server replies, which is why this runs in doInBackground
            // and not on the main thread.
            response = httpclient.execute(httppost);
            statusCode = response.getStatusLine().getStatusCode();
        } catch (Exception e) {
            android.util.Log.e("Fail 1", e.toString());
            return null;
        }
        try {

            content = response.getEntity().getContent();

            // The body is decoded as ISO-8859-1 with an 8-character buffer, and its lines are
            // joined without separators.
            BufferedReader reader = new BufferedReader(new InputStreamReader(content, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                System.out.println(sb);
            }
            content.close();

            // The whole body must form one JSON object; otherwise the outer catch ignores the
            // error and the preference is not set.
            jsonResult = new JSONObject(sb.toString());

            android.util.Log.e("token: ", " " + jsonResult.toString());

            try {
                // getBoolean throws if "status" is missing or is not a boolean, and the inner
                // catch then leaves the preference unset.
                if (jsonResult != null && jsonResult.getBoolean("status")) {

                    Globals.setPrefBoolean(context, "token", true);
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * AsyncTask's default onPostExecute does nothing, so this has no visible effect on the main
     * thread.
     */
    protected void handleResult(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(String... token) {
        return postToken(token);
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }
}
