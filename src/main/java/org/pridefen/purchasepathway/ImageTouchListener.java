/*
 * For a RelativeLayout tagged "1" under the key R.string.tagLngClick, stops ancestors from
 * intercepting its touches; returning false still lets the view handle each event itself.
 */
package org.pridefen.purchasepathway;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ImageTouchListener implements View.OnTouchListener

{ 
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		try{
			String touchTag = (String) v.getTag(R.string.tagLngClick);
			if (touchTag == null) {
				touchTag = "";
			}
			// For any other view type this cast throws, and the exception is caught and printed
			// below.
			RelativeLayout	rel = (RelativeLayout) v;
		
			if(!touchTag.equals("1")){
				rel.requestDisallowInterceptTouchEvent(false);
			}
			else
			{
				rel.requestDisallowInterceptTouchEvent(true);
			}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		return false;
		
	} 
}
