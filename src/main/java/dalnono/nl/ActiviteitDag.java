/*
 * Plain holder for one day-schedule entry: id, title, date and time as strings.
 * ActiviteitDagAdapter treats an id containing "no" as a header.
 */
package dalnono.nl;

public class ActiviteitDag {

	private String id; 
	private String Title;
	private String Datum;
	private String Tijd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getDatum() {
		return Datum;
	}

	public void setDatum(String Datum) {
		this.Datum = Datum;
	}

	public String getTijd() {
		return Tijd;
	}

	public void setTijd(String tijd) {
		Tijd = tijd;
	}

	
}
