/*
 * Plain holder for one activity programme entry: id, name, duration and date, all stored as
 * strings exactly as set.
 */
package dalnono.nl;

public class Activiteit {
	
	private String id; 
	private String Naam;
	private String Duur;
	private String Datum;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNaam() {
		return Naam;
	}
	public void setNaam(String Naam) {
		this.Naam = Naam;
	}
	public String getDuur() {
		return Duur;
	}
	public void setDuur(String duur) {
		Duur = duur;
	}
	public String getDatum() {
		return Datum;
	}
	public void setDatum(String dat) {
		Datum = dat;
	}


	
}
