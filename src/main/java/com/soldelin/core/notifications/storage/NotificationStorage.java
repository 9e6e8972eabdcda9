/*
 * Saves the list of scheduled local notifications to a private app file and reads it back. The
 * file holds one JSON object whose NotificationList array has one element per notification, built
 * with NotificationParserLocal. Every failure is caught silently: a failed write leaves nothing
 * saved, and a failed read returns whatever was parsed before the error.
 */
package com.soldelin.core.notifications.storage;

import android.content.Context;

import com.soldelin.core.notifications.data.NotificationParameters;
import com.soldelin.core.notifications.data.NotificationParserLocal;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationStorage {

	private static final String NotificationsFile = "savedNotifications.srl";
	private static final String NotificationList = "NotificationList";


	/**
	 * Replaces the whole file with the given list; an empty list writes an empty array. Any
	 * exception, including one from the parser, is swallowed, so callers cannot tell whether the
	 * save happened.
	 */
	static void storeNotifications(ArrayList<NotificationParameters> notifications, Context context) {
		try {
			JSONObject jsonNotifications = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			for(int i = 0; i < notifications.size(); i++) {
				NotificationParameters info = notifications.get(i);

				JSONObject jsonNotification = NotificationParserLocal.toJson(info);
				jsonArray.put(jsonNotification);
			}
			jsonNotifications.put(NotificationList, jsonArray);

			String jsonString = jsonNotifications.toString();
			writeToFile(jsonString, context);
		} catch (Exception e) {
		}
	}

	/**
	 * A missing or empty file yields an empty list. An empty file produces text that the
	 * JSONObject constructor rejects, and that JSONException is caught. A bad element stops the
	 * loop but keeps the entries parsed before it.
	 */
	static ArrayList<NotificationParameters> readNotifications(Context context){
		ArrayList<NotificationParameters> notificationList = new ArrayList<>();

		try {
			String jsonString = readFromFile(context);
			if (jsonString == null || jsonString == "")
				return notificationList;

			JSONObject jsonNotifications = new JSONObject(jsonString);
			JSONArray jsonArray = jsonNotifications.getJSONArray(NotificationList);

			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonNotification = jsonArray.getJSONObject(i);
				NotificationParameters info = NotificationParserLocal.fromJson(jsonNotification);
				notificationList.add(info);
			}

		} catch (JSONException e) {
		}
		return notificationList;
	}

	private static void writeToFile(String data,Context context) {
		// MODE_PRIVATE overwrites any earlier contents instead of appending.
		try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(NotificationsFile, Context.MODE_PRIVATE))) {
			outputStreamWriter.write(data);
		}
		catch (IOException e) {
		}
	}

	private static String readFromFile(Context context) {
		String output = "";
		try (InputStream inputStream = context.openFileInput(NotificationsFile)) {

			if ( inputStream != null ) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine drops line breaks. JSON from toString has no raw newlines, so joining
				// the lines without separators still parses.
				while ( (receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString);
				}

				output = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return output;
	}
}
