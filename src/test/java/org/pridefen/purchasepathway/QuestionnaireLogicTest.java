/*
 * Robolectric tests for the questionnaire logic that reads the shared answer row in
 * ClsDeclaration. They cover quota conditions, tag replacement in question text, checkbox grid
 * values and a touch listener. Before each test, a new XML row gets four answers, each with its
 * code width. Because that state is static, each test sets every field it relies on.
 */
package org.pridefen.purchasepathway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireLogicTest {
	Document doc;
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void dataRow() throws Exception {
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// Conditions and tag replacement read answers from this element's children by variable
		// name.
		ClsDeclaration.gdataRow = doc.createElement("row");
		// This is static, so a value left by gridVariableTakesRotationCodeOrRowIndex would
		// otherwise leak into other tests.
		ClsDeclaration.isgotoclick = false;
		answer("Q1", "2", 1);
		answer("Q2", "7", 1);
		answer("Q3", "0305", 2);
		answer("Q4", "", 1);
	}

	/**
	 * Stores the answer text and registers its code width, which is used to cut multi-code answers
	 * into pieces.
	 */
	void answer(String variable, String value, int codeWidth) {
		Element e = doc.createElement(variable);
		e.setTextContent(value);
		ClsDeclaration.gdataRow.appendChild(e);
		ClsDeclaration.hsQuotaCodeWidthRow.put(variable, codeWidth);
	}

	boolean quota(String condition) {
		return new ClsQuotaCondtion().quotaCondition(condition);
	}

	@Test
	public void quotaConditionOnDataRow() {
		assertTrue(quota("IF((Q1=2)):Terminate"));
		assertFalse(quota("IF((Q1=3)):Terminate"));
		assertTrue(quota("IF((Q1=2)&(Q2>5)):Terminate"));
		assertFalse(quota("IF((Q1=2)&(Q2<5)):Terminate"));
		assertTrue(quota("IF((Q1=3)|(Q2>=7)):Terminate"));
		// Only the last of the ';'-separated conditions counts.
		assertFalse(quota("IF((Q1=2)):A;IF((Q1=3)):B"));
	}

	@Test
	public void blankAnswerIsZeroForNumbersAndMatchesNoCode() {
		// An empty Q4 counts as 0 in numeric comparisons: 0>5 is false and 0<=0 is true.
		assertFalse(quota("IF((Q4>5)):T"));
		assertTrue(quota("IF((Q4<=0)):T"));
		assertFalse(quota("IF((Q4=1)):T"));
		assertTrue(quota("IF((Q4<>1)):T"));
	}

	@Test
	public void multiCodeAnswerMatchesAnyPiece() {
		// "0305" with width 2 is split into "03" and "05"; = holds if any piece matches, and <>
		// holds only if none does.
		assertTrue(quota("IF((Q3=05)):T"));
		assertFalse(quota("IF((Q3=04)):T"));
		assertTrue(quota("IF((Q3<>04)):T"));
		assertFalse(quota("IF((Q3<>03)):T"));
	}

	@Test
	public void gridVariableTakesRotationCodeOrRowIndex() {
		answer("Q5_2", "1", 1);
		answer("Q5_4", "3", 1);
		ClsRotation.mRotateCode = new String[] {"1", "2"};
		ClsDeclaration.mRotateIndex = 1;
		ClsDeclaration.currentgridrowindex = 4;
		// With isgotoclick false, {r} becomes mRotateCode[1], which is "2", so the condition reads
		// Q5_2, whose answer is 1.
		assertTrue(quota("IF((Q5{r}=1)):T"));
		ClsDeclaration.isgotoclick = true;
		// With isgotoclick true, {r} becomes currentgridrowindex 4, so the condition reads Q5_4,
		// whose answer is 3.
		assertTrue(quota("IF((Q5{r}=3)):T"));
	}

	@Test
	public void replaceTagOptionWritesChosenOptions() {
		// 29 columns, so that columns 27 and 28 exist.
		String[][] qre = new String[4][29];
		qre[0][0] = "Q5";
		qre[0][2] = "Heading";
		qre[0][28] = "Q5";
		String[] eng = {"", "Red", "Blue", "Other"}, reg = {"", "Lal", "Neela", "Anya"};
		for (int i = 1; i < 4; i++) {
			qre[i][0] = "Q5";
			qre[i][2] = "sideHeading";
			qre[i][3] = "0" + i;
			qre[i][4] = eng[i];
			qre[i][5] = reg[i];
		}
		// The third option, marked in column 27, shows the Q5_otherspecify1 text "Teal" in place
		// of its label.
		qre[3][27] = "2";
		ClsDeclaration.arrQre = qre;
		ClsDeclaration.standardLangCol = 4;
		ClsDeclaration.regcolumnnumber = 5;
		// Width 2 splits "0103" into codes 01 and 03, giving Red and the other-specify text.
		answer("Q5", "0103", 2);
		answer("Q5_otherspecify1", "Teal", 2);

		assertArrayEquals(new String[] {"You chose Red,Teal", "Aapne Lal,Teal chuna"},
				ClsPurchasePathway.replaceTagOption("You chose <Q5>", "Aapne <Q5> chuna"));
		// Tags in the "<%name>" form are replaced too; regional text with "%" takes the English options.
		assertArrayEquals(new String[] {"You chose Red,Teal", "Aapne Red,Teal chuna"},
				ClsPurchasePathway.replaceTagOption("You chose <%Q5>", "Aapne <%Q5> chuna"));
		// Text without tags comes back unchanged.
		assertArrayEquals(new String[] {"No tag", "Koi nahin"},
				ClsPurchasePathway.replaceTagOption("No tag", "Koi nahin"));
	}

	@Test
	public void checkedGridCellsGive99() {
		GridLayout grid = new GridLayout(context);
		// Tags are chk<row>:<col>; chk1:1 fills index 0, chk1:2 index 1 and chk2:2 index 3, while
		// chk2:1 is missing and stays "".
		String[] tags = {"chk1:1", "chk1:2", "chk2:2"};
		for (String tag : tags) {
			CheckBox chk = new CheckBox(context);
			chk.setTag(tag);
			chk.setChecked(!tag.equals("chk1:2"));
			grid.addView(chk);
		}
		assertArrayEquals(new String[] {"99", "", "", "99"},
				new ClsPurchasePathway().getTextbox_CheckBoxValues(grid, 2, 2, 4));
	}

	@Test
	public void touchOnTaggedLayoutStopsParentIntercepting() {
		final boolean[] disallowed = {false};
		FrameLayout parent = new FrameLayout(context) {
			@Override
			public void requestDisallowInterceptTouchEvent(boolean disallow) {
				disallowed[0] = disallow;
			}
		};
		RelativeLayout rel = new RelativeLayout(context);
		parent.addView(rel);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		ImageTouchListener listener = new ImageTouchListener();

		// With the tag set to "1", the listener asks the parent not to intercept, yet still
		// returns false so the touch is not consumed.
		rel.setTag(R.string.tagLngClick, "1");
		assertFalse(listener.onTouch(rel, down));
		assertTrue(disallowed[0]);
		// Clearing the tag makes the listener pass false, so the parent may intercept again.
		rel.setTag(R.string.tagLngClick, null);
		assertFalse(listener.onTouch(rel, down));
		assertFalse(disallowed[0]);
	}
}
