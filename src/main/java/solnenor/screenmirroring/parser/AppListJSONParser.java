/*
 * Fetches an app list with a Volley GET request and caches the raw reply under "exit_json" or
 * "splash_json", depending on isExit. When the reply's status is true, it stores the privacy and
 * account links in Globals, turns the "data" array into AppList objects and passes them to the
 * context. The context is cast to AppListListener on every path, so callers must implement it, and
 * Volley delivers the callbacks on the main thread. Each failure path, whether a setup exception,
 * a network error, a false status or a parse error, calls OnAppListReceived with a null list and
 * the same isExit flag.
 */
package solnenor.screenmirroring.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import solnenor.screenmirroring.global.Globals;
import solnenor.screenmirroring.model.AppList;

public class AppListJSONParser {

	AppListListener listener;

	public void SelectAllApps(final Context context, String url, final boolean isExit) {
		try {
			// A new request queue is created on every call instead of being shared between calls.
			RequestQueue requestQueue = Volley.newRequestQueue(context);

			// For example, url "apps" gives Globals.strURL + "apps/" + APP_ID.
			String url_g = Globals.strURL + url + "/"
					+ Globals.APP_ID;

			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
					url_g, new JSONObject(),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
                                Log.e("reponse1", response.toString());
								// The raw reply is cached before its status is checked, so a reply
								// with status false is stored as well.
								if (response != null) {
                                    if(isExit) {
                                        Globals.setPrefString(context, "exit_json", response.toString());

                                    } else {
                                        Globals.setPrefString(context, "splash_json", response.toString());
                                    }

                                    // getBoolean and getString throw if a key is missing, and the
                                    // catch below then reports a null list.
                                    if (response.getBoolean("status")) {
                                        Globals.privacyPolicy = response.getString("privacy_link");
                                        Globals.accountLink = response.getString("ac_link");

                                        // getJSONArray throws when "data" is missing or is not an
                                        // array, so that case goes through the catch block.
                                        JSONArray data = response.getJSONArray("data");

                                        if (data != null) {
                                            listener = (AppListListener) context;
                                            listener.OnAppListReceived(SetAppListPropertiesFromJSONArray(data), isExit);
                                        } else {
                                            listener = (AppListListener) context;
                                            listener.OnAppListReceived(null, isExit);
                                        }
                                    } else {
                                        listener = (AppListListener) context;
                                        listener.OnAppListReceived(null, isExit);
                                    }
                                } else {
                                    listener = (AppListListener) context;
                                    listener.OnAppListReceived(null, isExit);
                                }
							} catch (Exception e) {
								e.printStackTrace();
                                listener = (AppListListener) context;
                                listener.OnAppListReceived(null, isExit);
							}
						}
					}, new Response.ErrorListener() {
						// Timeouts, HTTP errors and connection failures all report a null list to
						// the listener.
						@Override
						public void onErrorResponse(VolleyError error) {
                            listener = (AppListListener) context;
                            listener.OnAppListReceived(null, isExit);
						}
					});
			requestQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();

            listener = (AppListListener) context;
            listener.OnAppListReceived(null, isExit);
		}
	}
	
	/**
	 * Converts each entry's name, link and icon fields into an AppList, in array order. If any
	 * entry lacks one of the three keys, the whole result is null rather than a partial list; for
	 * example, three entries where the second has no "icon_link" give null.
	 */
	public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
		ArrayList<AppList> appList = new ArrayList<>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				AppList list = new AppList();

				list.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
				list.setAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
				list.setAppImage(jsonArray.getJSONObject(i).getString("icon_link"));

				appList.add(list);
			}
			return appList;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The isExit flag lets one implementer tell the splash request apart from the exit request.
	 */
	public interface AppListListener {
		public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit);
	}
}
