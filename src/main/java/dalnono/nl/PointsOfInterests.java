/*
 * Plain holder for one point of interest, with every field kept as a string as read from the
 * database cursor. PointsOfInterestActivity fills it and PointsOfInterestsAdapter reads it to draw
 * a row.
 */
package dalnono.nl;

public class PointsOfInterests {
        public String getId() {
		return id;
	}
	public void setId(String string) {
		this.id = string;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String string) {
		this.type = string;
	}
	
	public String getNaam() {
		return naam;
	}
	
	public void setNaam(String string) {
		this.naam = string;
	}
	
	public String getAfstand() {
		return afstand;
	}
	/**
	 * When PointsOfInterestActivity fills this value, it already carries a "km" suffix, so it is
	 * shown as is.
	 */
	public void setAfstand(String string) {
		this.afstand = string;
	}
	
	public String getOmschrijving() {
		return omschrijving;
	}
	public void setOmschrijving(String string) {
		this.omschrijving = string;
	}
	public String getSpotlight() {
		return spotlight;
	}
	public void setSpotlight(String string) {
		this.spotlight = string;
	}
	
	
	
		private String id;
		private String naam;
		private String afstand;
	    private String omschrijving;
	    private String type;
	    private String spotlight;
}
