/*
 * Holds string values for an id, a name, a day text and start and end times. Each value is stored
 * by its setter and returned unchanged by its getter.
 */
package dalnono.nl;

public class Openingstijd {

	private String id;
	private String Naam;
	private String Dag;
	private String Begintijd;
	private String Eindtijd;
	private String Begintijd2;
	private String Eindtijd2;
	
	public String getId() {
		return id;
	}
	public void setId(String string) {
		id = string;
	}
	
	public String getNaam() {
		return Naam;
	}
	public void setNaam(String Naam) {
		this.Naam = Naam;
	}
	
	/**
	 * OpeningstijdenActivity fills this from the "bericht" column, and OpeningstijdenAdapter
	 * renders it as HTML.
	 */
	public String getDag() {
		return Dag;
	}
	public void setDag(String dag) {
		Dag = dag;
	}
	
	public String getBegintijd() {
		return Begintijd;
	}
	public void setBegintijd(String bt) {
		Begintijd = bt;
	}
	
	public String getEindtijd() {
		return Eindtijd;
	}
	public void setEindtijd(String et) {
		Eindtijd = et;
	}
	
}
