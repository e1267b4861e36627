package dalnono.nl;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import samosa.nl.R;

/**
 * Creates every table, empty, when it is missing, then fills them from the park data service (the
 * setting parkdata_url) when "database" in "your_app_prefs" is not "yes", and sets it to "yes".
 * Every table is downloaded before any row is replaced, so a failed download throws IOException and
 * leaves the rows and the flag as they were.
 */
public class DataRetriever {

	/** The tables the screens read; the service serves each as a JSON array of rows. */
	private static final String[] TABELLEN = {
			"Over (id INTEGER, tekst TEXT, park INTEGER)",
			"Contact (parkid INTEGER, adres TEXT, postcode TEXT, plaats TEXT, telefoon_nr TEXT, email TEXT, website TEXT)",
			"openingstijden (id INTEGER, parkid INTEGER, naam TEXT, bericht TEXT)",
			"activiteit_programma (id INTEGER, parkid INTEGER, naam TEXT, datum TEXT, duur TEXT)",
			"activiteit_dag (id INTEGER, programma_id INTEGER, title TEXT, datum TEXT, tijd TEXT, omschrijving TEXT)",
			"Pointsofinterests (id INTEGER, parkId INTEGER, naam TEXT, afstand TEXT, omschrijving TEXT, type INTEGER, spotlight INTEGER)",
			"Aanbieding (_id INTEGER, parkid INTEGER, objectsoort TEXT, begindatum TEXT, einddatum TEXT, omschrijving TEXT, extraomschrijving TEXT, urlframe TEXT, afbeelding BLOB)",
			"Aanbieding_plaatje (_id INTEGER, Aanbieding_id INTEGER, link BLOB)" };

	/** The user's reminders: created here, never emptied by a download. */
	private static final String ALARMS = "Alarms (id INTEGER, naam TEXT, uur INTEGER, minuten INTEGER, dag INTEGER, maand INTEGER, jaar INTEGER)";

	public DataRetriever(Context context) throws IOException {
		SharedPreferences settings = context.getSharedPreferences("your_app_prefs", Context.MODE_PRIVATE);
		DataHelper dh = new DataHelper(context);
		DataHelper.createDB("CREATE TABLE IF NOT EXISTS " + ALARMS);
		for (String tabel : TABELLEN) {
			DataHelper.createDB("CREATE TABLE IF NOT EXISTS " + tabel);
		}
		if ("yes".equals(settings.getString("database", "no"))) {
			return;
		}
		URL service = new URL(context.getString(R.string.parkdata_url));
		List<List<ContentValues>> tabellen = new ArrayList<List<ContentValues>>();
		for (String tabel : TABELLEN) {
			tabellen.add(download(service, tabel));
		}
		for (int i = 0; i < TABELLEN.length; i++) {
			String naam = TABELLEN[i].substring(0, TABELLEN[i].indexOf(' '));
			dh.deleteAll(naam);
			for (ContentValues rij : tabellen.get(i)) {
				dh.insertQuery(naam, rij);
			}
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("database", "yes");
		editor.commit();
	}

	/** Reads a table's rows; a BLOB column holds a picture's link, whose bytes are stored. */
	private static List<ContentValues> download(URL service, String tabel) throws IOException {
		String naam = tabel.substring(0, tabel.indexOf(' '));
		List<ContentValues> rijen = new ArrayList<ContentValues>();
		try {
			JSONArray json = new JSONArray(new String(lees(new URL(service, naam + ".json")), "UTF-8"));
			for (int i = 0; i < json.length(); i++) {
				JSONObject rij = json.getJSONObject(i);
				ContentValues values = new ContentValues();
				for (Iterator<String> kolommen = rij.keys(); kolommen.hasNext();) {
					String kolom = kolommen.next();
					if (tabel.contains(" " + kolom + " BLOB")) {
						values.put(kolom, lees(new URL(service, rij.getString(kolom))));
					} else {
						values.put(kolom, rij.getString(kolom));
					}
				}
				rijen.add(values);
			}
		} catch (JSONException e) {
			throw new IOException("Onleesbare tabel " + naam, e);
		}
		return rijen;
	}

	private static byte[] lees(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
