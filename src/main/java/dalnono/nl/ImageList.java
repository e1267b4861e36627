/*
 * Holds one list entry: an id, an icon bitmap and text fields. The Firstrow, Secondrow and
 * Thirdrow accessors read and write Name, Periode and Prijs. ImageListActivity fills the id, icon,
 * first row and second row from each query row.
 */
package dalnono.nl;

import android.graphics.Bitmap;

public class ImageList {
	
	private String Name;
	private String Periode;
	private String Prijs;
	private String Beschrijving;
	private Bitmap Icon;
	private String NieuwPrijs;
	private String Status;
	private String Id;
	
	public String getFirstrow() {
		return Name;
	}
	public void setFirstrow(String name) {
		this.Name = name;
	}
	public Bitmap getIcon() {
		return Icon;
	}
	public void setIcon(Bitmap icon) {
		this.Icon = icon;
	}
	public void setId(String id){
		this.Id = id;
	}
	public String getId(){
		return Id;
	}
	
	public void setSecondrow(String periode){
		this.Periode = periode;
	}
	public String getSecondrow(){
		return Periode;
	}
	public void setThirdrow(String prijs){
		this.Prijs = prijs;
	}
	public String getThirdrow(){
		return Prijs;
	}
	public void setBeschrijving(String beschrijving){
		this.Beschrijving = beschrijving;
	}
	public String getBeschrijving(){
		return Beschrijving;	
	}
}
