/*
 * Evaluates quota conditions written as bracketed logical expressions against the answers in
 * ClsDeclaration.gdataRow. quotaCondition walks the condition text one character at a time:
 * ScanTokenType pushes brace markers and operators, and each comparison is handed to
 * EvaluateExpression, then DecideOperator, then SolveExpression, which pushes a boolean. When a
 * closing brace is found, ScanTokenType folds the top results with SolveLogicalExp. The two static
 * stacks hold all the state between these calls, so only one evaluation may run at a time.
 */
package org.pridefen.purchasepathway;

import java.util.HashMap;
import java.util.Stack;

import org.w3c.dom.NodeList;

public class ClsQuotaCondtion {
	/**
	 * Token kinds returned by ScanTokenType; any character other than a brace, & or | counts as
	 * TTVariable.
	 */
	final int TTSBrace = 0, TTCBrace = 1;
	final int TTVariable = 2, TTRelational = 3;
	final int TTLogAnd = 4, TTLogOr = 5;
	/**
	 * Static and shared by every instance; quotaCondition replaces both stacks for each condition
	 * segment.
	 */
	public static Stack mOperatorQuotaStack;
	public static Stack mResultQuotaStack;
	ClsFunction clsFn;

	/** The Method initiate Condition Process */
	public boolean quotaCondition(String expr) {

		clsFn = new ClsFunction();
		boolean quotaCond = false;
		// Spaces are removed before scanning, so tokens are matched by single characters and by
		// fixed operator strings.
		String[] multiQuotaCondarray = expr.replace(" ", "").split(";");
		for (int m = 0; m < multiQuotaCondarray.length; m++) {
			mResultQuotaStack = new Stack();
			mOperatorQuotaStack = new Stack();
			int start = 0;
			String mCondition = multiQuotaCondarray[m].split(":")[0];
			// Skips the first two characters and cuts everything after the last ")" of the part
			// before ":".
			mCondition = mCondition.substring(2,
					mCondition.lastIndexOf(")") + 1);
			// Trace for ((a=1)&(b=2)): two "(" markers are pushed, then a=1 pushes T and its ")"
			// removes one marker. Next "&" is pushed and b=2 pushes U with its marker. Its ")"
			// combines T&U, and the final ")" leaves that result alone on the stack.
			while (start < mCondition.length()) {
				int Token = ScanTokenType(mCondition.charAt(start) + "");
				if (Token == TTVariable) {
					int end = mCondition.indexOf(")", start);
					String mExpr = mCondition.substring(start, end);
					EvaluateExpression(mExpr);
					// Stops on the ")" itself, so the next pass scans it and closes the group.
					start = end;
				} else {
					start = start + 1;
				}
			}
		}
		// Only the result stack of the final segment is read here.
		quotaCond = (Boolean) (mResultQuotaStack.peek());

		return quotaCond;
	}

	/** Returns Type of Found Token */
	private int ScanTokenType(String conditionText) {

		int mType = TTVariable;
		if (conditionText.equals("(")) {
			mType = TTSBrace;
			mResultQuotaStack.push("(");
		} else if (conditionText.equals(")")) {
			// Removes the "(" marker under the newest result, then combines that result with the
			// one below it if that one is not a marker.
			mType = TTCBrace;
			/* Start Traversing if Closing Brace is Found */
			/* Get Result from Stack */
			boolean blnPeek = (Boolean) mResultQuotaStack.peek();

			// Remove Stack Element
			mResultQuotaStack.pop();
			/* Teamporarily Remove Starting Brace While Traversing */
			mResultQuotaStack.pop();
			/* Push Back Result to Maintain Position */
			mResultQuotaStack.push(blnPeek);

			/* Solve Expression */
			if (mOperatorQuotaStack.size() > 0) {
				/* Temporary Operand1 to traverse recursively */
				boolean tmOperand1 = (Boolean) mResultQuotaStack.peek();
				/* Remove Operand from Result Stack */
				mResultQuotaStack.pop();

				/* Check Condition For A single Result */
				if (!(mResultQuotaStack.peek() + "").equals("(")) {
					boolean mOperand2 = (Boolean) mResultQuotaStack.peek();
					/* Remove Second Operand from Result Stack */
					mResultQuotaStack.pop();
					// The most recently pushed operator is used; operators carry no precedence,
					// only brace nesting.
					String logOperator = (String) mOperatorQuotaStack.peek();
					/* Remove Logical Operator from mOperator Stack */
					mOperatorQuotaStack.pop();
					boolean result = SolveLogicalExp(tmOperand1, mOperand2,
							logOperator);
					/* Push Solved Result Back into Stack for Next Traverse */
					mResultQuotaStack.push(result);
				} else {
					mResultQuotaStack.push(tmOperand1);
				}
			}

		} else if (conditionText.equals("&")) {
			mType = TTLogAnd;
			mOperatorQuotaStack.push("&");
		} else if (conditionText.equals("|")) {
			mType = TTLogOr;
			mOperatorQuotaStack.push("|");
		}
		return mType;
	}

	/** Seperate Variable name with value in text expression */
	private void EvaluateExpression(String expr) {
		// Two-character operators are tested first so that "<=" is not read as "<".
		String mOperator = DecideOperator(expr);
		String mOperand = expr.substring(0, expr.indexOf(mOperator));
		String mValue = expr.substring(expr.indexOf(mOperator)
				+ mOperator.length());

		// A "{" marks a rotated or grid variable, so its name becomes "q{..}" to "q_" plus the
		// current rotation code, or plus the grid row index during goto.
		if (!ClsDeclaration.isgotoclick & mOperand.contains("{")) {
			mOperand = mOperand.substring(0, mOperand.indexOf("{")).concat(
					"_").concat(ClsRotation.mRotateCode[ClsDeclaration.mRotateIndex]);
		} else if (mOperand.contains("{") & ClsDeclaration.isgotoclick) {
			mOperand = mOperand.substring(0, mOperand.indexOf("{")).concat(
					"_").concat(ClsDeclaration.currentgridrowindex+"");
		}
		SolveExpression(mOperand, mOperator, mValue);
	}

	/** Returns Operator used in Expression */
	private String DecideOperator(String expr) {
		String operator = "";
		if (expr.contains("<=")) {
			operator = "<=";
		} else if (expr.contains(">=")) {
			operator = ">=";
		} else if (expr.contains("<>")) {
			operator = "<>";
		} else if (expr.contains("<")) {
			operator = "<";
		} else if (expr.contains(">")) {
			operator = ">";
		} else if (expr.contains("=")) {
			operator = "=";
		}
		return operator;
	}

	/** Evaluate Expression and Push Result to Result Stack */
	private void SolveExpression(String mOperand, String mOperator,
			String mValue) {
		NodeList nd = ClsDeclaration.gdataRow.getElementsByTagName(mOperand);
		String mDataValue = nd.item(0).getTextContent();

		if (!mDataValue.equals("")) {
			if (mOperator.equals("=") | mOperator.equals("<>")) {
				// Multi-coded answers are split by the variable's code width, for example "0103"
				// with width 2 gives "01" and "03", so "=03" is true.
				int codewidth = ClsDeclaration.hsQuotaCodeWidthRow.get(mOperand);
				HashMap<String, String> hsValue = clsFn.splittingByCodewidth(
						mDataValue, codewidth);
				if (hsValue.containsValue(mValue)) {
					mDataValue = mValue;
				} else {
					mDataValue = "";
				}
			}
		}

		else if (!mOperator.equals("=") & !mOperator.equals("<>")) {

			// An empty answer counts as 0 for <, >, <= and >=.
			mDataValue = "0";
		}

		if (mOperator.equals("=")) {
			if (mDataValue.equals(mValue)) {
				mResultQuotaStack.push(true);
			} else {
				mResultQuotaStack.push(false);
			}
		}

		else if (mOperator.equals("<>")) {
			if (!mDataValue.equals(mValue)) {
				mResultQuotaStack.push(true);
			}

			else {
				mResultQuotaStack.push(false);
			}
		}

		else if (mOperator.equals("<")) {
			if (mDataValue.equals("")) {
				mResultQuotaStack.push(false);
			} else if (Double.parseDouble(mDataValue) < Double
					.parseDouble(mValue)) {
				mResultQuotaStack.push(true);
			} else {
				mResultQuotaStack.push(false);
			}
		}

		else if (mOperator.equals(">")) {
			if (mDataValue.equals("")) {
				mResultQuotaStack.push(false);
			} else if (Double.parseDouble(mDataValue) > Double
					.parseDouble(mValue)) {
				mResultQuotaStack.push(true);
			} else {
				mResultQuotaStack.push(false);
			}
		}

		else if (mOperator.equals("<=")) {
			if (mDataValue.equals("")) {
				mResultQuotaStack.push(false);
			} else if (Double.parseDouble(mDataValue) <= Double
					.parseDouble(mValue)) {
				mResultQuotaStack.push(true);
			} else {
				mResultQuotaStack.push(false);
			}
		}

		else if (mOperator.equals(">=")) {
			if (mDataValue.equals("")) {
				mResultQuotaStack.push(false);
			} else if (Double.parseDouble(mDataValue) >= Double
					.parseDouble(mValue)) {
				mResultQuotaStack.push(true);
			} else {
				mResultQuotaStack.push(false);
			}
		}

	}

	/** Calculate Logical Expression */
	private boolean SolveLogicalExp(boolean operand1, boolean operand2,
			String logOperator) {
		boolean blnResult = false;

		// Both operands are already evaluated; an unknown operator gives false.
		if (logOperator.equals("&")) {
			blnResult = operand1 & operand2;
		} else if (logOperator.equals("|")) {
			blnResult = operand1 | operand2;
		}

		return blnResult;
	}
}
