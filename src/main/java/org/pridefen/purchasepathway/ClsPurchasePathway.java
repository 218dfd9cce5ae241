package org.pridefen.purchasepathway;

import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;

public class ClsPurchasePathway {
	public static boolean isOverallQuotaScreen=false;
	public static boolean isSysytemQuotaScreen=false;
	public static TextView tvTerminate;
	public static String uploadStatusDataPath="";
	public static String uploadStatusResId="";
	public static boolean clickScreenCount =false;
	public static int formType=0;
	public static String Qname="";
	public static String mTempLangCodeSel="";
	public static String mTempLangSel="";
	public static int pgQ1 = 2;
	public static int pgQ2 = 3;
	public static int pgQ3 = 5;
	public static int pgQ4 = 6;
	public static int pgQ6 = 8;
	public static int pgQ7 = 10;
	public static int pgQ12 = 16;
	public static int pgQ12a = 17;
	
	public static int pgQA3a = 24;
	public static int pgQA5 = 26;
	public static int pgQA9 = 30;
	public static int pgQA10 = 31;
	public static int pgQA10a = 32;
	public static int pgQA12 = 34;
	public static int pgQA14 = 36;
	public static int pgQA15b = 38;
	public static int pgQA15c = 40;
	public static int pgQA17a = 43;
	public static int pgQA17c = 45;
	public static int pgQA18 = 46;
	public static int pgQA22a= 51;
	public static int pgQA22b = 52;
	public static int pgQA29 = 59;
	
	public void SaveExtraTag(int showactivityno){
		
	}
	
	/**
	 * Returns "99" for each checked box tagged "chk{row}:{col}" in the grid, "" otherwise.
	 */
	public String[] getTextbox_CheckBoxValues(GridLayout parent,int rowCount,int columnCount,int fieldsLength){
		// The result has fieldsLength slots, but k advances once per cell, so fieldsLength must be
		// at least rowCount times columnCount. Cells fill row by row from 1-based tags: with 3
		// columns, "chk2:1" lands in val[3].
		String[] val=new String[fieldsLength];
		int k=0;
		for (int r = 1; r <= rowCount; r++) {
			for (int c = 1; c <= columnCount; c++) {

				CheckBox chk=(CheckBox)parent.findViewWithTag("chk" + r + ":" + c);
				// A cell with no checkbox gives "", the same as an unchecked one.
				if(chk==null){
					val[k]="";
				}
				else{
					if (chk.isChecked() == true) {
						val[k] = "99";
					} else
						val[k] = "";
				}
				k++;
			}
		}
		return val;
	}
	
	/** Replace Tag with Option
	 * used to get two list of options option one is English and other option is regional language option .
	 * as per tag it will check the option selected for tag selected question and return two List 
	 */
	public static String[] replaceTagOption( String lblQText ,String lblQTextReg){
		
		String[] mQtext = new String[2];
		String mQTextEng= "";
		String mQtextReg ="";
		
		// Only the first tag is resolved, because indexOf always finds the first "<" and ">".
		if(lblQText.contains("<") & lblQText.contains(">") ){
			String mDataVal;
			String mTagToReplace;
			
			if(lblQText.contains("%")){
				// When the text has a "%" anywhere, the tag is read as "<%name>" and two
				// characters are skipped, so "<%Q5>" yields "Q5".
				mTagToReplace = lblQText.substring(lblQText.indexOf("<")+2 , lblQText.indexOf(">"));
			}else{
				mTagToReplace = lblQText.substring(lblQText.indexOf("<")+1 , lblQText.indexOf(">"));
			}
			
			ClsFunction clsfn = new ClsFunction();
			int[] index = clsfn.getQreIndexesbyQname(mTagToReplace, ClsDeclaration.arrQre , 28 ,2, "Heading");
			
			String mQno = ClsDeclaration.arrQre[index[0]][0] ;
			
			/** Get Index of Question whose text will used Replace Tag */
			index = clsfn.getQreIndexesbyQname(mQno, ClsDeclaration.arrQre , 0 ,2, "sideHeading");
			mDataVal = ClsDeclaration.gdataRow.getElementsByTagName(mTagToReplace).item(0).getTextContent();
			
			// Option rows run from index[0] up to, but not including, index[1].
			String[] mQCode = new String[(index[1]-index[0])];
			String[] mQOPt = new String[(index[1]-index[0])];
			String[] mQOPtLng = new String[(index[1]-index[0])];
			int ReflectCnt = 0;
			int mIndex =0;
			for(int s=index[0];s<index[1];s++){
				mQCode[mIndex] = ClsDeclaration.arrQre[s][3];
				mQOPt[mIndex] = ClsDeclaration.arrQre[s][ClsDeclaration.standardLangCol];
				mQOPtLng[mIndex] = ClsDeclaration.arrQre[s][ClsDeclaration.regcolumnnumber];
				
				// Each option flagged "2" in column 27 takes its text from the data row instead.
				// The counter numbers these in order, so the first reads "<tag>_otherspecify1".
				if(ClsDeclaration.arrQre[s][27] != null && ClsDeclaration.arrQre[s][27].equals("2")){
					/** If data file contains other specify text box then Set otherOption as other specify text */
					ReflectCnt = ReflectCnt+1;
					String mOther = ClsDeclaration.gdataRow.getElementsByTagName(mTagToReplace+"_otherspecify"+ReflectCnt).item(0).getTextContent();
					mQOPt[mIndex] = mOther;
					mQOPtLng[mIndex] = mOther;
				}
				mIndex = mIndex+1;
			}
			/** Splitting data of Multiple variable by codewidth */
			int cdWidth = clsfn.getCodeWidthByPgIndex(mTagToReplace);/** Get Code Width of Current Page*/
			HashMap<String, String> mDataValArr = clsfn.splittingByCodewidth(mDataVal, cdWidth);
			
			
			
		
			/** Matches Value in MultipleData of selected variable with Options of refrence variable and 
			 * selects it     */
			for (int i = 0; i < mDataValArr.size(); i++) {
				// Keys are read as "1" up to size(). Codes that match no option are skipped.
				String mDataHashValue=mDataValArr.get((i+1)+"");
				mIndex = Arrays.asList(mQCode).indexOf(mDataHashValue);
				
				if (mIndex>-1) {// Select only those values which are valid
					mQTextEng = mQTextEng +"," + mQOPt[mIndex] ;
					mQtextReg = mQtextReg +"," + mQOPtLng[mIndex] ;
				}
			}
			// Drops the leading comma that the loop adds, so ",A,B" becomes "A,B".
			if(mQTextEng.length()>1){
				mQTextEng = mQTextEng.substring(1);
			}
			if(mQtextReg.length()>1){
				mQtextReg = mQtextReg.substring(1);
			}
			
			String mEngTagToReplace;
			if(lblQText.contains("%")){
				mEngTagToReplace ="<%"+mTagToReplace+">";
			}else{
				mEngTagToReplace ="<"+mTagToReplace+">";
			}
			
			if(lblQTextReg.contains("%")){
				mTagToReplace ="<%"+mTagToReplace+">";
			}else{
				mTagToReplace ="<"+mTagToReplace+">";
			}
			
			// Regional text written with "%" gets the English option text.
			if(lblQTextReg.contains("%")){
				lblQTextReg = lblQTextReg.replace(mTagToReplace, mQTextEng);
			}else{
				lblQTextReg = lblQTextReg.replace(mTagToReplace, mQtextReg);
			}
			lblQText = lblQText.replace(mEngTagToReplace, mQTextEng);
		}
		
		// With no tag, both texts come back unchanged.
		mQtext[0] = lblQText;
		mQtext[1] = lblQTextReg;
		return mQtext;
	}
	
}
