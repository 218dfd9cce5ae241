/*
 * Holds one home-screen menu row: a header flag, the text shown, and the drawable resource id used
 * for the icon when the row is not a header.
 */
package org.pridefen.purchasepathway;

public class HomeScreenModel {
	boolean isHeader;
	String ContentText;
	int IconID;
	public HomeScreenModel(boolean misHeader, String mContentText, int mIconID)
	{
		this.isHeader=misHeader;
		this.ContentText=mContentText;
		this.IconID=mIconID;
	}
	public boolean getisHeader() {
		return isHeader;
	}
	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}
	public String getContentText() {
		return ContentText;
	}
	public void setContentText(String contentText) {
		ContentText = contentText;
	}
	public int getIconID() {
		return IconID;
	}
	public void setIconID(int iconID) {
		IconID = iconID;
	}
	
}
